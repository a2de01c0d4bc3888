/*
 * Adds two behaviours to a ViewPager for album pages. Page changes animate over a fixed 390 ms at
 * constant speed, and a tap is reported to a listener instead of being handled as a drag. Both
 * constructors replace the pager's internal scroller through reflection. onTouchEvent records
 * where a touch began; on release within 5 pixels of that point, while clicks are enabled, it
 * calls the single-touch listener and consumes the event.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class SongAlbumViewPager extends ViewPager {
    PointF touchDownPoint = new PointF();
    OnSingleTouchListener singleTouchListener;
    private boolean clickAble = true;

    public SongAlbumViewPager(Context context) {
        super(context);
        initScroller();
    }

    /**
     * Swaps ViewPager's private mScroller field for a FixedScroller. If the field cannot be found
     * or set, the exception is printed and the pager keeps its default scroller and timing.
     */
    public void initScroller() {
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedScroller scroller = new FixedScroller(App.getAppContext().getApplicationContext(), new LinearInterpolator());
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public void dispatchSingleTouch(View v) {
        if (singleTouchListener != null) {
            singleTouchListener.onSingleTouch(v);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint.x = event.getX();
                touchDownPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at (100, 200) and up at (103, 204) is a distance of exactly 5,
                // which is not under 5, so ViewPager handles the release as usual. Up at (103,
                // 203) is about 4.2 and counts as a tap. Returning true keeps ViewPager from
                // handling that release.
                if (PointF.length(event.getX() - touchDownPoint.x, event.getY() - touchDownPoint.y) < 5 && clickAble) {
                    dispatchSingleTouch(this);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);

    }

    /**
     * When false, even short taps fall through to ViewPager's normal handling and the listener is
     * not called.
     */
    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }


    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        singleTouchListener = listener;
    }


    public SongAlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public class FixedScroller extends Scroller {

        /**
         * Applied to every scroll regardless of the duration ViewPager requests; both overloads
         * below pass this value in place of the one they receive.
         */
        private int scrollDuration = 390;

        FixedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX,startY,dx,dy,scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy,scrollDuration);
        }
    }
    public interface OnSingleTouchListener {
        void onSingleTouch(View v);
    }





}
