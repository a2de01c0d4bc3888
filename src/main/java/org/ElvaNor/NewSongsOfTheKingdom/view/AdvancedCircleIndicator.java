/*
 * Shows the current page of a ViewPager as one centered child: a row of 6dp dots when the adapter
 * has from 2 to maxCircleCount pages, or a "current/total" text when it has more, and nothing for
 * 0 or 1 page. Text size and color come from the android textSize and textColor attributes at
 * construction and can be changed by setters. setViewPager rebuilds the child on every call. In
 * text mode a page change listener registered on the pager rewrites the label, and setPosition
 * depends on that listener existing.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.util.DisplayUtil;

import me.relex.circleindicator.CircleIndicator;
import me.relex.circleindicator.Config;
import org.ElvaNor.NewSongsOfTheKingdom.R;

public class AdvancedCircleIndicator extends FrameLayout {

    /**
     * The order sets the TypedArray indices, so index 0 is textSize and index 1 is textColor, as
     * the constructor reads them.
     */
    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.textSize, android.R.attr.textColor
    };

    /**
     * With the default of 10, a 10-page pager gets dots and an 11-page pager gets text.
     */
    private int maxCircleCount = 10;
    private float textSize;
    private int textColor;

    private View indicatorView;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public AdvancedCircleIndicator(Context context) {
        this(context, null);
    }

    public AdvancedCircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvancedCircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        // An app dimension resource is the fallback when the layout gives no textSize, and white
        // is the color fallback.
        textSize = a.getDimensionPixelSize(0, getResources().getDimensionPixelSize(2131100297));
        textColor = a.getColor(1, getResources().getColor(android.R.color.white));
        a.recycle();
    }

    public void setPosition(int position) {
        // Calls the text-mode listener directly so the label changes without a page event;
        // pageChangeListener is assigned only in the text branch of setViewPager.
        pageChangeListener.onPageSelected(position);
    }

    public void setTextColor(int color) {
        this.textColor = color;

        // Only the text mode has a view to recolor; in dot mode the color is kept for a later
        // text-mode setViewPager.
        if (indicatorView instanceof TextView) {
            ((TextView) indicatorView).setTextColor(color);
        }
    }

    public void setTextSize(float size) {
        // The size is only stored, and the TextView built by the next setViewPager picks it up.
        this.textSize = size;
    }

    // Up to maxCircleCount pages are shown as dots, more pages as a "current/total" text.
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }

        int count = viewPager.getAdapter().getCount();
        // Clears the earlier indicator so repeated calls don't stack children; when the count is 0
        // or 1 the layout stays empty.
        removeAllViews();
        indicatorView = null;
        if (count > 1 && count <= maxCircleCount) {
            indicatorView = new CircleIndicator(getContext());
            Config circleParams = new Config.Builder()
                    .height(DisplayUtil.dpToPx(6.0f))
                    .width(DisplayUtil.dpToPx(6.0f))
                    .animator(R.anim.anim_indicator_scale)
                    .build();
            ((CircleIndicator) indicatorView).initialize(circleParams);
            ((CircleIndicator) indicatorView).setViewPager(viewPager);
        } else if (count > maxCircleCount) {
            indicatorView = new TextView(getContext());
            ((TextView) indicatorView).setTextColor(textColor);
            ((TextView) indicatorView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Detaches the counter from an earlier text-mode call so this pager doesn't keep two
            // listeners writing labels.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }

            final int pageCount = count;
            final TextView counterView = (TextView) indicatorView;
            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The modulo keeps the label in range for positions at or past pageCount; with
                    // 12 pages, position 13 shows "2/12" and position 0 shows "1/12".
                    counterView.setText((position % pageCount + 1) + "/" + pageCount);
                }

            };
            // The listener only fires on later selections, so the next statement sets the first
            // label from the pager's current item.
            viewPager.addOnPageChangeListener(pageChangeListener);
            ((TextView) indicatorView).setText((viewPager.getCurrentItem() % pageCount + 1) + "/" + pageCount);
        }

        if (indicatorView != null) {
            removeAllViews();

            // Wrap-content size with centered gravity keeps the dots or the label in the middle of
            // the frame.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            addView(indicatorView, params);
        }
    }
}
