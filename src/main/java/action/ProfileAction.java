package action;

import app.message.UserManager;
import callback.ProfileListener;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;

/**
 * Sign-out from the profile screen: the account is logged out (its insider access with it), the
 * host shows the signed-out user info and sing pages, and the profile screen closes.
 */
public class ProfileAction {
    private final ProfileListener listener;
    private final BaseDialogFragment fragment;

    public ProfileAction(ProfileListener listener, BaseDialogFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    public void start() {
        UserManager.getInstance().logout();
        if (listener != null) {
            listener.onProfileSaved();
            listener.onInsiderChanged();
        }
        fragment.dismiss();
    }
}
