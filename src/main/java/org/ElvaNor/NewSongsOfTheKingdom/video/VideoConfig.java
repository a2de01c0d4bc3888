/*
 * Stores a channel id in the "VideoConfig" preferences under a key ending in the current language
 * code, so each language keeps its own id; it reads as empty when unset.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class VideoConfig extends PreferenceStore {
    public VideoConfig(){
        super("VideoConfig");
    }
    public String getChannelId() {
        return readString("video_channel_Id_" + LocaleUtil.getCurrentLanguageCode(),"");
    }
    public void setChannelId(String channelId){
        writeString("video_channel_Id_" + LocaleUtil.getCurrentLanguageCode(),channelId);
    }
}
