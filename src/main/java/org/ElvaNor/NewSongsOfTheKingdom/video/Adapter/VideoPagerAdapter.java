/*
 * Shows a list of playlist rows, each with a title, a nested list of that playlist's videos, a
 * More icon and a Show all link. Each row takes its title and list id from the item at its index
 * in the constructor list, and its videos from the playlist data that addPlaylists appended at the
 * same index; the row count comes from the playlist data. A row starts collapsed. More marks it
 * expanded and rebinds it so that it shows more videos, and Show all opens the full playlist
 * screen. How many videos appear and which buttons show depend on tablet or phone, orientation,
 * the number of rows, the playlist's video count, expansion and the stored page token.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import youtube.YoutubeApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.GospelVideo;
import org.ElvaNor.NewSongsOfTheKingdom.entity.PlaylistData;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoPlaylistActivity;

public class VideoPagerAdapter extends BindingRecyclerAdapter<VideoModel.ListBean.ChildListBean,VideoPagerAdapter.PlaylistVH> {

    /**
     * Playlist data per row, in the order addPlaylists appended it. Its size is the row count, and
     * row i is paired with constructor item i, so the two lists must stay aligned by index.
     */
    private List<PlaylistData> playlists = new ArrayList<>();
    /**
     * Rows expanded with More, keyed by position. The array is created on the first expansion and
     * entries are only ever set to true, so a row stays expanded for the adapter's lifetime.
     */
    private SparseBooleanArray expandedPositions;
    /**
     * Next page token per playlist id, filled by putPageToken. An id with no entry yields null,
     * which TextUtils.isEmpty treats as no further page.
     */
    private HashMap<String,String> pageTokens = new HashMap<>();

    public VideoPagerAdapter(List<VideoModel.ListBean.ChildListBean> items) {
        super(R.layout.video_pager_item,items);
    }

    @Override
    protected void bindItem(PlaylistVH holder, VideoModel.ListBean.ChildListBean item, int position) {
        holder.playlistTitle.setText(item.getTitle());

        Context context = holder.itemView.getContext();

        // Tablets get 16dp side padding and a grid of 4 columns in landscape or 3 in portrait,
        // replaced on every bind; on phones this method sets no layout manager.
        if (App.getInstance().isTablet()) {
            int maxPadding = DisplayUtil.dpToPx(16.0F);
            holder.recyclerView.setPadding(maxPadding,0,maxPadding,0);

            if (App.getInstance().isLandscape()) {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            } else {
                holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            }
        }

        // The More and Show all listeners are set again on each bind so that they refer to this
        // row's item and position.
        holder.actionMore.setOnClickListener((v) -> onMoreClick(holder, position, item, v));
        // A null entry in playlists makes bindPlaylist clear the row instead of filling it.
        bindPlaylist(holder, position, playlists.get(position), item.getTitle(), item.getListId());
        holder.showAll.setOnClickListener((v) -> openPlaylist(context,item, v));
    }

    // Number of videos shown in a row, by device, orientation and whether the row was expanded
    private int computeItemLimit(int viewCount, int videoCount, boolean isMore) {
        // A collapsed tablet landscape row is capped at 4 (5 to 8 videos) or 8 (more than 8), and
        // an expanded one at 16. In portrait a collapsed row is capped at 3 or 6, and an expanded
        // one at 6 (7 or 8 videos) or 12 (more than 12). The result never exceeds videoCount: a
        // collapsed landscape row of 10 videos shows 8, and expanded it shows all 10.
        if (App.getInstance().isTablet()) {
            if (App.getInstance().isLandscape()) {
                if (videoCount <= 8 && videoCount > 4 && !isMore) {
                    return 4;
                } else if (videoCount > 8 && !isMore) {
                    return 8;
                } else if (videoCount > 16 && isMore) {
                    return 16;
                } else {
                    return videoCount;
                }
            } else {
                if (videoCount <= 8 && videoCount > 3 && !isMore) {
                    return 3;
                } else if (videoCount <= 8 && videoCount > 6 && isMore) {
                    return 6;
                } else if (videoCount > 8 && !isMore) {
                    return 6;
                } else if (videoCount > 12 && isMore) {
                    return 12;
                } else {
                    return videoCount;
                }
            }
        } else {
            // On phones viewCount is the row count passed by bindPlaylist. With more than 5 rows,
            // a row shows 3 videos collapsed and 6 expanded; otherwise it shows 5 and 10. Example:
            // 4 rows and a 12-video playlist give 5 collapsed and 10 after More.
            if (viewCount > 5 && videoCount > 3 && !isMore) {
                return 3;
            } else if (viewCount > 5 && videoCount > 6 && isMore) {
                return 6;
            } else if (viewCount <= 5 && videoCount > 5 && !isMore) {
                return 5;
            } else if (viewCount <= 5 && videoCount > 10 && isMore) {
                return 10;
            } else {
                return videoCount;
            }
        }
    }

    /**
     * True exactly when the row is collapsed and computeItemLimit hides some videos. That takes
     * more than 4 videos in tablet landscape, more than 3 in tablet portrait, and on phones more
     * than 3 or more than 5, depending on whether there are over 5 rows. Once a row is expanded
     * the icon is hidden.
     */
    private boolean shouldShowMoreButton(int viewCount, int videoCount, boolean isMore) {
        if (App.getInstance().isTablet()) {
            if (App.getInstance().isLandscape()) {
                return (videoCount <= 8 && videoCount > 4 && !isMore) || (videoCount > 8 && !isMore);
            } else {
                return (videoCount <= 8 && videoCount > 3 && !isMore) || (videoCount > 8 && !isMore);
            }
        } else {
            return (viewCount > 5 && videoCount > 3 && !isMore) || (viewCount <= 5 && videoCount > 5 && !isMore);
        }
    }

    /**
     * False for every position until the first expansion creates the array.
     */
    private boolean isExpanded(int position) {
        return expandedPositions != null && expandedPositions.get(position);
    }

    /**
     * Show all appears only on an expanded row. Tablet landscape needs more than 16 videos or a
     * non-empty page token. Tablet portrait needs 7 or 8 videos, or more than 12, and ignores the
     * token. Phones need more than 6 videos when there are over 5 rows; with 5 rows or fewer they
     * need more than 10 videos or a token.
     */
    private boolean shouldShowAllButton(int viewCount, int videoCount, boolean isMore, String nextPageToken) {

        if (App.getInstance().isTablet()) {
            if (App.getInstance().isLandscape()) {
                return (videoCount > 16 || !TextUtils.isEmpty(nextPageToken)) && isMore;
            } else {
                return (videoCount <= 8 && videoCount > 6 && isMore) || (videoCount > 12 && isMore);
            }
        } else {
            return (viewCount > 5 && videoCount > 6 && isMore) || (viewCount <= 5 && (videoCount > 10 || !TextUtils.isEmpty(nextPageToken)) && isMore);
        }

    }

    @Override
    public void onViewRecycled(PlaylistVH holder) {
        super.onViewRecycled(holder);
        // Recycling any row cancels the request registered under the tag getYoutubePlaylist.
        YoutubeApi.getInstance().cancelRequest("getYoutubePlaylist");
    }

    /**
     * The token is read when a nested adapter is created, on each bind and for the Show all
     * decision, so it must be stored before the row binds to take effect; a later call replaces
     * the token for that id.
     */
    public void putPageToken(String playlistId, String nextPageToken) {
        pageTokens.put(playlistId, nextPageToken);
    }

    private void onMoreClick(PlaylistVH holder, int position, VideoModel.ListBean.ChildListBean item, View view) {

        // Offline, the row is not expanded and only a toast is shown.
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(view.getContext(), R.string.no_network);
            return;
        }

        // Expansion is recorded under the holder's current adapter position, and the row is
        // rebound directly on this holder, so the nested list and buttons change without a notify
        // call.
        int adapterPosition = holder.getAdapterPosition();

        markExpanded(adapterPosition);

        bindPlaylist(holder, position, playlists.get(adapterPosition),item.getTitle(),item.getListId());
    }

    @Override
    public int getItemCount() {
        // Rows come from playlists, not from the constructor items, so no row appears until
        // addPlaylists has run.
        return playlists.size();
    }

    private static void openPlaylist(Context context, VideoModel.ListBean.ChildListBean playlist, View view) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            ToastUtils.showToastFromRes(view.getContext(), R.string.no_network);
            return;
        }
        // Offline, only a toast is shown. Otherwise the playlist screen starts with the title and
        // list id under the PlaylistTitle and PlaylistId extras.
        Intent intent = new Intent(context, VideoPlaylistActivity.class);
        intent.putExtra("PlaylistTitle", playlist.getTitle());
        intent.putExtra("PlaylistId", playlist.getListId());
        context.startActivity(intent);
    }

    private void markExpanded(Integer adapterPosition) {
        if (expandedPositions == null) {
            expandedPositions = new SparseBooleanArray();
        }

        expandedPositions.put(adapterPosition, true);
    }

    private void bindPlaylist(PlaylistVH holder, int position, PlaylistData playlistData, String title, String playlistId) {
        if (playlistData != null) {

            // The limit comes from the reported count in getNumVideo, but updateVideos slices the
            // actual video list, so that list must hold at least limit entries.
            int limit = computeItemLimit(getItemCount(), playlistData.getNumVideo(), isExpanded(position));
            List<GospelVideo> videos = playlistData.getVideos();

            // The nested adapter is created for each playlist the holder shows and reused while the
            // playlist stays the same; later binds of that playlist replace only the videos and the
            // token.
            if (holder.recyclerView.getAdapter() == null || !TextUtils.equals((String) holder.recyclerView.getTag(), playlistId)) {
                PlaylistMoreAdapter videoAdapter = new PlaylistMoreAdapter(title,playlistId,R.layout.video_pager_item_more,pageTokens.get(playlistId));
                holder.recyclerView.setAdapter(videoAdapter);
                // The tag records which playlist the nested adapter was built for; a recycled
                // holder showing a different playlist therefore gets a new adapter.
                holder.recyclerView.setTag(playlistId);
            }
            ((PlaylistMoreAdapter)holder.recyclerView.getAdapter()).updateVideos(videos, pageTokens.get(playlistId), limit);

            // Both buttons have their visibility set on every bind, because the holder may last
            // have shown another row.
            if (shouldShowMoreButton(getItemCount(), playlistData.getNumVideo(), isExpanded(position))) {
                holder.actionMore.setVisibility(View.VISIBLE);
            } else {
                holder.actionMore.setVisibility(View.GONE);
            }

            if (shouldShowAllButton(getItemCount(), playlistData.getNumVideo(), isExpanded(position), pageTokens.get(playlistId))) {
                holder.showAll.setVisibility(View.VISIBLE);
            } else {
                holder.showAll.setVisibility(View.GONE);
            }
        } else {

            // When there is no data yet, an existing nested adapter is emptied (limit 0 on an
            // empty list) and both buttons are hidden; a holder without a nested adapter is left
            // without one.
            if (holder.recyclerView.getAdapter() != null) {
                ArrayList<GospelVideo> broken = new ArrayList<>();
                ((PlaylistMoreAdapter)holder.recyclerView.getAdapter()).updateVideos(broken, pageTokens.get(playlistId),0);
            }
            holder.showAll.setVisibility(View.GONE);
            holder.actionMore.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the values in the SparseArray's ascending key order, then refreshes every row;
     * calling it again appends the values again rather than replacing them.
     */
    public void addPlaylists(SparseArray<PlaylistData> playlists) {
        for (int i = 0; i < playlists.size(); i++) {
            PlaylistData playlistData = playlists.get(playlists.keyAt(i));
            this.playlists.add(playlistData);
        }
        notifyDataSetChanged();
    }

    class PlaylistVH extends BaseViewHolder {
        @BindView(R.id.playlist_title)
        TextView playlistTitle;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.action_more)
        ImageView actionMore;
        @BindView(R.id.show_all)
        TextView showAll;
        Unbinder unbinder;

        public PlaylistVH(View itemView) {
            super(itemView);
            // The Unbinder returned by bind is kept in the holder.
            unbinder = ButterKnife.bind(this, itemView);
        }

    }
}
