/*
 * Renders a list of time-stamped lyric lines in a custom View and keeps it scrolled to the line
 * being played. setLyrics stores and sorts the entries, updateDimensions and updateLrcEntries
 * build a layout for each entry, and setLineOffset/getLineOffset turn the layout heights into
 * vertical offsets. updateTime finds the current line by a binary search on times and animates
 * mOffset, the canvas translation, to that line's offset. In the default mode a touch shows a time
 * indicator with a play button, and drags and flings move mOffset; after release the view snaps to
 * the nearest line and returns to the playback line after four seconds. With selectMode set, the
 * view scrolls itself instead, and two handle views mark a pixel range whose lines and times are
 * collected while drawing.
 */
package me.dralenor.lyricview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import ui.LyricDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.EndHandleView;
import org.ElvaNor.NewSongsOfTheKingdom.sing.view.StartHandleView;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TimeUtils;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

import app.lyrics.ColorUtil;

/**
 * Displays the lyrics of a song
 */
public class SingLrcView extends View implements SkinCompatSupportable, LyricDisplay {

    /**
     * Callback for a tap on the indicator's play button. It receives the start time of the line
     * nearest the view center; returning true makes the view hide the indicator and adopt that
     * line as current.
     */
    public interface OnPlayClickListener {
        boolean onPlayClick(long time);
    }

    private int mDefaultTextColor = Color.parseColor("#FFFFFF");
    private int mDefaultHighlightColor = Color.parseColor("#FFEE21");
    /**
     * Read once when the class is initialized, through the application context, so that context
     * must exist before the first instance is created. The value is treated as sp when it is
     * converted.
     */
    private static final int mDefaultTextSize = App.getAppContext().getResources().getInteger(R.integer.lrc_text_size);
    /**
     * getFraction with base 1 returns the plain fraction, so this is the default size scaled by it
     * and truncated to int. It serves as the default divider height in sp.
     */
    private static final int mScaledTextSize = (int) (mDefaultTextSize * App.getAppContext().getResources().getFraction(R.fraction.lrc_large_scale, 1, 1));

    /**
     * Sorted by updateDimensions; every offset, layout and time search below indexes into this
     * list.
     */
    private List<LrcEntry> mLrcEntries = new ArrayList<>();
    private TextPaint mLrcPaint = new TextPaint();
    private TextPaint mIndicatorPaint = new TextPaint();
    /**
     * Rebuilt on every draw in selection mode and maps a line index to the line's start time. A
     * TreeMap is used so that firstKey and lastKey give the lowest and highest selected index.
     */
    private TreeMap<Integer, Long> mSelectedLines = new TreeMap<>();

    /**
     * Time window [rangeStart, rangeEnd) for drawing in the default mode. Lines outside it are
     * skipped but still take up space. The defaults cover every non-negative time.
     */
    private long rangeStart = 0;
    private long rangeEnd = Long.MAX_VALUE;

    private int mTextHighlightColor;
    private Typeface mTypeface;
    private float mDividerHeight;
    private int mNormalTextSize;
    private int mCurrentTextSize;
    private int mNormalTextColor;
    private int mCurrentTextColor;
    private long mAnimationDuration;
    private float mLrcPadding;
    private long mTime;
    /**
     * Index of the line matching the playback time, as found by findCenterLine. While the user is
     * browsing, this can differ from the line nearest the view center.
     */
    private int mCurrentLine;
    private Drawable mIndicator;
    private float mIndicatorTextSize;
    private int mIndicatorColor;
    private int mCenterTextColor;
    private int mVisibleLineCount = 1;
    private OnPlayClickListener mPlayClickListener;

    private int mIndicatorPaddingX;
    private int mIndicatorSize;
    private float mLineSize;
    private Paint.FontMetrics mFontMetrics;
    /**
     * True from a touch down until a play tap or the delayed auto-scroll clears it. While it is
     * true, time updates change the current line but do not scroll.
     */
    private boolean mShowingIndicator;
    /**
     * Vertical canvas translation in the default mode. A line sits at the view center when mOffset
     * equals that line's value from getLineOffset. scrollToLine animates it, and drags and flings
     * move it directly.
     */
    private float mOffset;
    private boolean mIsFlinging;
    private boolean mIsTouching;
    private ValueAnimator mAnimator;
    private GestureDetector mGestureDetector;
    private Scroller mScroller;

    private boolean selectable = false;
    private boolean topAlign = false;
    /**
     * Selection edges, measured in the same space as the negated line offsets, that is, the
     * distance from the first line's center. Either edge may be the larger one.
     */
    private float mSelectionStart;
    private float mSelectionEnd;
    private StartHandleView mStartHandleView;
    private EndHandleView mEndHandleView;
    /**
     * Scroll limits for selection mode, set by updateDimensions; mMinorY is always set to 0 there.
     */
    private float mMinorY;
    private float mLargerY;
    /**
     * Time of the entry that follows the first "#&" marker, or -1 when no marker has been found.
     */
    private long mPreludeTime = -1;
    /**
     * Initial selection height, exposed through getMinDistance.
     */
    private float distance;



    public SingLrcView(Context context) {
        this(context, null);
    }

    public SingLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes runs before applySkin, so the skin's current-line color replaces any
        // currentColor attribute.
        readAttributes(attrs);

        applySkin();
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.SingLrcView);
        mNormalTextSize = typedArray.getDimensionPixelSize(R.styleable.SingLrcView_normalSize, (int) toPixels(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize));
        mCurrentTextSize = typedArray.getDimensionPixelSize(R.styleable.SingLrcView_currentSize, (int) toPixels(TypedValue.COMPLEX_UNIT_SP, mDefaultTextSize));
        mDividerHeight = typedArray.getDimensionPixelSize(R.styleable.SingLrcView_dividerHeight, (int) toPixels(TypedValue.COMPLEX_UNIT_SP, mScaledTextSize));
        mAnimationDuration = typedArray.getInt(R.styleable.SingLrcView_animDuration, 650);
        // A negative duration falls back to the 650 ms default.
        mAnimationDuration = mAnimationDuration < 0 ? 650 : mAnimationDuration;
        mNormalTextColor = typedArray.getColor(R.styleable.SingLrcView_normalColor, mDefaultTextColor);
        mCurrentTextColor = typedArray.getColor(R.styleable.SingLrcView_currentColor, mDefaultHighlightColor);
        mTextHighlightColor = typedArray.getColor(R.styleable.SingLrcView_highlightColor, mDefaultHighlightColor);
        mLrcPadding = typedArray.getDimension(R.styleable.SingLrcView_lrcPadding, toPixels(TypedValue.COMPLEX_UNIT_SP, 0));
        mIndicatorColor = typedArray.getColor(R.styleable.SingLrcView_indicatorColor, mDefaultTextColor);
        mLineSize = typedArray.getDimension(R.styleable.SingLrcView_lineSize, toPixels(TypedValue.COMPLEX_UNIT_SP, 1));
        mIndicator = typedArray.getDrawable(R.styleable.SingLrcView_indicator);
        // Uses the bundled indicator drawable when the attribute is absent.
        mIndicator = mIndicator == null ? getResources().getDrawable(R.drawable.indicator) : mIndicator;
        mCenterTextColor = typedArray.getColor(R.styleable.SingLrcView_centerIndicatorTextColor, mDefaultTextColor);
        mIndicatorTextSize = typedArray.getDimension(R.styleable.SingLrcView_indicatorTextSize, 16f);
        mIndicatorSize = (int) typedArray.getDimension(R.styleable.SingLrcView_indicatorPadding, toPixels(TypedValue.COMPLEX_UNIT_SP, 30));
        selectable = typedArray.getBoolean(R.styleable.SingLrcView_selectMode, false);
        topAlign = typedArray.getBoolean(R.styleable.SingLrcView_topAlign, false);
        typedArray.recycle();
        if (mIndicator != null) {
            // SRC_IN keeps the drawable's shape and paints it entirely in the default text color.
            mIndicator.setColorFilter(mDefaultTextColor, PorterDuff.Mode.SRC_IN);
        }
        mIndicatorPaddingX = (int) toPixels(TypedValue.COMPLEX_UNIT_SP, 40);
        // initPaints must run before the font metrics and text height below are read, because it
        // sets the paint sizes those values depend on.
        initPaints();

        mFontMetrics = mIndicatorPaint.getFontMetrics();
        mGestureDetector = new GestureDetector(getContext(), mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScroller = new Scroller(getContext());
        if (selectable) {
            mStartHandleView = new StartHandleView(this);
            mEndHandleView = new EndHandleView(this);
            mSelectionStart = 0;
            // The initial selection runs from 0 to one text height plus 1.5 dividers. For example,
            // a text height of 40 and a divider of 20 give a selection from 0 to 70.
            distance = mSelectionEnd = (float) (SingLrcView.getTextHeight(mLrcPaint) + mDividerHeight * 1.5);
        }
    }

    /**
     * Trims a scroll delta so that getScrollY() plus the delta stays within [mMinorY, mLargerY],
     * and returns the allowed delta. For example, scrollY 100, mLargerY 150 and a distance of 80
     * give 50.
     */
    public float clampScroll(float distance) {
        float result;
        if (getScrollY() + distance > this.mLargerY) {
            result = this.mLargerY - getScrollY();
        }
        else if (getScrollY() + distance < this.mMinorY) {
            result = this.mMinorY - getScrollY();
        } else {
            result = distance;
        }
        return result;
    }

    public boolean hasLines() {
        return !this.mLrcEntries.isEmpty();
    }

    /**
     * getPreludeTime is mPreludeTime minus 3000, so this is true once paramLong exceeds
     * mPreludeTime - 3300. For example, a prelude time of 10000 makes it true after 6700. With no
     * marker, mPreludeTime is -1 and any non-negative time qualifies.
     */
    public boolean isInPrelude(long paramLong) {
        return getPreludeTime() - paramLong < 300L;
    }

    /**
     * True only when all of these hold: the current line is a "#&" marker, more than three entries
     * remain counting that line, and the next line starts between 2.7 and 3.3 seconds after
     * paramLong. For example, a next line at 20000 with paramLong 17000 gives a gap of 3000.
     */
    public boolean isCountdown(long paramLong) {
        if (this.mLrcEntries.size() <= 0) {
            return false;
        }
        LrcEntry firstLrc = this.mLrcEntries.get(this.mCurrentLine);
        if (this.mCurrentLine + 1 >= this.mLrcEntries.size()) {
            return false;
        }
        LrcEntry secondLrc = this.mLrcEntries.get(this.mCurrentLine + 1);
        if ((secondLrc != null) && (firstLrc.getText().equals("#&")) && (this.mLrcEntries.size() - this.mCurrentLine > 3)) {
            long timeDiff = secondLrc.getTime() - paramLong;
            if ((timeDiff > 2700L) && (timeDiff < 3300L)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Forces the centered layout. It turns topAlign off and rebuilds the layouts at the
     * current-line size, which also resets every offset to the sentinel. It then computes offsets
     * for every line except the last, which getLineOffset fills in lazily, and parks mOffset at
     * half the height.
     */
    public void recalculateOffsets() {
        this.topAlign = false;
        this.mLrcPaint.setTextSize(this.mCurrentTextSize);
        updateLrcEntries();
        int i = 0;
        while (i < this.mLrcEntries.size() - 1) {
            setLineOffset(i);
            i++;
        }
        this.mOffset = (getHeight() >> 1);
    }

    /**
     * Recomputes every line offset against the current height, then jumps to the current line with
     * a zero-length animation.
     */
    public void recenter() {
        this.mOffset = (getHeight() / 2);
        for (int i = 0; i < this.mLrcEntries.size(); i++) {
            setLineOffset(i);
        }
        scrollToLine(this.mCurrentLine, 0);
    }

    public void dismissHandles() {
        if (this.mStartHandleView != null) {
            this.mStartHandleView.dismiss();
        }
        if (this.mEndHandleView != null) {
            this.mEndHandleView.dismiss();
        }
    }

    /**
     * Moves the end edge and the scroll position by the same clamped amount, so the edge keeps its
     * place on screen while the content moves under it. The scroll receives the delta truncated to
     * int.
     */
    public void dragEndHandle(float distance) {
        float f = clampScroll(distance);
        setmSelectionEnd(f + getmSelectionEnd());
        scrollBy(0, (int) f);
        invalidate();
    }

    /**
     * Start-edge counterpart of dragEndHandle, with the same clamping and scroll.
     */
    public void dragStartHandle(float distance) {
        float f = clampScroll(distance);
        setmSelectionStart(f + getmSelectionStart());
        scrollBy(0, (int) f);
        invalidate();
    }

    /**
     * Replaces the entries and forgets the prelude time so updateLrcEntries can find it again,
     * then snaps to the line for playerTime. If the view has no width yet, updateDimensions does
     * nothing and onLayout builds the layouts later.
     */
    public void setLyrics(List<LrcEntry> lrcEntries, long playerTime) {
        this.mLrcEntries.clear();
        this.mPreludeTime = -1;
        if ((lrcEntries != null) && (!lrcEntries.isEmpty())) {
            this.mLrcEntries.addAll(lrcEntries);
        }
        updateDimensions();
        mCurrentLine = findCenterLine(playerTime);
        scrollToLine(mCurrentLine, 0);
    }

    /**
     * Affects drawing only in the default mode, where only lines with times in [start, end) are
     * drawn.
     */
    public void setRange(long start, long end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /**
     * Uses the configured animation duration and scrolls only when the line actually changes.
     */
    public void updateTime(long paramInt) {
        updateTime(paramInt, mAnimationDuration, false);
    }

    /**
     * May be called from any thread. The work runs directly on the main thread or is posted to it,
     * because it touches view state and animators.
     */
    public void updateTime(final long time, final long duration, final boolean force) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyTime(time, force, duration);
            }
        });
    }

    /**
     * Finds the line for the given time. On a change, or when force is set, it records the line
     * and animates to it. If the user is browsing with the indicator shown, it only redraws, and
     * autoScrollRunnable scrolls back later.
     */
    private void applyTime(long time, boolean force, long duration) {
        if (!hasLines()) {
            return;
        }
        mTime = time;
        int centralLine = findCenterLine(time);
        if ((centralLine != mCurrentLine) || force) {
            mCurrentLine = centralLine;
            if (!mShowingIndicator) {
                scrollToLine(centralLine, duration);
            } else {
                invalidate();
            }
        }
    }

    @Override
    public void applySkin() {
        setmCurrentTextColor(ThemeUtils.getColor(getContext(), R.color.lrc_text_current));
    }

    /**
     * Called by the framework while drawing. Each Scroller step moves the view's own scroll in
     * selection mode, or mOffset in the default mode. When a fling ends with no finger down, the
     * default mode snaps to the nearest line and schedules the return to the playback line;
     * onTouchEvent skips this step while a fling is running.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (this.selectable) {
                scrollTo(0, mScroller.getCurrY());
            } else {
                mOffset = mScroller.getCurrY();
            }
            invalidate();
        }
        if ((mIsFlinging) && (mScroller.isFinished())) {
            mIsFlinging = false;
            if ((hasLines()) && (!mIsTouching) && (!this.selectable)) {
                scrollToCenter();
                postDelayed(autoScrollRunnable, 4000L);
            }
        }
    }

    public float getLrcSize() {
        return mLrcPaint.getTextSize();
    }

    public float getMinDistance() {
        return this.distance;
    }

    /**
     * Three seconds before the first line after the prelude marker.
     */
    public long getPreludeTime() {
        return this.mPreludeTime - 3000L;
    }

    public long getSelectEndTime() {
        long endTime;
        if (this.mSelectedLines.size() > 0) {
            if ((Integer) this.mSelectedLines.lastKey() < this.mLrcEntries.size() - 1) {
                endTime = this.mLrcEntries.get((Integer) this.mSelectedLines.lastKey() + 1).getTime();
            } else {
                endTime = this.mLrcEntries.get(this.mLrcEntries.size() - 1).getTime();
            }
        } else {
            endTime = 0L;
        }
        return endTime;
    }

    /**
     * Start time of the lowest selected line, or 0 when nothing is selected.
     */
    public long getSelectStartTime() {
        if (this.mSelectedLines.size() > 0) {
            return this.mSelectedLines.get(this.mSelectedLines.firstKey());
        }
        return 0L;
    }

    public float getmDividerHeight() {
        return mDividerHeight;
    }

    public EndHandleView getmEndHandleView() {
        return mEndHandleView;
    }

    public float getmSelectionEnd() {
        return mSelectionEnd;
    }

    public float getmSelectionStart() {
        return mSelectionStart;
    }

    public StartHandleView getmStartHandleView() {
        return mStartHandleView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending return-to-playback callback so it cannot run after detach, then
        // dismisses both handles.
        removeCallbacks(autoScrollRunnable);
        if (this.mEndHandleView != null) {
            this.mEndHandleView.dismiss();
        }
        if (this.mStartHandleView != null) {
            this.mStartHandleView.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centerY = getHeight() / 2;
        // With no lines, an empty layout is drawn at the center, so nothing visible appears.
        if (!hasLines()) {
            mLrcPaint.setColor(mCurrentTextColor);
            drawLine(canvas, new StaticLayout("", mLrcPaint, (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false), centerY);
            return;
        }

        // The line nearest the current mOffset; the indicator labels it and it gets the
        // current-line style.
        int centerLine = this.getCenterLine();
        // indicator is disabled in selection mode
        if (mShowingIndicator && !selectable) {
            mIndicatorPaint.setColor(mCenterTextColor);
            String timeText = ColorUtil.formatDuration(mLrcEntries.get(centerLine).getTime());
            // The time label is centered at half the horizontal padding. Subtracting the average
            // of descent and ascent puts the text's vertical middle on centerY.
            int x = mIndicatorPaddingX >> 1;
            float baseline = centerY - (mFontMetrics.descent + mFontMetrics.ascent) / 2;
            canvas.drawText(timeText, x, baseline, mIndicatorPaint);


            // Draws the center line between the side paddings, then the play drawable at the
            // bounds set in onLayout.
            mIndicatorPaint.setColor(mIndicatorColor);
            canvas.drawLine(mIndicatorPaddingX, centerY, getWidth() - mIndicatorPaddingX, centerY, mIndicatorPaint);
            mIndicator.draw(canvas);
        }
        if (selectable) {
            // posY is the center of line i in content coordinates, the same space as getScrollY.
            // The first center is half of that line's height plus the divider.
            float posY = 0;
            mSelectedLines.clear();
            for (int i = 0; i < this.mLrcEntries.size(); i++) {
                if (i > 0) {
                    posY += ((mLrcEntries.get(i - 1).getHeight() + mLrcEntries.get(i).getHeight()) >> 1) + mDividerHeight;
                } else {
                    posY = (mLrcEntries.get(i).getHeight() + this.mDividerHeight) / 2f;
                }
                // The negated stored offset, read directly from the entry. With base 0 in
                // selection mode, this is the distance from the first line's center, the same
                // space the selection edges use.
                float currViewPosY = -mLrcEntries.get(i).getOffset();
                // Both edge orders are accepted. A line whose position lies between the edges,
                // inclusive, is selected and drawn white; any other line is drawn translucent
                // white.
                if (mSelectionStart < mSelectionEnd) {
                    if (currViewPosY >= mSelectionStart && currViewPosY <= mSelectionEnd) {
                        mLrcPaint.setColor(Color.WHITE);
                        mSelectedLines.put(i, mLrcEntries.get(i).getTime());
                    } else {
                        mSelectedLines.remove(i);
                        mLrcPaint.setColor(0x66FFFFFF);
                    }
                } else {
                    if (currViewPosY >= mSelectionEnd && currViewPosY <= mSelectionStart) {
                        mLrcPaint.setColor(Color.WHITE);
                        mSelectedLines.put(i, mLrcEntries.get(i).getTime());
                    } else {
                        mSelectedLines.remove((Object) i);
                        mLrcPaint.setColor(0x66FFFFFF);
                    }
                }
                // Lines that extend above the scroll top or below the scroll bottom are not drawn.
                if ((posY - (this.mLrcEntries.get(i).getHeight() / 2) < getScrollY()) || (posY + (this.mLrcEntries.get(i).getHeight() / 2) > getScrollY() + getHeight())) {
                    if (i == this.mLrcEntries.size()) {
                        break;
                    }
                } else {
                    // Marker lines draw an empty layout, so they show as a gap.
                    if (this.mLrcEntries.get(i).getText().equals("#&")) {
                        drawLine(canvas, new StaticLayout("", this.mLrcPaint, (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false), centerY);
                    } else {
                        drawLine(canvas, this.mLrcEntries.get(i).getLayout(), posY);
                    }
                }
            }
            // Handle labels: with the start edge above the end edge, the start handle shows the
            // selection start time. When the handles are dragged past each other the labels swap,
            // and with no selection both show 0.
            if (mSelectedLines.keySet().size() > 0) {
                if (mSelectionStart < mSelectionEnd) {
                     mStartHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectStartTime()));
                     mEndHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectEndTime()));
                } else {
                     mStartHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectEndTime()));
                     mEndHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectStartTime()));
                }
            } else {
                 mStartHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectEndTime()));
                 mEndHandleView.setTimeStr(TimeUtils.formatDurationMs(getSelectStartTime()));
            }
        } else {
            // y is the accumulated position of line i before translation: its center, or its top
            // with topAlign. After translating by mOffset, line i lands at the view center (or
            // top) when mOffset equals its offset.
            float y = 0f;
            canvas.translate(0, mOffset);
            for (int i = 0; i < mLrcEntries.size(); i++) {
                if (i > 0) {
                    if (this.topAlign) {
                        y += this.mLrcEntries.get(i - 1).getHeight() + mDividerHeight;
                    } else {
                        y += ((mLrcEntries.get(i - 1).getHeight() + mLrcEntries.get(i).getHeight()) >> 1) + mDividerHeight;
                    }
                }
                long line_time = mLrcEntries.get(i).getTime();
                // Out-of-range lines are skipped after y has already advanced, so the remaining
                // lines keep their positions.
                if (line_time >= rangeStart && line_time < rangeEnd) {
                    // The center line gets the current size and color, and bold when no typeface
                    // is set; every other line gets the normal size and color.
                    if (i == centerLine) {
                        mLrcPaint.setTextSize(mCurrentTextSize);
                        mLrcPaint.setColor(mCurrentTextColor);
                        if (mTypeface != null) {
                            mLrcPaint.setTypeface(mTypeface);
                        } else {
                            mLrcPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                    } else {
                        mLrcPaint.setTextSize(mNormalTextSize);
                        mLrcPaint.setColor(mNormalTextColor);
                        if (mTypeface != null) {
                            mLrcPaint.setTypeface(mTypeface);
                        } else {
                            mLrcPaint.setTypeface(Typeface.DEFAULT);
                        }
                    }
                    if (this.topAlign) {
                        // With topAlign, a line is drawn only if its distance from mOffset plus
                        // its layout height fits within the view height.
                        if (Math.abs(getLineOffset(i) - this.mOffset) + this.mLrcEntries.get(i).getLayout().getHeight() > getHeight()) {
                            if (i == this.mLrcEntries.size()) {
                                break;
                            }
                        } else {
                            if (this.mLrcEntries.get(i).getText().equals("#&")) {
                                drawLine(canvas, new StaticLayout("", this.mLrcPaint, (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false), centerY);
                            } else {
                                drawLine(canvas, this.mLrcEntries.get(i).getLayout(), y);
                            }
                        }
                    } else {
                        // Otherwise a line is drawn only if its center is no farther from the view
                        // center than half the view minus half its height, so the whole layout
                        // fits. For example, a height of 800 and a 60 px line allow a distance of
                        // up to 370.
                        if (centerY - (this.mLrcEntries.get(i).getLayout().getHeight() / 2) >= Math.abs(this.mOffset - getLineOffset(i))) {
                            if (this.mLrcEntries.get(i).getText().equals("#&")) {
                                drawLine(canvas, new StaticLayout("", this.mLrcPaint, (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false), centerY);
                            } else {
                                drawLine(canvas, this.mLrcEntries.get(i).getLayout(), y);
                            }
                        } else {
                            if (i == this.mLrcEntries.size()) {
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Only on a real size or position change: rebuilds the layouts for the new width, places
        // the play drawable and snaps to the current line.
        if (changed) {
            updateDimensions();

            int width = getWidth();
            int height = getHeight();
            // The indicator bounds form a square of 5/6 of mIndicatorSize around the view's
            // mid-height near the right edge. For example, padding 40 and size 30 give
            // indicatorWidth 70, left = width - 32, top = height/2 - 12 and a 25 px square.
            int indicatorWidth = (mIndicatorPaddingX + mIndicatorSize);
            int left2 = width - indicatorWidth * 11 / 24;
            int top2 = height / 2 - mIndicatorSize * 5 / 12;
            int right2 = left2 + mIndicatorSize * 5 / 6;
            int bottom2 = top2 + mIndicatorSize * 5 / 6;
            this.mIndicator.setBounds(left2, top2, right2, bottom2);
            scrollToLine(mCurrentLine, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The handle views are repositioned whenever the content scrolls.
        if (selectable) {
            mEndHandleView.updateLocation();
            mStartHandleView.updateLocation();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The handles are shown and placed once the view has a size.
        if (selectable) {
            mStartHandleView.show();
            mEndHandleView.show();
            mStartHandleView.updateLocation();
            mEndHandleView.updateLocation();
        }
        // Number of text rows with dividers that fit in the height, truncated.
        mVisibleLineCount = (int) (getHeight() / (SingLrcView.getTextHeight(mLrcPaint) + mDividerHeight));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On release or cancel, snaps to the nearest line and schedules the return to the playback
        // line after four seconds. During a fling, computeScroll does this instead once the fling
        // ends.
        if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
            mIsTouching = false;
            if ((hasLines()) && !this.mIsFlinging) {
                scrollToCenter();
                postDelayed(autoScrollRunnable, 4000L);
            }
        }
        // onDown returns true only when there are lines and a play listener. Without a listener
        // the down event is not consumed, so the view receives no further events of that gesture
        // and no dragging happens.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * Sets both the current-line color and the highlight color.
     */
    public void setHighLightTextColor(int color) {
        mCurrentTextColor = color;
        mTextHighlightColor = color;
        invalidate();
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        mPlayClickListener = listener;
    }

    @Override
    public void setTypeface(Typeface typeface) {
        if (((mTypeface != null) && (!mTypeface.equals(typeface))) || ((mTypeface == null) && (typeface != null))) {
            mTypeface = typeface;
            mLrcPaint.setTypeface(typeface);
            mIndicatorPaint.setTypeface(typeface);
        }
    }

    public void setmCurrentTextColor(int color) {
        mCurrentTextColor = color;
        invalidate();
    }

    public void setmSelectionEnd(float end) {
        mSelectionEnd = end;
    }

    public void setmSelectionStart(float start) {
        mSelectionStart = start;
    }

    private float getLineOffset(int index) {
        if (this.mLrcEntries.size() < 1) {
            return 0f;
        }
        if (this.mLrcEntries.get(index).getOffset() == Float.MIN_VALUE) {
            setLineOffset(index);
        }
        if ((this.topAlign) && (this.mLrcEntries.get(0).getOffset() > 100f)) {
            int i = 0;
            while (i < this.mLrcEntries.size() - 1) {
                setLineOffset(i);
                i++;
            }
        }
        return this.mLrcEntries.get(index).getOffset();
    }

    /**
     * Converts using the context's display metrics, or the system's when there is no context.
     */
    private float toPixels(int unit, float medium) {
        DisplayMetrics metrics;

        Context context = getContext();
        if (context == null) {
            metrics = Resources.getSystem().getDisplayMetrics();
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return TypedValue.applyDimension(unit, medium, metrics);
    }

    /**
     * Needs lines and a measured width, since the layouts are built to the view width; otherwise
     * it does nothing. It sorts the entries by their natural order, builds layouts with the
     * current-line size and bold face, and resets mOffset to its base. It also sets the selection
     * scroll limit: mLargerY is the distance to the last line's center, plus twice that line's
     * height, minus the padded content height.
     */
    private void updateDimensions() {
        if ((hasLines()) && (getWidth() != 0)) {
            Collections.sort(this.mLrcEntries);
            this.mLrcPaint.setTextSize(this.mCurrentTextSize);
            if (this.mTypeface != null) {
                this.mLrcPaint.setTypeface(this.mTypeface);
            } else {
                this.mLrcPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            updateLrcEntries();
            if ((this.selectable) || (this.topAlign)) {
                this.mOffset = 0;
            } else {
                this.mOffset = (getHeight() >> 1);
            }
            this.mMinorY = 0;
            this.mLargerY = -getLineOffset(this.mLrcEntries.size() - 1) + this.mLrcEntries.get(this.mLrcEntries.size() - 1).getHeight() * 2 - (getHeight() - getPaddingBottom() - getPaddingTop());
        }
    }

    /**
     * The indicator paint draws both the time label, centered on its x position, and the center
     * line with width mLineSize and round caps.
     */
    private void initPaints() {
        this.mLrcPaint.setTextSize(this.mNormalTextSize);
        this.mLrcPaint.setAntiAlias(true);
        this.mLrcPaint.setTextAlign(Paint.Align.LEFT);

        this.mIndicatorPaint.setAntiAlias(true);
        this.mIndicatorPaint.setTextSize(this.mIndicatorTextSize);
        this.mIndicatorPaint.setTextAlign(Paint.Align.CENTER);
        this.mIndicatorPaint.setStrokeWidth(this.mLineSize);
        this.mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Rebuilds each entry's layout with the paint's current settings, the text width and the
     * divider, copies its time into the time key, and marks its offset as not yet computed.
     */
    private void updateLrcEntries() {
        int num = 0;
        Iterator<LrcEntry> it = this.mLrcEntries.iterator();
        while (it.hasNext()) {
            num++;
            LrcEntry lrcEntry = it.next();
            // num is counted from 1, so get(num) is the entry after the "#&" marker; the size
            // check guarantees one exists. mPreludeTime is taken from the first marker only; it is
            // set back to -1 only when new lyrics are loaded.
            if ((this.mPreludeTime == -1) && (lrcEntry.getText().equals("#&")) && (num < this.mLrcEntries.size())) {
                this.mPreludeTime = this.mLrcEntries.get(num).getTime();
            }
            lrcEntry.setTimeKey(lrcEntry.getTime());
            lrcEntry.buildLayout(this.mLrcPaint, (int) getLrcWidth(), (int) this.mDividerHeight);
            lrcEntry.setOffset(Float.MIN_VALUE);
        }
    }

    private void updateOffset(ValueAnimator animator) {
        mOffset = (Float) animator.getAnimatedValue();
        invalidate();
    }

    /**
     * Ascent is negative, so this is the height above the baseline minus the depth below it.
     */
    public static float getTextHeight(Paint textPaint) {
        final Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return Math.abs(fontMetrics.ascent) - fontMetrics.descent;
    }

    /**
     * Runs the task at once on the main thread, otherwise posts it to the view.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            post(runnable);
    }

    /**
     * Animates with the configured duration.
     */
    private void scrollToLine(int centerLine) {
        scrollToLine(centerLine, mAnimationDuration);
    }

    private void scrollToLine(final int centerLine, final long duration) {
        float offset = getLineOffset(centerLine);
        if ((offset != 0) || (this.topAlign)) {
            cancelAnimator();
            this.mAnimator = ValueAnimator.ofFloat(new float[]{this.mOffset, offset});
            this.mAnimator.setDuration(duration);
            this.mAnimator.setInterpolator(new LinearInterpolator());
            this.mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    updateOffset(animation);
                }
            });
            this.mAnimator.start();
        }
    }

    // binary search for the line whose time range contains the given time
    private int findCenterLine(long time) {
        // Returns the last index whose time is at most the given time, or 0 when the list is empty
        // or the time comes before the first line. For example, times 0, 1000 and 2000 with time
        // 1500 give 1, and time 2500 gives 2. The entries must be sorted by time.
        int size = this.mLrcEntries.size();
        int left = 0;
        int right = size;
        long duration = 0L;
        while (left <= right && right > 0) {
            int mid = (left + right) / 2;
            duration = this.mLrcEntries.get(mid).getTime();
            if (time < duration) {
                right = mid - 1;
            } else {
                // If the next entry starts after the given time, mid is the answer; if mid is the
                // last entry, it is returned.
                left = mid + 1;
                if (left < this.mLrcEntries.size()) {
                    duration = this.mLrcEntries.get(left).getTime();
                    if (time < duration) {
                        return mid;
                    }
                } else {
                    return mid;
                }
            }
        }
        return 0;
    }

    /**
     * Linear scan for the line whose offset is nearest mOffset; ties keep the lower index.
     */
    private int getCenterLine() {
        int centerLine = 0;
        float minDistance = Float.MAX_VALUE;
        for (int i = 0; i < this.mLrcEntries.size(); i++) {
            if (Math.abs(this.mOffset - getLineOffset(i)) < minDistance) {
                minDistance = Math.abs(this.mOffset - getLineOffset(i));
                centerLine = i;
            }
        }
        return centerLine;
    }

    /**
     * View width minus the padding on both sides.
     */
    private float getLrcWidth() {
        return getWidth() - (this.mLrcPadding * 2);
    }

    private void setLineOffset(int line) {
        float offset = 0;
        if (!this.selectable && !this.topAlign) {
            offset = getHeight() >> 1;
        }
        this.mLrcEntries.get(0).setOffset(offset);
        int i = 1;
        while (i <= line) {
            float d;
            if (this.topAlign) {
                d = this.mLrcEntries.get(i - 1).getHeight() + this.mDividerHeight;
            } else {
                d = (this.mLrcEntries.get(i - 1).getHeight() + this.mLrcEntries.get(i).getHeight()) >> 1;
                d += this.mDividerHeight;
            }
            offset -= d;
            i++;
        }
        this.mLrcEntries.get(line).setOffset(offset);
    }

    /**
     * Snaps with a short 30 ms animation.
     */
    private void scrollToCenter() {
        scrollToLine(getCenterLine(), 30L);
    }

    private void cancelAnimator() {
        if ((this.mAnimator != null) && (this.mAnimator.isRunning())) {
            this.mAnimator.end();
        }
    }

    /**
     * Gesture handling for both modes: selection mode moves the view's own scroll, and the default
     * mode moves mOffset.
     */
    private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // A down event stops any fling, cancels the pending return and shows the indicator.
            if ((hasLines()) && (mPlayClickListener != null)) {
                mScroller.forceFinished(true);
                removeCallbacks(autoScrollRunnable);
                mIsTouching = true;
                mShowingIndicator = true;
                invalidate();
                return true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (hasLines()) {
                if (selectable) {
                    if (getScrollY() + distanceY >= mLargerY) {
                        scrollBy(0, (int) (mLargerY - getScrollY()));
                    } else if (getScrollY() + distanceY <= mMinorY) {
                        scrollBy(0, (int) (mMinorY - getScrollY()));
                    } else {
                        scrollBy(0, (int) distanceY);
                    }
                } else {
                    // Dragging down raises mOffset. It is kept between the last line's offset
                    // (lowest) and the first line's offset (highest), so the content cannot move
                    // past either end.
                    mOffset += -distanceY;
                    mOffset = Math.min(mOffset, getLineOffset(0));
                    mOffset = Math.max(mOffset, getLineOffset(mLrcEntries.size() - 1));
                    invalidate();
                }
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (hasLines()) {
                if (selectable) {
                    // Scroll coordinates run opposite to the finger's velocity, hence the
                    // negation; the limits are 0 to mLargerY.
                    mScroller.fling(0, getScrollY(), 0, (int) (-velocityY), 0, 0, 0,
                            (int) mLargerY);
                } else {
                    // Flings mOffset within the same bounds as a drag; computeScroll applies each
                    // step.
                    mScroller.fling(0, (int) mOffset, 0, (int) velocityY, 0, 0,
                            (int) getLineOffset(mLrcEntries.size() - 1),
                            (int) getLineOffset(0));
                }
                mIsFlinging = true;
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Only taps inside the play drawable while the indicator is showing count, and the
            // listener decides whether playback jumps.
            if ((!selectable) && (hasLines()) && (mShowingIndicator)
                    && (mIndicator.getBounds().contains((int) e.getX(), (int) e.getY()))) {
                int centerLine = getCenterLine();
                long time = mLrcEntries.get(centerLine).getTime();
                if ((mPlayClickListener != null) && (mPlayClickListener.onPlayClick(time))) {
                    mShowingIndicator = false;
                    removeCallbacks(autoScrollRunnable);
                    // The chosen line is already centered, so it becomes current without a scroll.
                    mCurrentLine = centerLine;
                    invalidate();
                    return true;
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };

    /**
     * Ends browsing: hides the indicator and animates back to the playback line.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if ((hasLines()) && (mShowingIndicator)) {
                mShowingIndicator = false;
                scrollToLine(mCurrentLine);
            }
        }
    };

    /**
     * With topAlign the offset is the layout's top; otherwise it is the layout's center, so half
     * the height is subtracted. The horizontal padding shifts every line.
     */
    private void drawLine(Canvas canvas, StaticLayout staticLayout, float offset) {
        canvas.save();
        if (this.topAlign) {
            canvas.translate(mLrcPadding, offset);
        } else {
            canvas.translate(mLrcPadding, (offset - (staticLayout.getHeight() >> 1)));
        }
        staticLayout.draw(canvas);
        canvas.restore();
    }

}
