// Stand-in for CalligraphyConfig (uk.co.chrisjenx calligraphy, served only with android.support references; name as the app's code writes it): the default font asset that LocaleWrapper applies.
package ui;

public class RemoteControlHelper {
    private static RemoteControlHelper instance;
    private final String fontPath;
    private final int attrId;

    private RemoteControlHelper(Builder builder) {
        fontPath = builder.fontPath;
        attrId = builder.attrId;
    }

    public static void initDefault(RemoteControlHelper config) {
        instance = config;
    }

    /** The configuration set by initDefault, or null when none was set. */
    public static RemoteControlHelper get() {
        return instance;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getAttrId() {
        return attrId;
    }

    public static class Builder {
        private String fontPath;
        private int attrId;

        public Builder setDefaultFontPath(String path) {
            fontPath = path;
            return this;
        }

        public Builder setFontAttrId(int id) {
            attrId = id;
            return this;
        }

        public RemoteControlHelper build() {
            return new RemoteControlHelper(this);
        }
    }
}
