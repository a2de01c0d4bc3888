/*
 * Builds AlertDialogs in the app's skin: the title goes into a custom title TextView, the window
 * gets a themed background and the buttons get theme colors. Title text is captured by the setters
 * and applied in create, which also builds the dialog, chooses the button colors and installs
 * applyStyleOnShow as the show listener. Styling that needs the window and buttons, such as the
 * size, message text and button fonts, waits for show and runs after the caller's own show
 * listener.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

import skin.support.theme.ThemeUtils;

import app.util.DisplayUtil;

/**
 * Alert dialog builder that applies the themed title, background, message and
 * button styling to the dialog it creates.
 */
public class ProgressDialogBuilder extends AlertDialog.Builder {

    /**
     * The dialog built by the last create call; applyStyleOnShow styles this one rather than the
     * DialogInterface it receives.
     */
    private AlertDialog dialog;
    /**
     * Chooses the swapped color scheme in create and which button color the message text uses;
     * false by default.
     */
    private boolean inverted = false;
    private TextView messageView = null;
    private CharSequence message = null;
    private boolean useSameColor = false;
    private int positiveButtonColor;
    private int negativeButtonColor;
    /**
     * Explicit window size in pixels; 0 or less keeps popup_width for the width and leaves the
     * height unchanged.
     */
    private int customWidth;
    private int customHeight;
    /**
     * The caller's show listener, run by applyStyleOnShow before the styling, because create
     * installs that method as the dialog's own show listener.
     */
    private DialogInterface.OnShowListener showListener;

    public ProgressDialogBuilder(Context context) {
        this(context, 0);
    }

    /**
     * With useSameColor both button colors become the progress bar color.
     */
    public ProgressDialogBuilder(Context context, boolean useSameColor) {
        this(context, 0);
        this.useSameColor = useSameColor;
    }

    public ProgressDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Both title setters only store the text; it reaches the dialog through the custom title view
     * in create, and the base builder's own title is never set here.
     */
    @Override
    public AlertDialog.Builder setTitle(int message) {
        this.message = getContext().getText(message);
        return this;
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * A TextView title is kept so create can put the stored title text into it; other views go to
     * the base builder unchanged.
     */
    @Override
    public AlertDialog.Builder setCustomTitle(View customTitleView) {
        if (customTitleView instanceof TextView) {
            messageView = (TextView) customTitleView;
        }
        return super.setCustomTitle(customTitleView);
    }

    public ProgressDialogBuilder setWidth(int width) {
        this.customWidth = width;
        return this;
    }

    public ProgressDialogBuilder setHeight(int height) {
        this.customHeight = height;
        return this;
    }

    public ProgressDialogBuilder setOnShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
        return this;
    }

    /**
     * Runs when the dialog is shown, the first point at which its window views and buttons exist.
     */
    private void applyStyleOnShow(DialogInterface dialog) {
        if (showListener != null) {
            showListener.onShow(dialog);
        }
        final Window window = this.dialog.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window
                    .getAttributes();
            attributes.width = customWidth > 0 ? customWidth : DisplayUtil
                    .dpToPx(getContext().getResources().getInteger(
                            R.integer.popup_width));
            if (customHeight > 0) {
                attributes.height = customHeight;
            }
            this.dialog.getWindow().setAttributes(attributes);
            // The standard message TextView, found only after show, gets the title text size, and
            // the positive color when inverted, the negative one otherwise.
            TextView textView = window.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources()
                        .getDimension(R.dimen.agency_setting_textview_title_text_size));
                textView.setTextColor(inverted ? positiveButtonColor : negativeButtonColor);
            }
        }

        // Neutral shares the negative color; a button that was never set comes back null and
        // styleButton skips it.
        styleButton(this.dialog.getButton(AlertDialog.BUTTON_POSITIVE),
                positiveButtonColor);
        styleButton(
                this.dialog.getButton(AlertDialog.BUTTON_NEGATIVE),
                negativeButtonColor);
        styleButton(
                this.dialog.getButton(AlertDialog.BUTTON_NEUTRAL),
                negativeButtonColor);
    }

    private void styleButton(Button button, int color) {
        if (button != null) {
            // The size comes from a dimension resource in pixels and is set as px so it is not
            // scaled again; all caps is turned off.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    App.getAppContext().getResources()
                            .getDimension(R.dimen.text_size_15sp));
            button.setTextColor(color);
            button.setAllCaps(false);
        }
    }

    @Override
    public AlertDialog create() {
        // Without a caller title view, one is inflated from dialog_title with the current
        // activity's inflater and colored black.
        if (messageView == null) {
            messageView = (TextView) App.getInstance().getCurrentActivity()
                    .getLayoutInflater().inflate(R.layout.dialog_title, null);
            if (messageView != null) {
                messageView.setTextColor(ThemeUtils.getColor(R.color.md_black_1000));
            }
        }
        // An empty or null title skips the custom title, so the dialog shows none.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
            super.setCustomTitle(messageView);
        }
        dialog = super.create();

        // useSameColor wins over inverted; otherwise inverted swaps the green and progress bar
        // colors between the positive and negative buttons.
        if (useSameColor) {
            positiveButtonColor = ThemeUtils.getColor(R.color.progressBar_color);
            negativeButtonColor = ThemeUtils.getColor(R.color.progressBar_color);
        } else if (inverted) {
            positiveButtonColor = ThemeUtils.getColor(R.color.pl_green);
            negativeButtonColor = ThemeUtils.getColor(R.color.progressBar_color);
        } else {
            positiveButtonColor = ThemeUtils.getColor(R.color.progressBar_color);
            negativeButtonColor = ThemeUtils.getColor(R.color.pl_green);
        }

        final Window window = dialog.getWindow();

        if (window != null) {
            // Transparent window so that only the themed background drawable is drawn
            Drawable bg = ThemeUtils.getDrawable(R.drawable.background_agency_setting);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // mutate gives this dialog its own drawable state, so changes to it do not reach other
            // users of the same drawable.
            window.getDecorView().getRootView().setBackground(bg.mutate());
        }
        // Replaces any show listener on the dialog; the caller's listener is run from
        // applyStyleOnShow instead.
        dialog.setOnShowListener(this::applyStyleOnShow);
        return dialog;
    }
}
