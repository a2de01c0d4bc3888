/*
 * Makes a TextView end its text with an ellipsis at the last line that fully fits its measured
 * height. On each draw it builds its own StaticLayout matching the view's content width and text
 * settings. It finds how many lines fit and, if getMaxLines() differs, skips drawing that frame
 * and posts a setMaxLines call. The next draw then renders with the corrected limit.
 */
package carbon.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.lang.reflect.Method;

public class AutoEllipsizeView extends AppCompatTextView {

    /**
     * Private copy of the text laid out at content width, used only to measure line heights. It is
     * rebuilt when null, when the width changes or when a different text object is set.
     */
    private StaticLayout layout;
    /**
     * Upper bound for any line count this view sets, taken from android:maxLines in XML, or 1000
     * when absent.
     */
    private int maxLinesLimit = 1000;

    public AutoEllipsizeView(Context context) {
        this(context, null);
    }

    public AutoEllipsizeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoEllipsizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private int getLineHeight(int line) {
        return layout.getLineBottom(line) - layout.getLineTop(line);
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            maxLinesLimit = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLines", maxLinesLimit);
        }
        // Ellipsis at the end is what makes the line cut-off visible once maxLines is lowered.
        setEllipsize(TextUtils.TruncateAt.END);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
            setFallbackLineSpacing(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean canDraw = true;
        try {
            // The text test compares object identity, so setting an equal but new CharSequence
            // also forces a rebuild.
            if (layout == null || !(layout.getWidth() == getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) || layout.getText() != getText()) {
                // getLayoutAlignment is not public, so reflection is used; any failure lands in
                // the catch below and drawing goes ahead unchanged.
                Method getLayoutAlignment = TextView.class.getDeclaredMethod("getLayoutAlignment");
                getLayoutAlignment.setAccessible(true);
                Layout.Alignment textAlignment = (Layout.Alignment) getLayoutAlignment.invoke(this);
                layout = new StaticLayout(getText(), 0, getText().length(), getPaint(), getMeasuredWidth() -
                        getPaddingLeft() - getPaddingRight(), textAlignment, getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            }
            if (getLayout() != null && getLayout().getLineCount() > 0) {
                if (layout.getHeight() > getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) {
                    int h = 0;
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        if (h + getLineHeight(i) <= getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) {
                            h = layout.getLineBottom(i);
                        } else {
                            int line = (h + getLineHeight(i) <= getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) ? i : i - 1;
                            // Clamped so at least one line stays visible even when the first line
                            // alone is taller than the view.
                            if (line <= -1)
                                line = 0;
                            if (getMaxLines() != Math.min(line + 1, maxLinesLimit)) {
                                int minValue = Math.min(line + 1, maxLinesLimit);
                                canDraw = false;
                                if (getMaxLines() != minValue) {
                                    // The setMaxLines call is posted so it runs after this draw
                                    // pass instead of during it. Drawing is skipped meanwhile to
                                    // avoid showing one frame with the old line count.
                                    post(()->updateMaxLines(minValue));
                                }
                            }
                            break;
                        }
                    }
                } else if (getMaxLines() != Math.min(1000, maxLinesLimit)) {
                    canDraw = false;
                    post(()->limitMaxLines());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (canDraw) {
            super.onDraw(canvas);
        }
    }

    private void limitMaxLines() {
        setMaxLines(Math.min(1000, maxLinesLimit));
    }

    private void updateMaxLines(int minValue) {
        setMaxLines(minValue);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // A size change alters line heights without changing width or text, so the cached layout
        // is dropped to force a rebuild.
        layout = null;
    }
}
