/*
 * Lets the user reorder RecyclerView rows by dragging through ItemTouchHelper, and reports each
 * step to an ItemDragListener. Long-press drag and swipe are both disabled here, so a drag begins
 * only when code calls ItemTouchHelper.startDrag, and onSwiped does nothing. While a row is
 * selected it gets a tinted background and, for playlist rows, visible top and bottom lines.
 * clearView undoes both and reports the finish. During drawing the vertical offset is clamped so
 * the row at fixedPosition cannot go above its slot and the last row cannot go below its slot.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;

public class DragTouchCallback extends ItemTouchHelper.Callback {

    private ItemDragListener listener;
    /**
     * Layout position whose row may not be dragged upward; it stays 0 until setFixedPosition is
     * called.
     */
    private int fixedPosition;

    public DragTouchCallback(ItemDragListener l) {
        this.listener = l;
    }

    /**
     * When true, clampDx reuses lastPosition instead of recomputing it from the adapter's item
     * count.
     */
    private boolean useCachedLast;
    private int lastPosition;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the selection clears to idle, so every row
        // change here sits behind this check.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof SongPlaylistAdapter.SongPlaylistVH) {
                SongPlaylistAdapter.SongPlaylistVH vh = (SongPlaylistAdapter.SongPlaylistVH) viewHolder;
                vh.topLine.setVisibility(View.VISIBLE);
                vh.bottomLine.setVisibility(View.VISIBLE);
            }
            viewHolder.itemView.setBackgroundColor(ThemeUtils.getColor(R.color.translucent_press2));
            if (listener != null) {
                listener.onDragStarted(viewHolder.getAdapterPosition());
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
        if (viewHolder instanceof SongPlaylistAdapter.SongPlaylistVH) {
            SongPlaylistAdapter.SongPlaylistVH vh = (SongPlaylistAdapter.SongPlaylistVH) viewHolder;
            vh.topLine.setVisibility(View.GONE);
            vh.bottomLine.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onDragFinished(viewHolder.getAdapterPosition());
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (listener != null) {
            // Returning true tells ItemTouchHelper the item moved, so it keeps tracking from the
            // target slot; without a listener rows never reorder.
            return listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only the vertical offset is clamped; dX is passed through unchanged.
        float clamped = clampDx(recyclerView, viewHolder, dY);
        super.onChildDraw(c, recyclerView, viewHolder, dX, clamped, actionState, isCurrentlyActive);
    }

    // Keeps the fixed item from moving up and the last item from moving down in a vertical list.
    private float clampDx(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager
                && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL) {
            int current = viewHolder.getLayoutPosition();
            int last = useCachedLast ? lastPosition : recyclerView.getAdapter().getItemCount() - 1;
            lastPosition = last;
            // When the fixed row is also the last row, as in a one-row list where both are 0,
            // every row is held in place vertically.
            if (fixedPosition == lastPosition) {
                return 0F;
            }
            // Example with 5 rows and fixedPosition 0: row 0 dragged up (negative offset) draws at
            // 0, row 4 dragged down draws at 0, and rows 1 to 3 move freely.
            if (current == fixedPosition) {
                if (dx < 0) {
                    return 0F;
                }
            } else if (current == lastPosition) {
                if (dx > 0) {
                    return 0F;
                }
            }
        }
        return dx;
    }

    public void setFixedPosition(int fixedPosition) {
        this.fixedPosition = fixedPosition;
    }

}
