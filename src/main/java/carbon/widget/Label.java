/*
 * Draws text through one cached StaticLayout on a plain carbon View rather than a TextView.
 * onMeasure builds layouts to size the view from the optionally all-caps text and padding, and
 * records the first line's baseline. onLayout discards the cache so that onDraw rebuilds it at the
 * final width, places it by vertical gravity and colors the paint from the current drawable state.
 * Setters that change layout inputs null the cache, and an animated color list triggers redraws
 * through its update listener.
 */
package carbon.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import style.Style;

import carbon.R;
import carbon.animation.AnimatedColorStateList;
import carbon.view.View;

import androidx.appcompat.text.AllCapsTransformationMethod;
import viewsupport.ViewMarginHelper;
import viewsupport.ViewSizeHelper;
import viewsupport.TextAppearanceView;

public class Label extends View implements TextAppearanceView {
    /**
     * Is an AnimatedColorStateList when animations were enabled at set time; when null, the paint
     * color is left untouched at draw time.
     */
    private ColorStateList textColor;
    private CharSequence text = "";
    private TransformationMethod transformationMethod;
    /**
     * Null means stale: onDraw rebuilds it before drawing.
     */
    private StaticLayout layout;
    private int gravity;
    Rect textBounds = new Rect();
    /**
     * Height in pixels of the first line's glyphs above their baseline, set in onMeasure; it is 0
     * until the first measure.
     */
    private int baseline = 0;

    /**
     * Both short constructors use carbon_labelStyle as the default style attribute and
     * carbon_Label as the fallback style; the one-argument form passes no attributes.
     */
    public Label(Context context) {
        super(context, null, R.attr.carbon_labelStyle);
        applyAttributes(null, R.attr.carbon_labelStyle, R.style.carbon_Label);
    }

    public Label(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.carbon_labelStyle);
        applyAttributes(attrs, R.attr.carbon_labelStyle, R.style.carbon_Label);
    }

    public Label(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr, R.style.carbon_Label);
    }

    // This listener invalidates the label when its color state list is animated
    ValueAnimator.AnimatorUpdateListener animatorUpdateListener = animator -> Label.this.invalidateFromAnimator(animator);

    /**
     * postInvalidate also works off the UI thread; each animation frame schedules a redraw, and
     * onDraw reads the list's current color.
     */
    private void invalidateFromAnimator(ValueAnimator animator) {
        postInvalidate();
    }

    /**
     * Feeds the new state to an animated list so that it can animate toward the new color; a plain
     * list needs nothing here because onDraw resolves it against getDrawableState.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (textColor instanceof AnimatedColorStateList)
            ((AnimatedColorStateList) textColor).setState(getDrawableState());
    }

    @Override
    public int getBaseline() {
        // Mirrors the translations in onDraw. With height 100, top and bottom padding 10, layout
        // height 40 and baseline 30: centered gives 30 + (100 - 20 - 40) / 2 + 10 = 60, bottom
        // gives 30 + 100 - 10 - 40 = 80 and top gives 40. While layout is null, as after onLayout
        // and before the next draw, the top formula applies whatever the gravity.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL && layout != null)
            return (int) (baseline + (getHeight() - getPaddingTop() - getPaddingBottom() - layout.getHeight()) / 2f + getPaddingTop());
        else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM && layout != null)
            return baseline + getHeight() - getPaddingBottom() - layout.getHeight();
        else
            return baseline + getPaddingTop();
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    @Deprecated
    public int getMaximumHeight() {
        return ViewSizeHelper.getMaxHeight(this);
    }

    @Override
    @Deprecated
    public int getMaximumWidth() {
        return ViewSizeHelper.getMaxWidth(this);
    }

    @Override
    public TextPaint getPaint() {
        return textPaint;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilds at the width inside the padding. GravityCompat turns START or END into LEFT or
        // RIGHT by layout direction, so START in a right-to-left layout becomes ALIGN_OPPOSITE;
        // center is tested on the raw gravity.
        if (layout == null) {
            Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
            if ((GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT)
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
            else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
                alignment = Layout.Alignment.ALIGN_CENTER;

            // The transformation, such as all caps, applies only to what is laid out; the text
            // field stays as set.
            CharSequence transformedText = transformationMethod != null ? transformationMethod.getTransformation(text, this) : text;

            layout = new StaticLayout(transformedText, textPaint, getWidth() - getPaddingLeft() - getPaddingRight(), alignment, 1.0f, 0.0f, false);
        }
        // Saved so that the gravity translation is undone after drawing.
        int restoreTo = canvas.save();
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL)
            canvas.translate(getPaddingLeft(), (getHeight() - getPaddingTop() - getPaddingBottom() - layout.getHeight()) / 2f + getPaddingTop());
        else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM)
            canvas.translate(getPaddingLeft(), getHeight() - getPaddingBottom() - layout.getHeight());
        else
            canvas.translate(getPaddingLeft(), getPaddingTop());

        // Resolved against the current drawable state on each draw, falling back to the list's
        // default color.
        if (textColor != null)
            textPaint.setColor(textColor.getColorForState(getDrawableState(), textColor.getDefaultColor()));
        layout.draw(canvas);
        canvas.restoreToCount(restoreTo);
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Label.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Label.class.getName());
        info.setText(text);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Drops the layout built in onMeasure, which may have used an unbounded width, so that
        // onDraw rebuilds it at the final size.
        layout = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // width and height hold the measure modes, not sizes.
        int width = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();

        if (width != MeasureSpec.EXACTLY) {
            CharSequence transformedText = transformationMethod != null ? transformationMethod.getTransformation(text, this) : text;
            // An unbounded width breaks lines only at explicit newlines, so the widest line is the
            // text's natural width.
            layout = new StaticLayout(transformedText, textPaint, Integer.MAX_VALUE, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            int measuredWidth = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                measuredWidth = (int) Math.max(measuredWidth, layout.getLineWidth(i));
            }
            // For example, under AT_MOST 300 a widest line of 120.6 truncates to 120, padding 16 +
            // 16 makes 152, and min(300, 152) leaves 152; UNSPECIFIED also gives 152.
            measuredWidth += horizontalPadding;
            measuredWidth = Math.max(measuredWidth, getSuggestedMinimumWidth());
            if (width == MeasureSpec.AT_MOST)
                widthSize = Math.min(widthSize, measuredWidth);
            else
                widthSize = measuredWidth;
        }

        if (height != MeasureSpec.EXACTLY) {
            CharSequence transformedText = transformationMethod != null ? transformationMethod.getTransformation(text, this) : text;
            // Wraps inside the padding of the widthSize computed above, as onDraw does.
            layout = new StaticLayout(transformedText, textPaint, widthSize - horizontalPadding, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

            // Adds vertical padding to the wrapped text height, so a 38 px layout with padding 8 +
            // 8 measures 54, capped by the spec size under AT_MOST.
            int measuredHeight = layout.getHeight() + verticalPadding;
            measuredHeight = Math.max(measuredHeight, getSuggestedMinimumHeight());
            if (height == MeasureSpec.AT_MOST)
                heightSize = Math.min(measuredHeight, heightSize);
            else
                heightSize = measuredHeight;
        }

        // With both dimensions exact no layout was built here
        if (layout != null) {
            // Takes the untransformed text up to the end of the first line; getTextBounds reports
            // the glyph top above the baseline as negative, so a top of -22 gives a baseline of
            // 22.
            String str = text.subSequence(0, layout.getLineEnd(0)).toString();
            textPaint.getTextBounds(str, 0, str.length(), textBounds);
            baseline = Math.abs(textBounds.top);
        }


        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        // Clears the cached layout so that the next onDraw applies the new transformation; no new
        // measure is requested here.
        transformationMethod = allCaps ? new AllCapsTransformationMethod(getContext()) : null;
        layout = null;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        // Alignment is baked into the layout, so the layout must be rebuilt.
        layout = null;
    }

    @Override
    public void setMarginBottom(int marginBottom) {
        ViewMarginHelper.setBottomMargin(this, marginBottom);
    }

    @Override
    public void setMarginEnd(int marginEnd) {
        ViewMarginHelper.setEndMargin(this, marginEnd);
    }

    @Override
    public void setMarginLeft(int marginLeft) {
        ViewMarginHelper.setLeftMargin(this, marginLeft);
    }

    @Override
    public void setMarginRight(int marginRight) {
        ViewMarginHelper.setRightMargin(this, marginRight);
    }

    @Override
    public void setMarginStart(int marginStart) {
        ViewMarginHelper.setStartMargin(this, marginStart);
    }

    @Override
    public void setMarginTop(int marginTop) {
        ViewMarginHelper.setTopMargin(this, marginTop);
    }

    @Override
    public void setMargins(int marginAll) {
        ViewMarginHelper.setMargins(this, marginAll);
    }

    @Override
    @Deprecated
    public void setMaximumHeight(int maxHeight) {
        ViewSizeHelper.setMaxHeight(this, maxHeight);
    }

    @Override
    @Deprecated
    public void setMaximumWidth(int maxWidth) {
        ViewSizeHelper.setMaxWidth(this, maxWidth);
    }

    @Override
    public void setText(CharSequence text) {
        this.text = text;
        layout = null;
        // Requests layout because the measured size depends on the text, and invalidates so the
        // view redraws.
        requestLayout();
        invalidate();
    }

    public void setTextAppearance(int resid) {
        Style.applyTextAppearance(this, resid, false, true);
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        // When animations are on, plain lists are wrapped so that state changes animate through
        // animatorUpdateListener, and lists that are already animated are kept as given. Nothing
        // is invalidated here, so the new color shows at the next redraw.
        textColor = isAnimationEnabled() && !(colors instanceof AnimatedColorStateList) ? AnimatedColorStateList.fromList(colors, animatorUpdateListener) : colors;
    }

    public void setTextColor(int color) {
        // Never wrapped, so state changes from this color do not animate.
        textColor = ColorStateList.valueOf(color);
    }

    @Override
    public void setTextSize(float size) {
        // The value goes straight to the paint in pixels, with no unit conversion and no new
        // measure.
        textPaint.setTextSize(size);
    }

    @Override
    public void setTypeface(Typeface typeface, int style) {
        textPaint.setTypeface(typeface);
    }

    public void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Label, defStyleAttr, defStyleRes);

        // The text appearance is applied first so that the explicit attributes read after it
        // override it; it is told whether the Label sets its own textColor.
        int ap = a.getResourceId(R.styleable.Label_android_textAppearance, -1);
        if (ap != -1) {
            Style.applyTextAppearance(this, ap, a.hasValue(R.styleable.Label_android_textColor), true);
        }

        if (a.hasValue(R.styleable.Label_android_text))
            setText(a.getString(R.styleable.Label_android_text));
        // When absent, allCaps defaults to false and gravity to START.
        setAllCaps(a.getBoolean(R.styleable.Label_android_textAllCaps, false));
        setGravity(a.getInt(R.styleable.Label_android_gravity, Gravity.START));
        Style.applyHtmlText(this, a, R.styleable.Label_carbon_htmlText);

        int colorId = R.styleable.Label_android_textColor;
        // A tinted list from Style takes precedence, then the plain attribute; with neither, any
        // color set by the text appearance remains.
        ColorStateList textColor = Style.getTintedColorStateList(this, a, colorId);
        if (textColor != null)
            setTextColor(textColor);
        else {
            textColor = a.getColorStateList(colorId);
            if (textColor != null) {
                setTextColor(textColor);
            }
        }

        a.recycle();
    }
}
