/*
 * Marks a type that is both a fusion-capable source and an RxJava Disposable.
 */
package reactive.fuseable;

import io.reactivex.disposables.Disposable;

public interface FuseableDisposable<T> extends FuseableSource<T>, Disposable {}
