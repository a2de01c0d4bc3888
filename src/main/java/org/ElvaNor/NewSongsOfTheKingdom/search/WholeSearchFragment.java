/*
 * Hosts the full search screen: a SearchView above a ViewPager whose four pages are
 * SearchResultFragment, SearchLrcFragment, SearchSingFragment and SearchVideoFragment. A submitted
 * query is converted with MyanmarConverter.toUnicode, kept in keyword and passed to the current
 * page's search; selecting another page calls search again with that keyword, so pages load on
 * demand. setupListeners sets things up in order: read the start tab, build the pager, configure
 * the search view, then open it. Voice results return through onActivityResult and are submitted
 * with setQuery.
 */
package org.ElvaNor.NewSongsOfTheKingdom.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.MyanmarConverter;
import com.flyco.tablayout.SlidingTabLayout;
import com.lapism.searchview.SearchView;
import com.rtlviewpager.RtlViewPager;

import helper.ActivityHelper;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

import app.util.DisplayUtil;
import app.util.KeyboardUtil;

public class WholeSearchFragment extends AudioBaseFragment {
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.loading_layout)
    LoadingLayout loadingLayout;
    @BindView(R.id.tabs_search)
    SlidingTabLayout tabsSearch;
    @BindView(R.id.vp_search_pager)
    RtlViewPager vpSearchPager;
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.shadow_top)
    View shadowTop;
    protected SearchPagerAdapter pagerAdapter;
    /**
     * Read from the "shouldShowPosition" argument, then remapped to a page index by nextTab.
     */
    private int tabPosition = 0;
    /**
     * Null until the first non-empty submit; onPageSelected passes it on even then.
     */
    private String keyword;

    /**
     * Returns null if the current page is not a SearchBaseFragment or the lookup throws.
     */
    private SearchBaseFragment getCurrentSearchFragment() {
        try {
            Fragment fragment = pagerAdapter.getItem(vpSearchPager.getCurrentItem());
            if (fragment instanceof SearchBaseFragment) {
                return (SearchBaseFragment) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initSearchView() {
        svSearch.setOnMenuClickListener(this::closeSearchAndGoBack);
        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Returning false leaves typing to the SearchView; no search runs until submit.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query)) {
                    // Stored before dispatching, so later page switches search with the same
                    // converted text.
                    keyword = MyanmarConverter.toUnicode(getContext(), query);
                    if (getCurrentSearchFragment() != null) {
                        getCurrentSearchFragment().search(keyword);
                    }
                }
                return true;
            }
        });

        svSearch.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
            @Override
            public boolean onClose() {
                // The loading layout is hidden while the search view is open and shown again once
                // it closes.
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onOpen() {
                if (loadingLayout != null)
                    loadingLayout.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        svSearch.setSearchDbKey(2);
        svSearch.setVoice(true, this);
    }

    private void initPager() {
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        setupPages();
        vpSearchPager.setAdapter(pagerAdapter);
        if (App.getInstance().isTablet()) {
            // Centers the tabs on tablets: with a 1600 px real screen height and 360 dp = 720 px,
            // each side gets (1600 - 720) / 2 = 440 px.
            int padding = (App.getInstance().getRealScreenHeight() - DisplayUtil.dpToPx(360)) / 2;
            WindowUtils.setRelativePadding(tabsSearch, padding, 0, padding, 0);
        }
        tabsSearch.setViewPager(vpSearchPager);
        tabsSearch.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page selection re-runs search on the newly shown page with the stored
                // keyword.
                if (getCurrentSearchFragment() != null) {
                    getCurrentSearchFragment().search(keyword);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the adapter is attached, so setCurrentItem can reach the target page.
        nextTab();
    }

    private void onMenuClick(View v) {
        closeSearchAndGoBack();
    }

    private void navigateBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public static WholeSearchFragment newInstance(int showPosition) {
        Bundle args = new Bundle();
        // Stored under the key that setupListeners reads back into tabPosition.
        args.putInt("shouldShowPosition", showPosition);
        WholeSearchFragment searchFragment = new WholeSearchFragment();
        searchFragment.setArguments(args);
        return searchFragment;
    }

    private void closeSearchAndGoBack() {
        if (getActivity() != null)
            KeyboardUtil.hideKeyboard(getActivity());
        // Navigates back 100 ms after hiding the keyboard instead of in the same step.
        new Handler().postDelayed(this::navigateBack, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 with RESULT_OK is handled; the first non-empty result is put in
        // the search view with submit set.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && results.size() > 0 && !TextUtils.isEmpty(results.get(0))) {
                String query = results.get(0);
                if (svSearch != null) {
                    svSearch.setQuery(query, true);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_whole_search;
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        ActivityHelper.setTranslucentStatusBar(getActivity(),
                51,
                null);
        if (getArguments() != null) {
            // Must be read before initPager, whose nextTab uses tabPosition.
            tabPosition = getArguments().getInt("shouldShowPosition", 0);
        }
        initPager();
        initSearchView();
        // Hidden because the search view is opened on the next line.
        loadingLayout.setVisibility(View.INVISIBLE);
        svSearch.open(true);
        // The search view's back button closes the keyboard and leaves the screen.
        svSearch.findViewById(R.id.search_back).setOnClickListener(this::onMenuClick);
        shadow.setVisibility(View.GONE);
        shadowTop.setVisibility(View.GONE);
        updateTabPadding();
    }

    private void updateTabPadding() {
        if (App.getInstance().isTablet()) {
            int tabsWidth = DisplayUtil.dpToPx(360);
            // Same padding rule as in initPager, applied again on configuration changes.
            int padding = (App.getInstance().getRealScreenHeight() - tabsWidth) / 2;
            WindowUtils.setRelativePadding(tabsSearch, padding, 0, padding, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the tablet tab padding after a configuration change such as rotation.
        updateTabPadding();
    }

    @Override
    public void applyStatusBar() {
        super.applyStatusBar();
        WindowUtils.applyStatusBarPaddingWhenReady(getActivity(), svSearch);
        WindowUtils.setMinHeightWhenReady(getActivity(),
                WindowUtils.getToolbarHeight(getActivity()),
                svSearch);
    }


    protected void setupPages() {
        pagerAdapter.addFragment(SearchResultFragment.newInstance(), getString(R.string.song));
        pagerAdapter.addFragment(SearchLrcFragment.newInstance3(), getString(R.string.lrc));
        pagerAdapter.addFragment(SearchSingFragment.newInstance(), getString(R.string.artist));
        pagerAdapter.addFragment(SearchVideoFragment.newInstance(), getString(R.string.video));
        // A limit of 4 keeps all four pages alive while switching.
        vpSearchPager.setOffscreenPageLimit(4);

        // Marks each page via markSearching; the page classes check a searching flag before
        // logging analytics.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            ((SearchBaseFragment) pagerAdapter.getItem(i)).markSearching();
        }
    }

    /**
     * Maps the argument to a page: 0 to page 0, 1 to page 2, 2 to page 3, anything else to page 0.
     * Example: newInstance(2) opens the SearchVideoFragment page.
     */
    private void nextTab() {
        switch (tabPosition) {
            case 0:
                tabPosition = 0;
                break;
            case 1:
                tabPosition = 2;
                break;
            case 2:
                tabPosition = 3;
                break;
            default:
                tabPosition = 0;
                break;
        }
        vpSearchPager.setCurrentItem(tabPosition);
    }
}
