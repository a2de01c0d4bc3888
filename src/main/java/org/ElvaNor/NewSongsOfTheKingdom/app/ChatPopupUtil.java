package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwner;

import com.quamelio.UtilKt;

import java.lang.ref.WeakReference;

import image.ImageLoader2;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.lorsavan.livechat.ChatBean;
import org.lorsavan.livechat.ChatModel;
import org.lorsavan.livechat.ChatStore;

/**
 * The live-chat invitation of the start data (ChatModel's popup fields) on the main screen: an
 * image (the pad image on tablets) and text, whose button opens the first popup chat. Shown once
 * (TipPreferences counts the shows), never while the first-run guide is up.
 */
public class ChatPopupUtil {
    public static final ChatPopupUtil instance = new ChatPopupUtil();

    private WeakReference<Activity> activityRef;
    private boolean popupAllowed;

    /**
     * The popup shows once start data with popup chats arrives.
     */
    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        popupAllowed = !TipPreferences.getInstance().isFirstOpen();
        ChatStore.INSTANCE.getChatModelLiveData().observe((LifecycleOwner) activity, model -> showIfReady());
    }

    /**
     * true once the guide is finished, false when the main screen goes.
     */
    public void setPopupShown(boolean shown) {
        popupAllowed = shown;
        if (shown) {
            showIfReady();
        }
    }

    private void showIfReady() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        ChatModel model = ChatStore.INSTANCE.getChatModelLiveData().getValue();
        int shown = TipPreferences.getInstance().getShowChatPopup();
        if (!popupAllowed || shown > 0 || activity == null || activity.isFinishing()
                || model == null || model.getPopup().isEmpty()) {
            return;
        }
        TipPreferences.getInstance().setShowChatPopup(Math.max(shown, 0) + 1);
        ChatBean chat = model.getPopup().get(0);
        String image = App.getInstance().isTablet() && !TextUtils.isEmpty(model.getPopup_pad_img())
                ? model.getPopup_pad_img() : model.getPopup_img();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(model.getPopup_text())
                .setPositiveButton(R.string.live_chat, (dialog, which) -> UtilKt.openChat(chat, null))
                .setNegativeButton(R.string.cancel, null);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            ImageLoader2.loadImage(activity, image, imageView);
            builder.setView(imageView);
        }
        builder.show();
    }
}
