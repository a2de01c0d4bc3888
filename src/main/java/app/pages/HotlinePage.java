/*
 * Page cache keyed by "getHotline", hashed by setKey.
 */
package app.pages;

/**
 * 热线 缓存
 */
public class HotlinePage extends PageCache {

    public HotlinePage() {
        this.setKey("getHotline");
    }
}
