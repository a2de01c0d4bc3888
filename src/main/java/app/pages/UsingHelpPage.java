/*
 * Page cache keyed by "getUsingHelp" plus the global setting code.
 */
package app.pages;

public class UsingHelpPage extends PageCache {

    public UsingHelpPage(String globalSettingCode) {

        this.setKey("getUsingHelp" + globalSettingCode);
    }
}
