/*
 * Connects SettingsActivity's view fields and click handling to a layout root. The constructor
 * looks up each view by id. Required lookups throw when the view is missing, while
 * mPushNotificationLayout, mPushNotificationCard, llPrivacy and the views kept in privacyView and
 * localScanView may be absent and are left null. Each clickable view that is found gets a
 * debouncing click listener that forwards to onViewClicked, and is remembered in a field so unbind
 * can detach it. unbind clears all fields and listeners and may succeed only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings have already
     * been cleared.
     */
    private SettingsActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; privacyView and
     * localScanView stay null when their views are absent.
     */
    private View pushSwitchView;
    private View downloadPathView;
    private View soundQualityView;
    private View downQualityView;
    private View clearCacheView;
    private View clearAppDataView;
    private View privacyView;
    private View localScanView;

    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, so a layout without this switch
        // fails at bind time; castView then checks the type.
        view = Utils.findRequiredView(source, 2131297248, "field 'mScPushNotification'");
        target.mScPushNotification = Utils.castView(view, 2131297248, "field 'mScPushNotification'", SwitchCompat.class);
        pushSwitchView = view;
        // Clicks on this switch also go to onViewClicked, in addition to the checked-change
        // listener the activity sets on it.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that only need a field use findRequiredViewAsType, which looks up and casts in one
        // step.
        target.mTvSoundQuality = Utils.findRequiredViewAsType(source, 2131297606, "field 'mTvSoundQuality'", TextView.class);
        target.mTvCurrentQuality = Utils.findRequiredViewAsType(source, 2131297571, "field 'mTvCurrentQuality'", TextView.class);
        target.mTvDownQuality = Utils.findRequiredViewAsType(source, 2131297491, "field 'mTvDownQuality'", TextView.class);
        target.mTvDownCurrentQuality = Utils.findRequiredViewAsType(source, 2131297490, "field 'mTvDownCurrentQuality'", TextView.class);
        view = Utils.findRequiredView(source, 2131297495, "field 'mTvDownloadPath'");
        target.mTvDownloadPath = Utils.castView(view, 2131297495, "field 'mTvDownloadPath'", TextView.class);
        downloadPathView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvClearCache = Utils.findRequiredViewAsType(source, 2131297474, "field 'mTvClearCache'", TextView.class);
        target.mTvCacheSize = Utils.findRequiredViewAsType(source, 2131297463, "field 'mTvCacheSize'", TextView.class);
        target.cacheDownloadToggle = Utils.findRequiredViewAsType(source, 2131297357, "field 'cacheDownloadToggle'", SwitchCompat.class);
        view = Utils.findRequiredView(source, 2131297196, "field 'mRlSoundQuality'");
        target.mRlSoundQuality = Utils.castView(view, 2131297196, "field 'mRlSoundQuality'", RelativeLayout.class);
        soundQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297178, "field 'mRlDownQuality'");
        target.mRlDownQuality = Utils.castView(view, 2131297178, "field 'mRlDownQuality'", RelativeLayout.class);
        downQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297176, "field 'mRlClearCache'");
        target.mRlClearCache = Utils.castView(view, 2131297176, "field 'mRlClearCache'", RelativeLayout.class);
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297473, "field 'tvClearAppData'");
        target.tvClearAppData = Utils.castView(view, 2131297473, "field 'tvClearAppData'", TextView.class);
        clearAppDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, 2131297430, "field 'toolbar'", Toolbar.class);
        // Optional lookups return null instead of throwing, which is why the activity null-checks
        // these two before hiding them.
        target.mPushNotificationLayout = Utils.findOptionalViewAsType(source, 2131296985, "field 'mPushNotificationLayout'", LinearLayout.class);
        target.mPushNotificationCard = Utils.findOptionalViewAsType(source, 2131296492, "field 'mPushNotificationCard'", CardView.class);
        // Plain findViewById gives null when the view is absent, and the activity checks llPrivacy
        // for null before use.
        target.llPrivacy = source.findViewById(2131296983);
        view = source.findViewById(2131297568);
        // The listener is attached and the view remembered only when the view exists, so unbind
        // has to check for null as well.
        if (view != null) {
            privacyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        view = source.findViewById(2131297514);
        if (view != null) {
            localScanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind call fail
        // with IllegalStateException.
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScPushNotification = null;
        target.mTvSoundQuality = null;
        target.mTvCurrentQuality = null;
        target.mTvDownQuality = null;
        target.mTvDownCurrentQuality = null;
        target.mTvDownloadPath = null;
        target.mTvClearCache = null;
        target.mTvCacheSize = null;
        target.cacheDownloadToggle = null;
        target.mRlSoundQuality = null;
        target.mRlDownQuality = null;
        target.mRlClearCache = null;
        target.tvClearAppData = null;
        target.toolbar = null;
        target.mPushNotificationLayout = null;
        target.mPushNotificationCard = null;
        target.llPrivacy = null;

        // These six views came from required lookups, so they are non-null here and need no check.
        pushSwitchView.setOnClickListener(null);
        pushSwitchView = null;
        downloadPathView.setOnClickListener(null);
        downloadPathView = null;
        soundQualityView.setOnClickListener(null);
        soundQualityView = null;
        downQualityView.setOnClickListener(null);
        downQualityView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        clearAppDataView.setOnClickListener(null);
        clearAppDataView = null;

        if (privacyView != null) {
            privacyView.setOnClickListener(null);
            privacyView = null;
        }
        if (localScanView != null) {
            localScanView.setOnClickListener(null);
            localScanView = null;
        }
    }
}
