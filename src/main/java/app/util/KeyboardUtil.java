/*
 * Hides the soft keyboard when the user touches outside text fields and shows it on request.
 * setupTouchToHide walks a view tree once and installs a touch listener on every view that is not
 * an EditText; each touch then hides the keyboard using the window token of the view focused in
 * the Activity or Dialog.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        // The focused view supplies the window token; with no focus nothing is hidden.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(Dialog dialog) {
        if (dialog != null && dialog.getCurrentFocus() != null) {
            Context context = dialog.getContext();
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    private static boolean onActivityTouch(Activity activity, View v, MotionEvent event) {
        hideKeyboard(activity);
        // Returning false leaves the touch unconsumed, so the view still handles it normally after
        // the keyboard is hidden.
        return false;
    }

    private static boolean onDialogTouch(Dialog dialog, View v, MotionEvent event) {
        hideKeyboard(dialog);
        return false;
    }

    public static void setupTouchToHide(final Activity activity, View view) {
        // EditTexts get no listener so that touching a field does not hide the keyboard it is
        // about to use; any OnTouchListener already set on the other views is replaced.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> onActivityTouch(activity, v, event));
        }

        // Children are visited recursively, so call this after the layout is in place; views added
        // later get no listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchToHide(activity, innerView);
            }
        }
    }

    public static void setupTouchToHide(final Dialog dialog, View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> onDialogTouch(dialog, v, event));
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupTouchToHide(dialog, innerView);
            }
        }
    }

    public static void showKeyboard(View view) {
        Context context = view.getContext();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }


}
