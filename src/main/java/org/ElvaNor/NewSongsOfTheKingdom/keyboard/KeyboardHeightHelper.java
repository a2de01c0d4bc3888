/*
 * Measures the soft keyboard height with an invisible popup window. The popup has zero width and
 * full height, is shown over the activity's content view and uses adjust-resize input mode, so its
 * visible frame shrinks when the keyboard opens. On each global layout of the popup content, the
 * height is worked out as display height plus top cutout height minus the bottom of the visible
 * frame, and it is passed to the listener together with the orientation. Lifecycle events control
 * the listener: pause silences it, resume enables it again, and destroy detaches it and dismisses
 * the popup.
 */
package org.ElvaNor.NewSongsOfTheKingdom.keyboard;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.List;

import keyboard.KeyboardHeightListener;

import org.ElvaNor.NewSongsOfTheKingdom.R;

/**
 * 检测软键盘高度的帮助类
 */
public class KeyboardHeightHelper extends PopupWindow implements LifecycleObserver {
    private Activity activity;
    private View anchorView;
    private KeyboardHeightListener listener;
    private View contentView;
    /**
     * Starts true, so an activity that is not a LifecycleOwner, and therefore never gets pause or
     * resume, still receives notifications.
     */
    private boolean isResumed = true;

    public KeyboardHeightHelper(Activity activity, KeyboardHeightListener listener) {
        super(activity);
        // Only a LifecycleOwner activity gets automatic pause, resume and destroy handling; for
        // any other activity, close must be called by hand.
        init(activity, activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null, listener);
    }

    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    /**
     * 获取刘海屏高度
     */
    @TargetApi(Build.VERSION_CODES.P)
    private int getCutoutHeight() {
        int havedHeight = 0;
        View rootView = activity.getWindow().getDecorView();
        if (rootView == null) {
            return havedHeight;
        }
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            WindowInsets windowInsets = rootView.getRootWindowInsets();
            if (currentApiVersion >= Build.VERSION_CODES.P) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    //用于获取安全区域距离屏幕各边的距离 api>= 28
                    List<Rect> rects = cutout.getBoundingRects();
                    // Adds up the heights of cutout rectangles that touch the top edge; for
                    // example, one notch from 0 to 80 px gives 80, while side or bottom cutouts
                    // add nothing.
                    for (Rect rect : rects) {
                        if (rect.top == 0)
                            havedHeight += (rect.bottom - rect.top);
                    }
                }
            }
        }
        return havedHeight;
    }

    private void init(Activity activity, LifecycleOwner lifecycleOwner, KeyboardHeightListener listener) {
        this.activity = activity;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        this.setListener(listener);
        this.contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_keyboard, null, false);
        this.setContentView(contentView);
        // ADJUST_RESIZE makes the popup's window resize to sit above the keyboard, which is what
        // checkKeyboardHeight measures.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.setInputMethodMode(INPUT_METHOD_NEEDED);
        this.anchorView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup invisible, and MATCH_PARENT height lets its frame follow the
        // keyboard's top edge.
        this.setWidth(0);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Each layout pass of the popup, such as the one caused by the keyboard resizing it,
        // triggers a new measurement.
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onGlobalLayout());
    }

    private void notifyListener(int height, int orientation) {
        if (isResumed && this.listener != null) {
            this.listener.onHeightChanged(height, orientation);
        }
    }

    private void onGlobalLayout() {
        if (contentView != null) {
            checkKeyboardHeight();
        }
    }

    private void checkKeyboardHeight() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int orientation = getScreenOrientation();
        int cutoutHeight;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cutoutHeight = getCutoutHeight();
        } else {
            cutoutHeight = 0;
        }
        // Example: size.y 2000, cutout 80 and rect.bottom 1280 give 2000 + 80 - 1280 = 800.
        int keyboardHeight = size.y + cutoutHeight - rect.bottom;

        // Every branch passes the computed height on unchanged, together with the orientation.
        if (keyboardHeight == 0) {
            notifyListener(0, orientation);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            notifyListener(keyboardHeight, orientation);

        } else {
            notifyListener(keyboardHeight, orientation);
        }
    }


    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        close();
    }

    public void close() {
        // The listener is cleared before dismissing, so no callback reaches the owner after close.
        this.listener = null;
        dismiss();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        isResumed = false;
    }

    public void show() {
        // Skipped while the popup is already showing or before the anchor is attached, because
        // showing a popup without a window token fails.
        if (!isShowing() && anchorView.getWindowToken() != null) {
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        isResumed = true;
    }
}
