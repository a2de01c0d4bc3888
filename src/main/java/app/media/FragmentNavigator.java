/*
 * Opens each screen of the app by building its fragment with that fragment's newInstance factory
 * and handing it to replaceFragment. replaceFragment hides whatever fills R.id.main_frame, adds
 * the new fragment to the same container and records the transaction on the back stack. Because
 * the old page is hidden and not removed, a back press reverses the transaction and shows it
 * again. removeFragment is the path that takes a fragment away: it uses the parent fragment's
 * child manager for a nested fragment and the activity's manager otherwise. Apart from its lazily
 * created singleton, the class holds no state.
 */
package app.media;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongPlaylist;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalSongFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.LocalCategoryDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongCollectionDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.SongPlaylistDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.localMusic.songPlaylist.RecentPlaylistFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongLangDetailFragment;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.SongLangListFragment;
import org.ElvaNor.NewSongsOfTheKingdom.search.LocalSearchFragment;
import org.ElvaNor.NewSongsOfTheKingdom.search.WholeSearchFragment;
import org.ElvaNor.NewSongsOfTheKingdom.search.SearchTabsFragment;
import org.ElvaNor.NewSongsOfTheKingdom.search.PlaylistSearchFragment;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;

/**
 * Swaps pages inside R.id.main_frame. Every caller must pass an AppCompatActivity, or the cast
 * in replaceFragment throws ClassCastException.
 */
public class FragmentNavigator {

    /**
     * Created on the first getInstance call and reused after that; there is no locking around the
     * null check.
     */
    private static FragmentNavigator instance;

    /** 获取单例实例 */
    public static FragmentNavigator getInstance() {
        if (instance == null) {
            instance = new FragmentNavigator();
        }
        return instance;
    }

    /** 替换容器中的 Fragment */
    private void replaceFragment(Activity act, AudioBaseFragment frg) {

        // Top-level pages live in the activity's support FragmentManager, which owns
        // R.id.main_frame, and not in any fragment's child manager.
        AppCompatActivity appCompatActivity = (AppCompatActivity) act;
        FragmentTransaction ft = appCompatActivity.getSupportFragmentManager().beginTransaction();
        // The current content of R.id.main_frame is passed to ft.p before the new fragment is
        // added to the same container id. Both are then committed together.
        ft.hide(appCompatActivity.getSupportFragmentManager().findFragmentById(R.id.main_frame));
        ft.add(R.id.main_frame, frg);
        // The tag is normally still null at this point because frg has not been added yet, so the
        // back stack entry has no name. One back press pops this single transaction, which removes
        // frg and unhides the previous page. commit only schedules the transaction, and unlike
        // commitAllowingStateLoss it throws if the activity has already saved its state.
        ft.addToBackStack(frg.getTag()).commit();
    }

    /** 打开本地搜索页面 */
    public final void openLocalSearch(Activity act) {
        replaceFragment(act, LocalSearchFragment.newInstance());
    }

    /** 打开本地歌曲列表 */
    public final void openLocalSongs(Activity act) {
        replaceFragment(act, LocalSongFragment.newInstance());
    }

    /** 打开歌单详情 */
    public final void openPlaylistDetail(Activity act, SongPlaylist songPlaylist) {
        replaceFragment(act, SongPlaylistDetailFragment.newInstance(songPlaylist));
    }

    /** 打开最近歌单列表 */
    public final void openPlaylistList(Activity act) {
        replaceFragment(act,  RecentPlaylistFragment.newInstance2());
    }

    /** 移除指定 Fragment */
    public final void removeFragment(Activity act, Fragment fragment) {
        // Any failure, such as a null fragment or an activity that is not an AppCompatActivity, is
        // caught and only logged, so this method never throws to its caller.
        try {
            // A fragment nested inside another fragment belongs to its parent's child
            // FragmentManager, and the activity's manager cannot remove it.
            if (fragment.getParentFragment() != null) {
                fragment.getParentFragment().getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            } else {
                FragmentTransaction ft = ((AppCompatActivity) act).getSupportFragmentManager().beginTransaction();
                ft.remove(fragment);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, at the cost that the removal can be lost if that saved state is
                // later restored.
                ft.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /** 打开本地分类页面 */
    public final void openLocalCategory(
            Activity activity,
            SongCategory category,
            String param
    ) {
        replaceFragment(activity, LocalCategoryDetailFragment.newInstance(category, param));
    }

    /** 打开歌曲详情 */
    public final void openSongDetail(
            Activity activity,
            Album Album,
            String tag
    ) {
        replaceFragment(activity, SongDetailFragment.newInstance(Album, tag));
    }

    /** 打开多语言歌曲列表 */
    public final void openLangList(Activity activity) {
        replaceFragment(activity, SongLangListFragment.newInstance());
    }

    /** 打开多语言单曲详情 */
    public final void openLangDetail(Activity activity, Lang lang) {
        replaceFragment(activity, SongLangDetailFragment.newInstance(lang));
        // The analytics event is sent after the transaction is scheduled. A null lang makes
        // lang.getId() throw after the commit has already been issued.
        GAEventSendUtil.logDiscoverLanguage(lang.getId());
    }

    /** 打开歌单集合详情 */
    public final void openCollectionDetail(Activity activity) {
        replaceFragment(activity, SongCollectionDetailFragment.newInstance());
    }

    /** 打开全局搜索 */
    public final void openWholeSearch(
            Activity activity,
            int languageId
    ) {
        replaceFragment(activity, WholeSearchFragment.newInstance(languageId));
    }

    /** 打开搜索结果（触发来源） */
    public final void openSearchResults(
            Activity act,
            List<Integer> songId,
            String keyword,
            int position,
            final String gaLabel
    ) {
        // Delegates with a null playlist, so the search tabs open without a playlist context;
        // every other argument is passed on unchanged.
        openSearchResultsInPlaylist(
                act, songId, keyword, position, null, gaLabel
        );
    }

    /** 在歌单中打开搜索结果 */
    public final void openSearchResultsInPlaylist(
            Activity act,
            List<Integer> songId,
            String keyword,
            int position,
            SongPlaylist playlist,
            final String gaLabel
    ) {
        // No check is made on position or the list here; SearchTabsFragment receives them exactly
        // as given.
        replaceFragment(
                act,
                SearchTabsFragment.newInstance(songId, keyword, position, playlist, gaLabel)
        );
    }

    /** 打开歌单搜索 */
    final public void openPlaylistSearch(Activity act, SongPlaylist playlist) {
        replaceFragment(act, PlaylistSearchFragment.newInstance(playlist));

    }
}
