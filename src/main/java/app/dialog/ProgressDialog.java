/*
 * Shows progress in an AlertDialog: with style 1 a horizontal bar with percent and size labels,
 * otherwise an indeterminate spinner with a message. Views exist only after onCreate, so every
 * setter checks progressBar and, until then, stores its value in a pending field. onCreate
 * inflates the layout for the style and replays those fields through the same setters. In style 1
 * each progress change posts a message to a Handler, which redraws both labels from the bar and
 * the size fields. The window width is set from a resource each time the dialog is shown.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.theme.ThemeUtils;

import app.util.DisplayUtil;

/**
 * This class represents a dialog that shows progress, such as an indeterminate
 * spinning wheel or a numerical count.
 */
public class ProgressDialog extends AlertDialog {

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    public ProgressDialog(Context context) {
        super(context);
        init();
    }

    /**
     * Sets default label formats, applies the shared dialog background and sizes the window once
     * it is shown; both constructors run it right after the base AlertDialog is built.
     */
    private void init() {
        percentFormat = "%1d%";
        valueFormat = "%1.2fMB/%2.2fMB";
        WindowUtils.applyDialogBackground(this);
        setOnShowListener(ProgressDialog.this::adjustWindowWidth);
    }

    /**
     * Posts one refresh message to the label handler in style 1; the hasMessages check folds a
     * burst of progress changes into a single pending refresh. Before onCreate the handler is null
     * and nothing is sent.
     */
    private void notifyProgressHandler() {
        if (style == 1 && progressHandler != null
                && !progressHandler.hasMessages(0)) {
            progressHandler.sendEmptyMessage(0);
        }
    }

    private ProgressBar progressBar;
    private TextView messageView;
    // style 1 shows the horizontal bar with percent and size text, any other value the spinner
    private int style, pendingMax, pendingProgress, pendingSecondaryProgress,
            pendingProgressIncrement, pendingSecondaryIncrement;
    /**
     * The pending fields hold values set before onCreate creates the progress bar; onCreate
     * replays them once the views exist.
     */
    private Drawable pendingProgressDrawable, pendingIndeterminateDrawable;
    private boolean pendingIndeterminate;
    private CharSequence pendingMessage;
    /**
     * Created only in style 1 by onCreate; its handleMessage redraws the percent and size labels
     * from the bar and from the two size fields.
     */
    private Handler progressHandler;
    private TextView percentView;
    private TextView valueView;
    /**
     * Megabyte values read by the size label on each refresh, starting at 0.
     */
    private float currentSizeMb = 0.0f;
    private float totalSizeMb = 0.0f;
    private String percentFormat;
    private String valueFormat;

    /**
     * Runs as the show listener when the window exists: the popup_width integer is taken as dp,
     * converted to pixels and set as the window width.
     */
    private void adjustWindowWidth(DialogInterface dialog) {
        final Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams attributes = window.getAttributes();
            final int width = getContext().getResources().getInteger(
                    R.integer.popup_width);
            attributes.width = DisplayUtil.dpToPx(width);
            window.setAttributes(attributes);
        }
    }

    /**
     * The content view is built before super.onCreate because AlertDialog installs a view given to
     * setView during its own onCreate. Once progressBar is set, each replayed setter applies its
     * value directly instead of storing it again.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (style == 1) {
            progressHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Integer percent of max, e.g. progress 30 of max 200 gives 3000 / 200 = 15;
                    // the bar's max must not be 0 here.
                    int progressPercent = progressBar.getProgress() * 100 / progressBar.getMax();
                    if (percentFormat != null) {
                        @SuppressWarnings("unused")
                        String format = percentFormat;
                        // The label is built from the number and a percent sign; a null
                        // percentFormat blanks it instead.
                        percentView.setText(progressPercent + "%");
                    } else {
                        percentView.setText("");
                    }
                    if (valueFormat != null) {
                        // Two-decimal megabyte text, e.g. 1.5 and 10 give 1.50MB/10.00MB; a null
                        // valueFormat blanks the label.
                        valueView.setText(String.format(valueFormat,
                                currentSizeMb, totalSizeMb));
                    } else {
                        valueView.setText("");
                    }
                }
            };
            // Inflated without a parent, since AlertDialog places the view in its own layout.
            View view = inflater.inflate(R.layout.alert_dialog_progress, null);
            progressBar = view.findViewById(R.id.progress);
            percentView = view.findViewById(R.id.progress_percent);
            valueView = view.findViewById(R.id.progress_value);
            setView(view);
        } else {
            final View view = inflater.inflate(R.layout.alert_dialog_indeterminate_progress, null);
            progressBar = view.findViewById(R.id.progress);
            messageView = view.findViewById(R.id.message);
            // Multiply tints the spinner with the skin's progress bar color.
            progressBar.getIndeterminateDrawable().setColorFilter(ThemeUtils.getColor(R.color.progressBar_color),
                    PorterDuff.Mode.MULTIPLY);
            setView(view);
        }
        // Only positive values are replayed, as 0 is the field default and means nothing was set.
        // Max goes first so that a pending progress above the bar's default max is not clamped by
        // it.
        if (pendingMax > 0) {
            setMax(pendingMax);
        }
        if (pendingProgress > 0) {
            setProgress(pendingProgress);
        }
        if (pendingSecondaryProgress > 0) {
            setSecondaryProgress(pendingSecondaryProgress);
        }
        // Increments are applied after the absolute progress, so a pending setProgress(10) plus
        // incrementProgressBy(5) ends at 15.
        if (pendingProgressIncrement > 0) {
            incrementProgressBy(pendingProgressIncrement);
        }
        if (pendingSecondaryIncrement > 0) {
            incrementSecondaryProgressBy(pendingSecondaryIncrement);
        }
        if (pendingProgressDrawable != null) {
            setProgressDrawable(pendingProgressDrawable);
        }
        if (pendingIndeterminateDrawable != null) {
            setIndeterminateDrawable(pendingIndeterminateDrawable);
        }
        if (pendingMessage != null) {
            setMessage(pendingMessage);
        }
        // Replayed without a check, because false is a real choice and also the default.
        setIndeterminate(pendingIndeterminate);
        // Fills the labels once for the replayed values.
        notifyProgressHandler();
        super.onCreate(savedInstanceState);
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            pendingIndeterminate = indeterminate;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            pendingIndeterminateDrawable = d;
        }
    }

    /**
     * Style 1 uses the AlertDialog's own message area, while the spinner layout has a separate
     * message view; before onCreate the text is kept in pendingMessage.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            if (style == 1) {
                super.setMessage(message);
            } else {
                messageView.setText(message);
            }
        } else {
            pendingMessage = message;
        }
    }

    /**
     * setMax, setProgress, setSecondaryProgress and both increment methods also refresh the
     * labels; the drawable and indeterminate setters do not.
     */
    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            notifyProgressHandler();
        } else {
            pendingMax = max;
        }
    }

    public void setProgress(int value) {
        // Gated on progressBar. Before onCreate, the value goes to pendingProgress, which
        // onCreate replays.
        if (progressBar != null) {
            progressBar.setProgress(value);
            notifyProgressHandler();
        } else {
            pendingProgress = value;
        }
    }

    public void setProgressDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(d);
        } else {
            pendingProgressDrawable = d;
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressHandler();
        } else {
            pendingSecondaryProgress = secondaryProgress;
        }
    }

    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            notifyProgressHandler();
        } else {
            // Calls before onCreate add up, e.g. two increments of 5 leave 10 to replay.
            pendingProgressIncrement += diff;
        }
    }

    public void incrementSecondaryProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(diff);
            notifyProgressHandler();
        } else {
            pendingSecondaryIncrement += diff;
        }
    }


}
