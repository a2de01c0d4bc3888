/*
 * Image view whose measured height equals its width once a drawable is set, built on the ratio
 * view.
 */
package org.lorsavan.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquareImageView extends RatioImageView {

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Runs after the parent has read any ratio attribute, so 1:1 always wins.
        setRatio("1:1");
    }

}
