/*
 * Renders the play-queue list, one row per Track with its title and song type. Each bind compares
 * the row's track id with MusicPlayerManager's current track and shows either a progress bar or an
 * animated indicator for that row only. Taps on a row or on its delete icon go to a single
 * ItemClickListener held by the adapter, which a caller sets and clears.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.indicators.LoadingIndicatorView;

import java.util.List;

import listener.ItemClickListener;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;

import musicplayer.client.MusicPlayerManager;

import skin.support.theme.ThemeUtils;

public class PlayQueueDialogAdapter extends BindingRecyclerAdapter<Track, PlayQueueDialogAdapter.ListPlayListItemViewHolder> {
    /**
     * Shared by every view holder. It is null until setItemClickListener is called and again after
     * clearItemClickListener, and while null, taps are ignored.
     */
    private ItemClickListener itemClickListener;

    public PlayQueueDialogAdapter(Activity activity, int layoutId, List<Track> dataList) {
        super(activity, layoutId, dataList);
    }

    @Override
    protected void bindItem(ListPlayListItemViewHolder holder, Track item, int position) {
        // The status is set before the text on every bind, because holders are recycled and must
        // not keep another row's highlight.
        holder.setSongStatus(item.getId());
        holder.tvSongTitle.setText(item.getTitle());
        holder.type.setText(item.getSongType());
    }

    /**
     * Handles taps on the whole row and on the delete icon in one onClick, so the listener has to
     * tell them apart by the View it receives.
     */
    class ListPlayListItemViewHolder extends BaseViewHolder implements View.OnClickListener{
        private TextView tvSongTitle;
        private TextView type;
        private FrameLayout mPrepareLayout;
        private ProgressBar pbPrepare;
        private LoadingIndicatorView viewIndicator;
        private ImageView delete;

        public ListPlayListItemViewHolder(View itemView) {
            super(itemView);

            tvSongTitle = itemView.findViewById(R.id.tvSongTitle);
            type = itemView.findViewById(R.id.item_type);
            delete = itemView.findViewById(R.id.item_delete);
            mPrepareLayout = itemView.findViewById(R.id.loadingLayout);
            pbPrepare = itemView.findViewById(R.id.pbPrepare);
            viewIndicator = itemView.findViewById(R.id.viewIndicator);

            itemView.setOnClickListener(this);
            // Both the row and the delete icon report this holder's layout position, so removing
            // an item works through the same listener.
            delete.setOnClickListener(this);
        }

        /**
         * Playing state is read live from MusicPlayerManager rather than stored on the Track, so a
         * row only changes when it is rebound.
         */
        private void setSongStatus(int songId) {
            if (songId == MusicPlayerManager.getCurrentTrackId()) {
                tvSongTitle.setTextColor(ThemeUtils.getColor(R.color.colorPrimary));
                mPrepareLayout.setVisibility(View.VISIBLE);
                // While repeating, the progress bar replaces the indicator. Otherwise the
                // indicator is shown and its animation runs or pauses to match isPlaying.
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
                // Every view touched in the current-track branch is reset here, so a recycled
                // holder that last showed the playing song loses its colour, progress bar and
                // indicator.
                mPrepareLayout.setVisibility(View.GONE);
                pbPrepare.setVisibility(View.INVISIBLE);
                tvSongTitle.setTextColor(ThemeUtils.getColor(R.color.primary_text));
                viewIndicator.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // getLayoutPosition is the position as currently laid out, so it can differ from
                // the adapter data during pending list updates.
                itemClickListener.OnItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Drops the listener reference so the dialog that set it is no longer reachable from the
     * adapter.
     */
    public void clearItemClickListener() {
        itemClickListener = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
