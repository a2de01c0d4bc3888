/*
 * Backs a multi-select track list: tapping a row toggles its checkbox and adds or removes its
 * layout position in selectedPositions, and the id and track getters map those positions back to
 * items. confirmDelete opens a confirmation dialog whose positive button removes every selected
 * item, clears the selection and notifies the SelectListener. The dialog's context is captured in
 * onAttachedToRecyclerView, so the adapter must be attached before confirmDelete is called.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.dialog.ProgressDialogBuilder;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongMultipleChoiceActivity;

public class SongMultipleChoiceAdapter extends BindingRecyclerAdapter<Track, SongMultipleChoiceAdapter.ChoiceItemViewHolder> {
    private SelectListener selectListener;
    private Context context;
    /**
     * Holds layout positions, used directly as item indices because the list has no header row. As
     * a set it cannot hold duplicates, and its iteration order is unspecified.
     */
    private final HashSet<Integer> selectedPositions = new HashSet<>();

    public SongMultipleChoiceAdapter(Activity activity, int itemLayoutId, List<Track> items) {
        super(activity, itemLayoutId, items);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * The ids come back in the set's iteration order, not in list order.
     */
    public List<Integer> getSelectedIds() {
        List<Integer> selectedIds = new ArrayList<>();
        for (int position : selectedPositions) {
            selectedIds.add(getItems().get(position).getId());
        }
        return selectedIds;
    }

    public List<Track> getSelectedTracks() {
        List<Track> tracks = new ArrayList<>();
        for (int position : selectedPositions) {
            tracks.add(getItems().get(position));
        }
        return tracks;
    }

    /**
     * The checkbox is restored from selectedPositions on every bind, because a recycled holder
     * still shows the previous row's check.
     */
    @Override protected void bindItem(ChoiceItemViewHolder viewHolder, Track track, int position) {
        viewHolder.tvSongTitle.setText(track.getTitle());
        viewHolder.setText(R.id.tv_song_type, track.getSongType());
        viewHolder.setSelectedStatus(viewHolder);
        viewHolder.setDownloadState(track.getPath());
        // Reassigned on each bind so the lambda toggles this holder's current row.
        viewHolder.itemView.setOnClickListener(v -> toggleSelection(viewHolder, v));
    }

    public void confirmDelete() {
        showDeleteDialog();
    }

    /**
     * Marks indices 0 to size - 1 but neither notifies the adapter nor calls selectListener, so
     * visible checkboxes change only after a rebind.
     */
    public void selectAll() {
        selectedPositions.clear();
        for (int i = 0; i < getItems().size(); i++) {
            selectedPositions.add(i);
        }
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Like selectAll, this neither notifies the adapter nor calls selectListener.
     */
    public void clearSelection() {
        selectedPositions.clear();
    }

    private void deleteSelected() {
        // The listener is called before any item is removed.
        if (selectListener != null) {
            selectListener.onDeleted();
        }
        // Keeps unselected items in their order: with positions {1, 3} selected out of five items,
        // items 0, 2 and 4 remain.
        List<Track> updatedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (!selectedPositions.contains(i)) {
                updatedItems.add(items.get(i));
            }
        }
        // The same list object is emptied and refilled rather than replaced.
        items.clear();
        items.addAll(updatedItems);
        notifyDataSetChanged();
        // Cleared after removal, because the old positions no longer point at the same items.
        selectedPositions.clear();

        // Closes the host screen only when the activity held by the base adapter is a
        // SongMultipleChoiceActivity.
        if (activity instanceof SongMultipleChoiceActivity) {
            activity.finish();
        }
    }

    private void toggleSelection(ChoiceItemViewHolder viewHolder, View v) {
        // The checkbox state, not the set, decides the toggle direction; bindItem keeps the two in
        // step.
        if (viewHolder.cbChoose.isChecked()) {
            viewHolder.cbChoose.setChecked(false);
            selectedPositions.remove(viewHolder.getLayoutPosition());
        } else {
            viewHolder.cbChoose.setChecked(true);
            selectedPositions.add(viewHolder.getLayoutPosition());
        }
        if (selectListener != null) {
            selectListener.onSelectionChanged();
        }
    }

    /**
     * Exactly one selected item picks the first message; any other count, zero included, picks the
     * second.
     */
    private void showDeleteDialog() {
        // singular or plural confirmation message
        int resId = getSelectedCount() == 1
                ? 2131821074
                : 2131821075;
        // The negative button has no listener, so it only dismisses the dialog, and setCancelable
        // lets back-press dismiss it too.
        new ProgressDialogBuilder(context).setMessage(resId)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820586, (dialog, which) -> {
                    onDeleteConfirmed(dialog, which);
                })
                .setCancelable(true)
                .create()
                .show();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelected();
    }

    public interface SelectListener {
        void onDeleted();
        void onSelectionChanged();
    }

    class ChoiceItemViewHolder extends BaseViewHolder {
        @BindView(R.id.cb_choose)
        CheckBox cbChoose;
        @BindView(R.id.tv_song_title)
        TextView tvSongTitle;
        @BindView(R.id.iv_song_downloaded)
        ImageView ivSongDownloaded;
        @BindView(R.id.tv_song_type)
        TextView tvSongType;
        @BindView(R.id.song_multiple_choice_item)
        RelativeLayout songMultipleChoiceItem;

        public ChoiceItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void setDownloadState(String path) {
            int visibility = TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE;
            ivSongDownloaded.setVisibility(visibility);
        }

        void setSelectedStatus(ChoiceItemViewHolder viewHolder) {
            // Looks up the shared set by the given holder's layout position; bindItem passes this
            // same holder.
            if (selectedPositions.contains(viewHolder.getLayoutPosition())) {
                cbChoose.setChecked(true);
            } else {
                cbChoose.setChecked(false);
            }
        }
    }
}
