/*
 * Shows a song list in a RecyclerView as one header row followed by one row per track, so adapter
 * position p shows tracks index p - 1. The header shows the track count and forwards shuffle and
 * multiple-choice clicks. Each song row shows the order number, title and type, download and
 * high-bitrate marks, a video icon when the track has a video id, and a playing indicator when the
 * player's playlist title equals listTitle and its current track id matches. Clicking a song row
 * records selectedPosition for getSelectedTrack and reports a track index to the optional
 * ItemClickListener.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.indicators.LoadingIndicatorView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

import listener.ItemClickListener;

import skin.support.theme.ThemeUtils;

import app.media.TrackDialogs;

import musicplayer.client.MusicPlayerManager;

public class SongLangDetailAdapter extends RecyclerView.Adapter {
    /**
     * Replaced as a whole by setTracks. It must not be null, since getItemCount reads its size.
     */
    private List<Track> tracks;
    /**
     * Compared with the player's current playlist title to decide whether this list is the one
     * playing.
     */
    private String listTitle;
    private ItemClickListener itemClickListener;
    /**
     * Track index of the last clicked song row. It starts at 0, so getSelectedTrack returns the
     * first track before any click.
     */
    private int selectedPosition;

    public SongLangDetailAdapter(List<Track> tracks, String listTitle) {
        this.tracks = tracks;
        this.listTitle = listTitle;
    }
    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still gives a single header row.
        return tracks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is a song row; onCreateViewHolder branches on the same
        // values.
        return position == 0 ? 0 : 1;
    }
    public Track getSelectedTrack() {
        // The saved index must still be in range for the current list; setTracks does not reset
        // it.
        return tracks.get(this.selectedPosition);
    }

    public void removeItemClickListener() {
        this.itemClickListener = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((HeadViewHolder) holder).bindCount(tracks.size());
        } else {
            // Subtract one to skip the header: adapter position 3 shows tracks.get(2).
            Track track = tracks.get(position - 1);
            SongViewHolder viewHolder = (SongViewHolder) holder;
            viewHolder.tvSongIndex.setText(String.valueOf(track.getOrderNumber()));
            viewHolder.tvSongTitle.setText(track.getTitle());
            viewHolder.tvSongType.setText(track.getSongType());
            viewHolder.setDownloadState(track);
            // Playback state is read from the player only during binding, so a row shows a track
            // change only after it is rebound.
            viewHolder.setSongStatus(track.getId());
            viewHolder.setMvVisibility(track.getVideoId());
            // Stores the track index, not the adapter position, for onClick to copy into
            // selectedPosition.
            viewHolder.bindPosition(position - 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // header row layout
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493088, parent, false);
            return new HeadViewHolder(view);
        } else {
            // song row layout
            View view = LayoutInflater.from(parent.getContext()).inflate(2131493087, parent, false);
            return new SongViewHolder(view);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_song_num)
        BadgeView tvSongNum;
        @BindView(R.id.iv_list_multiple_choice)
        ImageView ivListMultipleChoice;
        @BindView(R.id.shuffle_layout)
        LinearLayout shuffleLayout;

        HeadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both views are made visible once when the holder is created; later binds change only
            // the badge number.
            ivListMultipleChoice.setVisibility(View.VISIBLE);
            tvSongNum.setVisibility(View.VISIBLE);
        }

        private void bindCount(int count) {
            tvSongNum.setNumber(count);
        }

        @Override
        @OnClick({R.id.shuffle_layout, R.id.iv_list_multiple_choice})
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Header clicks always report index 0, and the listener receives the clicked view
                // to tell shuffle from multiple choice.
                itemClickListener.OnItemClick(v, 0);
            }
        }
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_index)
        TextView tvSongIndex;
        @BindView(R.id.view_indicator)
        LoadingIndicatorView viewIndicator;
        @BindView(R.id.pb_prepare)
        ProgressBar pbPrepare;
        @BindView(R.id.tv_song_title)
        TextView tvSongTitle;
        @BindView(R.id.iv_song_downloaded)
        ImageView ivSongDownloaded;
        @BindView(R.id.iv_song_HQ)
        ImageView ivSongHQ;
        @BindView(R.id.tv_song_type)
        TextView tvSongType;
        @BindView(R.id.ll_song_info)
        RelativeLayout llSongInfo;
        @BindView(R.id.iv_song_detail_mv)
        ImageView ivSongDetailMv;
        @BindView(R.id.iv_song_detail_more)
        ImageView ivSongDetailMore;
        @BindView(R.id.fl_download_status)
        FrameLayout flDownloadStatus;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.item_view)
        ConstraintLayout itemView;
        /**
         * Set again on every bind, because a recycled holder moves between rows.
         */
        private int position;

        SongViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void setMvVisibility(String videoId) {
            // A null or empty video id hides the video icon.
            int visibility = TextUtils.isEmpty(videoId) ? View.GONE : View.VISIBLE;
            ivSongDetailMv.setVisibility(visibility);
        }

        private void setDownloadState(Track track) {
            // A non-empty path shows both the download status frame and the downloaded icon. The
            // HQ icon depends only on TrackDialogs.isHighBitrate, whatever the path.
            int visibility = TextUtils.isEmpty(track.getPath()) ? View.GONE : View.VISIBLE;
            flDownloadStatus.setVisibility(visibility);
            ivSongDownloaded.setVisibility(visibility);
            ivSongHQ.setVisibility(TrackDialogs.isHighBitrate(track)
                    ? View.VISIBLE : View.GONE);
        }

        private void setSongStatus(int trackId) {
            // Both conditions must hold, so a track with the same id playing from another playlist
            // is not highlighted. TextUtils.equals also treats two null titles as equal.
            if (TextUtils.equals(MusicPlayerManager.getPlaylist().title,
                    listTitle) && trackId == MusicPlayerManager.getCurrentTrackId()) {
                // highlight color for the current track
                tvSongTitle.setTextColor(ThemeUtils.getColor(2131034613));
                tvSongIndex.setVisibility(View.INVISIBLE);
                // While isRepeating is true, the progress bar takes the indicator's place.
                // Otherwise the indicator is shown and animates only while the player is playing.
                if (MusicPlayerManager.isRepeating()) {
                    pbPrepare.setVisibility(View.VISIBLE);
                    viewIndicator.setVisibility(View.INVISIBLE);
                } else {
                    pbPrepare.setVisibility(View.INVISIBLE);
                    viewIndicator.setVisibility(View.VISIBLE);
                    if (MusicPlayerManager.isPlaying()) {
                        viewIndicator.startAnimation();
                    } else {
                        viewIndicator.pauseAnimation();
                    }
                }
            } else {
                // Non-current rows reset every view the current-row branch may have changed, since
                // recycled holders keep old state.
                pbPrepare.setVisibility(View.INVISIBLE);
                // regular title color
                tvSongTitle.setTextColor(ThemeUtils.getColor(2131034750));
                tvSongIndex.setVisibility(View.VISIBLE);
                viewIndicator.setVisibility(View.INVISIBLE);
            }
        }

        void bindPosition(int position) {
            this.position = position;
        }

        @OnClick({R.id.iv_song_detail_mv, R.id.iv_song_detail_more, R.id.item_view})
        public void onClick(View v) {
            // The listener gets the layout position minus the header, so the row at layout
            // position 4 reports track index 3.
            selectedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.OnItemClick(v, getLayoutPosition() - 1);
            }
        }

    }

    public void setTracks(List<Track> updatedTracks) {
        // notifyDataSetChanged rebinds every row, including the header, so the count badge updates
        // too.
        tracks = updatedTracks;
        notifyDataSetChanged();
    }
}
