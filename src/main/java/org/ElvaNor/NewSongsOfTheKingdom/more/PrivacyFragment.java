/*
 * Builds a full-screen privacy settings screen with switches for crash reporting, usage analytics
 * and user data sync, plus an optional link to the chat privacy screen. Views are bound in
 * onCreateView and set up in onActivityCreated, so every setup step runs only after binding.
 * Tapping a row flips the stored preference, mirrors it on the switch and, for the two collection
 * rows, pushes it to Firebase. showFragment adds the fragment to the activity content with a back
 * stack entry, and dismiss pops that entry from the current SettingsActivity.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import helper.ActivityHelper;

import app.message.UserManager;
import app.message.UserMessageManager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.user.LoginFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AgreementDialogs;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

/**
 * The bound view fields are set by ButterKnife in onCreateView and cleared in onDestroyView, so
 * they are null outside that window.
 */
public class PrivacyFragment extends BaseDialogFragment {
    @BindView(R.id.tv_read_privacy)
    TextView tvReadPrivacy;
    @BindView(R.id.ll_sync_user_date)
    View llSyncUserDate;
    @BindView(R.id.ll_switch_live_chat)
    View llSwitchLiveChat;
    @BindView(R.id.ll_sync_usage_info)
    View llSyncUsageInfo;
    @BindView(R.id.ll_switch_crash)
    View llSwitchCrash;
    @BindView(R.id.switch_sync_user_data)
    SwitchCompat switchSyncUserData;
    @BindView(R.id.switch_user_info)
    SwitchCompat switchUserInfo;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.switch_crash)
    SwitchCompat switchCrash;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.iv_back)
    View ivBack;
    @BindView(R.id.tv_title)
    View tvTitle;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings; it stays null if
     * onCreateView never ran, hence the null check there.
     */
    private Unbinder unbinder;

    @Override
    public boolean isOutsideTouchable() {
        return true;
    }

    @Override
    public boolean isBackCancelable() {
        // Disable back cancel.
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so initViews can use every required field.
        initViews();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // On tablets the back button and title keep their layout position; only phones get the
        // status bar margin.
        if (!App.getInstance().isTablet()) {
            WindowUtils.applyStatusBarMargin(getActivity(), ivBack, tvTitle);
        }
    }

    /**
     * The whole row takes the click rather than the switch, so the switch changes only through
     * onCreateView's stored preference and this listener.
     */
    private void setupCrashSwitch() {
        switchCrash.setChecked(TipPreferences.getInstance().isAllowCollectCrashInfo());
        llSwitchCrash.setOnClickListener(this::onCrashSwitchClick);
    }

    private void setupLiveChat() {
        // The row is shown only through this method, which initViews calls only for supported
        // languages.
        llSwitchLiveChat.setVisibility(View.VISIBLE);
        llSwitchLiveChat.setOnClickListener(this::onLiveChatClick);
    }

    private void setupUserInfoSwitch() {
        switchUserInfo.setChecked(TipPreferences.getInstance().isAllowCollectUseInfo());
        llSyncUsageInfo.setOnClickListener(this::onUserInfoSwitchClick);
    }

    private void setupSyncUserData() {
        refreshSyncUserData();
        llSyncUserDate.setOnClickListener(this::onSyncUserDataClick);
    }

    /**
     * Reading the privacy text is set first, then the language check decides whether the text and
     * chat row show; the sync, usage and crash rows are filled from stored state after that.
     */
    private void initViews() {
        setupPrivacyText();

        if (LocaleUtil.isSupportedLanguage()) {
            tvReadPrivacy.setVisibility(View.VISIBLE);
            setupLiveChat();
        } else {
            tvReadPrivacy.setVisibility(View.GONE);
        }

        refreshSyncUserData();
        setupSyncUserData();
        setupUserInfoSwitch();
        setupCrashSwitch();
    }

    private void setupPrivacyText() {
        tvReadPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvReadPrivacy.setText(AgreementDialogs.privacyPromptText(getContext()));
    }

    private void onCrashSwitchClick(View view) {
        // The new state is the inverse of the stored preference, not of the switch: stored true
        // gives checked false, so the switch turns off, false is saved and Crashlytics collection
        // is disabled.
        boolean checked = !TipPreferences.getInstance().isAllowCollectCrashInfo();
        switchCrash.setChecked(checked);
        TipPreferences.getInstance().setAllowCollectCrashInfo(checked);
        // When the fragment is detached the preference is still saved and only the Firebase call
        // is skipped.
        if (getContext() != null) {
            FirebaseCrashlytics.a().setCrashlyticsCollectionEnabled(checked);
        }
    }

    private void onLiveChatClick(View view) {
        new ChatPrivacyFragment().showFragment(getParentFragmentManager());
    }

    private void onUserInfoSwitchClick(View view) {
        // The same toggle pattern as the crash row: the inverse of the stored usage preference is
        // shown, saved, then sent to Firebase Analytics.
        boolean checked = !TipPreferences.getInstance().isAllowCollectUseInfo();
        switchUserInfo.setChecked(checked);
        TipPreferences.getInstance().setAllowCollectUseInfo(checked);
        if (getContext() != null) {
            FirebaseAnalytics.getInstance(getContext()).setAnalyticsCollectionEnabled(checked);
        }
    }

    private void onSyncUserDataClick(View view) {
        // checked is the wanted state, the inverse of the current effective state (active account
        // and sync allowed for its id); a logged-out user has effective false, so checked becomes
        // true.
        boolean checked = !(UserManager.getInstance().isActiveAccount()
                && UserMessageManager.getInstance().isSyncAllowedFor(
                UserManager.getInstance().getUserId()));
        if (checked) {
            // Turning sync on needs a logged-in account; otherwise open the login screen.
            if (UserManager.getInstance().isActiveAccount()) {
                switchSyncUserData.setChecked(true);
                UserMessageManager.getInstance().setSyncAllowed(true);
            } else {
                // The login screen opens only when the current activity is a SettingsActivity;
                // otherwise the tap does nothing and the switch keeps its state.
                LoginFragment loginFragment = LoginFragment.newInstance(true);
                Activity activity = App.getInstance().getCurrentActivity();

                if (activity instanceof SettingsActivity) {
                    loginFragment.showFragment(((SettingsActivity) activity).getSupportFragmentManager());
                }
            }
        } else {
            // Turning sync off needs no account check and always clears the switch and the stored
            // flag.
            switchSyncUserData.setChecked(false);
            UserMessageManager.getInstance().setSyncAllowed(false);
        }
    }

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Override
    public void showFragment(FragmentManager manager) {
        // The source class is saved and the screen tracked before any transaction starts.
        saveSourceClass(manager);
        GAEventSendUtil.trackScreen(PrivacyFragment.this.getClass());
        // Dismiss an instance that is already shown before adding this one.
        Fragment existing = manager.findFragmentByTag(getClass().getSimpleName());
        // Instances share the class simple name as their tag, so at most one copy is shown at a
        // time.
        if (existing instanceof DialogFragment) {
            ((DialogFragment) existing).dismiss();
        }

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // Adding to android.R.id.content places the fragment over the activity's own content, and
        // the back stack entry is what dismiss later pops.
        transaction
                .add(android.R.id.content, this, getClass().getSimpleName())
                .addToBackStack(null)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and binding fills the view fields used by
        // initViews and the click handlers.
        View view = inflater.inflate(R.layout.ftr_privacy, container, false);
        unbinder = ButterKnife.bind(this, view);
        ActivityHelper.setTranslucentStatusBar(
                getActivity(),
                51,
                null);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Bindings are released before super.onDestroyView so the fields are cleared while the
        // fragment is still tearing down its view.
        if (null != unbinder) {
            unbinder.unbind();
        }

        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction();
            transaction.remove(this);
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
            // the activity has saved its state.
            transaction.commitAllowingStateLoss();
        }

        super.onDestroyView();
    }

    /**
     * Public so the sync row can be redrawn from outside; the user id line shows only with an
     * active account, and the switch is on only when that account also allows sync.
     */
    public void refreshSyncUserData() {
        if (UserManager.getInstance().isActiveAccount()) {
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText(UserManager.getInstance().getUserId());
        } else {
            tvUserId.setVisibility(View.GONE);
        }

        switchSyncUserData.setChecked(UserManager.getInstance().isActiveAccount()
                && UserMessageManager.getInstance().isSyncAllowedFor(
                UserManager.getInstance().getUserId()));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The pop runs only when the current activity is a SettingsActivity with a fragment
        // manager; otherwise the back stack entry added in showFragment stays.
        Activity activity = App.getInstance().getCurrentActivity();
        if (activity instanceof SettingsActivity) {
            SettingsActivity currentActivity = (SettingsActivity) activity;
            if (currentActivity.getSupportFragmentManager() != null) {
                currentActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    @OnClick(R.id.iv_back)
    @Optional
    public void onViewClicked() {
        dismiss();
    }
}
