package reactive.fuseable;

import io.reactivex.k_2;

/**
 * Source whose produce method returns a k_2 of items of type T.
 */
public interface ProducerSource<T> {

    k_2<T> produce();

}
