/*
 * Plain holder for five topic name strings, each with its own getter and setter and no checks on
 * the values. Every field starts null and stays null until its setter runs.
 */
package app.push;

/**
 * The push topics this device is subscribed to, stored as JSON in the push preferences.
 */
public class TopicSet {

    private String languageTopic;
    private String regionTopic;
    private String hymnTopic;
    private String videoTopic;
    private String notificationTopic;

    public String getLanguageTopic() {
        return languageTopic;
    }

    /**
     * Second reader of languageTopic that returns the same value as getLanguageTopic, so a call to
     * setLanguageTopic changes what both methods return.
     */
    public String getLanguage() {
        return languageTopic;
    }

    public void setLanguageTopic(String languageTopic) {
        this.languageTopic = languageTopic;
    }

    public String getRegionTopic() {
        return regionTopic;
    }

    public void setRegionTopic(String regionTopic) {
        this.regionTopic = regionTopic;
    }

    public String getHymnTopic() {
        return hymnTopic;
    }

    public void setHymnTopic(String hymnTopic) {
        this.hymnTopic = hymnTopic;
    }

    public String getVideoTopic() {
        return videoTopic;
    }

    public void setVideoTopic(String videoTopic) {
        this.videoTopic = videoTopic;
    }

    public String getNotificationTopic() {
        return notificationTopic;
    }

    public void setNotificationTopic(String notificationTopic) {
        this.notificationTopic = notificationTopic;
    }
}
