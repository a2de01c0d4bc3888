/*
 * Text view that sets its max line count to what fits in its measured height, so the text ends
 * with an ellipsis at the last visible line. onDraw keeps a private StaticLayout matching the
 * current text and content width, and walks its lines against the available height. When the
 * needed count differs from getMaxLines, onDraw posts setMaxLines and skips the current draw, so
 * the next pass draws with the new limit.
 */
package org.ElvaNor.NewSongsOfTheKingdom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Method;

import skin.support.widget.SkinCompatTextView;

@SuppressLint("AppCompatCustomView")
public class AutoEllipsizeView extends SkinCompatTextView {

    /**
     * Full-text layout cached between draws; it is null until the first onDraw.
     */
    private StaticLayout layout;

    private void setup(){
        setEllipsize(TextUtils.TruncateAt.END);
        setIncludeFontPadding(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setFallbackLineSpacing(false);
        }
    }

    public AutoEllipsizeView(Context context) {
        super(context);
        setup();
    }

    public AutoEllipsizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public AutoEllipsizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private int getLineHeight(int lineIndex){
        return layout.getLineBottom(lineIndex) - layout.getLineTop(lineIndex);
    }
    /**
     * Removes the spacing multiplier from a line's height, so a last line that fits without its
     * extra spacing still counts; multipliers of 1 or less leave the height unchanged.
     */
    private float getAdjustedLineHeight(int lineIndex){
        if(getLineSpacingMultiplier() > 1)
            return getLineHeight(lineIndex) / getLineSpacingMultiplier();
        else
            return getLineHeight(lineIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean doDraw=true;
        try {
            // Text is compared by reference, so a new CharSequence with equal content also
            // triggers a rebuild.
            if(layout == null || layout.getWidth() != getMeasuredWidth() - getPaddingLeft() - getPaddingRight() || layout.getText() != getText()) {
                // TextView#getLayoutAlignment is hidden, so it is read via reflection
                Method m = TextView.class.getDeclaredMethod("getLayoutAlignment");
                m.setAccessible(true);
                Layout.Alignment alignment = (Layout.Alignment) m.invoke(this);
                // Built without a max-lines limit, so its height is that of the whole text, not
                // the truncated text the TextView shows.
                layout = new StaticLayout(getText(), 0, getText().length(), getPaint(), getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), alignment, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            }
            if(getLayout() != null && getLayout().getLineCount() > 0) {
                // A line count is computed only when the whole text overflows the content height;
                // otherwise any limit is lifted below.
                if (layout.getHeight() > getMeasuredHeight() - getPaddingTop() - getPaddingBottom()){
                    int h = 0;
                    for(int i=0;i<layout.getLineCount();i++){
                        if(h + getLineHeight(i) > getMeasuredHeight() - getPaddingTop() - getPaddingBottom()){
                            int endLine = i - 1;
                            if (h + getAdjustedLineHeight(i) <= getMeasuredHeight() - getPaddingTop() - getPaddingBottom())
                                endLine++;
                            // Turns the last index into a count, so endLine 2 gives 3 lines.
                            int adjusted = endLine + 1;
                            if(adjusted != getMaxLines()) {
                                // skip this frame; the view redraws once the max lines change
                                doDraw=false;
                                post(() -> setMaxLines(adjusted));
                            }
                            break;
                        }
						// h becomes the bottom edge of line i, read from the layout rather than
						// summed.
						h = layout.getLineBottom(i);
                    }
                } else if (getMaxLines() != Integer.MAX_VALUE){
                    doDraw=false;
                    post(() -> setMaxLines(Integer.MAX_VALUE));
                }
            }
        } catch (Exception e) {
            // A reflection or layout failure is only logged, and the frame still draws.
            e.printStackTrace();
        }
        if(doDraw){
            super.onDraw(canvas);
        }
    }
}
