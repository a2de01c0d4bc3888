/*
 * Stores per-language sync state and singing audio settings as typed key/value entries in a
 * PreferenceStore named "SingConfig". Per-language keys are built by appending the language string
 * to a fixed prefix, so each language keeps its own version, full-fetch flag and URL prefixes.
 * Each getter supplies its own default when nothing has been written. A shared instance comes from
 * a lazily loaded holder class, but the public constructor also lets callers such as StoragePaths
 * create separate instances over the same store name.
 */
package app.sing;

import app.message.UserManager;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class SingSettings extends PreferenceStore {

    public SingSettings() {
        super("SingConfig");
    }

    public static SingSettings getInstance() {
        return SingletonHolder.instance;
    }

    public void setVersion(String lang, int v) {
        writeInt("sing_version_" + lang, v);
    }

    public void setNeedRequestAllData(String lang, boolean needRequest) {
        writeBoolean("need_request_all_data_" + lang, needRequest);
    }

    public void setHomeCurrentLang(String lang) {
        writeString("sing_home_current_lang", lang);
    }

    /**
     * The flag is stored inverted under "show_normal_sing", so passing true writes false.
     */
    public void setNormalSingHidden(boolean hide) {
        writeBoolean("show_normal_sing", !hide);
    }

    /**
     * When nothing has been written, the default comes from UserManager: hasInsider() true gives a
     * stored default of false, so this returns true and normal sing counts as hidden.
     */
    public boolean isNormalSingHidden() {
        return !readBoolean("show_normal_sing", !UserManager.getInstance().hasInsider());
    }

    public void setPitchKeyValue(int v) {
        writeInt("sing_pitch__key_value_", v);
    }

    public void setReverberationSaved(int v) {
        writeInt("sing_reverberation_saved_", v);
    }

    public void setVocalMoveValue(int v) {
        writeInt("sing_vocal__move_value_", v);
    }

    public void setVocalVolume(float v) {
        writeFloat("sing_vocal_volume_", v);
    }

    public void setAacVolume(float v) {
        writeFloat("sing_aac_volume_", v);
    }

    public void setAudioLrcUrl(String lang, String url) {
        writeString("audio_lrc_url_" + lang, url);
    }

    public void setAudioBasUrl(String lang, String url) {
        writeString("audio_bas_url_" + lang, url);
    }

    /**
     * -1 marks a language whose version has never been stored.
     */
    public int getVersion(String lang) {
        return readInt("sing_version_" + lang, -1);
    }

    /**
     * Defaults to true, so a language that has never been synced asks for all its data.
     */
    public boolean isNeedRequestAllData(String lang) {
        return readBoolean("need_request_all_data_" + lang, true);
    }

    /**
     * Falls back to the string form of LocaleUtil's current locale when no home language was
     * chosen.
     */
    public String getHomeCurrentLang() {
        return readString("sing_home_current_lang", LocaleUtil.getCurrentLocale().toString());
    }

    public int getPitchKeyValue() {
        return readInt("sing_pitch__key_value_", 0);
    }

    public int getReverberationSaved() {
        return readInt("sing_reverberation_saved_", 0);
    }

    public int getVocalMoveValue() {
        return readInt("sing_vocal__move_value_", 0);
    }

    public float getVocalVolume() {
        return readFloat("sing_vocal_volume_", 0.5f);
    }

    public float getAacVolume() {
        return readFloat("sing_aac_volume_", 0.5f);
    }

    public float getEarReturnVolume() {
        return readFloat("sing_ear_return_volume_", 0.5f);
    }

    public String getAudioLrcUrl(String lang) {
        return readString("audio_lrc_url_" + lang, "");
    }

    public String getAudioBasUrl(String lang) {
        String s = "medias/cn/songs/accAudio/";
        // The default prefix is localised by replacing "cn"; for lang "en" it becomes
        // "medias/en/songs/accAudio/".
        s = s.replace("cn", lang);
        return readString("audio_bas_url_" + lang, s);
    }

    /**
     * Loaded on the first getInstance call, so the shared instance is created lazily and only once
     * by the class loader.
     */
    private static class SingletonHolder {
        private static final SingSettings instance = new SingSettings();
    }
}
