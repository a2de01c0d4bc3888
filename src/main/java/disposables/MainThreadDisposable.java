/*
 * Base for disposables whose onDispose cleanup must run on the Android main thread. The atomic
 * flag lets only the first dispose call through. isDisposed therefore reports true at once, even
 * while onDispose is still queued on the main scheduler from another thread.
 */
package disposables;

import io.reactivex.android.schedulers.AndroidSchedulers;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;


public abstract class MainThreadDisposable implements Disposable {
    private final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    // Runs onDispose once, always on the main thread.
    @Override
    public final void dispose() {
        if (this.disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                this.onDispose();
                return;
            }
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    MainThreadDisposable.this.onDispose();
                }
            });
        }
    }

    protected abstract void onDispose();
}
