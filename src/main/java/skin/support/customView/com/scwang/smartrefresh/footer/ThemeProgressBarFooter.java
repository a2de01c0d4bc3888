/*
 * A refresh footer that shows a centered indeterminate ProgressBar. Its spinner is tinted with the
 * skin's primary color at construction and again on each setPrimaryColors call.
 */
package skin.support.customView.com.scwang.smartrefresh.footer;

import com.blankj.utilcode.util.SizeUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.footer.ProgressBarFooter;

import app.util.DrawableTintUtil;

import skin.support.theme.ThemeUtils;

public class ThemeProgressBarFooter extends ProgressBarFooter {

    public ThemeProgressBarFooter(Context context) {
        this(context, null);
    }

    public ThemeProgressBarFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeProgressBarFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Tints with the theme color once construction has finished; the null check in
        // setPrimaryColors covers the case where the bar does not exist yet.
        setPrimaryColors(ThemeUtils.getColor(2131034613));
    }

    /**
     * Has no initializer, so a value set while the base constructor runs is not reset afterwards.
     */
    private ProgressBar progressBar;

    @Override
    protected void initView(Context context) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        addView(progressBar = new ProgressBar(context));
        // The 60dp minimum keeps the footer tall enough for the spinner.
        setMinimumHeight(SizeUtils.dp2px(60));
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (progressBar != null) {
            if (progressBar.getIndeterminateDrawable() != null) {
                // Only the first color is used; calling with no colors throws
                // ArrayIndexOutOfBoundsException.
                DrawableTintUtil.setTint(progressBar.getIndeterminateDrawable(), colors[0]);
            }
        }
    }
}
