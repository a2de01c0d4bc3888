/*
 * Displays song playlists as rows with cover, title and song count, and offers an edit mode in
 * which rows can be dragged into a new order or deleted. Rows 0 and 1 are treated as fixed: they
 * can never be moved and are dimmed in edit mode. With lockPositions false, position 0 also gets
 * its own cover and only rows from position 2 can be long-pressed into edit mode. Edit-mode
 * toggles go through notifyItemRangeChanged with a payload, so bindItemWithPayloads restyles rows
 * without reloading covers, and a "count" payload refreshes only the count text. A drag is tracked
 * by onDragStarted, onItemMove and onDragFinished, the last of which saves the renumbered rows
 * through MusicRepository.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dao.MusicRepository;
import app.dialog.ProgressDialogBuilder;
import app.util.DisplayUtil;

import image.ImageLoader2;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.SquareRoundImageView;

public class SongPlaylistAdapter extends BindingRecyclerAdapter<SongPlaylist, SongPlaylistAdapter.SongPlaylistVH>
implements ItemDragListener {
    /**
     * True while rows show delete and sort icons; set by a long press or setEditMode, cleared by a
     * tap on an editable row or setEditMode.
     */
    private boolean editMode;
    /**
     * Id of the highlighted playlist, compared with item ids through TextUtils.equals.
     */
    private String selectedId;
    private OnItemClickListener itemClickListener;
    private OnDragStartListener dragStartListener;
    private OnEditModeListener editModeListener;
    /**
     * Position where the current drag began; onDragFinished compares against it to decide which
     * rows to renumber. It stays 0 until onDragStarted is first called.
     */
    private int dragStartPosition;
    /**
     * When true, no row gets a long-press listener, and position 0 shows its cover like any other
     * row.
     */
    private boolean lockPositions;

    public interface OnItemClickListener {
        void onItemClick(SongPlaylist playlist, int i);
    }

    public interface OnEditModeListener {
        void onEditModeChanged(boolean z);
    }

    public SongPlaylistAdapter(int layoutId, List<SongPlaylist> items, boolean lockPositions) {
        super(layoutId, items);
        this.lockPositions = lockPositions;
    }

    @Override
    protected void bindItem(SongPlaylistVH holder, SongPlaylist item, int position) {
        Context context = holder.itemView.getContext();
        // 1. Logic xử lý ảnh bìa (Cover)
        if (!lockPositions && position == 0) {
            holder.srvPlaylistCover.setImageResource(R.drawable.ic_favorite_cover);
        } else {
            String coverUrl = item.getCoverUrl();
            // Default playlists and playlists without a cover URL get the placeholder image
            // directly instead of an image load.
            if (item.isDefault != 0 || TextUtils.isEmpty(coverUrl)) {
                holder.srvPlaylistCover.setImageResource(R.drawable.default_image);
            } else {
                ImageLoader2.loadImage(context, coverUrl, holder.srvPlaylistCover, R.drawable.default_image);
            }
        }
        holder.setCount(item.count);
        // Default playlists show a localized title string instead of their stored title.
        if (item.isDefault()) {
            holder.tvSongPlaylistTitle.setText(context.getResources().getString(R.string.default_song_playlist));
        } else {
            holder.tvSongPlaylistTitle.setText(item.title);
        }
        updateRowBackground(holder.rlRoot, item.id);
        updateRowStyle(holder, position);
        // Clearing the listener keeps a recycled holder that last showed an editable row from
        // entering edit mode at a fixed position.
        if (!lockPositions && position > 1) {
            holder.itemView.setOnLongClickListener(view -> enterEditMode(view));
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, item, view));
    }

    @Override
    protected void bindItemWithPayloads(SongPlaylistVH holder, SongPlaylist item, final int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindItem(holder, item, position);
            return;
        }
        // A failure during the partial update is printed instead of propagating out of the bind.
        try {
            if (payloads.get(0) != null && payloads.get(0).equals("count")) {
                holder.setCount(item.count);
                return;
            }
            updateRowStyle(holder, position);
            updateRowBackground(holder.rlRoot, item.id);
            if (editMode || !TextUtils.equals(item.id, selectedId)) {
                holder.rlRoot.setBackgroundColor(0);
            } else {
                holder.rlRoot.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.app_select_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights a row only when it holds the selected id and edit mode is off; every other case
     * sets color 0, which is transparent.
     */
    private void updateRowBackground(RelativeLayout rlRow, String playlistId) {
        if (editMode || !TextUtils.equals(playlistId, selectedId)) {
            rlRow.setBackgroundColor(0);
        } else {
            rlRow.setBackgroundColor(rlRow.getContext().getResources().getColor(R.color.app_select_bg));
        }
    }

    /**
     * In edit mode, rows from position 2 show the delete and sort icons at full opacity with no
     * start margin, while rows 0 and 1 are dimmed to 40% with hidden icons and a 16dp margin.
     * Outside edit mode every row has full opacity, hidden icons and the 16dp margin.
     */
    private void updateRowStyle(SongPlaylistVH holder, int position) {
        if (editMode) {
            if (position > 1) {
                holder.itemView.setAlpha(1.0f);
                WindowUtils.setVisibilityAll(View.VISIBLE, holder.ivDelete, holder.ivSort);
                MarginLayoutParamsCompat.setMarginStart((ViewGroup.MarginLayoutParams) holder.llTitleAndNum.getLayoutParams(),
                        DisplayUtil.dpToPx(0.0f));
            } else {
                holder.itemView.setAlpha(0.4f);
                WindowUtils.setVisibilityAll(View.GONE, holder.ivDelete, holder.ivSort);
                MarginLayoutParamsCompat.setMarginStart((ViewGroup.MarginLayoutParams) holder.llTitleAndNum.getLayoutParams(),
                        DisplayUtil.dpToPx(16.0f));
            }
        } else {
            holder.itemView.setAlpha(1.0f);
            WindowUtils.setVisibilityAll(View.GONE, holder.ivDelete, holder.ivSort);
            MarginLayoutParamsCompat.setMarginStart((ViewGroup.MarginLayoutParams) holder.llTitleAndNum.getLayoutParams(),
                    DisplayUtil.dpToPx(16.0f));
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onDragStarted(int position) {
        this.dragStartPosition = position;
    }

    public void setDragStartListener(OnDragStartListener listener) {
        this.dragStartListener = listener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition <= 1 || toPosition <= 1 || toPosition >= getItemCount()) {
            return false;
        }
        SongPlaylist item = this.items.remove(fromPosition);
        this.items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onDragFinished(int toPosition) {
        if (this.dragStartPosition != toPosition) {
            List<SongPlaylist> playlists;
            int from;
            if (this.dragStartPosition >= toPosition) {
                for (int i = toPosition; i <= this.dragStartPosition; i++) {
                    SongPlaylist p = (SongPlaylist) this.items.get(i);
                    p.orderNumber = i - 1;
                    if (p.status == 0) {
                        p.status = 2;
                    }
                }
                playlists = this.items.subList(toPosition, this.dragStartPosition + 1);
            } else {
                for (from = this.dragStartPosition; from <= toPosition; from++) {
                    SongPlaylist p = (SongPlaylist) this.items.get(from);
                    p.orderNumber = from - 1;
                    if (p.status == 0) {
                        p.status = 2;
                    }
                }
                playlists = this.items.subList(this.dragStartPosition, toPosition + 1);
            }
            MusicRepository.getInstance().updatePlaylists(playlists);
        }
    }

    public void setEditModeListener(OnEditModeListener listener) {
        this.editModeListener = listener;
    }

    /**
     * Returns true to consume the long press. The Boolean payload makes every row take the
     * partial-bind path.
     */
    private boolean enterEditMode(View itemView) {
        this.editMode = true;
        notifyItemRangeChanged(0, getItemCount(), Boolean.valueOf(true));
        if (this.editModeListener != null) {
            this.editModeListener.onEditModeChanged(true);
        }
        return true;
    }

    /**
     * Uses the holder's current layout position, because rows may have moved since they were
     * bound. In edit mode a tap on a row from position 2 leaves edit mode instead of opening the
     * playlist; other taps go to itemClickListener when one is set.
     */
    private void onItemClicked(SongPlaylistVH holder, SongPlaylist playlist, View v) {
        if (this.editMode && holder.getLayoutPosition() > 1) {
            this.editMode = false;
            notifyItemRangeChanged(0, getItemCount(), Boolean.valueOf(true));
            if (this.editModeListener != null) {
                this.editModeListener.onEditModeChanged(false);
            }
        } else if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(playlist, holder.getLayoutPosition());
        }
    }

    public String getSelectedId() {
        return this.selectedId;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * Unlike a long press or a tap, this does not call editModeListener.
     */
    public void setEditMode(boolean enable) {
        this.editMode = enable;
        notifyItemRangeChanged(0, getItemCount(), Boolean.valueOf(true));
    }

    /**
     * Does not refresh any row; the highlight changes only when rows are next bound.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Inner, non-static class, so the delete dialog and the sort handle can read the adapter's
     * items, selectedId and dragStartListener.
     */
    class SongPlaylistVH extends BaseViewHolder {
        @BindView(2131296395)
        View bottomLine;
        @BindView(2131296836)
        ImageView ivDelete;
        @BindView(2131296930)
        ImageView ivSort;
        @BindView(2131296995)
        LinearLayout llTitleAndNum;
        @BindView(2131297192)
        RelativeLayout rlRoot;
        @BindView(2131297314)
        TextView songPlaylistCount;
        @BindView(2131297338)
        SquareRoundImageView srvPlaylistCover;
        @BindView(2131297436)
        View topLine;
        @BindView(2131297601)
        TextView tvSongPlaylistTitle;

        public SongPlaylistVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // touching the sort handle starts dragging the row
            ivSort.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragStartListener != null) {
                    dragStartListener.onStartDrag(this);
                }
                // Returning false lets the touch continue to the view's other handlers.
                return false;
            });
        }

        @OnClick(2131296836)
        public void onViewClicked() {
            new ProgressDialogBuilder(itemView.getContext()).setTitle(2131820912)
                    .setPositiveButton(2131820586, (dialog, which) -> {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition >= 0 && adapterPosition < items.size()) {
                            if (items.get(adapterPosition).id.equals(selectedId)) {
                                selectedId = "default_playlist";
                            }
                            MusicRepository.getInstance().deletePlaylist(items.get(adapterPosition));
                        }
                    })
                    .setNegativeButton(2131820573, null).create().show();
        }

        /**
         * Formats the count with a plural string resource, so the wording follows the number.
         */
        public void setCount(int count) {
            songPlaylistCount.setText(TextFormatUtils.getPlural(2131689476, count));
        }
    }
}
