/*
 * Turns raw sensor degrees into one of four screen orientations. When the orientation changes, and
 * only while the system auto-rotate setting is on, it requests that orientation on phones and
 * tells a callback whether the device is now landscape or portrait. The OrientationEventListener
 * is created lazily on the activity's ON_START and enabled then; it is disabled on ON_STOP. So
 * sensor readings only arrive while the activity is started, and lastOrientation, shared across
 * readings, makes the code react to changes rather than to every sample.
 */
package org.lorsavan.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.ref.WeakReference;

/**
 * 根据手机旋转角度判断横竖屏，通过回调通知Activity，判断是否需要切换Activity的显示方向
 * 通过绑定Activity的生命周期控制OrientationEventListener的开与关
 */

public class ScreenOrientationUtil implements LifecycleObserver {

    /**
     * Held weakly so this object does not by itself keep the activity reachable.
     */
    private WeakReference<Activity> activityRef;
    private OrientationEventListener orientationListener;
    private OrientationCallback callback;
    /**
     * True when the smallest screen width is at least 720dp. Tablets still get callbacks, but
     * their requested orientation is never changed.
     */
    private boolean isTablet;
    /**
     * -1 is not one of the four values the mapper returns, so the first valid reading always
     * counts as a change.
     */
    private int lastOrientation = -1;

    /**
     * Registering as a lifecycle observer ties start and stop to the activity's ON_START and
     * ON_STOP events.
     */
    public ScreenOrientationUtil(AppCompatActivity activity) {
        activity.getLifecycle().addObserver(this);
        activityRef = new WeakReference<>(activity);
        isTablet = activity.getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ScreenOrientationUtil setOrientationCallback(OrientationCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Splits the sensor circle into four 90° sectors centred on 0, 90, 180 and 270. For example,
     * 30 or 340 gives PORTRAIT, 90 gives REVERSE_LANDSCAPE, 200 gives REVERSE_PORTRAIT and 270
     * gives LANDSCAPE. At the edges, 45 is still portrait and 46 is reverse landscape.
     */
    private int mapDegreesToOrientation(int degrees) {
        int activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (degrees >= 0 && degrees <= 45 || degrees > 315) {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 45 && degrees <= 135) {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 135 && degrees <= 225) {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        } else if (degrees > 225 && degrees <= 315) {
            activityOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return activityOrientation;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        // The listener is built on the first start and reused, then enabled again on each start.
        if (orientationListener == null) {
            initOrientationListener();
        }
        orientationListener.enable();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        // The null check covers a stop that arrives before any start.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    private void initOrientationListener() {
        orientationListener = new OrientationEventListener(activityRef.get()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN, which is reported for example when the device lies flat, is
                // skipped and lastOrientation is left as it was.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                int activityOrientation = mapDegreesToOrientation(orientation);
                if (activityOrientation != lastOrientation) {
                    // When auto-rotate is off, or the setting is missing and defaults to 0, the
                    // reading is dropped before lastOrientation is updated. Once auto-rotate is
                    // turned back on, the next reading that differs from the stored value goes
                    // through.
                    if (Settings.System.getInt(activityRef.get().getContentResolver(),
                            Settings.System.ACCELEROMETER_ROTATION, 0) == 0) {
                        return;
                    }
                    lastOrientation = activityOrientation;
                    if (!isTablet) {
                        activityRef.get().setRequestedOrientation(lastOrientation);
                    }
                    if (callback != null) {
                        // Both landscape values call onLandscape and both portrait values call
                        // onPortrait. The mapper returns only these four values, so the default
                        // branch is not reached.
                        switch (lastOrientation) {
                            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                                callback.onLandscape();
                                break;

                            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                                callback.onPortrait();
                                break;

                            default:
                                break;
                        }
                    }
                }
            }
        };
    }


    /**
     * Called once per change among the four orientations, not once per sensor sample. Turning from
     * landscape to reverse landscape therefore calls onLandscape a second time.
     */
    public interface OrientationCallback {
        void onLandscape();

        void onPortrait();
    }
}
