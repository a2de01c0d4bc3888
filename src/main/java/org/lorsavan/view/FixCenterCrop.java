/*
 * A RoundImageView whose measured height follows its drawable's aspect ratio: the width comes from
 * the parent's spec and the height is derived from it. Without a drawable, measuring falls back to
 * the superclass.
 */
package org.lorsavan.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class FixCenterCrop extends RoundImageView {

    public FixCenterCrop(Context context) {
        this(context, null);
    }

    public FixCenterCrop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixCenterCrop(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Height = ceil(width × intrinsic height / intrinsic width). For a 126px width and a
            // 100×33 drawable, 126 × 33 / 100 = 41.58, which gives 42. The height spec is not
            // consulted.
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
