/*
 * Stores tip-page and consent settings as a subclass of PreferenceStore built with the name
 * "TipPage", mostly reached through a lazily created shared instance. The crash and usage
 * collection flags default to false. First-open and the song-player key default to true until they
 * are cleared. Per-platform consent uses keys built from a fixed prefix plus the platform string.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import android.content.SharedPreferences;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class TipPreferences extends PreferenceStore
{
    private static TipPreferences instance;
    private static String collectKeyPrefix = "allow_collect_platform_";

    public TipPreferences()
    {
        super("TipPage");
    }

    public static TipPreferences getInstance()
    {
        // Creates the instance on the first call and returns that same object afterwards; the
        // public constructor can still create separate instances.
        if (instance == null)
        {
            instance = new TipPreferences();
        }
        return instance;
    }

    public void setAllowCollectCrashInfo(boolean allow)
    {
        writeBoolean("allowCollectCrashInfo", allow);
    }

    public void setAllowCollectUseInfo(boolean allow)
    {
        writeBoolean("allowCollectUseInfo", allow);
    }

    public void setAllowCollectPlatform(String platform, boolean allow)
    {
        // For platform "x" the key is "allow_collect_platform_x"; string concatenation turns a
        // null platform into the suffix "null".
        String key = collectKeyPrefix + platform;
        writeBoolean(key, allow);
    }

    public void setShowChatPopup(int count)
    {
        writeInt("showChatPopup", count);
    }

    @Override
    public SharedPreferences prefs()
    {
        return super.prefs();
    }

    public boolean isAllowCollectCrashInfo()
    {
        return readBoolean("allowCollectCrashInfo", false);
    }

    public boolean isAllowCollectUseInfo()
    {
        return readBoolean("allowCollectUseInfo", false);
    }

    public void disableSongPlayerKey()
    {
        writeBoolean("openSongPlayerKey", false);
    }

    public int getShowChatPopup()
    {
        // -1 means no count has been stored yet.
        return readInt("showChatPopup", -1);
    }

    public boolean isFirstOpen()
    {
        return readBoolean("firstOpen", true);
    }

    public boolean isOpenSongPlayerKey()
    {
        return readBoolean("openSongPlayerKey", true);
    }

    public boolean isAllowCollectPlatform(String platform)
    {
        String key = collectKeyPrefix + platform;
        return readBoolean(key, false);
    }

    public void clearFirstOpen()
    {
        writeBoolean("firstOpen", false);
    }
}
