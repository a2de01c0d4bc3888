// Stand-in for skin-support's SkinActivityLifecycle (skin.support, not served): installs the skin layout factory and re-skins every live activity, its window background (the theme's, which the layouts here don't cover with their own, so it follows the skin whatever setSkinWindowBackgroundEnable says), fragments and views when the skin changes; views the skin widgets don't cover follow the skin in the background and text colour their layout names.
package skin.support.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

/**
 * The library's version installs its layout factory by itself and keeps one observer per activity,
 * while this one needs installLayoutFactory to be called and walks its own weak list of
 * activities.
 */
public class SkinActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private static SkinActivityLifecycle instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private SkinActivityLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    public static synchronized SkinActivityLifecycle init(Application application) {
        if (instance == null) {
            instance = new SkinActivityLifecycle(application);
        }
        return instance;
    }

    static SkinActivityLifecycle peek() {
        return instance;
    }

    /** Call before the activity's super.onCreate, so the factory comes ahead of AppCompat's, which it then hands on to. */
    public void installLayoutFactory(Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (inflater.getFactory2() == null && inflater.getFactory() == null) {
            LayoutInflaterCompat.setFactory2(inflater, new Factory(activity));
        }
        track(activity);
    }

    private void track(Activity activity) {
        for (WeakReference<Activity> ref : activities) {
            if (ref.get() == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /** Re-skins every live activity. */
    public void applySkinAll() {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity activity = ref.get();
            if (activity == null) {
                activities.remove(ref);
            } else {
                applySkin(activity);
            }
        }
    }

    public static void applySkin(Activity activity) {
        if (activity instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) activity).applySkin();
        }
        if (activity instanceof FragmentActivity) {
            applySkin(((FragmentActivity) activity).getSupportFragmentManager());
        }
        if (activity.getWindow() != null) {
            applyWindowBackground(activity);
            applySkin(activity.getWindow().getDecorView());
        }
    }

    private static void applyWindowBackground(Activity activity) {
        int background = SkinCompatHelper.readResourceId(activity, null, 0, android.R.attr.windowBackground);
        if (background != SkinCompatHelper.INVALID_ID) {
            activity.getWindow().setBackgroundDrawable(SkinCompatHelper.getDrawable(activity, background));
        }
    }

    private static void applySkin(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof SkinCompatSupportable) {
                ((SkinCompatSupportable) fragment).applySkin();
            }
            if (fragment.isAdded()) {
                applySkin(fragment.getChildFragmentManager());
            }
        }
    }

    public static void applySkin(View view) {
        if (view instanceof SkinCompatSupportable) {
            ((SkinCompatSupportable) view).applySkin();
        } else if (BACKGROUNDS.containsKey(view)) {
            BACKGROUNDS.get(view).applySkin();
        }
        if (TEXTS.containsKey(view)) {
            TEXTS.get(view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    private static final String[] PREFIXES = {"android.widget.", "android.webkit.", "android.app.", "android.view."};
    private static final Map<View, SkinCompatBackgroundHelper> BACKGROUNDS = new WeakHashMap<>();
    private static final Map<View, SkinCompatTextHelper> TEXTS = new WeakHashMap<>();

    private static final class Factory implements LayoutInflater.Factory2 {
        private final Activity activity;

        Factory(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            for (SkinLayoutInflater inflater : SkinCompatManager.getInstance().getInflaters()) {
                View view = inflater.createView(context, name, attrs);
                if (view != null) {
                    return view;
                }
            }
            View view = null;
            if (activity instanceof AppCompatActivity) {
                view = ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            // any other view whose background or text colour names a resource follows the skin, as the library's skinnable layouts and widgets do
            int background = SkinCompatHelper.readResourceId(context, attrs, 0, android.R.attr.background);
            int textColor = SkinCompatHelper.readResourceId(context, attrs, 0, android.R.attr.textColor);
            if (background == SkinCompatHelper.INVALID_ID && textColor == SkinCompatHelper.INVALID_ID) {
                return view;
            }
            String[] prefixes = name.contains(".") ? new String[]{null} : PREFIXES;
            for (int i = 0; view == null && i < prefixes.length; i++) {
                try {
                    view = LayoutInflater.from(context).createView(context, name, prefixes[i], attrs);
                } catch (ClassNotFoundException notInThisPackage) {
                }
            }
            if (view != null && background != SkinCompatHelper.INVALID_ID) {
                SkinCompatBackgroundHelper helper = new SkinCompatBackgroundHelper(view);
                helper.loadFromAttributes(attrs, 0);
                BACKGROUNDS.put(view, helper);
            }
            if (view instanceof TextView && textColor != SkinCompatHelper.INVALID_ID) {
                SkinCompatTextHelper text = SkinCompatTextHelper.create((TextView) view);
                text.loadFromAttributes(attrs, 0);
                TEXTS.put(view, text);
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        track(activity);
        applyWindowBackground(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * The library re-skins an activity here if a skin change came while it was in the background;
     * this stub re-skins every live activity as the change happens, so there is nothing left to do
     * on resume.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            if (ref.get() == null || ref.get() == activity) {
                activities.remove(ref);
            }
        }
    }
}
