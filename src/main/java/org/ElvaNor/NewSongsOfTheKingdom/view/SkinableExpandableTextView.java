/*
 * Creates a SkinCompatTextHelper once the superclass is built and loads the text attributes from
 * XML. The helper reapplies them whenever the skin library calls applySkin.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.content.Context;
import android.util.AttributeSet;

import at.blogc.android.views.ExpandableTextView;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

/**
 * Expandable text (the video description) whose text colours follow the skin.
 */
public class SkinableExpandableTextView extends ExpandableTextView implements SkinCompatSupportable {
    private final SkinCompatTextHelper textHelper;

    public SkinableExpandableTextView(Context context) {
        this(context, null);
    }

    public SkinableExpandableTextView(Context context, AttributeSet attrs) {
        // Uses the platform textViewStyle as the default, so the text attributes resolve as they
        // would for an ordinary TextView.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SkinableExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textHelper = SkinCompatTextHelper.create(this);
        // The attribute set and the default style are read here, and later skin changes depend on
        // what the helper keeps from them.
        textHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        textHelper.applySkin();
    }
}
