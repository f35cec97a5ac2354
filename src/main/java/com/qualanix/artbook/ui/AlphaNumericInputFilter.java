/*
 * Strips every character that is not a letter or digit from text entering an editable field,
 * returning null to accept the change untouched when nothing was removed.
 */
package com.qualanix.artbook.ui;

import android.text.InputFilter;
import android.text.Spanned;

public class AlphaNumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder builder = new StringBuilder();

        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                builder.append(c);
            }
        }
        boolean keepOriginal = builder.length() == end - start;

        return keepOriginal ? null : builder.toString();
    }
}
