/*
 * An image view that works as a checkbox. A click toggles the checked flag, swaps between the
 * default image and the checked image, and then notifies an optional listener. Setting the state
 * from code through setChecked or toggle only swaps the image.
 */
package org.lorsavan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;

import org.lorsavan.utils.R;

public class CenterCheckBox extends AppCompatImageView implements Checkable {
    private boolean checked;
    /**
     * Image shown while checked. If the attribute is absent it is the same as defaultDrawable, so
     * checking changes nothing visible.
     */
    private Drawable checkDrawable;
    /**
     * Captured once in init from whatever src the superclass constructor applied. Later
     * setImageDrawable calls do not update it, and the next toggle puts it back.
     */
    private Drawable defaultDrawable;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CenterCheckBox(Context context) {
        this(context, null);
    }

    public CenterCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // CENTER_INSIDE keeps the image centred and never scales it up.
        setScaleType(ScaleType.CENTER_INSIDE);
        defaultDrawable = getDrawable();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CenterCheckBox);
        checkDrawable = ta.getDrawable(R.styleable.CenterCheckBox_checkDrawable);
        checkDrawable = checkDrawable == null ? defaultDrawable : checkDrawable;
        ta.recycle();
        setOnClickListener(v -> {
            handleClick(v);
        });
    }

    private void handleClick(View v) {
        toggle();
        if (checkedChangeListener != null) {
            // The button argument is null because this view is not a CompoundButton, so listeners
            // can only use the boolean.
            checkedChangeListener.onCheckedChanged(null, isChecked());
        }
    }

    private void updateDrawable() {
        if (checked) {
            setImageDrawable(checkDrawable);
        } else {
            setImageDrawable(defaultDrawable);
        }
    }

    public Drawable getCheckDrawable() {
        return checkDrawable;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the image; unlike a click, it does not notify the listener.
     */
    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        updateDrawable();
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void toggle() {
        // The listener is told only by handleClick, which calls this.
        checked = !checked;
        updateDrawable();
    }
}
