package api;

import observer.BaseObserver;

/**
 * The observer of a server response; the same as BaseObserver.
 */
public abstract class ResponseObserver<T> extends BaseObserver<T> {
}
