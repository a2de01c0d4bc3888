/*
 * A LinearLayoutManager that catches exceptions thrown during layout and vertical scrolling and
 * prints their stack traces instead of letting them propagate. It also reports that it cannot
 * scroll vertically.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapContentLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context,orientation, reverseLayout) {}

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // This stays 0 when the super call throws, so a failed scroll reports no movement.
        var scrollRange = 0
        try {
            scrollRange = super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return scrollRange
    }

    override fun canScrollVertically(): Boolean {
        // Always false, so this manager never offers vertical scrolling of its own.
        return false
    }
}
