/*
 * Hosts a two-page search, songs and lyrics, whose limits travel through fragment arguments.
 * newInstance packs the track-id limit, language, dialog type, playlist and album row id into a
 * Bundle. setupPages reads them back into fields before adding the pages. SearchResultFragment
 * later pulls those values through the getters when it initializes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;

public class SearchTabsFragment extends WholeSearchFragment {
    private List<Integer> limitTrackIds;
    private String language;
    private int bottomDialogType = 1;
    private SongPlaylist songPlaylist;
    private String albumRowId;

    public static SearchTabsFragment newInstance(List<Integer> ids, String language, int dialogType, SongPlaylist songPlaylist, String albumRowId) {
        Bundle bundle = new Bundle();
        // ids must be null or an ArrayList, or the cast fails; a null list leaves the key absent,
        // so getIntegerArrayList returns null and no id limit applies.
        if (ids != null) bundle.putIntegerArrayList("limitTrackIds", (ArrayList<Integer>) ids);
        bundle.putInt("bottomDialogType", dialogType);
        // The key "songPlayList" must match the read in setupPages exactly, capital L included.
        bundle.putParcelable("songPlayList", songPlaylist);
        bundle.putString("albumRowId", albumRowId);
        bundle.putString("lan", language);
        SearchTabsFragment fragment = new SearchTabsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public List<Integer> getLimitTrackIds() {
        return limitTrackIds;
    }

    public String getLanguage() {
        return language;
    }

    public int getBottomDialogType() {
        return bottomDialogType;
    }

    public SongPlaylist getSongPlaylist() {
        return songPlaylist;
    }

    public String getAlbumRowId() {
        // Returns "" for null, so a caller appending it to "searchSong" gets "searchSong" rather
        // than "searchSongnull".
        return albumRowId == null ? "" : albumRowId;
    }

    @Override
    protected void setupPages() {
        // Without arguments no pages are added and the fields keep their defaults, dialog type 1
        // included.
        if (getArguments() != null) {
            limitTrackIds = getArguments().getIntegerArrayList("limitTrackIds");
            language = getArguments().getString("lan");
            albumRowId = getArguments().getString("albumRowId");
            bottomDialogType = getArguments().getInt("bottomDialogType");
            songPlaylist = getArguments().getParcelable("songPlayList");
            pagerAdapter.addFragment(SearchResultFragment.newInstance(), getString(R.string.ids_song));
            pagerAdapter.addFragment(SearchLrcFragment.newInstance3(), getString(R.string.ids_lyrics));
            // With a limit of 2 the ViewPager keeps both pages alive while the user switches
            // between them.
            vpSearchPager.setOffscreenPageLimit(2);
        }
    }
}
