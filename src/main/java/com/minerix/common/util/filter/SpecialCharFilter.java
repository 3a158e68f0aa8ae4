package com.minerix.common.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Drops punctuation and symbols, half- and full-width, from typed or pasted text.
 */
public class SpecialCharFilter implements InputFilter {
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"！￥…（）—【】‘；：”“’。，、？]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String text = source.subSequence(start, end).toString();
        String kept = SPECIAL.matcher(text).replaceAll("");
        // null keeps the input as it is.
        return kept.length() == text.length() ? null : kept;
    }
}
