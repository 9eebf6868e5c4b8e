/*
 * Lists the calls SetupPatternPresenter makes on its view: the outcome of each drawing, entering
 * the confirm step, a layout reset, the state text and the pattern theme.
 */
package com.melvevan.applock.ui.setup.fragment.setup_password.pattern;

import com.melvevan.applock.data.model.theme.PatternTheme;
import com.melvevan.applock.ui.base.BaseMvpView;

public interface SetupPatternMvpView extends BaseMvpView {
    void onPatternConfirmed(String confirmPattern);

    void onPatternNotAcceptable();

    void onPatternNotMatched();

    void refreshLayout();

    void setPassTheme(PatternTheme theme);

    void switchToConfirmingState();

    void updateStateText(int currentState);

}
