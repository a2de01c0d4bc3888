/*
 * Persists two cover-list settings, the cover image path and the cover list version, in a
 * preference store named "CoverListConfig" and hands out one lazily created shared instance. Reads
 * fall back to an empty path and to version 0 when nothing has been written.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class CoverListConfig extends PreferenceStore {
    private static CoverListConfig instance;

    private CoverListConfig() {
        super("CoverListConfig");
    }

    public static CoverListConfig getInstance() {
        if (instance == null) {
            instance = new CoverListConfig();
        }
        return instance;
    }

    public String getCoverImagePath() {
        return readString("cover_image_path", "");
    }

    public int getCoverListVersion() {
        return readInt("cover_list_version", 0);
    }

    public void setCoverImagePath(String str) {
        writeString("cover_image_path", str);
    }

    public void setCoverListVersion(int j) {
        writeInt("cover_list_version", j);
    }
}
