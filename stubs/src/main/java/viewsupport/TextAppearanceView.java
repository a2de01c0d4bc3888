// Stand-in for Carbon's TextAppearanceView (carbon, not served; package as the app's code writes it): a view that draws text and takes a text appearance.
package viewsupport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextPaint;

public interface TextAppearanceView {
    Context getContext();

    TextPaint getPaint();

    CharSequence getText();

    void setText(CharSequence text);

    void setTextColor(ColorStateList colors);

    void setTextSize(float size);

    void setTypeface(Typeface typeface, int style);

    void setAllCaps(boolean allCaps);
}
