/*
 * Action-sheet popup that shows a menu layout with a cancel button and tints that button for the
 * night skin. A cancel tap dismisses the popup and is then reported to an optional
 * ItemClickListener as position -1.
 */
package app.songmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import listener.ItemClickListener;
import app.popup.ActionPopup;
import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.SkinCompatManager;

public class PopupMenuDialog extends ActionPopup implements View.OnClickListener {

    private ItemClickListener listener;

    public PopupMenuDialog(Context context) {
        super(context);
        setOutsideTouchable(true);
        setBackgroundColor(0);
        setPopupGravity(Gravity.START);
        // Runs after the base constructor, so the content view must already exist for findViewById
        // to find the button.
        setupCancelButton();
    }

    private void setupCancelButton() {
        findViewById(R.id.tv_action_popup_cancel)
                .setOnClickListener(this);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return createShowAnimation(false);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return createDismissAnimation();
    }

    @Override
    public View onCreateContentView() {
        View contentView = inflate(R.layout.action_popup_menu);
        if(SkinCompatManager.getInstance().isNightSkin()) {
            TextView cancelButton = contentView.findViewById(R.id.tv_action_popup_cancel);
            // A fixed ARGB colour is applied over the button background only when the night skin
            // is active; the day skin keeps the layout's background.
            cancelButton.getBackground().setColorFilter(-14342875, PorterDuff.Mode.SRC_IN);
        }
        return contentView;
    }

    @Override
    public void onShow(View anchorView) {
        setSheetHeight(DisplayUtil.dpToPx(30));
        super.onShow(anchorView);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, and -1 tells the listener the cancel button was tapped
        // rather than a list row.
        dismiss();
        if(listener != null ) {
            listener.OnItemClick(v, -1);
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        this.listener = l;
    }

}
