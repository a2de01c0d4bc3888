package app.observable;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Observable that hands the observer to the subclass and then emits the current value once.
 */
public abstract class ValueObservable<T> extends Observable<T> {
  @Override protected final void subscribeActual(Observer<? super T> observer) {
    onBeforeEmit(observer);
    observer.onNext(computeValue());
  }

  protected abstract void onBeforeEmit(Observer<? super T> observer);

  protected abstract T computeValue();

  /**
   * Creates an observable that hands the observer to this value observable
   * without emitting the current value.
   */

  public final Observable<T> asDeferred() {

    return new Forwarder();
  }

  private final class Forwarder extends Observable<T> {
    @Override protected void subscribeActual(Observer<? super T> observer) {
      onBeforeEmit(observer);
    }
  }
}
