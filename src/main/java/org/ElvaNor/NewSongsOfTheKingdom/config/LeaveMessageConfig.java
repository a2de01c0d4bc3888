/*
 * Persists the state of the leave-message and feedback forms in the "LeaveMessageFragment"
 * preferences: contact details, message text, types, counts and last send times. Each getter
 * supplies its own default when a key is missing.
 */
package org.ElvaNor.NewSongsOfTheKingdom.config;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PreferenceStore;

public class LeaveMessageConfig extends PreferenceStore {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LeaveMessageConfig instance;

    /**
     * Public alongside the singleton; every instance passes the same store name to the superclass.
     */
    public LeaveMessageConfig() {
        super("LeaveMessageFragment");
    }

    public static LeaveMessageConfig getInstance() {
        if (instance == null) {
            synchronized (LeaveMessageConfig.class) {
                if (instance == null)
                    instance = new LeaveMessageConfig();
            }
        }
        return instance;
    }

    public long getLastSendTime() {
        // 0 means nothing has been sent yet.
        return readLong("lastSendTime", 0);
    }

    public String getLeaveMessage() {
        return readString("leaveMessage", "");
    }

    public int getSendCount() {
        return readInt("sendCount", 0);
    }

    public void setContactInformation(String value) {
        writeString("contactInformation", value);
    }

    public void setContactType(int value) {
        writeInt("contactType", value);
    }

    public void setCountryCode(String value) {
        writeString("countryCode", value);
    }

    public void setFeedbackCount(int value) {
        writeInt("feedbackCount", value);
    }

    public void setFeedbackLastTime(long value) {
        // Stored under the short key "feedbackLST", which getFeedbackLastTime reads; changing
        // either side loses saved values.
        writeLong("feedbackLST", value);
    }

    public void setFeedbackMessage(String value) {
        writeString("feedbackMessage", value);
    }

    public void setFeedbackType(int value) {
        writeInt("feedbackType", value);
    }

    public void setLastSendTime(long value) {
        writeLong("lastSendTime", value);
    }

    public void setLeaveMessage(String value) {
        writeString("leaveMessage", value);
    }

    public void setSendCount(int value) {
        writeInt("sendCount", value);
    }

    public void setFlagBase(String value) {
        writeString("flagBase", value);
    }

    public String getContactInformation() {
        return readString("contactInformation", "");
    }

    public int getContactType() {
        return readInt("contactType", 0);
    }

    public String getCountryCode() {
        // While no code is saved, the default comes from LocaleUtil.getPhoneCode() on every read,
        // so it follows the current locale until setCountryCode stores one.
        return readString("countryCode", LocaleUtil.getPhoneCode());
    }

    public int getFeedbackCount() {
        return readInt("feedbackCount", 0);
    }

    public long getFeedbackLastTime() {
        return readLong("feedbackLST", 0);
    }

    public String getFeedbackMessage() {
        return readString("feedbackMessage", "");
    }

    public int getFeedbackType() {
        // Defaults to 1, unlike the other ints here, which default to 0.
        return readInt("feedbackType", 1);
    }

    public String getFlagBase() {
        return readString("flagBase", "");
    }

}
