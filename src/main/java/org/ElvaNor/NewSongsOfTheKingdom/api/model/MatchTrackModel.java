/*
 * Wraps a single list of Track objects; the getter returns the stored list itself, which is null
 * until setMatchList runs.
 */
package org.ElvaNor.NewSongsOfTheKingdom.api.model;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

public class MatchTrackModel {

    private List<Track> matchList;

    public List<Track> getMatchList() {
        return matchList;
    }

    public void setMatchList(List<Track> matchList) {
        this.matchList = matchList;
    }

}
