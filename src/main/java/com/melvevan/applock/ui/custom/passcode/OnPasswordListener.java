package com.melvevan.applock.ui.custom.passcode;

public interface OnPasswordListener {
    /**
     * PasscodeView sends the digits as a list string, for example "[1, 2, 3, 4]", not a plain digit
     * string; PatternView sends the pattern's points as JSON.
     */
    void onPasswordDetected(String text);

    void onPasswordStart();

    void onPasswordInput(int digitNumbers);
}
