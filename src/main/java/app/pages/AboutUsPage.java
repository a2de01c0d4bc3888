/*
 * Page cache keyed by "getAboutUs", hashed by setKey.
 */
package app.pages;

/**
 * 关于我们 缓存
 */
public class AboutUsPage extends PageCache {

    public AboutUsPage() {
        this.setKey("getAboutUs");
    }
}
