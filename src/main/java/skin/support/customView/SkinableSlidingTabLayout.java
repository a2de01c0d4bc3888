/*
 * Sliding tab layout whose indicator, tab text colours and background follow the active skin, and
 * whose tab titles are converted with MyanmarConverter before display. The background helper loads
 * its attributes in the constructor before applySkin runs, so the first colours already come from
 * the current skin.
 */
package skin.support.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.blankj.utilcode.util.MyanmarConverter;
import com.flyco.tablayout.SlidingTabLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinableSlidingTabLayout extends SlidingTabLayout implements SkinCompatSupportable {

  private SkinCompatBackgroundHelper mBackgroundTintHelper;

  public SkinableSlidingTabLayout(Context context) {
    this(context, null);
  }

  public SkinableSlidingTabLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SkinableSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
    mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

    applySkin();
  }

  @Override public void applySkin() {
    int mainColor = ThemeUtils.getColor(R.color.main_color);
    int tabTextColor = ThemeUtils.getColor(R.color.color_464646);
    // needResetColor, a field of the base layout, swaps in a second pair of colours: the
    // selected-item background colour for the indicator and selected text, and the title colour
    // for unselected text.
    if (needResetColor) {
      mainColor = ThemeUtils.getColor(R.color.skin_background_listview_selected_color);
      tabTextColor = ThemeUtils.getColor(R.color.main_tittle_color);
    }
    setIndicatorColor(mainColor);
    setTextSelectColor(mainColor);
    setTextUnselectColor(tabTextColor);

    if (mBackgroundTintHelper != null) {
      mBackgroundTintHelper.applySkin();
    }
  }

  @Override protected String preProcessText(CharSequence text) {
    // Null or empty text returns "" without passing through MyanmarConverter.toDisplay.
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    // No locale or font check is made here, so every non-empty title goes through the converter.
    return MyanmarConverter.toDisplay(getContext(), text.toString());
  }
}
