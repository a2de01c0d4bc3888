/*
 * Draws a save indicator: a ring of fixed radius around the view center that fills with progress,
 * a downward arrow inside, and a label such as "saving 42%" below. At exactly 100 it switches to a
 * full ring with a check mark and the finished label. The label text comes from styled attributes,
 * and applySkin sets the ring color. Callers feed percentages through setProgress, which clamps
 * the value and redraws. onSizeChanged fixes the center and builds the ring bounds that onDraw
 * uses.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class SaveFileProgress extends View implements SkinCompatSupportable {

    private String savingText = "";
    private String saveFinish = "";
    private RectF mRectF;
    /**
     * Field initializers run after View's constructor, so dipToPx can reach getContext. These
     * sizes are fixed in pixels at construction.
     */
    private float mPaintWidth = dipToPx(7.3f);
    private int progressCircleRadius = dipToPx(60.0f);
    private float mCenterIconPaintWidth = dipToPx(5f);//中心图标的线条粗细
    private float mCenterIconWidth = dipToPx(22f);
    /**
     * 1.414 approximates √2, so this is the diagonal of a square with side mCenterIconWidth; it is
     * used as the arrow shaft's length.
     */
    private float mCenterIconDiagonalLength = 1.414f * mCenterIconWidth;
    private float mCenterIconShortSideLength = mCenterIconWidth - dipToPx(8);

    private int mCheckWidth = dipToPx(20f);//勾的短边长度
    private int mCheckHeight = dipToPx(35f);//勾的长边长度

    /**
     * Kept within 0–100 by setProgress. onDraw compares it with exactly 100 to choose the finished
     * drawing.
     */
    private float progress = 0;

    private int mOriginalX;//圈子的中心点
    private int mOriginalY;
    private int mCircleColor = 0xFFF74F4F;//圈子的颜色
    private int mTextColor = 0xFFFFFFFF;//字体颜色
    private Paint mPaint;
    private TextPaint mTextPaint;

    private float textHeight;
    private float textPadding = dipToPx(20);//文字与圈子的距离

    private float saveTextSize = DisplayUtil.dpToPx(20f);

    public SaveFileProgress(Context context) {
        this(context, null);
    }

    public SaveFileProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveFileProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        applySkin();
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SaveFileProgress);
        // Each attribute replaces its default only when it is set in XML.
        if (typedArray.hasValue(R.styleable.SaveFileProgress_saving_text)){
            savingText = typedArray.getString(R.styleable.SaveFileProgress_saving_text);
        }
        if (typedArray.hasValue(R.styleable.SaveFileProgress_save_finish_text)){
            saveFinish = typedArray.getString(R.styleable.SaveFileProgress_save_finish_text);
        }
        if (typedArray.hasValue(R.styleable.SaveFileProgress_save_text_size)){
            saveTextSize = typedArray.getDimension(R.styleable.SaveFileProgress_save_text_size,
                    DisplayUtil.dpToPx(20f));
        }
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mPaintWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(saveTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Measured once at saveTextSize. onDraw uses it to drop each label's baseline below the
        // ring.
        textHeight = measureTextHeight(mTextPaint);

    }

    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.abs(metrics.ascent) - metrics.descent;
    }

    @Override
    public void applySkin() {
        // The night skin uses a fixed color and any other skin uses a theme color. This needs
        // mPaint, which is why init runs before applySkin in the constructor.
        int loadingColor = SkinCompatManager.getInstance().isNightSkin()?0xFFBA413A:
        ThemeUtils.getColor(getContext(), 2131034613);
        setmCircleColor(loadingColor);
    }

    public int dipToPx(float px) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px * scale + (px >= 0 ? 0.5f : -0.5f));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress == 100) {
            mPaint.setStrokeWidth(mPaintWidth);
            // Starts at the top (−90°), and a 370° sweep covers the whole ring.
            canvas.drawArc(mRectF, -90, 370, false, mPaint);
            canvas.save();
            // A vertical and a horizontal stroke form an L, which turns into a tick when rotated
            // 45° about the center.
            canvas.rotate(45, mOriginalX, mOriginalY);
            canvas.drawLine(mOriginalX + mCheckWidth / 2, mOriginalY - (mCheckHeight - mCheckWidth / 2),
                    mOriginalX + mCheckWidth / 2, mOriginalY + mCheckWidth / 2, mPaint);
            canvas.drawLine(mOriginalX + mCheckWidth / 2, mOriginalY + mCheckWidth / 2,
                    mOriginalX - mCheckWidth / 2, mOriginalY + mCheckWidth / 2, mPaint);
            canvas.restore();

            // The baseline sits one radius, the padding and one text height below center, under
            // the ring.
            canvas.drawText(saveFinish,
                    mOriginalX,
                    mOriginalY + progressCircleRadius + textPadding + textHeight, mTextPaint);
        } else {
            mPaint.setStrokeWidth(mPaintWidth);
            // The arc grows 3.6° per percent from the top, so 25 gives 90°.
            canvas.drawArc(mRectF, -90, 3.6f * progress, false, mPaint);
            mPaint.setStrokeWidth(mCenterIconPaintWidth);
            // This is the arrow's shaft. Rotated by 135°, the corner of the following L lands on
            // the shaft's lower end, so its two strokes form the head of a downward arrow.
            canvas.drawLine(mOriginalX, mOriginalY - mCenterIconDiagonalLength / 2f, mOriginalX, mOriginalY + mCenterIconDiagonalLength / 2f, mPaint);
            canvas.save();
            canvas.rotate(135, mOriginalX, mOriginalY);
            canvas.drawLine(mOriginalX - (mCenterIconShortSideLength - mCenterIconWidth / 2f), mOriginalY - mCenterIconWidth / 2f, mOriginalX + mCenterIconWidth / 2f, mOriginalY - mCenterIconWidth / 2f, mPaint);
            canvas.drawLine(mOriginalX + mCenterIconWidth / 2f, mOriginalY - mCenterIconWidth / 2f, mOriginalX + mCenterIconWidth / 2f, mOriginalY + (mCenterIconShortSideLength - mCenterIconWidth / 2f), mPaint);
            canvas.restore();

            // The cast drops the fraction, so 99.6 shows as 99%.
            canvas.drawText(savingText + "  " + (int) progress + "%",
                    mOriginalX,
                    mOriginalY + progressCircleRadius + textPadding + textHeight, mTextPaint);
        }
    }//End-onDraw()


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius stays fixed and does not scale with the view size; only the center follows
        // it.
        mOriginalX = getWidth() / 2;
        mOriginalY = getHeight() / 2;
        mRectF = new RectF(mOriginalX - progressCircleRadius, mOriginalY - progressCircleRadius, mOriginalX + progressCircleRadius, mOriginalY + progressCircleRadius);
    }

    public void setProgress(float progress) {
        // Example: 150 becomes exactly 100 and selects the finished drawing.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        invalidate();
    }

    public void setmCircleColor(int mCircleColor) {
        // Updates the ring paint and redraws at once.
        this.mCircleColor = mCircleColor;
        mPaint.setColor(mCircleColor);
        invalidate();
    }

    public void setmTextColor(int mTextColor) {
        // Updates the label paint and redraws at once.
        this.mTextColor = mTextColor;
        mTextPaint.setColor(mTextColor);
        invalidate();
    }


}
