/*
 * Page cache keyed by "getGospelVideo", hashed by setKey.
 */
package app.pages;

/**
 * 福音视频 缓存
 */
public class GospelVideoPage extends PageCache {

    public GospelVideoPage() {
        this.setKey("getGospelVideo");
    }
}
