package org.ElvaNor.NewSongsOfTheKingdom.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * A finger on the screen, for tests that drive a job as its user does. A tap is a DOWN and an UP
 * at the centre of the part of the view that is drawn, sent to the view's window, where Android's
 * own hit-testing decides who gets it. It fails (AssertionError, naming the view and why) when the
 * view is not shown, has no size, is not on screen (after swiping a scrolling parent), or is
 * covered: the view that took the DOWN is neither the view, one of its children, nor (for a view
 * that is not clickable itself) one of its parents. performClick() checks none of this.
 */
public final class Finger {
    private Finger() {
    }

    /** Taps v as a finger does; fails when a user could not. */
    public static void tap(View v) {
        if (v == null) throw new AssertionError("tap on a missing view");
        idle(20);
        String n = name(v);
        if (!v.isShown()) throw new AssertionError(n + " is not shown");
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            throw new AssertionError(n + " has no size (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        View root = v.getRootView();
        frames(root);
        Rect vis = new Rect();
        if (!v.getGlobalVisibleRect(vis) || vis.height() < v.getHeight() / 2) {
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            frames(root);
        }
        if (!v.getGlobalVisibleRect(vis) || !vis.intersect(0, 0, root.getWidth(), root.getHeight())) {
            throw new AssertionError(n + " is not on screen");
        }
        float x = vis.exactCenterX();
        float y = vis.exactCenterY();
        long t0 = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t0, t0, MotionEvent.ACTION_DOWN, x, y, 0);
        down.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        View got = root.dispatchTouchEvent(down) ? touched(root) : null;
        if (got != null && got != v && !isAncestor(v, got) && !(isAncestor(got, v) && !v.isClickable())) {
            root.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + 60, MotionEvent.ACTION_CANCEL, x, y, 0));
            idle(100);
            throw new AssertionError(n + " is covered: the touch at (" + (int) x + "," + (int) y + ") went to " + name(got));
        }
        idle(60);
        MotionEvent up = MotionEvent.obtain(t0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        up.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(up);
        idle(20);
        if (root.isAttachedToWindow()) frames(root);
    }

    /**
     * Robolectric lays windows out but draws no frames, and scrollers (a pager's page turn, a
     * drawer's slide) move only when one is drawn: draw the window 16 ms apart until nothing moves.
     */
    public static void frames(View root) {
        if (root.getWidth() <= 0 || root.getHeight() <= 0) return;
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        long before = signature(root);
        for (int i = 0, still = 0; i < 50 && still < 2; i++) {
            root.draw(c);
            idle(16);
            long now = signature(root);
            still = now == before ? still + 1 : 0;
            before = now;
        }
    }

    private static long signature(View v) {
        long s = v.getScrollX() * 31L + v.getScrollY() + v.getLeft() * 1009L + v.getTop() * 2003L
                + (long) (v.getTranslationX() * 7 + v.getTranslationY() * 13 + v.getAlpha() * 100);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s = s * 17 + signature(((ViewGroup) v).getChildAt(i)) + i;
            }
        }
        return s;
    }

    /** The deepest view holding the touch stream after a DOWN. */
    private static View touched(View root) {
        View cur = root;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (cur instanceof ViewGroup) {
                Object t = first.get(cur);
                if (t == null) return cur;
                Field child = t.getClass().getDeclaredField("child");
                child.setAccessible(true);
                View c = (View) child.get(t);
                if (c == null) return cur;
                cur = c;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return cur;
    }

    private static boolean isAncestor(View a, View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p == a) return true;
        }
        return false;
    }

    private static String name(View v) {
        try {
            return v.getClass().getSimpleName() + "#" + (v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId()));
        } catch (RuntimeException e) {
            return v.getClass().getSimpleName() + "#" + v.getId();
        }
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
