/*
 * Bundles accompaniment data: an audio URL string and a lyrics URL string, a version int, a list
 * of Acc entries and a list of SingUpdate records. All of them are set and read through plain
 * accessors that keep the caller's references.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SingUpdate;

public class Sing {
    private String accAudioUrl;
    private String accLrcUrl;
    /**
     * Primitive int, so it is 0 until setVersion runs, while both lists stay null until they are
     * set.
     */
    private int version;
    private List<Acc> accompany;
    private List<SingUpdate> update;

    public String getAccAudioUrl() {
        return accAudioUrl;
    }

    public String getAccLrcUrl() {
        return accLrcUrl;
    }

    public List<Acc> getAccompany() {
        return accompany;
    }

    public List<SingUpdate> getUpdate() {
        return update;
    }

    public int getVersion() {
        return version;
    }

    public void setAccAudioUrl(String accAudioUrl) {
        this.accAudioUrl = accAudioUrl;
    }

    public void setAccLrcUrl(String accLrcUrl) {
        this.accLrcUrl = accLrcUrl;
    }

    public void setAccompany(List<Acc> accompany) {
        this.accompany = accompany;
    }

    public void setUpdate(List<SingUpdate> update) {
        this.update = update;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
