/*
 * Collects disposables in a lazily created list and disposes all of them once when the container
 * itself is disposed. A volatile flag gives a lock-free fast path, and each change is rechecked
 * under the object's lock. After disposal the list is dropped, add disposes what it receives, and
 * remove returns false.
 */
package app.rx.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.compat.ObjectUtils;

/**
 * 可以保存和管理任意数量的一次性对象，并在容器本身被处置时处置所有对象。
 */
public final class CompositeDisposable implements Disposable, DisposableRemover {

    /**
     * list容器保存一次性项。
     */
    List<Disposable> disposables;
    /**
     * Set once under the lock and never cleared; volatile so the unlocked checks see it.
     */
    volatile boolean disposed;

    @Override
    public boolean removeAndDispose(Disposable disposable) {
        // Disposes only an item this call actually removed; an absent item or a disposed container
        // leaves the argument undisposed.
        if (remove(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * 添加一个一次性对象。如果此CompositeDisposable已
     * 应用dispose()，则新的disposable将得到处置。
     *
     * @param d
     *          要添加的一次性对象（不能为null）
     * @return 如果添加成功则为true，如果容器已被处置则为false
     */
    @Override
    public boolean add(Disposable d) {
        ObjectUtils.requireNonNull(d, "d is null");
        if (!disposed) {
            synchronized (this) {
                // Rechecked under the lock: a dispose that ran after the first check must send d
                // to the dispose path below.
                if (!disposed) {
                    List<Disposable> list = disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        disposables = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /**
     * 从容器中删除一次性对象，但不处置它。如果无法找到该对象
     * 或容器已被处置，则不做任何改变。
     *
     * @param d
     *          要删除的一次性对象（非空）
     * @return 如果项目存在于容器并已删除，则为true
     */
    @Override
    public boolean remove(Disposable d) {
        ObjectUtils.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> list = disposables;
            if (list == null || !list.remove(d)) {
                return false;
            }
        }
        return true;
    }

    void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        List<Throwable> errors = null;

        for (Disposable bd : list) {
            try {
                bd.dispose();
            } catch (Throwable ex) {
                // Fatal errors are rethrown at once; others are gathered so the remaining items
                // still get disposed. With three items where the second throws, the first and
                // third are disposed and that error is rethrown alone; two failures become one
                // CompositeException.
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    /**
     * 处置所有保存的一次性对象并清空容器，之后通过add()添加的对象
     * 也会立即被处置。
     */
    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            list = disposables;
            disposables = null;
        }
        // Runs after leaving the lock, so callbacks that reach back into this container see it
        // disposed instead of blocking.
        disposeAll(list);
    }

    /**
     * @return 如果此compositeDisposable已被处理，则为true
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
