/*
 * Draws time-synced lyric lines as vertically scrolling wrapped text, keeping the line for the
 * current playback time highlighted and centered. Playback time arrives through updateTime or
 * postUpdateLine, findLineIndex binary-searches the sorted entries, and scrollToLine animates
 * scrollOffset toward that line's cached offset, which onDraw uses to translate the canvas.
 * Dragging or flinging switches to a browse mode that draws a center guide line, the centered
 * line's time and a seek icon. Tapping the icon reports that time through LrcClickListener.onSeek,
 * and a delayed runnable leaves browse mode after 4 s. Text size and the time offset are read from
 * and written to MusicDataConfig.
 */
package me.dralenor.lyricview;

import com.blankj.utilcode.util.SizeUtils;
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
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import app.util.DisplayUtil;


import musicplayer.client.MusicPlayerManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;

import app.lyrics.ColorUtil;

import ui.LyricDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongLrcView extends View implements LyricDisplay {

    /**
     * Read once from the application context when the class loads, so every instance shares it;
     * DEFAULT_LINE_SPACING below scales it by the configured fraction.
     */
    private static final int DEFAULT_TEXT_SIZE =
            App.getAppContext().getResources().getInteger(R.integer.lrc_view_default_text_size);
    private static final int DEFAULT_LINE_SPACING = (int) (DEFAULT_TEXT_SIZE *
            App.getAppContext().getResources().getFraction(R.fraction.lrc_view_line_space_multiplier, 1, 1));
    private static final int ICON_PADDING = SizeUtils.dp2px(4.0F);
    private static final Boolean IS_RTL = LocaleUtil.isRightToLeft();
    /**
     * Static, so the last value loaded or set by any instance applies to all of them; each
     * constructor reloads it from the config.
     */
    private static long TIME_OFFSET = 0L;

    // Default color for normal lines, the indicator and the time text
    private int defaultNormalColor = Color.parseColor("#FFFFFF");
    // Default color for highlighted lines
    private int defaultHighlightColor = Color.parseColor("#FFEE21");

    /**
     * Left inset applied to every drawn layout; getLrcWidth subtracts it on both sides.
     */
    private float horizontalMargin;

    private Drawable indicatorDrawable;
    /**
     * Inset of the indicator guide line from each edge, also used to place the time text and icon.
     */
    private int sidePadding;

    /**
     * Kept sorted by time in layoutLines; findLineIndex and the offset math depend on that order.
     */
    private List<LrcEntry> lrcEntries = new ArrayList<>();

    private TextPaint textPaint = new TextPaint();

    private Typeface customTypeface;

    /**
     * Index of the line matching the playback time; drawn in highlightColor unless browse mode is
     * on.
     */
    private int highlightIndex;
    private float lineSpacing;
    private int textSize;
    private int normalColor;
    private int highlightColor;
    private int centerLineColor;
    private long animationDuration;

    private ValueAnimator scrollAnimator;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private boolean isFlinging;
    /**
     * Set once the time offset has been added to the current entries, so a later layout does not
     * add it again; setLrcData clears it.
     */
    private boolean offsetApplied;

    private TextPaint timePaint = new TextPaint();
    private Paint.FontMetrics fontMetrics;
    private int indicatorLineColor;
    private int timeTextColor;
    private float timeTextSize;
    private float strokeWidth;

    /**
     * Vertical canvas translation; a line is centered when this equals its getLineOffset value.
     */
    private float scrollOffset;
    private LrcClickListener clickListener;

    /**
     * True while browse mode is on: the indicator, time text and center-line styling are drawn and
     * playback updates stop scrolling.
     */
    private boolean isUserScrolling;
    /**
     * True between a drag and the following up or cancel; a fling that ends while it is set does
     * not snap back.
     */
    private boolean isTouchHeld;

    private int iconSize;

    public interface LrcClickListener {

        /**
         * Called on a single tap while the seek indicator is not shown.
         */
        void onTap();

        /**
         * Callback when seek operation is confirmed by user.
         *
         * @param seekTime Time in ms to seek.
         * @return {@code true} if the seek was handled and the indicator should be dismissed.
         */
        boolean onSeek(long seekTime);
    }

    public SongLrcView(Context context) {
        this(context, null);
    }

    public SongLrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SongLrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * 初始化属性组件,传入一些自定义属性参数
     * 可根据自己的需求
     *
     * @param attrs 自定义属性
     */
    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array, so the indices must match the
        // declared attribute order.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SongLrcView);
        textSize = typedArray.getDimensionPixelSize(8,
                (int) applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE));
        // The config size wins over the attribute: the attribute only seeds it when none is stored
        // yet, and initPaints later reads the config value back.
        if (getConfig().getLrcSize() == 0) {
            getConfig().setLrcSize(textSize);
        }
        lineSpacing = typedArray.getDimensionPixelSize(4,
                (int) applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_LINE_SPACING));
        animationDuration = typedArray.getInt(0, 650);
        // A negative duration is replaced by the 650 ms default.
        animationDuration = animationDuration < 0 ? 650L : animationDuration;
        normalColor = typedArray.getColor(7, defaultNormalColor);
        highlightColor = typedArray.getColor(2, defaultHighlightColor);
        centerLineColor = typedArray.getColor(15, defaultHighlightColor);
        horizontalMargin = typedArray.getDimension(9, applyDimension(TypedValue.COMPLEX_UNIT_SP, 40));
        indicatorLineColor = typedArray.getColor(13, defaultNormalColor);
        strokeWidth = typedArray.getDimension(14, applyDimension(TypedValue.COMPLEX_UNIT_SP, 1));

        Drawable indicatorDrawable = typedArray.getDrawable(10);
        this.indicatorDrawable = indicatorDrawable == null ? getResources().getDrawable(R.drawable.play_arrow) : indicatorDrawable;

        timeTextColor = typedArray.getColor(11, defaultNormalColor);
        timeTextSize = typedArray.getDimension(12, applyDimension(TypedValue.COMPLEX_UNIT_SP, 12));

        iconSize = (int) typedArray.getDimension(5, applyDimension(TypedValue.COMPLEX_UNIT_SP, 24));
        typedArray.recycle();
        if (this.indicatorDrawable != null) {
            // The icon is always tinted with the default normal color, whatever indicatorLineColor
            // is set to.
            this.indicatorDrawable.setColorFilter(defaultNormalColor, PorterDuff.Mode.SRC_IN);
        }
        sidePadding = (int) applyDimension(TypedValue.COMPLEX_UNIT_SP, 40);

        initPaints();
        // Cached for vertical centering of the time text in onDrawIndicator; it reflects
        // timePaint's size at this point.
        fontMetrics = timePaint.getFontMetrics();

        TIME_OFFSET = getConfig().getLrcOffsetTime();

        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // Long press is off so a held finger keeps producing scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(getContext());
    }

    /**
     * layout各个行,对每一行的文本进行{@link StaticLayout}包装
     */
    private void layoutLines() {
        // Needs a measured width to wrap text; onLayout calls this again once the view has a size.
        if (!hasLrcEntries() || getWidth() == 0) return;
        // Sorting relies on LrcEntry ordering, which findLineIndex and the offsets assume is by
        // time.
        Collections.sort(lrcEntries);  //对歌词类进行排序
        long firstTime = lrcEntries.get(0).getTime();
        // Only when the first line starts between -100 and 500 ms are all times shifted by
        // TIME_OFFSET, once per data set.
        if (firstTime >= -100 && firstTime <= 500 && !offsetApplied) {
            applyTimeOffset(true);
            offsetApplied = true;
        } else {
            // Without the offset case the entries are only re-wrapped at the current width and
            // keep their times.
            for (LrcEntry lineEntry : lrcEntries) {
                lineEntry.setTime(lineEntry.getTime());
                //根据宽度将歌词按照行进行包装并记录高度
                lineEntry.init(textPaint, (int) getLrcWidth(), Layout.BREAK_STRATEGY_SIMPLE);
            }
        }
        // Half the view height is the offset that centers the first line.
        scrollOffset = getHeight() >> 1;  // 设置上下滚动偏移量
    }

    /**
     * init painters used for drawing
     */
    private void initPaints() {
        // Paint size comes from the stored config value, which may differ from the attribute read
        // earlier.
        textPaint.setTextSize(getConfig().getLrcSize());
        textSize = getConfig().getLrcSize();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextAlign(Paint.Align.LEFT);

        timePaint.setAntiAlias(true);
        timePaint.setTextSize(timeTextSize);
        timePaint.setTextAlign(Paint.Align.CENTER);
        timePaint.setStrokeWidth(strokeWidth);
        timePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Adds TIME_OFFSET to every entry when enabled, or zero otherwise, and re-wraps each entry
     * with textPaint at textSize; setTextSize uses the false form just to re-wrap.
     */
    private void applyTimeOffset(boolean enableOffset) {
        long timeOffset = enableOffset ? TIME_OFFSET : 0;
        textPaint.setTextSize(textSize);
        for (LrcEntry lineEntry : lrcEntries) {
            lineEntry.setTime(lineEntry.getTime() + timeOffset);
            lineEntry.init(textPaint, (int) getLrcWidth(), Layout.BREAK_STRATEGY_SIMPLE);
        }
        textPaint.setTextSize(textSize);
    }

    /**
     * Each animation frame moves the canvas translation and redraws.
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        scrollOffset = (float) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * update drawing state according to current time
     */
    private void updateLine(long currentTime, boolean animate, long duration) {
        if (!hasLrcEntries()) {
            return;
        }

        // Redraws only when the line changes or the caller forces it, avoiding work on every time
        // tick.
        int line = findLineIndex(currentTime);

        if (line != highlightIndex || animate) {
            highlightIndex = line;
            // While the user browses, the highlight moves but the view stays where the user left
            // it.
            if (!isUserScrolling) {
                smoothScrollTo(line, duration);
            } else {
                invalidate();
            }
        }
    }

    /**
     * Runs inline on the main thread, otherwise posts to the view's queue, so updates from a
     * player thread touch view state on the UI thread.
     */
    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public void smoothScrollTo(int toLine, long duration) {
        scrollToLine(toLine, duration);
    }

    private void scrollToLine(int line, long duration) {
        // When the offset is zero, as for an empty list, no animation starts.
        float targetOffset = getLineOffset(line);
        if (targetOffset == 0f) return;
        // Ending a running animator jumps it to its end value, so the new animation starts from a
        // settled scrollOffset.
        cancelScrollAnimator();
        scrollAnimator = ValueAnimator.ofFloat(scrollOffset, targetOffset)
                .setDuration(duration);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(this::onAnimationUpdate);
        scrollAnimator.start();
    }

    private void scrollToCenter() {
        // A 30 ms snap used after a drag or fling to align the nearest line with the center.
        scrollToLine(getCenterLine(), 30L);
    }

    /**
     * Linear scan for the line whose offset is closest to scrollOffset; with the strict comparison
     * a tie keeps the earlier line.
     */
    private int getCenterLine() {
        int targetLine = 0;   //要滚动的目标行
        float minOffset = Float.MAX_VALUE;
        for (int i = 0; i < lrcEntries.size(); i++) {
            if (Math.abs(scrollOffset - getLineOffset(i)) < minOffset) {
                minOffset = Math.abs(scrollOffset - getLineOffset(i));
                targetLine = i;
            }
        }
        return targetLine;
    }

    /**
     * Draw the time of the centered line and the seek indicator icon.
     */
    private void onDrawIndicator(Canvas canvas, int centerLine, int centerY) {
        // draw time text
        timePaint.setColor(timeTextColor);
        // Subtracts the configured offset so the time shown matches the seek time sent in
        // onSingleTapConfirmed, clamped at zero.
        Long time = lrcEntries.get(centerLine).getTime() - getConfig().getLrcOffsetTime();
        time = time < 0 ? 0 : time;
        String timeText = ColorUtil.formatDuration(time);
        int xOffset;
        if (IS_RTL) {
            // time text at right
            xOffset = getWidth() - (sidePadding >> 1);
        } else {
            // time text at left
            xOffset = (sidePadding >> 1) - ICON_PADDING;
        }
        // Ascent is negative, so this puts the text's visual middle on centerY; for ascent -30 and
        // descent 8 the baseline is centerY + 11.
        float y = centerY - (fontMetrics.descent + fontMetrics.ascent) / 2;
        canvas.drawText(timeText, xOffset, y, timePaint);

        // draw indicator icon
        timePaint.setColor(indicatorLineColor);
        // Bounds were set in onLayout; the icon is drawn before the canvas is translated, so it
        // stays fixed at the center.
        indicatorDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception during drawing is printed and the frame is left partly drawn rather than
        // crashing.
        try {
            int centerY = getHeight() / 2;

            if (!hasLrcEntries()) {
                textPaint.setColor(highlightColor);
                StaticLayout staticLayout = new StaticLayout("", textPaint, (int) getLrcWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0f, false);
                drawLayout(canvas, staticLayout, centerY);
                return;
            }

            // Computed before drawing so the indicator and the center-line styling agree on which
            // line is centered.
            int centerLine = getCenterLine();

            // draw time text and indicator icon
            if (isUserScrolling) {
                onDrawIndicator(canvas, centerLine, centerY);
            }
            // Lines are laid out from y = 0 and shifted together; line i ends up at scrollOffset
            // plus its y, which is half the height when scrollOffset equals its offset.
            canvas.translate(0, scrollOffset);
            float y = 0;
            for (int i = 0; i < lrcEntries.size(); i++) {
                if (i > 0) {
                    // The gap between centers is half of each neighbor's height plus the spacing,
                    // the same step setLrcEntryOffset uses, so drawn positions and offsets agree.
                    y += ((lrcEntries.get(i - 1).getHeight() + lrcEntries.get(i).getHeight()) >> 1) + lineSpacing;
                }
                // In browse mode the centered line takes the center-line style and the playing
                // line drops to normal style; otherwise the playing line is bold, one pixel larger
                // and in highlightColor.
                if (isUserScrolling && i == centerLine) {
                    textPaint.setTextSize(textSize + 1);
                    if (customTypeface != null) {
                        textPaint.setTypeface(customTypeface);
                    } else {
                        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    textPaint.setColor(centerLineColor);
                } else if (i == highlightIndex) {
                    if (isUserScrolling) {
                        textPaint.setColor(normalColor);
                        if (customTypeface != null) {
                            textPaint.setTypeface(customTypeface);
                        } else {
                            textPaint.setTypeface(Typeface.DEFAULT);
                        }
                        textPaint.setTextSize(textSize);
                    } else {
                        textPaint.setColor(highlightColor);
                        if (customTypeface != null) {
                            textPaint.setTypeface(customTypeface);
                        } else {
                            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                        textPaint.setTextSize(textSize + 1);
                    }
                } else {
                    textPaint.setColor(normalColor);
                    if (customTypeface != null) {
                        textPaint.setTypeface(customTypeface);
                    } else {
                        textPaint.setTypeface(Typeface.DEFAULT);
                    }
                    textPaint.setTextSize(textSize);
                }
                // onDraw line text
                // draws only texts that are visible
                StaticLayout staticLayout = lrcEntries.get(i).getStaticLayout();
                // 代表这一行歌词的中值 - 高度的一半 < 歌词滚动的中间的偏移量
                if (centerY - staticLayout.getHeight() / 2 < Math.abs(scrollOffset - getLineOffset(i))) {
                    if (i == lrcEntries.size()) {
                        break;
                    }
                } else {
                    // Draws only lines whose layout fits inside the view half-height measured from
                    // the center; lines farther away are skipped.
                    drawLayout(canvas, lrcEntries.get(i).getStaticLayout(), y);
                }
            }

            // onDraw indicator line
            if (isUserScrolling) {
                // Undoes the scroll translation so the guide line sits at the view's fixed center.
                canvas.translate(0, -scrollOffset);
                float startX = sidePadding;
                float stopX = getWidth() - sidePadding;
                canvas.drawLine(startX, centerY, stopX, centerY, timePaint);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * draw single line lrc text, each line may consist of several rows
     *
     * @param canvas the canvas to draw on
     * @param layout static layout wrapping the text
     * @param offsetY y position of the vertical center of the layout
     */
    private void drawLayout(Canvas canvas, StaticLayout layout, float offsetY) {
        canvas.save();
        // offsetY is the layout's vertical center, so half its height is subtracted to find its
        // top.
        canvas.translate(horizontalMargin, offsetY - (layout.getHeight() >> 1));
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Icon bounds and line wrapping only change with the size; on RTL the icon sits left and
        // the time text right.
        if (changed) {
            layoutLines();
            int iconLeft;
            if (IS_RTL) {
                // icon at left
                iconLeft = sidePadding / 2 - ((iconSize * 11) / 24);
            } else {
                // icon at right
                iconLeft = getWidth() - (((sidePadding + iconSize) * 11) / 24);
            }
            // The icon is a square of 5/6 of iconSize centered on the view's middle; for iconSize
            // 24 it is 20 px wide with its top 10 px above center.
            int iconTop = (getHeight() / 2) - ((iconSize * 5) / 12);
            int iconWidth = (iconSize * 5) / 6;
            this.indicatorDrawable.setBounds(iconLeft, iconTop, iconLeft + iconWidth, iconTop + iconWidth);
        }
    }

    /**
     * end the running scroll animation, if any
     */
    private void cancelScrollAnimator() {
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending auto-resume so it cannot run after the view leaves the window.
        removeCallbacks(autoResumeRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // On release, unless a fling has started, the nearest line snaps to center and browse mode
        // ends after 4 s; computeScroll does the same when a fling ends.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isTouchHeld = false;
            if (hasLrcEntries() && !isFlinging) {
                scrollToCenter();
                postDelayed(autoResumeRunnable, 4000);
            }
        }
        return handled;
    }

    @Override
    public void computeScroll() {
        // Advances the fling each frame while the Scroller reports motion.
        if (scroller.computeScrollOffset()) {
            // 使用Scroller实现滑动的惯性大小
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
        // Runs once when a fling finishes, clearing the flag so it does not repeat.
        if (isFlinging && scroller.isFinished()) {
            isFlinging = false;
            if (hasLrcEntries() && !isTouchHeld) {
                scrollToCenter();   // 让歌词复位
                postDelayed(autoResumeRunnable, 4000);
            }
        }
    }

    @Override
    public void setTypeface(Typeface typeface) {
        // Updates both paints only when the face differs from the current one, including going
        // from none to one.
        if ((customTypeface != null && !customTypeface.equals(typeface)) || (customTypeface == null && typeface != null)) {
            customTypeface = typeface;
            textPaint.setTypeface(typeface);
            timePaint.setTypeface(typeface);
        }
    }

    public int getLrcEntrySize() {
        return lrcEntries == null ? 0 : lrcEntries.size();
    }

    /**
     * The centered line in browse mode uses the same color as the playing line.
     */
    public void setHighLightTextColor(int color) {
        this.highlightColor = color;
        this.centerLineColor = color;
        invalidate();
    }

    /**
     * reset LrcView to initial state
     */
    public void reset() {
        cancelScrollAnimator();
        scroller.forceFinished(true);               // 取消滚动完成的判定
        removeCallbacks(autoResumeRunnable);        // 止停回弹回调
        isUserScrolling = false;                    // 用户滚动事件结束
        isTouchHeld = false;
        isFlinging = false;                         // 取消滑动的惯性或者滚动更新
        lrcEntries.clear();
        scrollOffset = 0;
        highlightIndex = 0;
        invalidate();
    }

    public void setLrcViewClickListener(LrcClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * load and display lrc
     *
     * @param lrcEntries lrc lines
     */
    public void setLrcData(List<LrcEntry> lrcEntries, long currentTimeMillis) {
        // The caller's list is copied, so later changes to it do not affect the view; null or
        // empty leaves the view empty.
        this.lrcEntries.clear();
        if (lrcEntries != null && !lrcEntries.isEmpty()) {
            this.lrcEntries.addAll(lrcEntries);
        }
        // Lets the next layout apply the time offset to the new entries once.
        offsetApplied = false;
        // update layout
        layoutLines();
        highlightIndex = findLineIndex(currentTimeMillis);
        // Jumps to the playing line using the given time after layout.
        scrollToLine(highlightIndex, 0);
    }

    public void setTextSize(int textSize, long currentTimeMillis) {
        // The argument is converted from dp; an unchanged pixel size returns early without
        // re-wrapping.
        if (DisplayUtil.dpToPx(textSize) == this.textSize) return;
        this.textSize = DisplayUtil.dpToPx(textSize);
        getConfig().setLrcSize(this.textSize);
        // Re-wraps every entry at the new size without shifting times; offsets are then recomputed
        // because line heights changed.
        applyTimeOffset(false);
        updateAllOffsets();
        highlightIndex = findLineIndex(currentTimeMillis);
        scrollToLine(highlightIndex, 0);
    }

    /**
     * Shifts every entry's time by newTimePosition and stores newTimeOffset for later layouts;
     * only redraws, leaving the highlighted line until the next time update.
     */
    public void setTimeOffset(long newTimePosition, long newTimeOffset) {
        TIME_OFFSET = newTimeOffset;
        for (LrcEntry lineEntry : lrcEntries) {
            lineEntry.setTime(lineEntry.getTime() + newTimePosition);
        }
        invalidate();
    }

    public void updateTime(long time) {
        postUpdateLine(time, animationDuration, false);
    }

    /**
     * forceUpdate makes updateLine scroll even when the line index has not changed.
     */
    public void postUpdateLine(long time, long duration, boolean forceUpdate) {
        runOnUiThread(() -> updateLine(time, forceUpdate, duration));
    }

    /**
     * binary search for the index of the line shown at the given time
     */
    private int findLineIndex(long time) {
        // right starts at the list size; an empty list skips the loop and returns 0.
        int left = 0, right = lrcEntries.size(), mid = 0;
        while (left <= right && right > 0) {
            mid = (left + right) / 2;
            // Returns the last line whose time is at or before the given time; for times 0, 1000,
            // 2000 and time 1500: mid 1, left becomes 2, 1500 < 2000, so 1 is returned.
            if (time < lrcEntries.get(mid).getTime()) {
                right = mid - 1;
            } else {
                // time > mid, move left to next beginning.
                left = mid + 1;
                // look ahead
                if (left >= lrcEntries.size() || time < lrcEntries.get(left).getTime()) {
                    return mid;
                }
            }
        }
        // Reached when the time is before the first line, so the first line is used.
        return 0;
    }

    public boolean hasLrcEntries() {
        return !lrcEntries.isEmpty();
    }

    /**
     * get the scroll offset of target line
     */
    private float getLineOffset(int line) {
        // Zero for an empty list, which makes scrollToLine skip animating.
        if (lrcEntries.size() < 1) {
            return 0f;
        }
        // compute the offset if it has not been set yet
        if (lrcEntries.get(line).getOffset() == Float.MIN_VALUE) {
            setLrcEntryOffset(line);
        }
        return lrcEntries.get(line).getOffset();
    }

    private void setLrcEntryOffset(int index) {
        float offset = getHeight() >> 1;
        for (int i = 1; i <= index; i++) {
            // 使用前一个元素高度的一半 + 当前元素高度的一半 + 相邻元素之间的中间间距
            offset -= ((lrcEntries.get(i - 1).getHeight() + lrcEntries.get(i).getHeight()) >> 1) + lineSpacing;
        }
        lrcEntries.get(index).setOffset(offset);
    }

    /**
     * Recomputes every cached offset, needed after line heights change.
     */
    private void updateAllOffsets() {
        for (int i = 0; i < lrcEntries.size(); i++) {
            setLrcEntryOffset(i);
        }
    }

    private float applyDimension(int mode, float value) {
        Context context = getContext();
        // Falls back to system resources when no context is available.
        Resources systemRes = context == null ? Resources.getSystem() : context.getResources();
        return TypedValue.applyDimension(mode, value, systemRes.getDisplayMetrics());
    }

    private float getLrcWidth() {
        // Wrapping width: the view width minus both margins and 4 px; width 1080 with margin 120
        // gives 836.
        return getWidth() - horizontalMargin * 2 - 4.0f;
    }

    private MusicDataConfig getConfig() {
        return MusicDataConfig.getInstance();
    }

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Keeps a scrolling parent from taking the gesture and stops any fling so the finger
            // controls the position.
            getParent().requestDisallowInterceptTouchEvent(true);
            scroller.forceFinished(true);
            isFlinging = false;
            // Returning true lets the detector receive the rest of the gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (hasLrcEntries()) {
                // fling between the offsets of the last and the first line
                scroller.fling(0, (int) scrollOffset, 0, (int) velocityY, 0, 0,
                        (int) getLineOffset(lrcEntries.size() - 1), (int) getLineOffset(0));
                isFlinging = true;
                return true;
            }
            // With no lines, flings are left to the default handling.
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (hasLrcEntries()) {
                removeCallbacks(autoResumeRunnable);
                // A drag enters browse mode and cancels any pending auto-resume.
                isTouchHeld = true;
                isUserScrolling = true;
                // distanceY is positive when dragging up, so it is subtracted; the result is
                // clamped between the last line's offset and the first's.
                scrollOffset += (-distanceY);
                scrollOffset = Math.min(scrollOffset, getLineOffset(0));
                scrollOffset = Math.max(scrollOffset, getLineOffset(lrcEntries.size() - 1));
                invalidate();
                return true;
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (hasLrcEntries() && isUserScrolling) {
                // Only a tap inside the icon seeks; a tap elsewhere just leaves browse mode.
                if (indicatorDrawable.getBounds().contains((int) event.getX(), (int) event.getY())) {
                    int centerLine = getCenterLine();
                    Long seekTime = lrcEntries.get(centerLine).getTime();
                    // The seek time removes the configured offset; browse mode ends only if the
                    // listener returns true.
                    if (clickListener != null && clickListener.onSeek(seekTime - getConfig().getLrcOffsetTime())) {
                        isUserScrolling = false;
                        removeCallbacks(autoResumeRunnable);               // 取消自动回复
                        highlightIndex = centerLine;
                        invalidate();
                        return true;
                    }
                } else {
                    isUserScrolling = false;
                    removeCallbacks(autoResumeRunnable);  // 取消回弹
                    invalidate();
                }
            } else {
                if (clickListener != null) {
                    clickListener.onTap();
                }
            }
            return super.onSingleTapConfirmed(event);
        }
    };

    /**
     * Posted 4 s after a drag or fling; it ends browse mode and, if playback is running, scrolls
     * back to the playing line, otherwise it only redraws at the current position.
     */
    private Runnable autoResumeRunnable = new Runnable() {
        @Override
        public void run() {
            if (hasLrcEntries() && isUserScrolling) {
                isUserScrolling = false;

                if (MusicPlayerManager.isPlaying()) {
                    smoothScrollTo(highlightIndex, animationDuration);
                } else {
                    invalidate();
                }
            }
        }
    };

}
