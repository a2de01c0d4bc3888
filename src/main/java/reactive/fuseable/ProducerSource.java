/*
 * Declares a source that supplies its values as an RxJava Observable from produce().
 */
package reactive.fuseable;

import io.reactivex.Observable;

public interface ProducerSource<T> {

    Observable<T> produce();

}
