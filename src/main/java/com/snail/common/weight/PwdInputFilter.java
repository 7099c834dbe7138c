/*
 * An input filter that lets only ASCII letters and digits into a field; for example, typing or
 * pasting "a!b 1" inserts "ab1".
 */
package com.snail.common.weight;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PwdInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = source.toString();
        String newCh;
        try {
            Pattern p = Pattern.compile("[^a-zA-Z0-9]");//自己进行了一次处理，过滤掉了标点符号

            Matcher m = p.matcher(source.toString());
            newCh = m.replaceAll("");
            newCh = newCh.trim();

        } catch (PatternSyntaxException p) {
            // If the pattern fails to compile, the input is let through unchanged.
            newCh = speChat;
            p.printStackTrace();
        }

        // The returned string always replaces the inserted text, so an insertion made only of
        // symbols becomes empty and is dropped.
        return newCh;

    }

}
