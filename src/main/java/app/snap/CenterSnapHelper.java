/*
 * Snaps a horizontally scrolling RecyclerView, laid out by a LinearLayoutManager or
 * GridLayoutManager, so that one item lines up with the padded start edge, or with the end edge in
 * right-to-left layouts. findSnapView picks that item from how much of the first visible item
 * still shows, and calculateDistanceToFinalSnap measures the scroll that aligns it. On a fling,
 * findTargetSnapPosition turns velocity into a count of items through the average item width,
 * capped at one screenful, and the scroller from createSnapScroller aligns the target once it is
 * laid out. attachToRecyclerView adds a scroll listener that records the last direction for the
 * grid rule, and snapToCenterDelayed triggers a snap on request.
 */
package app.snap;

import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

public class CenterSnapHelper extends SnapHelper {
    private OrientationHelper orientationHelper;
    private RecyclerView      recyclerView;
    /**
     * Set on every scroll event from the sign of dx; pickSnapCandidate reads it for grids.
     */
    private boolean           scrollingRight;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollingRight = dx > 0;
        }
    };

    /**
     * Average pixels per adapter position over the laid-out children: the span from the smallest
     * to the largest decorated edge divided by the position range, e.g. positions 3 to 6 spanning
     * 0 to 800 px give 800 / 4 = 200. Returns 1 when there are no children, none has a position,
     * or the span is 0, so callers can divide by it.
     */
    private float computeDistancePerChild(LayoutManager layoutManager,
                                          OrientationHelper helper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return 1f;
        }

        View minPosView       = null;
        View maxPosView       = null;
        int  minPos           = Integer.MAX_VALUE;
        int  maxPos           = Integer.MIN_VALUE;

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int  pos   = layoutManager.getPosition(child);

            if (pos == RecyclerView.NO_POSITION) {
                continue;
            }

            if (pos < minPos) {
                minPos     = pos;
                minPosView = child;
            }

            if (pos > maxPos) {
                maxPos     = pos;
                maxPosView = child;
            }
        }

        if (minPosView == null || maxPosView == null) {
            return 1f;
        }

        int start = Math.min(helper.getDecoratedStart(minPosView), helper.getDecoratedStart(maxPosView));
        int end   = Math.max(helper.getDecoratedEnd(minPosView), helper.getDecoratedEnd(maxPosView));

        int distance = end - start;
        if (distance == 0) {
            return 1f;
        }

        return distance * 1f / ((maxPos - minPos) + 1);
    }

    /**
     * Distance to scroll so the item lines up with the padded start, e.g. an item starting at 150
     * with 20 px padding gives 130. Right-to-left compares end edges instead, giving a negative
     * value when the item ends before the padded end.
     */
    private int distanceToCenter(View targetView, OrientationHelper helper) {
        int childStart, containerEnd;

        if (LocaleUtil.isRightToLeft()) {
            childStart   = helper.getDecoratedEnd(targetView);
            containerEnd = helper.getEndAfterPadding();
        } else {
            childStart   = helper.getDecoratedStart(targetView);
            containerEnd = helper.getStartAfterPadding();
        }

        return childStart - containerEnd;
    }

    /**
     * Turns the fling velocity into whole items: the base class's pixel estimate over the average
     * item width, truncated toward zero, e.g. 950 / 200 = 4.75 gives 4 and -950 gives -4. Only the
     * x component is used.
     */
    private int estimateSnapDistance(final LayoutManager layoutManager,
                                     final OrientationHelper helper, int velocityX,
                                     int velocityY) {

        final int[] deltaVector   = calculateScrollDistance(velocityX, velocityY);
        final float distancePerChild = computeDistancePerChild(layoutManager, helper);

        if (distancePerChild <= 0) {
            return 0;
        }

        int largestRawDistance = deltaVector[0];

        int everyLargestDistanceToSnap = largestRawDistance > 0 ? (int) Math.floor(largestRawDistance / distancePerChild)
                : (int) Math.ceil(largestRawDistance / distancePerChild);

        return everyLargestDistanceToSnap;
    }


    /**
     * Returns null for managers that are not a LinearLayoutManager, with no children or no visible
     * item, and when the last item is fully visible, so nothing snaps at the end of the list.
     */
    private View pickSnapCandidate(final LayoutManager layoutManager,
                                   final OrientationHelper helper) {

        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }

        if (layoutManager.getChildCount() == 0) {
            return null;
        }

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

        int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == RecyclerView.NO_POSITION) {
            return null;
        }

        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }

        View firstVisibleView = layoutManager.findViewByPosition(firstVisiblePosition);
        boolean isGrid = layoutManager instanceof GridLayoutManager;

        // Divides the item size into the part that must stay on screen for the first visible item to remain the target
        int snapFraction;
        // A grid keeps the first item if a quarter of it shows, or only if all of it shows while
        // scrolling forward (right in left-to-right, left in right-to-left); a list needs half.
        if (isGrid) {
            snapFraction = 4;
            if (LocaleUtil.isRightToLeft() ? !scrollingRight : scrollingRight) {
                snapFraction = 1;
            }
        } else {
            snapFraction = 2;
        }

        boolean keepFirstVisible;

        if (LocaleUtil.isRightToLeft()) {
            // In right-to-left the measure is the app's real screen height minus the item's start,
            // compared with the same threshold.
            int visibleWidth = App.getInstance().getRealScreenHeight()
                    - helper.getDecoratedStart(firstVisibleView);
            int showThreshold = helper.getDecoratedMeasurement(firstVisibleView)
                    / snapFraction;
            keepFirstVisible = visibleWidth > showThreshold
                    && helper.getDecoratedEnd(firstVisibleView) > 0;
        } else {
            // In left-to-right the item's end is how much of it is still on screen, e.g. a 300 px
            // list item ending at 160 is kept (160 >= 150), while one ending at 140 gives way to
            // the next.
            int hiddenWidth = helper.getDecoratedEnd(firstVisibleView);
            int hideThreshold = helper.getDecoratedMeasurement(firstVisibleView)
                    / snapFraction;
            keepFirstVisible = hiddenWidth >= hideThreshold
                    && helper.getDecoratedEnd(firstVisibleView) > 0;
        }

        if (keepFirstVisible) {
            return firstVisibleView;
        }

        // A grid moves on by spanCount positions, to the first item of the next column, and a list
        // to the next position; findViewByPosition gives null if that item is not laid out.
        if (isGrid) {

            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;

            int nextPageFirstPosition = firstVisiblePosition
                    + gridLayoutManager.getSpanCount();

            return layoutManager
                    .findViewByPosition(nextPageFirstPosition);
        }
        return layoutManager.findViewByPosition(firstVisiblePosition + 1);
    }

    /**
     * Created from the given manager and reused until a different manager is passed.
     */
    private OrientationHelper getOrientationHelper(LayoutManager layoutManager) {
        // Always a horizontal helper, so only horizontal positions are measured.
        if (orientationHelper == null || orientationHelper.getLayoutManager() != layoutManager) {
            orientationHelper = OrientationHelper
                    .createHorizontalHelper(layoutManager);
        }
        return orientationHelper;
    }

    /**
     * Snaps the current candidate with a smooth scroll, skipping it when already aligned or when
     * the manager cannot scroll horizontally.
     */
    private void snapToCenter(LayoutManager layoutManager) {
        View targetView = findSnapView(layoutManager);
        if (targetView == null || !layoutManager.canScrollHorizontally()) {
            return;
        }
        OrientationHelper helper = getOrientationHelper(layoutManager);
        int[] distanceToScroll = calculateDistanceToFinalSnap(layoutManager, targetView);
        int   viewStart        = helper.getDecoratedStart(targetView);
        if (distanceToScroll[0] != 0 || distanceToScroll[1] != 0) {
            // In right-to-left an item starting left of the view scrolls by the padded start
            // instead of the computed distance.
            if (LocaleUtil.isRightToLeft() && viewStart < 0) {
                distanceToScroll[0] = helper.getStartAfterPadding();
            }

            recyclerView.smoothScrollBy(distanceToScroll[0],
                    distanceToScroll[1]);
        }
    }


    /**
     * Attaching the same view again does nothing, and a previous view loses the scroll listener
     * and the base snapping. The base attach runs only when no fling listener is set, since the
     * base SnapHelper throws IllegalStateException if one already is; then only direction tracking
     * is active.
     */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            super.attachToRecyclerView(null);
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            this.recyclerView.addOnScrollListener(scrollListener);
        }
        if (this.recyclerView != null
                && this.recyclerView.getOnFlingListener() == null) {
            super.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(LayoutManager layoutManager, View targetView) {
        int[] result = new int[2];
        // Only x is filled; y stays 0.
        if (layoutManager.canScrollHorizontally()) {
            result[0] = distanceToCenter(targetView,
                    getOrientationHelper(layoutManager));
        } else {
            result[0] = 0;
        }
        return result;
    }

    @Override
    protected LinearSmoothScroller createSnapScroller(final LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // Uses this helper's own distance instead of the scroller's default alignment, so flings
        // land on the same edge as findSnapView.
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state,
                                         RecyclerView.SmoothScroller.Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(
                        CenterSnapHelper.this.recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx),
                        Math.abs(dy)));

                // A zero distance gives no time, and then no update is made.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 40 / 160 = 0.25 at 160 dpi, so 1000 px of linear
                // scrolling takes 250 ms.
                return 40f / displayMetrics.densityDpi;
            }
        };
    }

    @Override
    public View findSnapView(LayoutManager layoutManager) {
        return pickSnapCandidate(layoutManager,
                getOrientationHelper(layoutManager));

    }

    /**
     * Returns NO_POSITION when no target can be found; the base SnapHelper then leaves the fling
     * alone and uses findSnapView once scrolling stops.
     */
    @Override
    public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }
        final int itemCount = layoutManager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }
        final View currentView = findSnapView(layoutManager);
        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }
        final int currentPosition = layoutManager
                .getPosition(currentView);
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.SmoothScroller.ScrollVectorProvider vectorProvider =
                (RecyclerView.SmoothScroller.ScrollVectorProvider) layoutManager;
        final PointF
                vectorForEnd = vectorProvider
                .computeScrollVectorForPosition(itemCount - 1);
        if (vectorForEnd == null) {
            return RecyclerView.NO_POSITION;
        }
        int hDeltaJump;
        // hDelta is how many items of the current one's width fit in the view, e.g. 1080 / 300 =
        // 3, and caps the jump at one screenful either way.
        int boundsWidth = layoutManager.getWidth();
        int viewWidth = getOrientationHelper(layoutManager).getDecoratedMeasurement(currentView);
        int hDelta = boundsWidth / viewWidth;

        if (layoutManager.canScrollHorizontally()) {
            hDeltaJump = estimateSnapDistance(layoutManager,
                    getOrientationHelper(layoutManager), velocityX, 0);
            if (hDeltaJump > hDelta) {
                hDeltaJump = hDelta;
            }
            if (hDeltaJump < -hDelta) {
                hDeltaJump = -hDelta;
            }
            // A negative x toward the last item means positions grow leftward, so the jump is
            // mirrored.
            if (vectorForEnd.x < 0) {
                hDeltaJump = -hDeltaJump;
            }
        } else {
            hDeltaJump = 0;
        }
        // A jump of 0 leaves snapping to findSnapView.
        if (hDeltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Clamped to valid positions, e.g. position 8 plus 4 in a list of 10 gives 9.
        int targetPos = currentPosition + hDeltaJump;
        if (targetPos < 0) {
            targetPos = 0;
        }
        if (targetPos >= itemCount) {
            targetPos = itemCount - 1;
        }
        return targetPos;
    }

    /**
     * Snaps 300 ms later on the calling thread's looper; the layout manager is taken at call time,
     * and the recycler view is checked again when the delay ends.
     */
    public void snapToCenterDelayed() {
        if (recyclerView == null) {
            return;
        }
        final LayoutManager layoutManager = recyclerView
                .getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        new Handler().postDelayed(
                () -> {
                    if (recyclerView != null) {
                        snapToCenter(layoutManager);
                    }
                }, 300L);
    }
}
