/*
 * Shows a list of tracks in a RecyclerView. Adapter position 0 is a header row and every later
 * position p shows `tracks.get(p - 1)`. The header offers shuffle and multiple-choice controls and
 * an optional song-count badge. Each song row shows a number, title, type, download and MV icons,
 * and highlights the track that `MusicPlayerManager` reports as current when the playlist's album
 * id matches this adapter's. Both row types report clicks to one `ItemClickListener`: the header
 * passes 0 and a song passes its track index, which is also 0 for the first track, so listeners
 * must check the clicked view's id.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.indicators.LoadingIndicatorView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

import listener.ItemClickListener;

import skin.support.theme.ThemeUtils;

import app.media.TrackDialogs;

import musicplayer.client.MusicPlayerManager;

public class SongDetailAdapter extends RecyclerView.Adapter {
    protected List<Track> tracks;
    /**
     * This is an index into `tracks`, not an adapter position. Only a song click sets it, and
     * `getSelectedTrack` reads it.
     */
    protected int selectedPosition;
    protected ItemClickListener itemClickListener;
    /**
     * This id is compared with the current playlist's album id to decide whether a row may be
     * highlighted as playing.
     */
    private String albumId;
    /**
     * It starts from `MusicDataConfig`'s stored preference. With `sortType` 0 and `ascending`
     * false, the displayed numbers run backwards.
     */
    private boolean ascending;
    private boolean showSongCount;
    private boolean multipleChoice;
    /**
     * `sortType` 0 allows reversed numbering, and 2 makes `setMVIcon` leave the MV icon untouched.
     */
    private int sortType;

    /**
     * When true, rows show each track's own order number instead of a number counted from the row
     * position.
     */
    private boolean useOrderNumber;

    public SongDetailAdapter(List<Track> tracks, int sortType, String albumId, boolean showSongCount, boolean useOrderNumber) {
        this(tracks, sortType, albumId, showSongCount);
        this.useOrderNumber = useOrderNumber;
    }

    public SongDetailAdapter(List<Track> tracks, int sortType, String albumId, boolean showSongCount) {
        this.tracks = tracks;
        this.ascending = MusicDataConfig.getInstance().isSongListSortAsc();
        this.sortType = sortType;
        this.albumId = albumId;
        this.showSongCount = showSongCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and 1 is a song row. `onCreateViewHolder` relies on exactly these
        // two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty track list still shows a header row.
        return tracks.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            // The count covers tracks only. When `showSongCount` is false, the badge was already
            // hidden in the header's constructor.
            if (showSongCount) ((HeadViewHolder) holder).setSongCount(tracks.size());
            return;
        }
        // `index` is taken before `position` is rewritten, so reversing the order changes only the
        // label and never the track fetched. For example, with 10 tracks the first row (position
        // 1, index 0) shows 10 and the last row shows 1.
        final int index = position - 1;
        // In descending order the displayed numbers count down from the list size
        if (!ascending && sortType == 0) position = tracks.size() + 1 - position;

        final Track track = tracks.get(index);
        final SongViewHolder viewHolder = (SongViewHolder) holder;
        if (useOrderNumber) {
            viewHolder.tvSongIndex.setText(String.valueOf(track.getOrderNumber()));
        } else {
            viewHolder.tvSongIndex.setText(String.valueOf(position));
        }
        viewHolder.tvSongTitle.setText(track.getTitle());
        viewHolder.tvSongType.setText(track.getSongType());
        // These three calls set icon and highlight state on every bind, because holders are reused
        // across rows.
        viewHolder.setDownloadState(track);
        viewHolder.setMVIcon(track);
        viewHolder.setSongStatus(track);
        // Storing the track index lets a later click report which track it came from.
        viewHolder.bindPosition(index);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_song_view, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_view, parent, false);
            return new SongViewHolder(view);
        }
    }

    public Track getSelectedTrack() {
        // `selectedPosition` starts at 0, so before any song click this returns the first track.
        // On an empty list, `List.get` throws IndexOutOfBoundsException.
        return tracks.get(selectedPosition);
    }

    public void clearItemClickListener() {
        this.itemClickListener = null;
    }

    /**
     * Only header holders created after this call read the flag. Nothing is redrawn here.
     */
    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
        // A full rebind is needed because every row's displayed number depends on `ascending`.
        notifyDataSetChanged();
    }

    public void setTracks(List<Track> tracks) {
        // The list is kept by reference, so later changes to it appear only after another notify.
        this.tracks = tracks;
        this.notifyDataSetChanged();
    }

    /**
     * An inner class, so it reads the adapter's `multipleChoice`, `showSongCount` and
     * `itemClickListener` directly.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rl_shuffle)
        LinearLayout shuffleLayout;

        @BindView(R.id.tv_song_num)
        BadgeView tvSongNum;

        @BindView(R.id.iv_list_multiple_choice)
        ImageView ivListMultipleChoice;

        HeadViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Visibility is fixed when the holder is created. Later changes to either flag affect
            // only new header holders.
            ivListMultipleChoice.setVisibility(multipleChoice ? View.VISIBLE : View.GONE);
            tvSongNum.setVisibility(showSongCount ? View.VISIBLE : View.GONE);
        }

        private void setSongCount(int number) {
            tvSongNum.setNumber(number);
        }

        @Override
        @OnClick({R.id.rl_shuffle, R.id.iv_list_multiple_choice})
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The header always reports position 0, whichever of its two views was tapped.
                itemClickListener.OnItemClick(view, 0);
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal, so an adapter without an album id matches a
     * playlist without one. The method is protected so subclasses can override the rule.
     */
    protected boolean isSameAlbum(String albumId1, String albumId2) {
        return TextUtils.equals(albumId1, albumId2);
    }

    public class SongViewHolder extends BaseViewHolder {
        public @BindView(R.id.tv_song_title_in_list) TextView tvSongTitle;
        public @BindView(R.id.tv_song_index) TextView tvSongIndex;
        public @BindView(R.id.tv_song_info) TextView tvSongType;
        public @BindView(R.id.item_view) ConstraintLayout itemView;
        public @BindView(R.id.tv_lrc) TextView tvLrc;

        @BindView(R.id.iv_song_downloaded)
        ImageView ivSongDownloaded;

        @BindView(R.id.iv_song_detail_mv)
        ImageView ivSongDetailMv;

        @BindView(R.id.iv_song_detail_more)
        ImageView ivSongDetailMore;

        @BindView(R.id.fl_download_status)
        FrameLayout flDownloadStatus;

        @BindView(R.id.ll_song_info)
        RelativeLayout llSongInfo;

        @BindView(R.id.iv_song_hq)
        ImageView ivSongHQ;

        @BindView(R.id.iv_song_external)
        ImageView ivSongExternal;

        @BindView(R.id.view_indicator)
        LoadingIndicatorView viewIndicator;

        @BindView(R.id.view_bottom)
        View viewBottom;

        @BindView(R.id.pb_prepare)
        ProgressBar pbPrepare;

        /**
         * This is the track index given by `bindPosition`. It changes every time the holder is
         * rebound.
         */
        private int indexOfAdapter;

        SongViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindPosition(int position) {
            indexOfAdapter = position;
        }

        public void setDownloadState(Track track) {
            // A non-empty path decides whether the download frame shows at all. For example, a
            // track with a path and `matchId` 0 shows only the external icon, while a non-zero
            // `matchId` shows the downloaded icon plus the HQ icon when TrackDialogs judges the
            // bitrate high.
            if (!TextUtils.isEmpty(track.getPath())) {
                flDownloadStatus.setVisibility(View.VISIBLE);
                if (track.getMatchId() == 0) { // external
                    ivSongExternal.setVisibility(View.VISIBLE);
                    ivSongDownloaded.setVisibility(View.GONE);
                    ivSongHQ.setVisibility(View.GONE);
                } else {
                    ivSongExternal.setVisibility(View.GONE);
                    ivSongDownloaded.setVisibility(View.VISIBLE);
                    ivSongHQ.setVisibility(TrackDialogs.isHighBitrate(track) ? View.VISIBLE : View.GONE);
                }
            } else {
                ivSongHQ.setVisibility(View.GONE);
                flDownloadStatus.setVisibility(View.GONE);
            }
        }

        public void setMVIcon(Track track) {
            // For `sortType` 2, the MV icon keeps whatever visibility the holder already had.
            if (sortType == 2) return;
            // The icon needs both a positive `matchId` and a non-empty video id.
            if (track.getMatchId() > 0 && !TextUtils.isEmpty(track.getVideoId())) {
                ivSongDetailMv.setVisibility(View.VISIBLE);
            } else {
                ivSongDetailMv.setVisibility(View.GONE);
            }
        }

        public void setSongStatus(Track track) {
            Track currentTrack = MusicPlayerManager.getCurrentTrack();
            // A row counts as current only if id, title and album all match. The same track id in
            // another album stays unhighlighted.
            if (currentTrack != null &&
                    currentTrack.getId() == track.getId() &&
                    TextUtils.equals(currentTrack.getTitle(), track.getTitle()) &&
                    SongDetailAdapter.this.isSameAlbum(albumId, MusicPlayerManager.getPlaylist().albumId)) {
                tvSongTitle.setTextColor(ThemeUtils.getColor(R.color.theme_color_accent));
                viewIndicator.setIndicatorColor(ThemeUtils.getColor(R.color.theme_color_accent));
                tvSongIndex.setVisibility(View.INVISIBLE);
                // While `isRepeating` is true, a progress bar replaces the animated indicator.
                // Otherwise the indicator runs or pauses with the playback state.
                if (MusicPlayerManager.isRepeating()) {
                    pbPrepare.setVisibility(View.VISIBLE);
                    viewIndicator.setVisibility(View.GONE);
                } else {
                    pbPrepare.setVisibility(View.GONE);
                    viewIndicator.setVisibility(View.VISIBLE);
                    if (MusicPlayerManager.isPlaying()) {
                        viewIndicator.startAnimation();
                    } else {
                        viewIndicator.pauseAnimation();
                    }
                }
            } else {
                // A visible index marks a row already in its normal state, because only the
                // highlighted branch hides it. Such rows return early without resetting colors or
                // indicators.
                if (tvSongIndex.getVisibility() == View.VISIBLE) return;
                pbPrepare.setVisibility(View.GONE);
                tvSongTitle.setTextColor(ThemeUtils.getColor(R.color.theme_color_text_primary));
                tvSongIndex.setVisibility(View.VISIBLE);
                viewIndicator.setVisibility(View.GONE);
            }
        }

        @OnClick({R.id.iv_song_detail_mv, R.id.iv_song_detail_more, R.id.item_view})
        public void onClick(View view) {
            // The selection is recorded before the listener runs, so a listener calling
            // `getSelectedTrack` gets this row's track.
            selectedPosition = indexOfAdapter;
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(view, selectedPosition);
            }
        }
    }
}
