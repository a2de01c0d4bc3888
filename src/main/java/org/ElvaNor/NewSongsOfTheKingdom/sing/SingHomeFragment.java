/*
 * Runs the singing home screen: three swipeable tabs of accompaniment lists, a language picker
 * and, for insider users, a switch that flips the lists between insider-only and normal songs.
 * Data comes from an AccompanyViewModel whose three LiveData lists (all, search, recent) are
 * observed and, on each change, filtered by the insider rule and pushed into a page. Each page is
 * a prebuilt LoadingLayout holding a RecyclerView, so the page arrays must exist before the pager
 * adapter, retry listeners or padding code touch them. The view model calls back through `onFlag`
 * when a load finishes, which stamps a refresh time shared by all instances and re-evaluates each
 * page's loading, error or no-network state two seconds later. On tablets, margins and paddings
 * are recomputed for orientation at creation and on every configuration change.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing;

import app.accompany.AccompanyViewModel;
import app.accompany.SingRepository;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.callbacks.BoolCallback;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Acc;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.LanguageAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.sing.adapter.SingAccAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

import app.sing.SingSettings;

import skin.support.theme.ThemeUtils;

import app.message.UserManager;

import app.util.ClickThrottle;
import app.util.DisplayUtil;

public class SingHomeFragment extends LazyLoadFragment implements BoolCallback {

    /**
     * Static, so every instance shares it; it starts at 0, which makes the first `lazyLoad()`
     * always treat data as outdated.
     */
    private static long lastRefreshTime = 0L;

    @BindView(R.id.rl_language)
    RelativeLayout rlLanguage;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.cv_sing_home_head)
    View cvSingHomeHead;
    @BindView(R.id.rl_list_parent)
    RelativeLayout rlListParent;
    @BindView(R.id.tabs_sing)
    SlidingTabLayout tabsSing;
    @BindView(R.id.vp_sing)
    RtlViewPager vpSing;
    @BindView(R.id.abl_sing_home)
    AppBarLayout ablSingHome;
    @BindView(R.id.tv_offline_accompaniment)
    TextView tvOfflineAccompaniment;
    @BindView(R.id.tv_sing_my_songs)
    TextView tvSingMySongs;
    @BindView(R.id.fl_sing_home)
    View flSingHome;
    @BindView(R.id.sc_sing_home)
    SwitchCompat scSingHome;
    @BindView(R.id.tv_lang)
    TextView tvLang;
    @BindView(R.id.tv_current_language)
    TextView tvCurrentLanguage;
    @BindView(R.id.tv_clear_sing)
    TextView tvClearSing;

    private final SingSettings settings = new SingSettings();
    /**
     * Index order across `pageLists`, `loadingLayouts` and the pager is fixed: 0 all songs, 1
     * search results, 2 recent songs.
     */
    private RecyclerView firstPageList;
    private RecyclerView secondPageList;
    private RecyclerView thirdPageList;
    /**
     * 切换语言
     */
    private List<Locale> languages;
    private String[] languageNames;
    /**
     * Can be -1 when the stored language is not in `languages`; any confirmed choice then counts
     * as a change.
     */
    private int currentLangIndex;
    private int selectedLangIndex;
    /**
     * Guards against stacking two language dialogs; reset only by the dialog's dismiss listener.
     */
    private boolean languageDialogShowing = false;
    private Unbinder unbinder;
    private LoadingLayout[] loadingLayouts;
    private RecyclerView[] pageLists;

    private AccompanyViewModel viewModel;

    /**
     * With `clearOldLog` false, a non-empty list whose first item's language code differs from the
     * current home language is dropped as stale, e.g. results still arriving for the previous
     * language after a switch. With true the check is skipped. A page without an adapter gets a
     * new SingAccAdapter; an existing BindingRecyclerAdapter gets its items replaced; any other
     * adapter type is left unchanged.
     */
    private void applyAccsToPage(int pageIndex, List<Acc> list, boolean clearOldLog) {
        if (list != null && list.size() > 0 && !clearOldLog) {
            Acc acc = list.get(0);
            if (!TextUtils.equals(acc.getLan(), LocaleUtil.toLanguageCode(settings.getHomeCurrentLang()))) {
                return;
            }
        }
        if (pageLists[pageIndex] != null) {
            if (pageLists[pageIndex].getAdapter() == null) {
                pageLists[pageIndex].setAdapter(new SingAccAdapter(R.layout.item_sing_acc, list, true));
            } else if (pageLists[pageIndex].getAdapter() instanceof BindingRecyclerAdapter) {
                ((BindingRecyclerAdapter) pageLists[pageIndex].getAdapter()).setItems(list);
                pageLists[pageIndex].getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void updateSwitchState() {
        // Insiders see the switch and hide the language label; everyone else sees the reverse. The
        // switch state mirrors the stored setting, not the last click.
        tvLang.setVisibility(UserManager.getInstance().hasInsider() ? View.GONE : View.VISIBLE);
        flSingHome.setVisibility(UserManager.getInstance().hasInsider() ? View.VISIBLE : View.GONE);
        scSingHome.setChecked(settings.isNormalSingHidden());
    }

    private void onFirstListChanged(@Nullable List<Acc> list) {
        showPageAccs(0, filterByInsider(list));
    }

    private void onSecondListChanged(@Nullable List<Acc> list) {
        showPageAccs(1, filterByInsider(list));
    }

    private void onThirdListChanged(@Nullable List<Acc> list) {
        showPageAccs(2, filterByInsider(list));
    }

    /**
     * The new checked state is derived from the stored setting rather than the switch's own state,
     * then saved back, so the stored setting and the switch stay in step; `refreshAll()`
     * re-filters all three pages immediately.
     */
    private void onInsiderSwitchClick(View v) {
        scSingHome.setChecked(!settings.isNormalSingHidden());
        settings.setNormalSingHidden(scSingHome.isChecked());
        refreshAll();
    }

    private void onRetryClick(int pageIndex, View v) {
        reloadPage(pageIndex);
    }

    private void onLanguageDialogDismiss(DialogInterface dialog) {
        languageDialogShowing = false;
    }

    /**
     * Only a different index triggers work: cached results are cleared, the chosen locale string
     * is saved, a load listener is registered when online, and the lists are reloaded and
     * re-observed. The dialog is dismissed and the switch is logged even when the same language is
     * confirmed.
     */
    private void onLanguageConfirm(LanguageAdapter languageAdapter, AlertDialog alertDialog, View v) {
        selectedLangIndex = languageAdapter.getSelectedPosition();
        if (selectedLangIndex != currentLangIndex) {
            tvCurrentLanguage.setText(languageNames[selectedLangIndex]);
            viewModel.clearCachedResults();
            settings.setHomeCurrentLang(languages.get(selectedLangIndex).toString());
            if (NetworkUtils2.isNetworkAvailable()) {
                viewModel.registerListener();
            }
            viewModel.reload();
            observeLists();
        }
        alertDialog.dismiss();
        GAEventSendUtil.logSingLanguageSwitch();
    }

    private static void onLanguageCancel(AlertDialog alertDialog, View v) {
        alertDialog.dismiss();
    }

    /**
     * Same state rules as `showPageState`, but the list is first pushed into the page: non-empty
     * shows content, empty or null shows an error when online and the no-network view when
     * offline.
     */
    private void showPageAccs(int pageIndex, List<Acc> list) {
        setPageAccs(pageIndex, list);
        if (null != list && list.size() > 0) {
            loadingLayouts[pageIndex].showContent();
        } else {
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayouts[pageIndex].showError();
            } else {
                loadingLayouts[pageIndex].showNoWifi();
            }
        }
    }

    private void showPageState(int pageIndex, List<Acc> list) {
        if (null != list && list.size() != 0) {
            loadingLayouts[pageIndex].showContent();
        } else {
            if (NetworkUtils2.isNetworkAvailable()) {
                loadingLayouts[pageIndex].showError();
            } else {
                loadingLayouts[pageIndex].showNoWifi();
            }
        }
    }

    private void bindRetryListeners() {
        // The loop index is copied into `pageIndex` so each lambda captures its own value (0, 1,
        // 2); the fixed bound of 3 matches the three pages.
        for (int i = 0; i < 3; i++) {
            int pageIndex = i;
            loadingLayouts[i].setRetryClickListener(v -> onRetryClick(pageIndex, v));
        }
    }

    private void applyPageTopPadding() {
        // Phones keep the layout's own padding; on tablets the content and no-network views are
        // pushed down by 160dp in landscape or 80dp in portrait.
        if (!App.getInstance().isTablet()) return;

        int paddingTop = DisplayUtil.dpToPx((App.getInstance().isLandscape() ? 160 : 80));
        for (LoadingLayout page : loadingLayouts) {
            page.findViewById(R.id.ll_content).setPadding(0, paddingTop, 0, 0);
            page.findViewById(R.id.iv_no_wifi).setPadding(0, paddingTop, 0, 0);
        }
    }

    private void applyLayoutMargins() {
        if (!App.getInstance().isTablet()) return;

        ViewGroup.MarginLayoutParams collapsingHeaderParams = (ViewGroup.MarginLayoutParams) cvSingHomeHead.getLayoutParams();
        ViewGroup.MarginLayoutParams listParentParams = (ViewGroup.MarginLayoutParams) rlListParent.getLayoutParams();

        if (App.getInstance().isLandscape()) {
            int margin = DisplayUtil.dpToPx(64);
            collapsingHeaderParams.leftMargin = margin;
            collapsingHeaderParams.rightMargin = margin;
            listParentParams.leftMargin = margin;
            listParentParams.rightMargin = margin;

            WindowUtils.setRelativePadding(rlLanguage, margin, 0, margin, 0);

            int tabMargin = DisplayUtil.dpToPx(106);
            // Extra tab padding is half the width-minus-height difference, e.g. a 2560×1600 screen
            // adds 480px on each side on top of the 106dp, which narrows the tab strip on wide
            // screens.
            int adjLandscapeMargin = (DisplayUtil.getRealScreenWidth(getActivity()) - DisplayUtil.getRealScreenHeight(getActivity())) / 2;
            WindowUtils.setRelativePadding(tabsSing, tabMargin + adjLandscapeMargin, 0, tabMargin + adjLandscapeMargin, 0);

        } else {

            int margin = DisplayUtil.dpToPx(48);
            collapsingHeaderParams.leftMargin = margin;
            collapsingHeaderParams.rightMargin = margin;
            listParentParams.leftMargin = margin;
            listParentParams.rightMargin = margin;

            WindowUtils.setRelativePadding(rlLanguage, margin, 0, margin, 0);

            int tabMargin = DisplayUtil.dpToPx(106);
            WindowUtils.setRelativePadding(tabsSing, tabMargin, 0, tabMargin, 0);
        }

    } // end applyLayoutMargins()

    private void setupViewPager() {
        // A limit of 3 keeps every page alive, so the prebuilt LoadingLayouts are never destroyed
        // and re-added while swiping.
        vpSing.setOffscreenPageLimit(3);
        vpSing.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View v, @NonNull Object key) {
                // Each page view is its own key, because `instantiateItem` returns the view it
                // adds.
                return v == key;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are not inflated here; the layouts built in `onCreateView` are attached,
                // so they must exist before this adapter is first used.
                if (position == 0 || position == 1 || position == 2) {
                    container.addView(loadingLayouts[position]);
                    return loadingLayouts[position];
                }
                return null;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Stays empty when the fragment is detached from a context, rather than failing on
                // a resource lookup.
                String title = "";
                switch (position) {
                    case 0:
                        if (null != getContext()) {
                            title = getContext().getResources().getString(R.string.title_all_songs);
                        }
                        break;
                    case 1:
                        if (null != getContext()) {
                            title = getContext().getResources().getString(R.string.title_search_songs);
                        }
                        break;
                    case 2:
                        if (null != getContext()) {
                            title = getContext().getResources().getString(R.string.title_recent_songs);
                        }
                        break;
                }
                return title;
            }
        }); // end vpSing.setAdapter()

        tabsSing.setViewPager(vpSing);
    } // end setupViewPager()

    private void showLanguageDialog() {
        // Both the 500ms click throttle and the showing flag must pass; the flag is set before any
        // dialog work so a second tap during setup is ignored.
        if (ClickThrottle.isRepeatedWithin500ms()) return;
        if (languageDialogShowing) return;
        languageDialogShowing = true;

        Locale currentLang = LocaleUtil.parseLocale(settings.getHomeCurrentLang());
        currentLangIndex = languages.indexOf(currentLang);

        RelativeLayout rlContent = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sing_language_dialog, null, false);
        RecyclerView rv = rlContent.findViewById(R.id.rv);
        List<String> list = new ArrayList<>();
        Collections.addAll(list, languageNames);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        LanguageAdapter languageAdapter = new LanguageAdapter(R.layout.item_sing_language, list, currentLangIndex);
        rv.setAdapter(languageAdapter);

        AlertDialog languageDialog = new AlertDialog.Builder(getActivity()).setView(rlContent).create();

        // Confirm and cancel both call `dismiss()`, which fires this listener, so the showing flag
        // is cleared on every exit path including back-press.
        languageDialog.setOnDismissListener(this::onLanguageDialogDismiss);

        Button btnConfirm = rlContent.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> onLanguageConfirm(languageAdapter, languageDialog, v));

        Button btnCancel = rlContent.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> onLanguageCancel(languageDialog, v));

        if (languageDialog.getWindow() != null) {
            languageDialog.getWindow().setBackgroundDrawable(ThemeUtils.getDrawable(R.drawable.sing_dialog_bg));
        }
        languageDialog.show();

        // Size is set after `show()` so the attributes apply to the window actually shown: a fixed
        // 360×536dp on tablets, otherwise the screen size minus 48dp in width and 80dp in height.
        if (languageDialog.getWindow() != null) {
            WindowManager.LayoutParams params = languageDialog.getWindow().getAttributes();
            if (App.getInstance().isTablet()) {
                params.width = DisplayUtil.dpToPx(360);
                params.height = DisplayUtil.dpToPx(536);
            } else {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point displayPoint = new Point();
                display.getSize(displayPoint);
                params.width = displayPoint.x - DisplayUtil.dpToPx(48);
                params.height = displayPoint.y - DisplayUtil.dpToPx(80);
            }
            languageDialog.getWindow().setAttributes(params);
        }
    } // end showLanguageDialog()

    /**
     * Reads the page's current cached value; a blanket loading or no-network view is shown only
     * when nothing is cached, so stale content stays visible while a refresh runs. The actual load
     * is triggered through `registerListener()`, whose results arrive via the observers.
     */
    private void reloadPage(int pageIndex) {
        List<Acc> list = null;
        switch (pageIndex) {
            case 0:
                list = viewModel.getAllAccompanies().getValue();
                break;
            case 1:
                list = viewModel.getSearchResults().getValue();
                break;
            case 2:
                list = viewModel.getRecentAccompanies().getValue();
                break;
            default:
                break;
        }

        boolean needBlanketLoad = null == list || list.size() == 0;
        if (NetworkUtils2.isNetworkAvailable()) {
            if (needBlanketLoad) {
                loadingLayouts[pageIndex].showLoading();
            }
            viewModel.registerListener();
        } else {
            if (needBlanketLoad) {
                loadingLayouts[pageIndex].showNoWifi();
            }
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop on `onDestroyView` and cannot update
     * unbound views.
     */
    private void observeLists() {
        viewModel.getAllAccompanies().observe(getViewLifecycleOwner(), this::onFirstListChanged);
        viewModel.getSearchResults().observe(getViewLifecycleOwner(), this::onSecondListChanged);
        viewModel.getRecentAccompanies().observe(getViewLifecycleOwner(), this::onThirdListChanged);
    }

    /**
     * Always returns a new list, empty for null or empty input. Insider-only items are kept when
     * the user has insider access and the repository's settings hide normal songs; in every other
     * case only non-insider items are kept, so non-insiders never see insider songs.
     */
    private List<Acc> filterByInsider(List<Acc> list) {
        List<Acc> result = new ArrayList<>();
        if (null == list || list.size() == 0) return result;

        boolean filterInsider = UserManager.getInstance().hasInsider() && SingRepository.getInstance().getSettings().isNormalSingHidden();

        for (Acc acc : list) {
            if (filterInsider) {
                if (acc.getInsider()) {
                    result.add(acc);
                }
            } else {
                if (!acc.getInsider()) {
                    result.add(acc);
                }
            }
        }
        return result;
    } // end filterByInsider

    private String currentLanguageName() {
        Locale currentLang = LocaleUtil.parseLocale(settings.getHomeCurrentLang());
        int langIndex = languages.indexOf(currentLang);
        // Falls back to the first language name when the stored locale is not in the available
        // list.
        if (langIndex == -1) {
            langIndex = 0;
        }
        return languageNames[langIndex];
    }

    private void refreshPageStates() {
        // Only the loading/content/error state is re-evaluated here; list contents are left as
        // they are.
        List<Acc> page0List = filterByInsider(viewModel.getAllAccompanies().getValue());
        List<Acc> page1List = filterByInsider(viewModel.getSearchResults().getValue());
        List<Acc> page2List = filterByInsider(viewModel.getRecentAccompanies().getValue());

        showPageState(0, page0List);
        showPageState(1, page1List);
        showPageState(2, page2List);
    }

    private void loadLanguages() {
        languages = LocaleUtil.getAvailableLocales();
        languageNames = new String[languages.size()];
        for (int i = 0; i < languages.size(); i++) {
            Locale language = languages.get(i);

            languageNames[i] = LocaleUtil.getLocaleDisplayName(language);
        }
    }

    /**
     * Used by the observers, so the stale-language check applies to incoming data.
     */
    private void setPageAccs(int pageIndex, List<Acc> list) {
        applyAccsToPage(pageIndex, list, false);
    }

    /**
     * Passes `clearOldLog` true so the filtered lists are applied without the language check, then
     * refreshes page states and the switch; called after the insider switch changes.
     */
    public void refreshAll() {
        List<Acc> page0List = filterByInsider(viewModel.getAllAccompanies().getValue());
        List<Acc> page1List = filterByInsider(viewModel.getSearchResults().getValue());
        List<Acc> page2List = filterByInsider(viewModel.getRecentAccompanies().getValue());

        applyAccsToPage(0, page0List, true);
        applyAccsToPage(1, page1List, true);
        applyAccsToPage(2, page2List, true);

        showPageState(0, page0List);
        showPageState(1, page1List);
        showPageState(2, page2List);

        updateSwitchState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View singRootView = inflater.inflate(R.layout.sing_home_frag, container, false);
        // Views are bound first; every later step in this method reads a bound field.
        unbinder = ButterKnife.bind(this, singRootView);
        if (App.getInstance().isTablet()) {
            applyLayoutMargins();
        }
        // Inflated with the pager as parent but not attached, so the pages get the pager's layout
        // params and are attached later by `instantiateItem`.
        LoadingLayout pagePopular = (LoadingLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sing_acc_list_layout, vpSing, false);
        LoadingLayout pageAll = (LoadingLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sing_acc_list_layout, vpSing, false);
        LoadingLayout pageMy = (LoadingLayout) LayoutInflater.from(getActivity()).inflate(R.layout.sing_acc_list_layout, vpSing, false);
        firstPageList = pagePopular.findViewById(R.id.rv_list_popular);
        secondPageList = pageAll.findViewById(R.id.rv_list_popular);
        thirdPageList = pageMy.findViewById(R.id.rv_list_popular);
        pageLists = new RecyclerView[]{
                firstPageList, secondPageList, thirdPageList
        };
        loadingLayouts = new LoadingLayout[]{pagePopular, pageAll, pageMy};

        // 載入唔到時重試
        bindRetryListeners();
        // Pad content down on tablets
        applyPageTopPadding();

        loadLanguages();
        tvCurrentLanguage.setText(currentLanguageName());

        // 搵 ViewModel
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(App.getInstance())).get(AccompanyViewModel.class);
        viewModel.setListener(this);

        refreshPageStates();
        setupViewPager();

        ((View) scSingHome.getParent()).setOnClickListener(this::onInsiderSwitchClick);

        observeLists();

        return singRootView;
    } // end onCreateView()

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null check covers a fragment destroyed before `onCreateView` ran; clearing stops the
        // view model from calling back into a dead fragment.
        if (null != viewModel) viewModel.clearListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    protected void onLazyResume() {
        // Cancels any pending request tagged "getOnlineAccompanys" whenever the lazy fragment
        // resumes.
        ApiClient.getInstance().cancelRequest("getOnlineAccompanys");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSwitchState();
    }

    @Override
    protected void lazyLoad() {
        // Data counts as outdated after 10 minutes (600000ms); only then, and only online, are all
        // three pages reloaded. Otherwise page states are just re-evaluated without stamping a new
        // refresh time.
        boolean dataOutdated = System.currentTimeMillis() - lastRefreshTime > (10 * 60 * 1000);
        if (dataOutdated && NetworkUtils2.isNetworkAvailable()) {
            viewModel.registerListener();
            reloadPage(0);
            reloadPage(1);
            reloadPage(2);
        } else {
            onFlag(false);
        }
    }

    @Override
    public void onFlag(boolean flag) {
        // Only a true flag records a successful refresh; both cases schedule a state re-check
        // 2000ms later on the first page list's handler, by which time the observers have usually
        // pushed the new data.
        if (flag) lastRefreshTime = System.currentTimeMillis();
        firstPageList.postDelayed(this::refreshPageStates, 2000);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the tablet-only margins and paddings for the new orientation; both are no-ops
        // on phones.
        applyLayoutMargins();
        applyPageTopPadding();
    }

    @OnClick({R.id.tv_sing_my_songs, R.id.tv_clear_sing, R.id.tv_offline_accompaniment, R.id.tv_current_language})
    public void onViewClicked(View view) {
        // The three navigation entries open their own activities; the current-language label opens
        // the picker dialog.
        switch (view.getId()) {
            case R.id.tv_sing_my_songs:
                MySongsActivity.launch(getActivity());
                break;
            case R.id.tv_clear_sing:
                ClearSingActivity.launch(getActivity());
                break;
            case R.id.tv_offline_accompaniment:
                OfflineAccompanyActivity.launch(getActivity());
                break;
            case R.id.tv_current_language:
                showLanguageDialog();
                break;
            default:
                break;
        }
    }
}
