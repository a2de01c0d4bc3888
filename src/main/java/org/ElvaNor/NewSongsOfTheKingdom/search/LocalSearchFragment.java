/*
 * Searches tracks stored on the device and lets the user play one or open its menu. A query from
 * the search bar is converted with MyanmarConverter, and so is the first voice result, which is
 * put back into the bar. A query that is empty or repeats the last keyword is ignored; any other
 * goes to the repository. The observed list replaces `tracks` and is shown through one adapter,
 * built on the first non-empty result and updated after that. Item clicks index into the same
 * `tracks` list the adapter shows. onResult starts a download for the adapter's selected track
 * into that track's existing path.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.MyanmarConverter;
import com.lapism.searchview.SearchView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dao.MusicRepository;
import app.dao.extra.DownloadController;
import app.dao.extra.LoadingCallback;
import app.media.TrackDialogs;
import app.util.KeyboardUtil;

import helper.ActivityHelper;

import event.PlayEvent;
import event.PlaylistChangedEvent;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.DownloadManager.DownloadJob;
import org.ElvaNor.NewSongsOfTheKingdom.musicPlayer.PlayModeManager;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.ItemClickListener;

public class LocalSearchFragment extends AudioBaseFragment implements ItemClickListener, LoadingCallback {
    @BindView(R.id.rvSearchResult)
    RecyclerView rvSearchResult;

    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;

    @BindView(R.id.svSearch)
    SearchView svSearch;

    @BindView(R.id.shadow)
    View shadow;

    /**
     * Stays null until the first non-empty result arrives, then is reused for every later search.
     */
    protected SongListAdapter adapter;
    /**
     * The last keyword that was searched; it also becomes the adapter's highlight term and the
     * logged search term.
     */
    protected String keyword;

    /**
     * Replaced whole by each repository emission; OnItemClick reads it by adapter position.
     */
    protected List<Track> tracks;

    /**
     * Null until the adapter is first built, then fixed to getSourceKey() for the life of the
     * fragment.
     */
    protected String sourceKey;

    public static LocalSearchFragment newInstance() {
        Bundle args = new Bundle();
        LocalSearchFragment fragment = new LocalSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        initSearchView();
        ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        // The search bar opens at once, so the shadow is hidden here to match what onOpen does.
        svSearch.open(true);
        if (shadow != null) {
            shadow.setVisibility(View.GONE);
        }
        // Hands this fragment to the base class as its pending LoadingCallback, whose onResult is
        // below.
        setPendingCallback(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlaylistChangedEvent event) {
        // Only redraws the rows already held; no search is run again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        // Pushes the loading layout down by the toolbar height, then pads the search bar for the
        // status bar and gives it at least the toolbar height.
        WindowUtils.setTopMarginWhenReady(getActivity(), WindowUtils.getToolbarHeight(getActivity()), loadingLayout);
        WindowUtils.applyStatusBarPaddingWhenReady(getActivity(), svSearch);
        WindowUtils.setMinHeightWhenReady(getActivity(), WindowUtils.getToolbarHeight(getActivity()), svSearch);
    }

    @Override
    public void OnItemClick(View view, int position) {
        // Chooses by the id of the clicked view: one id opens the track menu and another plays the
        // track. Clicks on any other id do nothing.
        switch (view.getId()) {
            case 2131296901:
                TrackDialogs.openTrackMenu(this, 2, tracks.get(position), view);
                break;
            case 2131297304: {
                // Resets loop mode and flags the playlist for refresh before playback is replaced
                // with a one-track list built from this row.
                PlayModeManager.getInstance().resetLoopMode();
                MusicDataConfig.getInstance().setNeedRefreshPlaylist(true);
                TrackDialogs.playTracksNow(0, Arrays.asList(tracks.get(position)), getString(2131820610), sourceKey, "localList");
                // A play is logged only when a keyword has been searched and the row's track is
                // not null.
                if (!TextUtils.isEmpty(keyword)) {
                    if (tracks.get(position) != null) {
                        GAEventSendUtil.logLocalSearch(keyword, tracks.get(position).getTitle());
                    }
                }
                break;
            }
        }

    }

    protected int getSearchType() {
        return 2;
    }

    private void initSearchView() {
        // The menu button leaves the screen instead of clearing the query.
        svSearch.setOnMenuClickListener(() -> closeSearch());

        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Searches on every submit. Both callbacks return false.
                query = MyanmarConverter.toUnicode(getContext(), query);
                // The converted text, not the raw input, becomes the stored keyword and the
                // highlight term.
                searchKeyword(query);
                return false;
            }
        });

        svSearch.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the bar shows the loading layout and shadow, and opening it hides them;
                // both return true.
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (shadow != null) {
                    shadow.setVisibility(View.VISIBLE);
                }
                return true;
            }

            @Override
            public boolean onOpen() {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                if (shadow != null) {
                    shadow.setVisibility(View.GONE);
                }
                return true;
            }
        });

        svSearch.setSearchDbKey(2);
        // Turns voice input on and passes this fragment; onActivityResult below takes recognizer
        // results for request code 100.
        svSearch.setVoice(true, this);

    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void closeSearch() {
        if (getActivity() != null) {
            KeyboardUtil.hideKeyboard(getActivity());
        }
        // Waits 100 ms after asking for the keyboard to hide, then goes back.
        new Handler().postDelayed(this::goBack, 100);
    }

    private void searchKeyword(String keyword) {
        // Drops empty text and repeats that differ only in case: after "Grace", a submit of
        // "grace" does nothing. The keyword is stored before any results arrive.
        if (TextUtils.isEmpty(keyword) || keyword.equalsIgnoreCase(this.keyword)) {
            return;
        }
        this.keyword = keyword;
        searchTracks(keyword);
    }

    protected void searchTracks(String keyword) {
        // Observes with this fragment as lifecycle owner; each emission goes to setTracks and
        // replaces the list.
        MusicRepository.getInstance().searchLocalTracks(keyword).observe(this, this::setTracks);
    }

    private void setTracks(List<Track> tracks) {
        this.tracks = tracks;
        showTracks();
    }

    protected void showTracks() {
        // A null or empty result shows the error state and leaves any existing adapter untouched.
        if (tracks == null || tracks.size() == 0) {
            loadingLayout.showError();
        } else {
            loadingLayout.showContent();
            if (adapter == null) {
                sourceKey = getSourceKey();
                adapter = new SongListAdapter(tracks, getSearchType(), sourceKey, true);
                adapter.setItemClickListener(this);
                adapter.setKeyword(keyword);
                rvSearchResult.setAdapter(adapter);
            } else {
                // The keyword is set before the new tracks, so rows bind with the current
                // highlight.
                adapter.setKeyword(keyword);
                adapter.setTracks(tracks);
            }
        }
    }

    protected String getSourceKey() {
        return "localSearch";
    }

    @Override
    public int getLayoutId() {
        return 2131493016;
    }

    // Voice search results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only for request code 100 with RESULT_OK. The first result is set in the search bar
        // with the submit flag on, so it follows the same path as a typed query.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0) {
                String text = results.get(0);
                if (!TextUtils.isEmpty(text)) {
                    if (svSearch != null) {
                        svSearch.setQuery(text, true);
                    }
                }
            }
        }
        // The base class is called for every result, whether it was handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayEvent event) {
        // Only events of type 4 refresh the play state; all other types are ignored.
        if (event.getType() == 4) {
            refreshPlayStateAsync(false);
        }
    }

    @Override
    public void onResult(boolean sd) {
        // Needs a selected track that has a path. Its stored record is found by match id, and if
        // that download is already in state 1, a toast is shown and nothing else happens.
        // Otherwise the job gets the high-quality size and a URL prefixed with App.getLanguage(),
        // and is saved to the selected track's path.
        Track track = adapter.getSelectedTrack();
        if (track == null || TextUtils.isEmpty(track.getPath())) {
            return;
        }
        Track nTrack = MusicRepository.getInstance().getTrackDao().findTrack(track.getMatchId());
        if (nTrack == null) {
            return;
        }
        DownloadJob job = new DownloadJob(nTrack);
        int status = DownloadController.getInstance().getDownloadState(job);
        if (status == 1) {
            ToastUtils.showToastAsync(App.getInstance().getCurrentActivity(), 2131821027);
            return;
        }
        job.size = nTrack.getSizeHigh();
        job.url = App.getLanguage() + nTrack.getHighDownloadUrl();
        job.savePath = track.getPath();
        DownloadController.getInstance().startDownload(job, getActivity());
    }
}
