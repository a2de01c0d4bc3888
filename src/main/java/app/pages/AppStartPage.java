/*
 * Page cache keyed by "getAppStart_v3" plus the global setting code.
 */
package app.pages;

/**
 * APP启动界面 缓存
 */
public class AppStartPage extends PageCache {

    public AppStartPage(String globalSettingCode) {
        this.setKey("getAppStart_v3" + globalSettingCode);
    }
}
