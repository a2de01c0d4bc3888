/*
 * Draws a soft drop shadow behind the first ImageView found among its children, searching depth
 * first, using a transparent paint whose shadow layer carries the blur, offset and colour. The
 * constructor reads attributes and builds the paint; onMeasure turns blur and offset into padding
 * so the shadow has room; onDraw, which runs before the children draw, picks the target view,
 * derives the shadow colour from its content unless one was given, trims the sides that should
 * have no shadow and draws a rounded rectangle or circle. Setters change colour, blur radius,
 * alpha and corner radius.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.lorsavan.utils.R;

public class ShadowLayout extends ConstraintLayout {

    // Bit flags of the sides that cast a shadow
    private static final int SideLeft = 0x1;

    private static final int SideTop = 0x10;

    private static final int SideRight = 0x100;

    private static final int SideBottom = 0x1000;

    /**
     * Shape codes as stored in the shadowShape attribute; any other value draws no shadow.
     */
    private static final int BoxShape = 1;

    private static final int CircleShape = 16;

    private Paint paint = new Paint();

    private RectF bounds = new RectF();

    private int shadowColor = Color.BLACK;

    /**
     * Set when a colour comes from the attribute or setShadowColor; while false, onDraw replaces
     * shadowColor with one taken from the target view on every draw.
     */
    private boolean customColor = false;

    private float blurRadius = dpToPx(6);

    private float cornerRadius = 0;

    /**
     * Fraction of opaque from 0 to 1; applyAlpha turns it into the alpha byte of the shadow
     * colour.
     */
    private float shadowAlpha = 0.16f;

    private float shadowDx = 0;

    /**
     * Positive offsets move the shadow right and down; onMeasure adds them to the right and bottom
     * padding and subtracts them from the left and top.
     */
    private float shadowDy = dpToPx(3);

    /**
     * Default 0x1111 sets every side flag, so the shadow shows on all four sides.
     */
    private int shadowSide = 0x1111;

    private int shadowShape = BoxShape;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Adds 0.5 but keeps the float: at density 2, 6dp gives 12.5 pixels rather than 12 or 13.
     */
    private float dpToPx(float dp) {
        return (float) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The caller passes only an ImageView or a ShadowColorProvider, so the cast in the else branch
     * holds; a provider wins even when it is also an ImageView.
     */
    private int resolveShadowColor(View view) {
        if (view instanceof ShadowColorProvider) {
            return ((ShadowColorProvider) view).getColor2();
        } else {
            ImageView imageView = (ImageView) view;
            if (imageView.getDrawable() instanceof ColorDrawable) {
                return ((ColorDrawable) imageView.getDrawable()).getColor();
            } else if (imageView.getDrawable() instanceof BitmapDrawable) {
                // The region starts at three quarters of the height, so a 400-pixel bitmap gives
                // rows 300 to 400; Palette runs synchronously, on every draw.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                // Colour taken from the bottom quarter of the bitmap
                androidx.palette.graphics.Palette.Swatch swatch = androidx.palette.graphics.Palette.from(bitmap).setRegion(0, bitmap.getHeight() / 4 * 3, bitmap.getWidth(), bitmap.getHeight())
                    .generate()
                    .getDominantSwatch();

                return swatch != null ? swatch.getRgb() : Color.parseColor("#8D8D8D");
            } else {
                // Other drawables give a black shadow.
                return Color.BLACK;
            }
        }
    }

    /**
     * Discards the base colour's own alpha: 0.16 gives (int) 40.8 = 40, so black becomes
     * 0x28000000; out-of-range alphas clamp to 0 or 255.
     */
    private int applyAlpha(float alpha, int baseColor) {
        int alpha255 = (int) (alpha * 255.0f);
        alpha255 = Math.min(255, Math.max(0, alpha255));
        int rgb = 0x00FFFFFF & baseColor;
        return (alpha255 << 24) + rgb;
    }

    private void readAttributes(AttributeSet attr) {
        // Software layer so the shadow layer is drawn under a rectangle or circle, which hardware
        // rendering supports only for text on older platform levels; setWillNotDraw(false) makes
        // onDraw run for this view group.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        TypedArray typedArray = getContext().obtainStyledAttributes(attr, R.styleable.ShadowLayout);
        if (typedArray != null) {
            if (typedArray.hasValue(R.styleable.ShadowLayout_shadowColor)) {
                customColor = true;
                shadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor, Color.BLACK);
            }
            if (typedArray.hasValue(R.styleable.ShadowLayout_blurRadius)) {
                blurRadius =
                    typedArray.getDimension(R.styleable.ShadowLayout_blurRadius, blurRadius);
            }
            // Unlike blurRadius these are read with a default every time, so a missing
            // cornerRadius gives 0, which onDraw treats as a signal to borrow the RoundImageView
            // radius.
            cornerRadius = typedArray.getDimension(R.styleable.ShadowLayout_cornerRadius, 0);
            shadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, shadowDx);
            shadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, shadowDy);
            shadowSide = typedArray.getInt(R.styleable.ShadowLayout_shadowSide, 0x1111);
            shadowShape = typedArray.getInt(R.styleable.ShadowLayout_shadowShape, BoxShape);
            shadowAlpha = typedArray.getFloat(R.styleable.ShadowLayout_shadowAlpha, shadowAlpha);
            typedArray.recycle();
        }
        updatePaint();
    }

    /**
     * Depth-first, first match wins; a nested group's fallback child is ignored unless it is
     * itself an ImageView. When nothing matches, the first child of this group is returned, or
     * null when the group is empty.
     */
    private View findImageView(ViewGroup viewGroup) {
        View previewImage = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View check = viewGroup.getChildAt(i);
            if (check instanceof ImageView) {
                previewImage = check;
                break;
            } else if (check instanceof ViewGroup) {
                View temp = findImageView((ViewGroup) check);
                if (temp instanceof ImageView) {
                    previewImage = temp;
                    break;
                }
            }
        }
        if (previewImage == null) {
            previewImage = viewGroup.getChildAt(0);
        }
        return previewImage;
    }

    /**
     * The same search for a RoundImageView, used only to borrow its corner radius.
     */
    private View findRoundImageView(ViewGroup viewGroup) {
        View previewImage = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View check = viewGroup.getChildAt(i);
            if (check instanceof RoundImageView) {
                previewImage = check;
                break;
            } else if (check instanceof ViewGroup) {
                View temp = findRoundImageView((ViewGroup) check);
                if (temp instanceof RoundImageView) {
                    previewImage = temp;
                    break;
                }
            }
        }
        if (previewImage == null) {
            previewImage = viewGroup.getChildAt(0);
        }
        return previewImage;
    }

    /**
     * The colour is transparent so only the shadow layer shows; reset clears the earlier shadow
     * layer before the new one is set.
     */
    private void updatePaint() {

        int color = applyAlpha(shadowAlpha, shadowColor);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setShadowLayer(blurRadius, shadowDx, shadowDy, color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without children there is nothing to shadow; with at least one, findImageView cannot
        // return null at this level.
        if (getChildCount() == 0) {
            return;
        }
        View checkView = findImageView(this);
        // A hidden target hides the shadow too.
        if (checkView.getVisibility() == View.INVISIBLE || checkView.getVisibility() == View.GONE) {
            return;
        }
        // A fallback child that is neither kind keeps the previous or default colour.
        if (!customColor && (checkView instanceof ImageView || checkView instanceof ShadowColorProvider)) {
            shadowColor = resolveShadowColor(checkView);
        }
        // Rebuilt every draw so setShadowAlpha and derived colours take effect on the next
        // invalidate.
        updatePaint();
        bounds.left = checkView.getLeft();
        bounds.right = checkView.getRight();
        bounds.top = checkView.getTop();
        bounds.bottom = checkView.getBottom();
        // Sides without their flag are pulled in by the blur radius, so the blurred edge there
        // ends about at the view's edge, under the child drawn on top: with 0x0011 only left and
        // top keep a visible shadow.
        if ((shadowSide & SideLeft) != SideLeft) {
            bounds.left += blurRadius;
        }
        if ((shadowSide & SideTop) != SideTop) {
            bounds.top += blurRadius;
        }
        if ((shadowSide & SideRight) != SideRight) {
            bounds.right -= blurRadius;
        }
        if ((shadowSide & SideBottom) != SideBottom) {
            bounds.bottom -= blurRadius;
        }
        View roundImageView = findRoundImageView(this);
        // Copied only while cornerRadius is 0, so once taken it stays even if the image's radius
        // later changes.
        if (cornerRadius == 0 && roundImageView instanceof RoundImageView) {
            cornerRadius = ((RoundImageView) roundImageView).getCornerRadius();
        }
        if (shadowShape == BoxShape) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else if (shadowShape == CircleShape) {
            // The circle fits the shorter side of the trimmed bounds.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                Math.min(bounds.width(), bounds.height()) / 2.0f, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass runs the parent's measure; the second, after setPadding, lets children
        // fit inside the new padding.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int ll = getPaddingLeft();
        int tt = getPaddingTop();
        int rr = getPaddingRight();
        int bb = getPaddingBottom();

        // A shadowed side's padding is blur minus offset on left and top, blur plus offset on
        // right and bottom, never below the current padding: blur 12.5 and dy 6.5 give top 6 and
        // bottom 19. Since the current padding holds the last pass's value, padding can grow
        // across passes but does not shrink.
        if ((shadowSide & SideLeft) != 0) {
            ll = (int) (blurRadius - shadowDx);
            ll = Math.max(ll, getPaddingLeft());
        }

        if ((shadowSide & SideRight) != 0) {
            rr = (int) (blurRadius + shadowDx);
            rr = Math.max(rr, getPaddingRight());
        }

        if ((shadowSide & SideTop) != 0) {
            tt = (int) (blurRadius - shadowDy);
            tt = Math.max(tt, getPaddingTop());
        }

        if ((shadowSide & SideBottom) != 0) {
            bb = (int) (blurRadius + shadowDy);
            bb = Math.max(bb, getPaddingBottom());
        }
        setPadding(ll, tt, rr, bb);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Pixels; postInvalidate allows calls from threads other than the UI thread.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        postInvalidate();
    }

    /**
     * Picked up by updatePaint in the next onDraw; padding does not depend on alpha, so no layout
     * is requested.
     */
    public void setShadowAlpha(float shadowAlpha) {
        this.shadowAlpha = shadowAlpha;
        invalidate();
    }

    /**
     * Turns off colour derivation from the image; nothing here sets customColor back to false.
     */
    public void setShadowColor(int color) {
        customColor = true;
        shadowColor = color;
        requestLayout();
        postInvalidate();
    }

    /**
     * Requests layout because the blur feeds the padding in onMeasure.
     */
    public void setShadowRadius(float radius) {
        this.blurRadius = radius;
        requestLayout();
        postInvalidate();
    }

    /**
     * Lets a child that is not a plain image supply the shadow's base colour through getColor2;
     * its alpha is replaced by shadowAlpha.
     */
    public interface ShadowColorProvider {
        int getColor2();
    }
}
