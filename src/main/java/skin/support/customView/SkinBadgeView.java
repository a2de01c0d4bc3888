/*
 * Badge view whose text, fill and stroke colours follow the active skin. The constructor reads
 * colour resource ids from the layout attributes and keeps them. applySkin resolves each stored id
 * through ThemeUtils.getColor, so calling it again after a skin switch recolours the badge from
 * the same ids. A colour whose attribute was absent stays 0 and keeps whatever the base view set.
 */
package skin.support.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.BadgeView;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatSupportable;

public class SkinBadgeView extends BadgeView implements SkinCompatSupportable {

  private int mTextColorResId;
  private int mStrokeColorResId;
  private int mSolidColorResId;

  public SkinBadgeView(Context context) {
    this(context, null);
  }

  public SkinBadgeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    loadFromAttributes(attrs, defStyleAttr);
  }

  private void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
    Context context = getContext();
    // The text colour is the platform textColor attribute, so it is read in its own TypedArray
    // built from a one-entry array, where index 0 means textColor.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.textColor }, defStyleAttr, 0);
    if (a.hasValue(0)) {
      mTextColorResId = a.getResourceId(0, 0);
    }
    a.recycle();

    a = context.obtainStyledAttributes(attrs, R.styleable.BadgeView, defStyleAttr, 0);
    if (a.hasValue(R.styleable.BadgeView_strokeColor)) {
      mStrokeColorResId = a.getResourceId(R.styleable.BadgeView_strokeColor, 0);
    }
    if (a.hasValue(R.styleable.BadgeView_solidColor)) {
      mSolidColorResId = a.getResourceId(R.styleable.BadgeView_solidColor, 0);
    }
    a.recycle();

    // Applied once here so the badge already shows the current skin's colours before any skin
    // switch.
    applySkin();
  }

  @Override
  public void applySkin() {
    if (mTextColorResId != 0) {
      setTextColor(ThemeUtils.getColor(mTextColorResId));
    }
    if (mSolidColorResId != 0) {
      setSolidColor(ThemeUtils.getColor(mSolidColorResId));
    }
    if (mStrokeColorResId != 0) {
      setStrokeColor(ThemeUtils.getColor(mStrokeColorResId));
    }
  }

}
