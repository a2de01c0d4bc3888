/*
 * Builds a dialog whose RecyclerView rows come from LocaleUtil.getAvailableLocales, each bound by
 * an anonymous BindingRecyclerAdapter into a LanguageVH. Binding a row renders the locale name
 * and, for the current locale's row, stores its index in checkedPosition. A click on any other row
 * unchecks the stored row, checks the clicked one and runs the language switch. The list is built
 * in onActivityCreated, after onCreateView has bound the views, and onDestroyView unbinds them and
 * removes the fragment from its activity. On tablets the window is resized to 360 by 430 dp in
 * onResume.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.AppUtils;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.MyanmarConverter;

import api.ApiClient;

import java.util.List;
import java.util.Locale;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseDialogFragment;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FontUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.livechat.ChatConfig;

import musicplayer.client.MusicPlayerManager;

import app.sing.SingSettings;

import app.util.DisplayUtil;

/**
 * Dialog listing the available locales with a check on the current one. Picking a different locale
 * stops playback, clears client, image and chat state, stores the choice, and calls AppUtils.relaunchApp(true)
 * after 500 ms.
 */
public class LanguageFragment extends BaseDialogFragment {
    @BindView(R.id.lv_locale_list)
    RecyclerView mLvLocaleList;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * toolbar, tvTitle and ivBack are optional in the binder and stay null when the layout lacks
     * them.
     */
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_title)
    View tvTitle;
    @BindView(R.id.iv_toolbar_back)
    View ivBack;

    private BindingRecyclerAdapter localeAdapter;
    /**
     * Adapter index of the row showing the current locale. It is set while binding and on a click,
     * and it stays 0 if no bound row has matched yet.
     */
    private int checkedPosition;

    @Override
    public boolean isBackCancelable() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because mLvLocaleList is bound in onCreateView, which comes earlier.
        setupLocaleList();
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        // The status-bar margin is applied only on phones.
        if (!App.getInstance().isTablet())
            WindowUtils.applyStatusBarMargin(getActivity(), ivBack, tvTitle);
    }

    protected void setupLocaleList() {
        List<Locale> availableLocales = LocaleUtil.getAvailableLocales();

        // When the fragment is detached, no adapter is set and the list stays empty.
        if (getActivity() != null) {
            localeAdapter = new BindingRecyclerAdapter<Locale, LanguageVH>(R.layout.item_language_list, availableLocales) {
                @Override
                protected void bindItem(LanguageVH holder, final Locale locale, final int position) {
                    // The "my" locale name is set in the Myanmar typeface or, when MyanmarFont.INSTANCE.isUnicode() is
                    // false, in the Zawgyi typeface with the text passed through MyanmarConverter.toDisplay.
                    if (locale.toString().equals("my")) {
                        if (com.blankj.utilcode.util.MyanmarFont.INSTANCE.isUnicode()) {
                            holder.textView.setTypeface(FontUtils.getMyanmarTypeface());
                            holder.textView.setText(LocaleUtil.getLocaleDisplayName(locale));
                        } else {
                            holder.textView.setTypeface(FontUtils.getZawgyiTypeface());
                            holder.textView.setText(MyanmarConverter.toDisplay(LanguageFragment.this.getContext(), LocaleUtil.getLocaleDisplayName(locale)));
                        }
                    } else {
                        holder.textView.setTypeface(Typeface.DEFAULT);
                        holder.textView.setText(LocaleUtil.getLocaleDisplayName(locale));
                    }
                    // Locales are compared by toString(), so "en" and "en_US" count as different.
                    if (LocaleUtil.getCurrentLocale().toString().equals(locale.toString())) {
                        holder.checkBox.setChecked(true);
                        checkedPosition = position;
                    } else {
                        holder.checkBox.setChecked(false);
                    }

                    holder.itemView.setOnClickListener(v -> {
                        // Tapping the row of the locale already in use does nothing. The list is
                        // fetched again here and indexed by the bind-time position, so it must
                        // keep the same order.
                        if (!LocaleUtil.getCurrentLocale().toString().equals(LocaleUtil.getAvailableLocales().get(position).toString())) {
                            // Returns null when the old row is off screen, and then only the
                            // clicked row is updated.
                            RecyclerView.ViewHolder oldHolder = mLvLocaleList.findViewHolderForAdapterPosition(checkedPosition);

                            if (oldHolder != null)
                                ((LanguageVH) oldHolder).checkBox.setChecked(false);

                            checkedPosition = position;

                            // Playback stops first. Then network calls are cancelled, the image
                            // memory cache and chat state are cleared, and the new locale is
                            // stored before the delayed relaunch.
                            MusicPlayerManager.stop();
                            // The checkbox is found by id on the clicked view, and the instanceof
                            // check skips it if it is missing.
                            View checkBox = v.findViewById(R.id.checkbox);
                            if (checkBox instanceof CheckBox) {
                                ((CheckBox) checkBox).setChecked(true);
                            }

                            ApiClient.getInstance().cancelAll();
                            com.bumptech.glide.Glide.get(App.getAppContext()).clearMemory();

                            ChatConfig config = ChatConfig.INSTANCE;
                            config.cancelNotifications();
                            config.clearPreferences();

                            if (LanguageFragment.this.getActivity() != null) {
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background; the write is skipped if the fragment has
                                // lost its activity.
                                PreferenceManager.getDefaultSharedPreferences(LanguageFragment.this.getActivity().getApplicationContext()).edit()
                                        .putString("app_locale", LocaleUtil.getAvailableLocales().get(position).toString()).apply();
                            }

                            com.bumptech.glide.Glide.get(App.getAppContext()).clearMemory();

                            // The new locale is also recorded as the home language in
                            // SingSettings.
                            new SingSettings().setHomeCurrentLang(LocaleUtil.getAvailableLocales().get(position).toString());

                            // Everything above runs at once on this thread. Only the relaunch
                            // waits 500 ms.
                            ThreadUtils.runOnUiThreadDelayed(() -> {
                                AppUtils.relaunchApp(true);
                            }, 500L);
                            // The analytics event is sent right away, before the delayed relaunch.
                            GAEventSendUtil.logSettingsClick("切换语言");
                        }
                    });
                }
            };
            mLvLocaleList.setAdapter(localeAdapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_languages, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, contentView);
        helper.ActivityHelper.setTranslucentStatusBar(getActivity(), 51, null);
        return contentView;
    }

    @OnClick(R.id.iv_toolbar_back)
    @Optional
    public void onViewClicked() {
        // The back button only dismisses; the locale stays unchanged.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        // unbinder is null if onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        if (getActivity() != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Removes the fragment from the activity's manager; commitAllowingStateLoss avoids an
            // exception when state has already been saved.
            transaction.remove(this);
            transaction.commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (App.getInstance().isTablet() &&
                getDialog() != null &&
                getDialog().getWindow() != null) {
            // Applied in onResume because the dialog window exists by then. dpToPx converts 360 by
            // 430 dp into pixels for the window size.
            getDialog().getWindow().setLayout(DisplayUtil.dpToPx(360.0F), DisplayUtil.dpToPx(430.0F));
        }
    }

    /**
     * Finds its views by id directly instead of through ButterKnife.
     */
    public static class LanguageVH extends BaseViewHolder {
        TextView textView;
        CheckBox checkBox;

        public LanguageVH(View view) {
            super(view);
            textView = (TextView) view.findViewById(R.id.tv_language);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }
}
