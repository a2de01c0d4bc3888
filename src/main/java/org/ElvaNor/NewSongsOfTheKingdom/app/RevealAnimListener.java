/*
 * Hides the guide and transition views when the circular reveal on the main screen ends, then
 * requests microphone, storage and notification permissions. It reads MainActivity's
 * package-visible view fields directly, so it relies on that activity's views still being bound.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.animation.Animator;
import android.view.View;

import com.hjq.permissions.XXPermissions;

import java.util.List;

import app.push.PushManager;

import org.ElvaNor.NewSongsOfTheKingdom.utils.PermissionHelper;

class RevealAnimListener implements Animator.AnimatorListener {
    final MainActivity activity;

    RevealAnimListener(MainActivity activity2) {
        this.activity = activity2;
    }

    public static void onPermissionResult(List list, boolean all) {
        handlePermissionResult(list, all);
    }

    private static void handlePermissionResult(List list, boolean all) {
    }

    public void onAnimationStart(Animator animation) {
    }

    /**
     * Both views are checked for null, since the animation can end after the views are gone.
     */
    public void onAnimationEnd(Animator animation) {
        View view = this.activity.guideView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (this.activity.transitionsAnim != null) {
            this.activity.transitionsAnim.setVisibility(View.GONE);
        }
        // The storage request comes after the microphone request; PermissionHelper later calls
        // onPermissionsResult() on the activity to rescan local music.
        XXPermissions.with(this.activity).permission("android.permission.RECORD_AUDIO").request(new PermissionCallback());
        PermissionHelper.requestStoragePermission();
        PushManager.getInstance().requestNotificationPermission(activity);
    }

    public void onAnimationCancel(Animator animation) {
    }

    public void onAnimationRepeat(Animator animation) {
    }


}
