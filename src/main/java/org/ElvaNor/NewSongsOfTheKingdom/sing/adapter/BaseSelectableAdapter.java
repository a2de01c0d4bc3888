/*
 * Adds multi-select and deletion to a list adapter of entities keyed by id. Selection mode and the
 * selected ids live in protected fields that subclasses read when binding rows and update on
 * clicks, while selectAll and setSelectionMode reset them and redraw rows with a payload. Bulk
 * delete takes two steps: confirmDeleteSelected shows a dialog whose positive button runs
 * deleteSelected. That method rebuilds the list and redraws on the calling thread, then hands the
 * removed entities to the subclass's deleteFromStorage on the disk executor. The dialog context
 * and both listeners come from the RecyclerView's context in onAttachedToRecyclerView, so deletion
 * needs the adapter to be attached.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IntCallback;
import app.callbacks.VoidCallback;
import app.dialog.ProgressDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SingBaseEntity;
import org.ElvaNor.NewSongsOfTheKingdom.storage.AppExecutors;

public abstract class BaseSelectableAdapter<T extends SingBaseEntity, V extends BaseViewHolder, K> extends BindingRecyclerAdapter<T, V> {

    protected boolean selectionMode;
    /**
     * Ids of checked rows, compared against item.getId(), so K has to match the entity id type;
     * only the two-argument constructor creates the list.
     */
    protected List<K> selectedKeys;
    /**
     * Receives the new selected count; it is set only when the host context implements
     * IntCallback.
     */
    protected IntCallback selectionListener;
    /**
     * Notified after a bulk delete; it is set only when the host context implements VoidCallback.
     */
    protected VoidCallback activityListener;
    protected Context context;

    /**
     * Called on the disk executor with entities that have already left items, so it must not touch
     * views.
     */
    protected abstract void deleteFromStorage(List<T> entities);

    public BaseSelectableAdapter() {}

    public BaseSelectableAdapter(int layoutResId, List<T> items) {
        super(layoutResId, items);
        selectedKeys = new ArrayList<>();
    }

    /**
     * Splits items by whether their id is selected: ids 1, 2, 3 with {2} selected keep [1, 3] and
     * remove [2]. The list is refilled in place so the superclass keeps the same reference, and
     * removed is a separate list, so clearing selectedKeys does not affect the background task.
     */
    private void deleteSelected() {
        List<T> remaining = new ArrayList<>();
        List<T> removed = new ArrayList<>();
        for (T item : items) {
            if (selectedKeys.contains(item.getId())) {
                removed.add(item);
            } else {
                remaining.add(item);
            }
        }
        items.clear();
        items.addAll(remaining);
        selectedKeys.clear();
        // Lets subclasses reset per-row state before the rows are rebound.
        onBeforeDelete();
        notifyDataSetChanged();
        // storage cleanup runs off the main thread
        AppExecutors.getInstance().getDiskIO().execute(() -> deleteFromStorage(removed));
        if (activityListener != null) {
            activityListener.onEvent();
        }
    }

    protected void onBeforeDelete() {}

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteSelected();
    }

    private void showDeleteDialog() {
        // Exactly one item picks the singular message and any other count, zero included, picks
        // the plural one; the count is also the format argument.
        int count = selectedKeys == null ? 0 : selectedKeys.size();
        int messageResId = count == 1 ? 2131820627 : 2131820628;
        String message = context.getResources().getString(messageResId, count);
        new ProgressDialogBuilder(context)
                .setMessage(message)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820577, this::onDeleteConfirmed)
                .setCancelable(true)
                .create()
                .show();
    }

    public void confirmDeleteSelected() {
        showDeleteDialog();
    }

    public int getSelectedCount() {
        return selectedKeys == null ? 0 : selectedKeys.size();
    }

    protected void removeItemAt(int position) {}

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public boolean isAllSelected() {
        // Holds only while selectedKeys contains no ids that are absent from items; an empty list
        // with nothing selected counts as all selected.
        return selectedKeys.size() == items.size();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedKeys.clear();
        // Sending the mode as a payload lets subclasses refresh only the selection widgets instead
        // of rebinding whole rows.
        notifyItemRangeChanged(0, getItemCount(), selectionMode);
    }

    public void selectAll(boolean selectAll) {
        selectedKeys.clear();
        if (selectAll) {
            for (T item : items) {
                // Unchecked cast that assumes the entity id type is K.
                selectedKeys.add((K) item.getId());
            }
        }
        // The non-null payload routes rows to the partial rebind path.
        notifyItemRangeChanged(0, items.size(), selectedKeys);
        if (selectionListener != null) {
            selectionListener.onValue(selectedKeys.size());
        }
    }

    private void onDeleteItemConfirmed(int position, DialogInterface dialog, int which) {
        removeItemAt(position);
    }

    /**
     * Unlike the bulk dialog, this one uses the singular text as its title, and its positive
     * button calls removeItemAt, which does nothing unless a subclass overrides it.
     */
    protected void showDeleteItemDialog(Context context, int position) {
        new ProgressDialogBuilder(context)
                .setTitle(2131820627)
                .setNegativeButton(2131820573, null)
                .setPositiveButton(2131820577, (dialog, which) -> onDeleteItemConfirmed(position, dialog, which))
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept for showDeleteDialog, which therefore works only after attachment.
        context = recyclerView.getContext();
        if (recyclerView.getContext() instanceof IntCallback) {
            selectionListener = (IntCallback) recyclerView.getContext();
        }
        if (recyclerView.getContext() instanceof VoidCallback) {
            activityListener = (VoidCallback) recyclerView.getContext();
        }
    }
}
