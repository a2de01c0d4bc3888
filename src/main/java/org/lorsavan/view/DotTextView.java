/*
 * A TextView that, when enabled, draws a small filled circle in dotColor just past the end of the
 * first line of text, on the trailing side for both LTR and RTL layouts. onDraw measures the text
 * bounds into mRect, switches the shared text paint to the dot colour, calls drawDot and then
 * restores the paint.
 */
package org.lorsavan.view;

import com.blankj.utilcode.util.ColorUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;


import app.util.DisplayUtil;

import org.lorsavan.utils.R;

@SuppressLint("AppCompatCustomView")
public class DotTextView extends TextView {
	protected boolean mHasDot = false;
	protected Rect mRect;
	/**
	 * 6dp in pixels is the dot's diameter, and integer half of it is the radius. At density 3 that
	 * is 18px with a radius of 9.
	 */
	protected int mDip6;
	/**
	 * Read from the color_chat_dot resource when the view is created; setDotColor replaces it.
	 */
	protected int dotColor = ColorUtils.getColor(R.color.color_chat_dot);

	public DotTextView(Context context) {
		super(context);
		init();
	}

	public DotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		mRect = new Rect();
		mDip6 = DisplayUtil.dpToPx(6.0F);
	}

	/**
	 * Reads mRect, so it must run after onDraw has filled it. In LTR, x = first line width +
	 * radius + left compound padding, so the circle's left edge touches the end of the text. y =
	 * (view height − text bounds height) / 2 − radius. For a 60px view, 30px bounds and a radius
	 * of 9, that gives y = 15 − 9 = 6.
	 */
	protected void drawDot(Canvas canvas) {
		if (isLayoutRtl()) {
			float x = getWidth() - getLayout().getLineWidth(0) - getCompoundPaddingStart() - mDip6 / 2;
			int y = (getHeight() - mRect.height()) / 2;
			canvas.drawCircle(x, y - mDip6 / 2, mDip6 / 2, getPaint());
		} else {
			float x = getLayout().getLineWidth(0) + mDip6 / 2 + getCompoundPaddingLeft();
			int y = (getHeight() - mRect.height()) / 2;
			canvas.drawCircle(x, y - mDip6 / 2, mDip6 / 2, getPaint());
		}
	}

	public boolean hasDot() {
		return mHasDot;
	}

	public boolean isLayoutRtl() {
		return ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mHasDot) {
			// The paint is the one the text is drawn with, so its colour is saved and restored.
			// Otherwise later text would be drawn in the dot colour.
			int color = getPaint().getColor();
			getPaint().getTextBounds(getText().toString(), 0, getText().length(), mRect);
			getPaint().setColor(dotColor);
			drawDot(canvas);
			getPaint().setColor(color);
		}
	}

	/**
	 * invalidate makes the change show on the next draw.
	 */
	public void setDotColor(int dotColor) {
		this.dotColor = dotColor;
		invalidate();
	}

	public void setHasDot(boolean hasDot) {
		mHasDot = hasDot;
		invalidate();
	}
}
