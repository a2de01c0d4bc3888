/*
 * Shows short toasts through one shared Toast field. Each show first cancels the toast still held
 * there, so only the latest message stays on screen. The async variants post to the main thread
 * through AppExecutors, and only those paths pass the toast to applyToastFont.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

public class ToastUtils {
    private static Toast toast;

    private static void showAppToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.getAppContext(), str, Toast.LENGTH_SHORT);
        applyToastFont(toast);
        toast.show();
    }

    private static void showActivityToast(String str) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.getInstance(), str, Toast.LENGTH_SHORT);
        applyToastFont(toast);
        toast.show();
    }

    /**
     * Only a toast whose view is a ViewGroup is changed, and only its first child gets the
     * typeface, which FontUtils applies just to a TextView under a Myanmar locale. A null view
     * fails the instanceof check.
     */
    public static void applyToastFont(Toast toast) {
        View view = toast.getView();
        if(view instanceof ViewGroup){
            View childAt = ((ViewGroup) view).getChildAt(0);
            FontUtils.applyTypeface(childAt);
        }
    }

    public static void showToastFromRes(Context context, int stringResId) {
        // The previous toast is cancelled even when the context is null and nothing new is shown.
        if (toast != null) {
            toast.cancel();
        }
        if (context == null)
            return;
        toast = Toast.makeText(context, stringResId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastText(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastAsync(Context context, int stringResId) {
        if (context == null)
            return;
        // The string is resolved on the calling thread, so only the text, not the context, reaches
        // the main thread.
        String text = context.getString(stringResId);
        AppExecutors.getInstance().getMainThread().execute(()->{
            showActivityToast(text);
        });
    }

    public static void showToastTextAsync(String str) {
        AppExecutors.getInstance().getMainThread().execute(()->{
            showAppToast(str);
        });
    }

    public static void show(Context context, int stringResId) {
        showToastFromRes(context, stringResId);
    }

    public static void showError(Context context, int stringResId) {
        showToastFromRes(context, stringResId);
    }

    public static void showSuccess(Context context, int stringResId) {
        showToastFromRes(context, stringResId);
    }
}
