/*
 * Lists scanned folders with their name, path and song count, and records the user's choice as a
 * set of row positions. Tapping a row flips its checkbox, updates the set and notifies the
 * SelectListener. selectAll and clearSelection change only the set, so callers refresh the rows
 * themselves. getSelectedFolders maps the stored positions back to items.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

public class LocalScanFolderAdapter extends BindingRecyclerAdapter<ScanFolder,
        LocalScanFolderAdapter.ScanFolderViewHolder> {

    /**
     * Positions index into getItems(), and a HashSet ignores duplicates, so the size always equals
     * the number of selected rows.
     */
    private final HashSet<Integer> selectedPositions = new HashSet<>();
    private SelectListener selectListener;

    LocalScanFolderAdapter(Activity activity, int layoutId, List<ScanFolder> items) {
        super(activity, layoutId, items);
    }

    public interface SelectListener {
        void onSelectionChanged();
    }

    @Override
    protected void bindItem(LocalScanFolderAdapter.ScanFolderViewHolder holder, ScanFolder item,
                            int position) {
        holder.setInfo(item);
        // Holders are reused, so each bind resets the checkbox from the set.
        holder.setSelectedStatus(holder);
        holder.itemView.setOnClickListener(v -> {
            toggleSelection(holder, v);
        });
    }

    private void toggleSelection(ScanFolderViewHolder holder, View v) {
        // The checkbox's current state decides the direction of the toggle. The position comes
        // from the holder's layout position at tap time.
        if (holder.cbChoose.isChecked()) {
            holder.cbChoose.setChecked(false);
            selectedPositions.remove(holder.getLayoutPosition());
        } else {
            holder.cbChoose.setChecked(true);
            selectedPositions.add(holder.getLayoutPosition());
        }
        if (selectListener != null) selectListener.onSelectionChanged();
    }

    int getSelectedCount() {
        return selectedPositions.size();
    }

    /**
     * With 3 items the set becomes {0, 1, 2}. Any earlier selection is discarded first.
     */
    void selectAll() {
        selectedPositions.clear();
        for (int i = 0; i < getItems().size(); i++) {
            selectedPositions.add(i);
        }
    }

    void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    void clearSelection() {
        selectedPositions.clear();
    }

    /**
     * Each stored position is looked up in getItems(). The order follows the set's iteration, not
     * the list.
     */
    public List<ScanFolder> getSelectedFolders() {
        List<ScanFolder> list = new ArrayList<>();
        for (int position : selectedPositions) {
            list.add(getItems().get(position));
        }
        return list;
    }

    class ScanFolderViewHolder extends BaseViewHolder {

        private TextView mFolderName;
        private TextView mCount;
        private TextView mPath;
        private CheckBox cbChoose;

        public ScanFolderViewHolder(View itemView) {
            super(itemView);
            mFolderName = itemView.findViewById(R.id.tv_folder_name);
            mCount = itemView.findViewById(R.id.tv_count);
            mPath = itemView.findViewById(R.id.tv_path);
            cbChoose = itemView.findViewById(R.id.cb_choose);
        }

        void setInfo(ScanFolder folder) {
            mFolderName.setText(folder.getName());
            mPath.setText(folder.getPath());
            int size = folder.getTracks().size();
            mCount.setText(TextFormatUtils.getPlural(R.plurals.song_nums, size));
        }

        /**
         * The tick is derived from the selection set alone, not from the checkbox's previous
         * state.
         */
        void setSelectedStatus(ScanFolderViewHolder holder) {
            if (selectedPositions.contains(holder.getLayoutPosition())) {
                cbChoose.setChecked(true);
            } else {
                cbChoose.setChecked(false);
            }

        }
    }
}
