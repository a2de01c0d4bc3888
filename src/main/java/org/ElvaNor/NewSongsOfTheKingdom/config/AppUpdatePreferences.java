/*
 * Wraps a PreferenceStore named "AppUpdate" with typed getters and setters for update-check state:
 * last request time, last code, update code, version name, info text, url, a time value and two
 * flags. Each call reads or writes a single key straight through the store. Getters fall back to
 * -1, an empty string or false when their key has never been written.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class AppUpdatePreferences
{
    /**
     * Each instance builds its own store object under this name.
     */
    private PreferenceStore prefs = new PreferenceStore("AppUpdate");

    public AppUpdatePreferences()
    {
    }

    public void resetUpdateTime()
    {
        // Writes -1 to the same "time" key that setTime writes; no getter here reads that key
        // back.
        prefs.writeInt("time", -1);
    }

    public long getLastRequest()
    {
        // -1 means no request time has been stored yet; getLastCode and getUpdateCode use the same
        // default.
        return prefs.readLong("lastRequest", -1L);
    }

    public int getLastCode()
    {
        return prefs.readInt("last_code", -1);
    }

    public String getInfo()
    {
        return prefs.readString("info", "");
    }

    public int getUpdateCode()
    {
        return prefs.readInt("updateCode", -1);
    }

    public String getVersionName()
    {
        return prefs.readString("versionName", "");
    }

    public boolean isDoNot()
    {
        return prefs.readBoolean("doNot", false);
    }

    public boolean isNoticeLater()
    {
        return prefs.readBoolean("noticeLater", false);
    }

    public void setUrl(String url)
    {
        prefs.writeString("url", url);
    }

    public void setDoNot(boolean doNot)
    {
        prefs.writeBoolean("doNot", doNot);
    }

    public void setLastRequest(long lastRequest)
    {
        prefs.writeLong("lastRequest", lastRequest);
    }

    public void setLastCode(int lastCode)
    {
        prefs.writeInt("last_code", lastCode);
    }

    public void setTime(int time)
    {
        prefs.writeInt("time", time);
    }

    public void setNoticeLater(boolean noticeLater)
    {
        prefs.writeBoolean("noticeLater", noticeLater);
    }

    public void setInfo(String info)
    {
        prefs.writeString("info", info);
    }

    public void setUpdateCode(int updateCode)
    {
        prefs.writeInt("updateCode", updateCode);
    }

    public void setVersionName(String versionName)
    {
        prefs.writeString("versionName", versionName);
    }
}
