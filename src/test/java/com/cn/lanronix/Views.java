/*
 * Helpers that walk a view tree depth first: read a TextView's text by id, click the first
 * TextView with exactly that text, find the first view of a class, and count the ImageSpans in a
 * TextView's text.
 */
package com.cn.lanronix;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reading and tapping what a screen shows. */
public class Views {
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static boolean clickText(View v, String text) {
        // Matches on exact text and returns performClick's result; a match that reports false lets
        // the parent's loop go on to later siblings.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static int emojis(TextView view) {
        // Needs text that is Spanned; plain String text fails the cast.
        return ((Spanned) view.getText()).getSpans(0, view.length(), ImageSpan.class).length;
    }
}
