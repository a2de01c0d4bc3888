// The video-cache library's HttpProxyCacheServer under the name the shrunk code uses; the shrunk
// members map onto cache.CacheManager, which implements it.
package s2;

public interface f_2 {
    boolean isCached(String url);

    String getProxyUrl(String url);

    void registerCacheListener(b_2 listener, String url);

    void unregisterCacheListener(b_2 listener);

    default boolean m(String url) {
        return isCached(url);
    }

    default String j(String url) {
        return getProxyUrl(url);
    }

    default void p(b_2 listener, String url) {
        registerCacheListener(listener, url);
    }

    default void s(b_2 listener) {
        unregisterCacheListener(listener);
    }
}
