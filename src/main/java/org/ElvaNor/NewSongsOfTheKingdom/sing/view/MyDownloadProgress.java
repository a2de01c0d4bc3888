/*
 * Draws a circular download indicator whose look and tap action depend on a status code. Depending
 * on the code it shows a gradient ring filled by percentage with a number and a loading label, a
 * solid ring with a start or update label, or a wrapped failure message. Callers drive it through
 * setProgress and setStatus. setProgress moves NONE to LOADING on the first positive value and to
 * LOADING_FINISH at 100, notifying the listener. While loading, a Handler message loop reposts
 * itself every 200 ms to pulse the ring's shadow alpha, which onDraw reads on each frame. Taps
 * call the listener's startPlay or startDownload by status, and skin changes recolor the gradient
 * and shadow.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.MyanmarConverter;

import ui.AudioFileFilter;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class MyDownloadProgress extends View implements View.OnClickListener, SkinCompatSupportable, AudioFileFilter {

    //当前状态
    private int status = NONE;
    /**
     * These codes and NONE are the only values onDraw switches on, and the switch has no default,
     * so any other value set through setStatus draws no ring or text.
     */
    public static final int LOADING = -999;//正在更新
    public static final int LOADING_FINISH = -1000;//更新完成
    public static final int ABLE_UPDATE = -1001;//未下载
    public static final int LOAD_FAILURE = -1002;//下载失败

    public static final int NONE = -998;//正常情况

    private String TAG = "DownloadProgress";
    private DownLoadProgressListener downLoadProgressListener;

    //View属性
    private int mProgressColorStart;
    private int mProgressColorEnd;
    private SweepGradient sweepGradient;
    private int mHintColor;
    private int mShadowColor;
    private int mTextColor;
    private String mStartText;
    private String mLoadingText;
    private String mUpdateText;
    private String mLoadFailureText;
    private float mProgressStrokeWidth;
    /**
     * The shadow color is split into channels so onDraw can rebuild it with a changing alpha on
     * every frame.
     */
    private int mShadowColorR, mShadowColorG, mShadowColorB;
    private static final int DEFAULT_ARC_WIDTH = 5;
    private float mNumberTextSize;
    private float mStartTextSize;
    private float mStatusTextSize;
    private float mStartYOffset;
    private float mProgressYOffset;
    private float mLoadingOffset;
    private float mShadowWidth;
    private static final int DEFAULT_SHADOW_WIDTH = 20;

    // 中心和半径
    private Point mCenterPoint;
    private float mRadius;

    //将要绘制的画笔
    private Paint mProgressPaint;
    private Paint mBackgroundPaint;
    private TextPaint mTextPaint;
    private StaticLayout mTextLayout;

    private Handler handler;
    private static final int MSG_WHAT = 1; //阴影闪烁消息
    /**
     * Kept within 0–100 by setProgress, and reset to 0 by setStatus(NONE).
     */
    private int progress = 0; //下载进度

    private RectF mRectF;

    private boolean needFlash = true;//是否需要闪动
    /**
     * onDraw uses this as alpha × 255 for the progress shadow, and the flash loop steps it by
     * mShadowAlphaDelta.
     */
    private float shadowColorAlpha = 0.3f;//初始化时选用的透明度
    private float mShadowAlphaDelta = 0.1f;

    private boolean isFinish;
    private Typeface typeface;


    /**
     * 100%下载完成，调用onDownloadFinish()
     */
    public interface DownLoadProgressListener {

        /**
         * 下载完成时回调
         */
        void onDownloadFinish();

        /**
         * 开始下载，
         */
        void startDownload();

        /**
         * 开始播放，针对的是LOADING_FINISH
         */
        void startPlay();
    }

    /**
     * @param context 要创建所在的页面
     */
    public MyDownloadProgress(Context context) {
        this(context, null);
    }

    public MyDownloadProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 读取属性并初始化画笔
     *
     * @param context 当前页面
     * @param attrs   设置的属性值
     * @param defStyleAttr 自定义的Styles
     */
    public MyDownloadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initAttrs must run first because initPaint copies the widths and colors it reads.
        // applySkin runs last because it sets a shader on the progress paint that init creates.
        initAttrs(context, attrs);
        init();
        applySkin();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyDownloadProgress);
        mProgressColorStart = ta.getColor(R.styleable.MyDownloadProgress_ring_progress_color, 0xFFFD5E5E);
        mProgressColorEnd = ta.getColor(R.styleable.MyDownloadProgress_ring_progress_color_end, 0xFFFFA3A3);
        mProgressStrokeWidth = ta.getDimension(R.styleable.MyDownloadProgress_ring_progress_width,
                dipToPx(DEFAULT_ARC_WIDTH));
        mHintColor = ta.getColor(R.styleable.MyDownloadProgress_ring_hint_color, 0x1affffff);
        mShadowColor = ta.getColor(R.styleable.MyDownloadProgress_ring_progress_shadow_color, 0xFFFD5E5E);
        mShadowWidth = ta.getDimension(R.styleable.MyDownloadProgress_ring_progress_shadow_width,
                dipToPx(DEFAULT_SHADOW_WIDTH));

        mTextColor = ta.getColor(R.styleable.MyDownloadProgress_number_text_color, 0xFFFFFFFF);
        mNumberTextSize = ta.getDimension(R.styleable.MyDownloadProgress_number_text_size, dipToPx(22));
        mStatusTextSize = ta.getDimension(R.styleable.MyDownloadProgress_status_text_size, dipToPx(14));
        mStartTextSize = ta.getDimension(R.styleable.MyDownloadProgress_start_text_size, dipToPx(30));
        // Each label is passed through MyanmarConverter.toDisplay once here, so every later draw
        // uses the converted text.
        mStartText = ta.getString(R.styleable.MyDownloadProgress_start_text);
        mStartText = MyanmarConverter.toDisplay(getContext(),mStartText);
        mLoadingText = ta.getString(R.styleable.MyDownloadProgress_loading_text);
        mLoadingText = MyanmarConverter.toDisplay(getContext(),mLoadingText);
        mUpdateText = ta.getString(R.styleable.MyDownloadProgress_update_text);
        mUpdateText = MyanmarConverter.toDisplay(getContext(),mUpdateText);
        mLoadFailureText = ta.getString(R.styleable.MyDownloadProgress_load_failure_text);
        mLoadFailureText = MyanmarConverter.toDisplay(getContext(),mLoadFailureText);

        //RGB值，用于变化透明度
        mShadowColorR = Color.red(mShadowColor);
        mShadowColorG = Color.green(mShadowColor);
        mShadowColorB = Color.blue(mShadowColor);


        // TypedArray must be recycled once all attributes are read.
        ta.recycle();
    }

    private void init() {
        initPaint();
        mRectF = new RectF();
        mCenterPoint = new Point();
        //使用软件层绘制，使阴影生效
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mAnimator = new ValueAnimator();
        m321Animator = new ValueAnimator();

        //阴影闪烁的回调函数
        callback = msg -> {
            if (msg.what == MSG_WHAT && needFlash) {
                handler.removeMessages(MSG_WHAT);
                if (progress > 0) {
                    // Example: from 0.3, alpha climbs by 0.1 per tick. Once a step leaves 0.3–1,
                    // the next tick flips the delta's sign and steps back, so alpha bounces around
                    // that range.
                    if (shadowColorAlpha >= 0.3f && shadowColorAlpha <= 1f) {
                    } else {
                        mShadowAlphaDelta = -mShadowAlphaDelta;
                    }
                    shadowColorAlpha += mShadowAlphaDelta;
                    invalidate();
                }
                handler.sendEmptyMessageDelayed(MSG_WHAT, 200);

            }
            return true;
        };
        // setProgress recreates the handler from the same callback if it is ever null.
        handler = new Handler(callback);
        setOnClickListener(this);
    }//End-Init()
    private Handler.Callback callback;
    private ValueAnimator mAnimator;
    private ValueAnimator m321Animator;

    private void initPaint() {
        mProgressPaint = new Paint();
        mProgressPaint.setAntiAlias(true);
        mProgressPaint.setStrokeWidth(mProgressStrokeWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setShadowLayer(mShadowWidth, 0, 0, mShadowColor);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStrokeWidth(mProgressStrokeWidth);
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setColor(mHintColor);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mNumberTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        if (typeface != null) {
            mTextPaint.setTypeface(typeface);
        }
    }

    /**
     * onSizeChanged adds half of this to the center y to place the start label's baseline, so its
     * glyphs sit around the middle.
     */
    private float getBaselineOffsetFromY(Paint paint) {
        return measureTextHeight(paint) / 2f;
    }

    /**
     * Uses the paint's current text size, so callers set the size first. For example, an ascent of
     * −20 and a descent of 5 give 15.
     */
    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return Math.abs(metrics.ascent) - metrics.descent;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w = h = 200 with no padding and a 20 px shadow gives maxWidth 40. Integer
        // division then gives min(160, 160) / 2 = 80, leaving room for the shadow on every side.
        int maxWidth = (int) mShadowWidth * 2;
        float actualRadius = Math.min(w - getPaddingLeft() - getPaddingRight() - maxWidth,
                h - getPaddingTop() - getPaddingBottom() - maxWidth) / 2;
        mRadius = actualRadius;
        mCenterPoint.x = w / 2;
        mCenterPoint.y = h / 2;
        // The stroke bounds sit on the radius. In the example above: 100 − 80 = 20.
        mRectF.left = w / 2 - actualRadius;
        mRectF.top = h / 2 - actualRadius;
        mRectF.right = w / 2 + actualRadius;
        mRectF.bottom = h / 2 + actualRadius;
        //设置开始文字的位置
        mTextPaint.setTextSize(mStartTextSize);
        mStartYOffset = mCenterPoint.y + getBaselineOffsetFromY(mTextPaint);
        //设置"更新百分比"
        mTextPaint.setTextSize(mNumberTextSize);
        // The percentage baseline sits below center by the number text's height plus 8 dp, and the
        // loading label's baseline sits 8 dp above center, so the two lines stack around the
        // middle.
        mProgressYOffset = mCenterPoint.y + measureTextHeight(mTextPaint) + dipToPx(8);
        //设置加载文字的位置
        mLoadingOffset = mCenterPoint.y - dipToPx(8);
        // Rebuilt here because applySkin, called from the constructor, centered the gradient while
        // mCenterPoint was still (0, 0). The colors are the ones applySkin last set.
        sweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y,
                mProgressColorEnd , mProgressColorStart);
        mProgressPaint.setShader(sweepGradient);

        // The layout keeps using mTextPaint when it draws, so it picks up the paint's state at
        // draw time. Its line breaks are fixed here, using the status text size.
        mTextPaint.setTextSize(mStatusTextSize);
        // The failure layout spans the view width minus 8 dp from x = 0, centers each line in that
        // width and adds 16 px between lines.
        mTextLayout = new StaticLayout(mLoadFailureText, mTextPaint, w - DisplayUtil.dpToPx(8), Layout.Alignment.ALIGN_CENTER, 1.0f, 16.0f, false);

    }

    @Override
    public void applySkin() {
        //设置渐变的颜色,从前到后
        mShadowColor = mProgressColorStart = ThemeUtils.getColor(getContext(), 2131034611);
        mShadowColorR = Color.red(mShadowColor);
        mShadowColorG = Color.green(mShadowColor);
        mShadowColorB = Color.blue(mShadowColor);
        mProgressColorEnd = ThemeUtils.getColor(getContext(), 2131034609);
        sweepGradient = new SweepGradient(mCenterPoint.x, mCenterPoint.y,
                mProgressColorEnd, mProgressColorStart);
        mProgressPaint.setShader(sweepGradient);
        invalidate();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        mTextPaint.setTypeface(typeface);
    }


    /**
     * 绘制UI
     */

    /**
     * -999* 正在更新
     * -1000 更新完成
     * -1001 未下载
     * -1002 下载失败
     *
     * @param canvas 画笔对象
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt on each frame from shadowColorAlpha so the handler-driven pulse is visible; for
        // example, an alpha of 0.5 gives 127.
        mProgressPaint.setShadowLayer(mShadowWidth, 0, 0, Color.argb(
                (int) (shadowColorAlpha * 255), mShadowColorR, mShadowColorG, mShadowColorB));

        switch (status) {
            case LOADING:
            // NONE draws the same as LOADING, so an idle view shows 0% with the loading label.
            case NONE:
                //重置文字的阴影
                mTextPaint.setShadowLayer(0,0,0,mShadowColor);
                //文字显示"更新百分比"
                mTextPaint.setTextSize(mNumberTextSize);
                canvas.drawText(String.valueOf(progress) + "%", mCenterPoint.x,
                        mProgressYOffset, mTextPaint);
                //文字显示加载状态
                mTextPaint.setTextSize(mStatusTextSize);
                canvas.drawText(mLoadingText, mCenterPoint.x, mLoadingOffset, mTextPaint);
                // 背景圆环
                canvas.drawArc(mRectF, 0, 360, false, mBackgroundPaint);
                // 旋转坐标系，旋转圆弧
                canvas.save();
                // Rotating by −90° starts the arc at the top. The sweep is 3.6° per percent, so 50
                // gives 180°.
                canvas.rotate(-90, mCenterPoint.x, mCenterPoint.y);
                canvas.drawArc(mRectF, 0, 3.6f * progress, false, mProgressPaint);
                canvas.restore();
                break;
            case LOADING_FINISH:
                mTextPaint.setTextSize(mStartTextSize);
                mTextPaint.setShadowLayer(dipToPx(10),0,0,mShadowColor);
                canvas.drawText(mStartText, mCenterPoint.x, mStartYOffset, mTextPaint);
                // The gradient is swapped for the solid start color to draw the full ring, then
                // restored so loading frames use the gradient again.
                mProgressPaint.setShader(null);
                mProgressPaint.setColor(mProgressColorStart);//线条颜色
                canvas.drawArc(mRectF, 0, 360, false, mProgressPaint);
                mProgressPaint.setShader(sweepGradient);
                break;
            case ABLE_UPDATE:
                mTextPaint.setTextSize(mStartTextSize);
                mTextPaint.setShadowLayer(dipToPx(10),0,0,mShadowColor);
                canvas.drawText(mUpdateText, mCenterPoint.x, mStartYOffset, mTextPaint);
                mProgressPaint.setShader(null);
                mProgressPaint.setColor(mProgressColorStart);//线条颜色
                canvas.drawArc(mRectF, 0, 360, false, mProgressPaint);
                mProgressPaint.setShader(sweepGradient);
                break;
            case LOAD_FAILURE:
                mTextPaint.setTextSize(mStatusTextSize);
                mTextPaint.setShadowLayer(dipToPx(10),0,0,mShadowColor);
                mText = mLoadFailureText;
                // The layout centers its lines itself using this shared paint, so alignment is
                // LEFT while it draws. It goes back to CENTER afterwards because the drawText
                // calls in the other states rely on it.
                mTextPaint.setTextAlign(Paint.Align.LEFT);
                canvas.save();
                // Shifts the layout so its vertical middle lands on the view's center line.
                canvas.translate(0,mCenterPoint.y - mTextLayout.getHeight()/2);
                mTextLayout.draw(canvas);
                canvas.restore();
                // 背景圆环
                canvas.drawArc(mRectF, 0, 360, false, mBackgroundPaint);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                break;

        }

    }

    @Override
    public void onClick(View view) {
        // Only the finished, failed and not-yet-downloaded states react. Taps during LOADING or
        // NONE, or with no listener, do nothing.
        if (status == LOADING_FINISH){
            if (downLoadProgressListener != null) {
                downLoadProgressListener.startPlay();
            }
        }else if (status == LOAD_FAILURE || status == ABLE_UPDATE){
            if (downLoadProgressListener != null) {
                downLoadProgressListener.startDownload();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the shadow pulse loop so no further messages run after detach.
        handler.removeMessages(MSG_WHAT);
        handler.removeCallbacksAndMessages(callback);
        mAnimator.cancel();
    }

    public int getStatus(){
        return status;
    }

    public void setDownLoadProgressListener(DownLoadProgressListener downLoadProgressListener) {
        this.downLoadProgressListener = downLoadProgressListener;
    }

    private String mText;

    /**
     * 设置下载进度
     *
     * @param progress 显示进度条
     */
    public void setProgress(int progress) {
        // Example: 120 is clamped to 100 and finishes the download. −5 becomes 0 and leaves the
        // status as it was.
        if (progress > 100) {
            progress = 100;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        // Only the first positive value while NONE starts the pulse loop and switches to LOADING.
        // Later values only update the number and arc.
        if (progress > 0 && status == NONE) {
            if (handler == null) {
                handler = new Handler(callback);
            }
            handler.sendEmptyMessageDelayed(MSG_WHAT, 0);
            status = LOADING;
        }
        // Every call with 100 sets LOADING_FINISH and notifies the listener, so a repeated 100
        // notifies again.
        if (progress == 100) {
            status = LOADING_FINISH;
            if (downLoadProgressListener != null) {
                downLoadProgressListener.onDownloadFinish();
            }
        }
        invalidate();
    }

    public void setStatus(int status) {
        this.status = status;
        // Zeroing progress means the next positive setProgress moves back to LOADING and posts the
        // pulse message again.
        if (status == NONE){
            progress = 0;
        }
        invalidate();
    }

    /**
     * Rounds half away from zero. For example, 5 dp at density 2.75 is 13.75, plus 0.5 is 14.25,
     * which truncates to 14.
     */
    public int dipToPx(float px) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (px * scale + (px >= 0 ? 0.5f : -0.5f));
    }

}
