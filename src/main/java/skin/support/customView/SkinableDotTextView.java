/*
 * Dot text view that supports skin switching through a SkinCompatTextHelper and converts its text
 * for a Myanmar font that is not Unicode. The helper loads skinnable attributes in the
 * constructor. It is also told of each later text appearance or compound drawable change, so
 * applySkin can reapply them. The conversion flag is set once in the constructor, and from then on
 * the overriding setText converts each new text while the flag is true.
 */
package skin.support.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.blankj.utilcode.util.MyanmarFont;
import com.blankj.utilcode.util.MyanmarConverter;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.lorsavan.view.DotTextView;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

/**
 * Text view with a trailing dot. Its text and hint go through MyanmarConverter.toDisplay when LocaleUtil.isMyanmar() is
 * true and MyanmarFont.INSTANCE.isUnicode() is false.
 */
public class SkinableDotTextView extends DotTextView implements SkinCompatSupportable {
  private SkinCompatTextHelper mTextHelper;

  /**
   * Horizontal offset, 3 dp converted to pixels, that drawDot adds to the dot's distance from the
   * text side.
   */
  private int dx = DisplayUtil.dpToPx(3F);

  /**
   * Stays false unless the locale and font check in the constructor passes, so setText converts
   * nothing before that point or when the check fails.
   */
  private boolean isNeedTransform;


  public SkinableDotTextView(Context context) {
    this(context, null);
  }

  public SkinableDotTextView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public SkinableDotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    mTextHelper = SkinCompatTextHelper.create(this);
    mTextHelper.loadFromAttributes(attrs, defStyleAttr);

    if (LocaleUtil.isMyanmar() && !MyanmarFont.INSTANCE.isUnicode()) {
      // With no attributes the text is converted. Otherwise the needTransform attribute in the
      // skin namespace decides, and it counts as true when absent.
      isNeedTransform = attrs == null
        || attrs.getAttributeBooleanValue("http://schemas.android.com/skin", "needTransform", true);
      if (isNeedTransform) {
        // isNeedTransform was still false while super set the XML text, so the text is converted
        // here once by the overriding setText and the hint through super.
        setText(getText().toString());
        CharSequence hint = getHint();
        if (hint != null) {
          super.setHint(MyanmarConverter.toDisplay(getContext(), hint.toString()));
        }
      }
    }
  }

  @Override
  public void setText(CharSequence text, TextView.BufferType type) {
    if (text != null && LocaleUtil.isMyanmar() && !MyanmarFont.INSTANCE.isUnicode() && isNeedTransform) {
      text = MyanmarConverter.toDisplay(getContext(), text.toString());
    }
    super.setText(text, type);
  }

  @Override
  protected void drawDot(Canvas canvas) {
    // The dot centre sits mRect.width() plus half of mDip6 plus dx from the start padding:
    // measured from the right edge in right-to-left layouts and from the left padding otherwise.
    // The radius is half of mDip6, and the dot is centred vertically. For example, with mRect
    // width 40, left padding 8, mDip6 12 and dx 6, the left-to-right centre x is 40 + 6 + 8 + 6 =
    // 60.
    if (isLayoutRtl()) {
      canvas.drawCircle(getWidth() - mRect.width() - getCompoundPaddingStart() - mDip6 / 2 - dx, getHeight() / 2,
        mDip6 / 2, getPaint());
    } else {
      canvas.drawCircle(mRect.width() + mDip6 / 2 + getCompoundPaddingLeft() + dx, getHeight() / 2, mDip6 / 2,
        getPaint());
    }
  }

  @Override
  public void setTextAppearance(int resId) {
    // Routed to the two-argument overload so the helper sees appearance changes from both entry
    // points.
    setTextAppearance(getContext(), resId);
  }

  @Override
  public void setTextAppearance(Context context, int resId) {
    super.setTextAppearance(context, resId);
    // The null checks cover calls made before this constructor has created the helper, such as
    // calls from the super constructor.
    if (mTextHelper != null) {
      mTextHelper.onSetTextAppearance(context, resId);
    }
  }

  @Override
  public void applySkin() {
    if (mTextHelper != null) {
      mTextHelper.applySkin();
    }
  }

  @Override
  public void setCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
    super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    if (mTextHelper != null) {
      mTextHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
  }

  @Override
  public void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
    super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    if (mTextHelper != null) {
      mTextHelper.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
  }
}
