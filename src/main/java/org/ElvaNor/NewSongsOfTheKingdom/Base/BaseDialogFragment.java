/*
 * Provides a dialog fragment base that shows itself either as a real dialog window (on tablets,
 * unless disableFullScreen was called) or as a plain fragment added over the activity's content
 * view, tagged with the subclass's simple name. showFragment records the page underneath, sends a
 * screen event for this class, and dismisses any earlier instance under the same tag before
 * showing. Once the view exists, the toolbar is set up, the root view takes focus so the back key
 * reaches onBackKey, and the toolbar's navigation icon dismisses. dismiss and onCancel are
 * forwarded to an optional DialogInterface, and onDestroyView re-sends the screen event for the
 * recorded page.
 */
package org.ElvaNor.NewSongsOfTheKingdom.Base;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ActivityUtils;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;


import app.util.KeyboardUtil;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

import skin.support.theme.ThemeUtils;

public class BaseDialogFragment extends DialogFragment {

    /**
     * Class of the page under this dialog, filled by saveSourceClass; if neither branch there
     * matches it stays null and onDestroyView sends no screen event.
     */
    private Class pageClass;

    /**
     * Read by showFragment and onViewCreated, so disableFullScreen has to be called before
     * showFragment to change how the fragment is shown.
     */
    private boolean fullScreenDisabled;
    private DialogInterface dialogInterface;

    /**
     * Overridable hooks that default to true; setupToolbar passes both to WindowUtils.
     */
    public boolean isOutsideTouchable() {
        return true;
    }

    public boolean isBackCancelable() {
        return true;
    }

    /**
     * Subclasses return true to keep the back key from dismissing; onBackKey still consumes the
     * key either way.
     */
    protected boolean isBackHandled() {
        return false;
    }

    protected void disableFullScreen() {
        fullScreenDisabled = true;
    }

    /**
     * Empty handler: setting any click listener makes the root view clickable, so it consumes taps
     * instead of letting them reach views behind it.
     */
    private static void onRootClick(View v) {
    }

    /**
     * Only the back key's ACTION_DOWN is consumed; the matching ACTION_UP and all other keys
     * return false and pass on.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isBackHandled()) {
                dismiss();
            }
            return true;
        } else {
            return false;
        }
    }

    private void onNavigationClick(View v) {
        dismiss();
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    // Remember the page shown beneath this dialog
    public void saveSourceClass(FragmentManager fragmentManager) {
        // The top fragment is checked before the top activity, so a dialog opened from another
        // dialog records that dialog's class rather than the activity's.
        if (FragmentUtils.getTopShow(fragmentManager) instanceof BaseDialogFragment) {
            pageClass = FragmentUtils.getTopShow(fragmentManager).getClass();
        } else if (ActivityUtils.getTopActivity() instanceof BaseActivity || ActivityUtils.getTopActivity() instanceof AudioBaseActivity) {
            pageClass = ActivityUtils.getTopActivity().getClass();
        }
    }

    public void setupToolbar() {
        if (getView() != null) {
            // Does nothing until the view exists; onConfigurationChanged calls it again to reapply
            // the flags for the new configuration.
            WindowUtils.applyToolbarInsetsFlags(getActivity(), isBackCancelable(), isOutsideTouchable(), getView().findViewById(2131297430));
        }
    }

    /**
     * With a dialog, touches inside the dialog hide the keyboard; without one, the activity's
     * touches do.
     */
    protected void hideInputMethod() {
        if (getDialog() != null) {
            KeyboardUtil.setupTouchToHide(getDialog(), getView());
        } else {
            KeyboardUtil.setupTouchToHide(getActivity(), getView());
        }
    }

    public void showFragment(FragmentManager fragmentManager) {
        saveSourceClass(fragmentManager);
        GAEventSendUtil.trackScreen(getClass());
        // An earlier instance under the same tag is dismissed first, so showing again replaces it
        // rather than stacking a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag(getClass().getSimpleName());
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
        // Tablet without disableFullScreen: shown as a window through show(); otherwise added into
        // android.R.id.content with no transition, so the view sits in the activity layout instead
        // of a dialog window.
        if (App.getInstance().isTablet() && !fullScreenDisabled) {
            show(fragmentManager, getClass().getSimpleName());
        } else {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(0);
            transaction.add(android.R.id.content, this, getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sends the screen event for the page that was under the dialog, now that it is visible
        // again.
        if (getActivity() != null && pageClass != null) {
            GAEventSendUtil.trackScreen(pageClass);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the dialog and the activity are still
        // reachable.
        KeyboardUtil.hideKeyboard(getDialog());
        if (getActivity() != null) {
            KeyboardUtil.hideKeyboard(getActivity());
        }
        super.dismiss();
        // Forwarded after the fragment itself has been dismissed.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // Dialog path on tablets only: transparent window background, app-drawn system bars, no
        // translucent status, and a window stretched to the full screen (-1 is MATCH_PARENT).
        if (getDialog() != null && App.getInstance().isTablet() && !fullScreenDisabled) {
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().setLayout(-1, -1);
        }
        view.setOnClickListener(BaseDialogFragment::onRootClick);
        // The root must be focusable and focused for its key listener to receive back presses.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this::onBackKey);
        // Same resource id that setupToolbar looks up; only a Toolbar gets the tinted navigation
        // icon and the dismissing click.
        View tbHeader = view.findViewById(2131297430);
        if (tbHeader instanceof Toolbar) {
            Drawable upArrow = getResources().getDrawable(2131165527);
            upArrow.setColorFilter(ThemeUtils.getColor(2131034752), PorterDuff.Mode.SRC_IN);
            ((Toolbar) tbHeader).setNavigationIcon(upArrow);
            ((Toolbar) tbHeader).setNavigationOnClickListener(this::onNavigationClick);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog's content is set, which is why it
        // is done here right after creation.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Forwards a cancel (back or outside touch on the window) to the optional DialogInterface.
        if (dialogInterface != null) {
            dialogInterface.cancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the toolbar insets and flags after rotation or another configuration change.
        setupToolbar();
    }
}
