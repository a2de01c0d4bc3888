/*
 * Extends the base dialog fragment with two modes chosen in onCreateDialog: on tablets, a dialog
 * returned by the subclass's createDialog is used as is; otherwise a standard untitled dialog that
 * ignores outside touches is made. Only in the standard mode does onCreateView inflate
 * getLayoutId. onViewCreated gives the root a white background when it has none, calls
 * onDialogReady, and wires back-key handling on the root and on every EditText in the tree. On
 * tablets the standard dialog's window is stretched to the full screen on resume and on
 * configuration change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import app.util.KeyboardUtil;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public abstract class FullScreenDialogFragment extends BaseDialogFragment {

    /**
     * True only while the dialog from createDialog is in use; it decides whether onCreateView
     * inflates the layout and whether fitWindowToScreen acts.
     */
    private boolean isFullScreen;

    @Override
    protected boolean isBackHandled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                    Bundle savedInstanceState) {
        // A zero layout id also falls back to the superclass's view.
        return (!isFullScreen && getLayoutId() != 0)
                ? inflater.inflate(getLayoutId(), container, false) : super.onCreateView(inflater, container, savedInstanceState);
    }

    private static void onRootClick(View v) {
    }

    /**
     * Unlike the base handler, repeated key-down events from a held key are ignored, so only the
     * first press dismisses.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {
            if (!isBackHandled()) {
                dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onEditTextBackKey(View editText, View v, int keyCode, KeyEvent event) {
        // There is no action check: the key-down clears the EditText's focus, so the matching
        // key-up fails the hasFocus test and is not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && editText.hasFocus() && getView() != null) {
            KeyboardUtil.hideKeyboard(getDialog());
            if (getActivity() != null) {
                KeyboardUtil.hideKeyboard(getActivity());
            }
            editText.clearFocus();
            getView().requestFocus();
            if (!isBackHandled()) {
                dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    // Lets the back key close the dialog even while an EditText has focus
    protected void bindEditTextKeyListeners(View v) {
        // Walks the whole view tree depth-first; an EditText is not descended into because it is
        // not a ViewGroup.
        if (v instanceof EditText) {
            ((EditText) v).setOnKeyListener((view, keyCode, event) -> onEditTextBackKey(v, view, keyCode, event));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                bindEditTextKeyListeners(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    protected void fitWindowToScreen() {
        // Acts only on tablets in the standard-dialog mode with a live window.
        if (App.getInstance().isTablet() && !isFullScreen && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fitWindowToScreen();
    }

    protected abstract int getLayoutId();

    protected abstract void onDialogReady();

    protected abstract Dialog createDialog();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(FullScreenDialogFragment::onRootClick);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Transparent window background (color 0) so only the root view's own background
            // shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        view.requestFocus();

        onDialogReady();

        bindEditTextKeyListeners(view);
        view.setFocusableInTouchMode(true);
        // Replaces the key listener the base class installed with this fragment's repeat-aware
        // handler.
        view.setOnKeyListener(this::onBackKey);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = createDialog();

        // A null from createDialog on a tablet falls back to the standard dialog.
        if (App.getInstance().isTablet() && dialog != null) {
            isFullScreen = true;
            onDialogReady();
        } else {
            isFullScreen = false;
            dialog = super.onCreateDialog(savedInstanceState);
            // Outside taps never close the standard dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fitWindowToScreen();
    }
}
