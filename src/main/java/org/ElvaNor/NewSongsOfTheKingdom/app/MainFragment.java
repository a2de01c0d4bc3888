/*
 * Main page fragment that hosts four tab pages (songs, sing, video, local, in that index order) in
 * a ViewPager kept in step with a top navigation bar. setupToolbar builds the toolbar's navigation
 * icon from a tinted icon layer and a dot layer, and it runs again on every onResume.
 * setupListeners creates the pager, the bar listener, prefs and the first-use tip controller, and
 * then subscribes to LiveData on MainActivity's view model. checkFirstShowInputSongs and
 * onNightModeChanged use prefs and themeController, which are only set there. onHiddenChanged
 * clears app-wide tracks and playlist on show, toggles the activity's drawer and updates the song
 * page.
 */
package org.ElvaNor.NewSongsOfTheKingdom.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import app.dao.MusicRepository;
import app.media.FragmentNavigator;
import app.message.SyncAllowanceManager;
import app.util.DrawableTintUtil;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.rtlviewpager.RtlViewPager;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.config.DrawerToggleConfig;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongPageFragment;
import org.ElvaNor.NewSongsOfTheKingdom.sing.SingHomeFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.video.VideoFragment;
import org.ElvaNor.NewSongsOfTheKingdom.view.bottomnavigationviewEx.BottomNavigationViewEx;
import org.ElvaNor.NewSongsOfTheKingdom.view.FirstUseTips;

import skin.support.support.v7.SkinCompatToolbar;
import skin.support.theme.ThemeUtils;

/**
 * 主碎片类 – 包含顶部导航栏（歌曲、唱歌、视频、本地）。
 * 这是应用程序的主要主页面 UI。
 */
public class MainFragment extends AudioBaseFragment {


    @BindView(R.id.top_bar)
    BottomNavigationViewEx topBar;

    @BindView(R.id.viewpager)
    RtlViewPager viewPager;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.toolbar_divider)
    View toolbarDivider;

    /**
     * Tip preferences, assigned in setupListeners and read by checkFirstShowInputSongs for the
     * first-show flag.
     */
    SharedPreferences prefs;

    /**
     * Host activity, cast in onAttach and used by onHiddenChanged to enable or disable the drawer.
     */
    private MainActivity mainActivity;
    private ActionBar actionBar;
    /**
     * Held from setupViewPager so that onHiddenChanged can reload the song page and update its
     * playback state.
     */
    private SongPageFragment songPageFragment;
    /**
     * Held from setupViewPager so that onNightModeChanged can switch detail editing on the local
     * page.
     */
    private LocalSongPageFragment localSongPageFragment;
    /**
     * First-use tip controller. It stays null until setupListeners runs, which is why
     * onConfigurationChanged checks it.
     */
    private FirstUseTips themeController;

    /**
     * The arguments bundle is always empty; the fragment reads no arguments in the shown code.
     */
    public static MainFragment newInstance() {
        final Bundle args = new Bundle();
        final MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return 2131493019;
    }

    @Override
    protected void setupToolbar() {

        // Returns early when the fragment is not attached, leaving the toolbar untouched.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;

        activity.setSupportActionBar(mToolbar);
        // Check liveChatDot, checkUpdate, and sync failure in one pass via local variables
        final Integer syncStatus = (Integer) SyncAllowanceManager.getInstance().getSyncState().getValue();
        final boolean isSyncFailed = syncStatus != null && syncStatus > 0;
        // The dot shows if any one of live chat dot, checkUpdate or a failed sync is true. The
        // cast throws ClassCastException unless ActivityUtils.getTopActivity() is a MainActivity.
        final boolean hasDotChecked = ((MainActivity) ActivityUtils.getTopActivity()).hasLiveChatDot()
                || DrawerToggleConfig.getInstance().readBoolean("checkUpdate", false)
                || isSyncFailed;

        Drawable iconDrawable = getResources().getDrawable(2131165555);
        // Taking a new drawable from the constant state and mutating it lets the tint apply to
        // this instance only, not to other users of the same resource.
        final Drawable.ConstantState state = iconDrawable.getConstantState();
        if (state != null) {
            iconDrawable = state.newDrawable();
            DrawableTintUtil.setTint(iconDrawable.mutate(), ThemeUtils.getColor(2131034707));
        }

        Drawable dotDrawable = getResources().getDrawable(2131165554);
        final Drawable.ConstantState dotDrawableConstantState = dotDrawable.getConstantState();

        if (dotDrawableConstantState != null) {
            dotDrawable = dotDrawableConstantState.newDrawable();
            dotDrawable.mutate();
            // The dot layer stays in the icon either way; alpha 255 shows it and 0 hides it,
            // depending on hasDotChecked.
            dotDrawable.setAlpha(hasDotChecked ? 255 : 0);
        }

        // The cast throws ClassCastException unless this resource is a LayerDrawable.
        LayerDrawable hamburgerDrawable = ((LayerDrawable) getResources().getDrawable(2131165556));
        final Drawable.ConstantState layoutDrawableConstantState = hamburgerDrawable.getConstantState();

        if (layoutDrawableConstantState != null) {
            hamburgerDrawable = (LayerDrawable) layoutDrawableConstantState.newDrawable();
            // Swaps the tinted icon and the dot into the layers with ids item_icon and dot. When
            // the constant state is null, the resource drawable is used as it is, and the icon and
            // dot built above are not placed in it.
            hamburgerDrawable.setDrawableByLayerId(R.id.item_icon, iconDrawable);
            hamburgerDrawable.setDrawableByLayerId(R.id.dot, dotDrawable);
        }
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(hamburgerDrawable);
        }

        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Turns on the up slot so the navigation icon shows; checkFirstShowInputSongs turns it
            // off, and the next onResume turns it back on through this method.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (mToolbar instanceof SkinCompatToolbar) ((SkinCompatToolbar) mToolbar).setShowDividerOn19(false);
    }

    @Override
    protected void setupListeners() {
        // The pager, the bar and the tip controller all need the activity, so nothing is set up
        // while the fragment is detached.
        if (getActivity() == null) return;
        setupViewPager();
        setupBottomNav();
        prefs = TipPreferences.getInstance().prefs();
        themeController = new FirstUseTips(getActivity());
        // Runs last because a LiveData observer can be called with the current value as soon as it
        // registers, and onNightModeChanged then needs themeController.
        observeLiveData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (themeController != null) {
            themeController.refresh();
        }
    }

    /**
     * Calls updateToolbarIcon whatever value is passed in.
     */
    private static void refreshActivity(MainActivity activity, Boolean isNightMode) {
        activity.updateToolbarIcon();
    }

    @OnClick({R.id.iv_search})
    public void onViewClicked(View view) {
        // Only the search icon is handled, and only while the fragment is attached.
        if (view.getId() == R.id.iv_search && getActivity() != null) {

            // Page 3 is the local page from setupViewPager. With local music enabled and that page
            // showing, local search opens; otherwise whole search opens with the current page
            // index, for example 2 while the video page shows.
            if (App.getInstance().isLocalMusicEnabled() && viewPager != null && (viewPager.getCurrentItem() == 3)) {
                FragmentNavigator.getInstance().openLocalSearch(getActivity());
            } else {
                FragmentNavigator.getInstance().openWholeSearch(getActivity(), viewPager.getCurrentItem());
            }
        }
    }

    private void observeLiveData() {
        // Returns without observing when the host is not a MainActivity.
        if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
        final MainActivity activity = (MainActivity) getActivity();
        // The fragment is the lifecycle owner, so LiveData stops calling these observers once the
        // fragment is destroyed. Ready state drives onNightModeChanged and finished state drives
        // refreshActivity.
        activity.getMainViewModel().getReadyState().observe(this, this::onNightModeChanged);
        activity.getMainViewModel().getFinishedState().observe(this, isNightMode -> refreshActivity(activity, isNightMode));
    }

    private void setupViewPager() {
        topBar.setAnimationEnabled(false);
        topBar.setShiftingEnabled(false);
        topBar.setLabelsVisible(false);
        topBar.updateItemLayout();
        // The order in which pages are added fixes the indices 0 to 3. onPageSelected,
        // onBottomNavItemSelected, onViewClicked and navigateToPage all depend on that order.
        final TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(songPageFragment = SongPageFragment.newInstance());
        adapter.addFragment(new SingHomeFragment());
        adapter.addFragment(new VideoFragment());
        adapter.addFragment(localSongPageFragment = LocalSongPageFragment.newInstance());
        viewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page alive whichever page is current.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The divider is hidden only on the video page, at index 2;
                // onBottomNavItemSelected applies the same rule.
                toolbarDivider.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                // Keeps the bar's selected item in step when the user swipes the pager; other
                // indices leave the bar as it is.
                switch (position) {
                    case 0:
                        topBar.setSelectedItemId(R.id.menu_song);
                        break;
                    case 1:
                        topBar.setSelectedItemId(R.id.menu_sing);
                        break;
                    case 2:
                        topBar.setSelectedItemId(R.id.menu_video);
                        break;
                    case 3:
                        topBar.setSelectedItemId(R.id.menu_local);
                        break;
                }
            }
        });
        // Without a network the pager opens on the local page, index 3.
        if (!NetworkUtils2.isNetworkAvailable()) {
            viewPager.setCurrentItem(3);
        }
    }

    private void setupBottomNav() {
        topBar.setOnNavigationItemSelectedListener(this::onBottomNavItemSelected);
        if (DeviceUtils.shouldResetNavBar()) {
            // Clears any insets listener set on topBar, and only when
            // DeviceUtils.shouldResetNavBar returns true.
            ViewCompat.setOnApplyWindowInsetsListener(topBar, null);
        }
    }

    /**
     * Maps each bar item to its page index and divider visibility. Returning true shows the item
     * as selected, including ids that no case handles.
     */
    private boolean onBottomNavItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_song:
                viewPager.setCurrentItem(0);
                toolbarDivider.setVisibility(View.VISIBLE);
                break;
            case R.id.menu_sing:
                viewPager.setCurrentItem(1);
                toolbarDivider.setVisibility(View.VISIBLE);
                break;
            case R.id.menu_video:
                viewPager.setCurrentItem(2);
                toolbarDivider.setVisibility(View.GONE);
                break;
            case R.id.menu_local:
                viewPager.setCurrentItem(3);
                toolbarDivider.setVisibility(View.VISIBLE);
                // Choosing the local tab is the only path in this class to the input-songs tip.
                checkFirstShowInputSongs();
                break;
        }
        return true;
    }

    /**
     * Shows the tip while is_first_show_input_songs is unset or true. This method never writes
     * that flag. The argument to showWithAnchor is true only on a tablet with no local songs.
     */
    private void checkFirstShowInputSongs() {
        // A missing flag reads as true, so the tip shows until some other code stores false. It
        // uses prefs and themeController, so setupListeners must have run first.
        if (App.getInstance().isLocalMusicEnabled() && prefs.getBoolean("is_first_show_input_songs", true)) {
            // For example, 0 local songs on a tablet passes true, while 5 songs, or any device
            // that is not a tablet, passes false.
            boolean hasLocalSongs = MusicRepository.getInstance().getLocalSongCount() > 0;
            themeController.showWithAnchor(!hasLocalSongs && App.getInstance().isTablet());
            if (actionBar != null) {
                // Hides the up button while the tip shows; setupToolbar in the next onResume
                // enables it again.
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }


    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity is not a MainActivity.
        mainActivity = (MainActivity) activity;
    }


    @Override
    public void onHiddenChanged(final boolean isVisible) {
        super.onHiddenChanged(isVisible);
        // On show, the app-wide tracks and playlist are cleared.
        if (!isVisible) {
            App.getInstance().clearTracks();
            App.getInstance().clearPlaylist();
        }
        if (mainActivity != null) {
            // The drawer is enabled while this fragment shows and disabled while it is hidden.
            mainActivity.setDrawerEnabled(!isVisible);
        }
        if (songPageFragment != null) {
            // On show with the song page current, index 0, the library reloads and playback state
            // is set to true. On hide it is set to false. Showing on any other page leaves the
            // song page alone.
            if (!isVisible && viewPager.getCurrentItem() == 0) {
                songPageFragment.loadLibraryData();
                songPageFragment.updatePlaybackState(true);
            } else if (isVisible) {
                songPageFragment.updatePlaybackState(false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the toolbar on each resume makes the dot reflect the live chat, update and
        // sync states at that moment.
        setupToolbar();
    }



    private void onNightModeChanged(final Boolean isNightMode) {

        // Null values are ignored. True shows the tip and disables detail editing on the local
        // page; false only enables detail editing.
        if (isNightMode == null) return;
        if (isNightMode) themeController.show();
        if (localSongPageFragment != null) localSongPageFragment.setDetailEditing(!isNightMode);

    }


    /**
     * 处理导航到主页面中的特定页面。
     */
    public void navigateToPage(int index) {
        // Does nothing before the view is bound. The index follows the page order from
        // setupViewPager, with 3 for local.
        if (viewPager != null) {
            viewPager.setCurrentItem(index);
        }
    }



}
