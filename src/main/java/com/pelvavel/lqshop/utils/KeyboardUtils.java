/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager, either for a
 * given view or for the view that currently has focus in an activity.
 */
package com.pelvavel.lqshop.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(3)
public class KeyboardUtils {

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS means a keyboard shown with SHOW_FORCED is not hidden by this toggle.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static boolean showKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly. The return value
        // reports whether the request was accepted.
        return imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }
    public static boolean showKeyboardForActivity(Activity activity) {

        View currentFocus = activity.getCurrentFocus();
        // With nothing focused there is no view to target, so false is returned without calling
        // the manager.
        if (currentFocus != null) {
            final InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
        } else {
            return false;
        }
    }

    public static boolean hideKeyboard(View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so any view attached to that window works.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean hideKeyboardForActivity(Activity activity) {
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    public static boolean isKeyboardActive(Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether the input method has an active view.
        return imm.isActive();
    }
}
