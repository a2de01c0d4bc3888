/*
 * Page cache keyed by "getContactUs", hashed by setKey.
 */
package app.pages;

/**
 * 联系我们缓存
 */
public class ContactUsPage extends PageCache {

    public ContactUsPage() {
        this.setKey("getContactUs");
    }
}
