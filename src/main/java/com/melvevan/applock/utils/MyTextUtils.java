package com.melvevan.applock.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;

/**
 * Null-safe text helpers, accent folding for search, and the Base64 coding of vault file and
 * folder names (standard alphabet, padded, on one line).
 */
public class MyTextUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEquals(String first, String second) {
        return TextUtils.equals(first, second);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /**
     * "Café Ứng" gives "Cafe Ung".
     */
    public static String removeAccents(String text) {
        if (text == null) {
            return null;
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }

    public static String encodeStringToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * A name that is not Base64, such as one saved by the old flow, is returned as given.
     */
    public static String decodeBase64ToString(String text) {
        // Android's decoder skips characters outside the alphabet, so the form is checked first.
        if (text == null || text.length() % 4 != 0 || !text.matches("[A-Za-z0-9+/]*={0,2}")) {
            return text;
        }
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
