/*
 * Wraps a Toast so that showing one can first cancel the one shown before it. The last shown
 * wrapper is remembered in a static weak reference, so a finished toast can still be
 * garbage-collected.
 */
package musicplayer.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastWrapper
{
    private Toast toast;
    /**
     * Volatile, so a reference written by one thread is seen by another; it may read as null once
     * the wrapper has been collected.
     */
    private static volatile WeakReference<ToastWrapper> currentInstance;

    private ToastWrapper(final Toast toast) {
        if (toast == null) throw new NullPointerException("Boast.Boast(Toast) requires a non-null parameter.");
        this.toast = toast;
    }

    //region Public
    public void cancel() {
        toast.cancel();
    }

    @SuppressLint("ShowToast")
    public static ToastWrapper makeText(final Context context, int resId, int duration) throws Resources.NotFoundException {
        return new ToastWrapper(Toast.makeText(context, resId, duration));
    }

    public void show() {
        showCancelling(true);
    }

    /**
     * With false the earlier toast stays up, but this one still becomes current, so the next show
     * cancels only this one.
     */
    public void showCancelling(final boolean shouldCancelCurrent) {
        if (shouldCancelCurrent) {
            final ToastWrapper current = getCurrent();
            if (current != null) current.cancel();
        }
        setCurrent(this);
        toast.show();
    }
    //endregion

    //region Private
    private static ToastWrapper getCurrent() {
        return currentInstance == null ? null : currentInstance.get();
    }

    private static void setCurrent(final ToastWrapper jetToast) {
        currentInstance = new WeakReference<>(jetToast);
    }
    //endregion
}
