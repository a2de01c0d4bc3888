/*
 * An RxJava Disposable that runs its subclass's onDispose cleanup on the Android main thread. It
 * runs inline when already there and otherwise posts to the main-thread scheduler.
 */
package app.mainthread;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.concurrent.atomic.AtomicBoolean;


public abstract class MainThreadDisposable implements io.reactivex.disposables.Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    protected abstract void onDispose();

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of repeated or concurrent dispose calls reach
        // onDispose.
        if (disposed.compareAndSet(false, true)) {
            if (MainThreadCheck.isMainThread()) {
                onDispose();
            } else {
                AndroidSchedulers.mainThread().scheduleDirect(this::onDispose);
            }
        }
    }
}
