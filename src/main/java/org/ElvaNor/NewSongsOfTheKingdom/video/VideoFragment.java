/*
 * Shows the video screen as one tab per channel, each tab a single- or multi-playlist fragment.
 * lazyLoad applies the cached channel list while nothing is shown, then, if online and the shared
 * refresh interval has passed, fetchVideos asks the server, sending the last applied version.
 * Cached and network models both go through applyVideoModel, which drops empty channels and lets
 * populatePages rebuild every tab; network models are also written to the cache. The loading
 * layout switches between loading, content, error and no-network views.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.rtlviewpager.RtlViewPager;

import api.ApiClient;
import api.ModelCallback;
import app.pages.GospelVideoPage;
import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.MainFragment;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.lorsavan.view.LoadingLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 影片页面的全局容器
 */
public class VideoFragment extends LazyLoadFragment {
    public static HashMap<String, Boolean> videoLoadedFlags = new HashMap<>();
    boolean hasData;
    /**
     * Static, so every instance shares it; starting at 0 makes the first expiry check pass, and
     * only a non-empty network response updates it.
     */
    static long lastFetchTime = 0;
    /**
     * True once content is shown, from the cache in lazyLoad or from the network; showErrorState
     * then leaves that content in place.
     */
    boolean loadedFromNetwork;
    @BindView(R.id.mTabLayout_new)
    SlidingTabLayout mTabLayoutNew;
    @BindView(R.id.mViewPager)
    RtlViewPager mViewPager;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;

    private Unbinder unbinder;
    /**
     * -1 until a model has been applied, then that model's version; fetchVideos sends it with each
     * request.
     */
    private int version = -1;

    /**
     * Created once per fragment instance and reused when the view is rebuilt; it reads and changes
     * pageFragments directly.
     */
    private VideoPagerAdapter2 pagerAdapter;
    private VideoConfig channelStore;
    //创建一个影片页面的容器
    private List<BaseVideoPagerFragment> pageFragments = new ArrayList<>();

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        //创建Adapter
        if (pagerAdapter == null) {
            pagerAdapter = new VideoPagerAdapter2(getChildFragmentManager());
        }
        loadingLayout.setRetryClickListener(this::onRetryClicked);
        //初始化频道存储
        channelStore = new VideoConfig();
        //初始化标题栏
        setToolbarElevation(true);
        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onLazyResume () {
        // Cancels any pending request tagged getGospelVideo.
        ApiClient.getInstance().cancelRequest("getGospelVideo");
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad () {
        //如果还没有数据，从缓存中获取数据
        if (!hasData) {
            // With no network, the no-network view appears only when this cache read found no
            // usable list.
            loadedFromNetwork = loadCachedVideos();
        }
        if (NetworkUtils2.isNetworkAvailable()) {
            //检查距离上次刷新列表是否已经超过期限，如果超过则重新请求一次
            long cacheExpiry = (DeviceUtils.isTablet()) ? 20 * 60 * 1000 : 15000;
            // On a phone the limit is 15,000 ms, so after a fetch at time t a lazy load past t +
            // 15 s fetches again; on a tablet it is 20 * 60 * 1000 = 1,200,000 ms.
            boolean needRefresh = (System.currentTimeMillis() - lastFetchTime) > cacheExpiry;
            if (needRefresh) {
                //如果缓存也没有获取到数据显示加载中
                if (mViewPager.getAdapter() == null || pagerAdapter == null) {
                    loadingLayout.showLoading();
                }
                //从网络中获取数据
                fetchVideos();
            }
        } else { // No Network
            if (!loadedFromNetwork) {
                loadingLayout.showNoWifi();

            }
        }
    }

    /**
     * Keeps titles index-aligned with the outer pageFragments list; addPage and clearPages change
     * both together.
     */
    class VideoPagerAdapter2 extends FragmentStatePagerAdapter {
        private List<String> titles = new ArrayList<>();

        public VideoPagerAdapter2 (FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem (int position) {
            return pageFragments.get(position);
        }

        public void addPage (BaseVideoPagerFragment frag, String title) {
            pageFragments.add(frag);
            titles.add(title);
        }

        public void clearPages () {
            pageFragments.clear();
            titles.clear();
        }

        @Override
        public int getCount () {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition (Object obj) {
            // POSITION_NONE tells the pager that no existing page keeps its place after a data
            // change, so pages are recreated from pageFragments rather than kept by index.
            return POSITION_NONE;
        }
    }

    /**
     * 从缓存读取影片列表
     */
    private boolean loadCachedVideos () {
        GospelVideoPage videoPage = new GospelVideoPage();
        String storedInfoTabs = videoPage.readLatest();
        if (!TextUtils.isEmpty(storedInfoTabs)) {
            // A parse failure is printed and treated like an empty cache; true comes back only
            // after a non-empty list was applied.
            try {
                VideoModel model = GsonUtils.getGson().fromJson(storedInfoTabs, VideoModel.class);
                if (model.getList() != null && model.getList().size() > 0) {
                    applyVideoModel(model);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void onRetryClicked (View view) {
        loadingLayout.showLoading();
        fetchVideos();
    }

    private void showErrorState () {
        // Acts only while nothing is shown; the loadingLayout check covers a callback that arrives
        // after the views were unbound.
        if (!loadedFromNetwork) {
            if (loadingLayout != null) {
                setToolbarElevation(true);
                if (NetworkUtils2.isNetworkAvailable()) {
                    loadingLayout.showError();
                } else {
                    loadingLayout.showNoWifi();
                }
            }
        }
    }

    /**
     * 将获取的数据放到适配器中更新
     */
    private void applyVideoModel (VideoModel model) {
        //由于获取到了数据，标题栏设为0
        setToolbarElevation(false);
        hasData = true;
        version = model.getVersion();
        final List<VideoModel.ListBean> list = model.getList();
        //去除没有数据的频道
        for (int i = 0; i < list.size(); i++) {
            // Empty channels are removed in place, and i-- revisits the index the next item moved
            // into: removing C from [A, B, C, D] at 2 puts D at 2, which is checked next.
            // fetchVideos serialises the model before this runs, so the cache still holds those
            // channels.
            if (list.get(i).getChildList() == null || list.get(i).getChildList().size() == 0) {
                list.remove(list.get(i));
                i--;
            }
        }
        populatePages(list);
    }

    private void fetchVideos () {
        ApiClient.getInstance().getGospelVideo(version, LocaleUtil.getCurrentLanguageCode(), new ModelCallback<VideoModel>() {
            @Override
            public void onError (int code, String msg) {
                showErrorState();
            }

            @Override
            public void onSuccess (VideoModel model) {
                // An empty or missing list counts as an error and leaves lastFetchTime unchanged,
                // so the next lazy load retries.
                if (model.getList() != null && model.getList().size() > 0) {
                    lastFetchTime = System.currentTimeMillis();
                    if (loadingLayout != null) {
                        loadingLayout.showContent();
                    }
                    try {
                        // The model is applied before the cache is written, so a write failure
                        // still shows this response.
                        String json = GsonUtils.getGson().toJson(model);
                        channelStore.setChannelId(model.getChannelId());
                        // mViewPager is null once the view is unbound; the response is then not
                        // shown but is still cached.
                        if (mViewPager != null) {
                            loadedFromNetwork = true;
                            applyVideoModel(model);
                        }
                        GospelVideoPage videoPage = new GospelVideoPage();
                        videoPage.write(json);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Once the model was applied loadedFromNetwork is true, so this shows
                        // nothing over the content.
                        showErrorState();
                    }
                } else {
                    showErrorState();
                }
            }
        });
    }


    /**
     * Only a MainFragment parent is affected: true gives its toolbar a 4 dp shadow, and false,
     * used when content arrives, removes it.
     */
    private void setToolbarElevation (boolean cancel) {
        //设置toolbar阴影
        if (getParentFragment() != null && getParentFragment() instanceof MainFragment) {
            MainFragment mainFragment = (MainFragment) getParentFragment();
            View toolbar = mainFragment.mToolbar;
            if (toolbar != null)
                toolbar.setElevation((float) (cancel ? DisplayUtil.dpToPx(4) : 0));
        }
    }

    /**
     * 创建播放列表
     */
    private void populatePages (List<VideoModel.ListBean> li) {
        //当前页面的位置
        int currentItem = mViewPager.getCurrentItem();
        // An empty list keeps the current tabs.
        if (li.size() == 0) {
            return;
        }

        //清除
        pagerAdapter.clearPages();
        if (li.size() == 1) {
            //影片最上方的频道栏
            mTabLayoutNew.setVisibility(View.GONE);
        } else {
            mTabLayoutNew.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < li.size(); i++) {
            BaseVideoPagerFragment frag;
            // Exactly one child list gives a single-playlist page and more gives a multi-playlist
            // page; applyVideoModel has already removed channels with none.
            if (li.get(i).getChildList().size() == 1) {
                frag = new SinglePlaylistFragment();
            } else {
                frag = new MultiPlaylistFragment();
            }
            Bundle args = new Bundle();
            // The cast requires an ArrayList of Parcelable items; another List type throws
            // ClassCastException.
            args.putParcelableArrayList("childListBean", (ArrayList<? extends Parcelable>) li.get(i).getChildList());
            frag.setArguments(args);
            pagerAdapter.addPage(frag, li.get(i).getTitle());
        }
        //设置ViewPager
        if (mViewPager != null) {
            mViewPager.setAdapter(pagerAdapter);
            // Keeps every other page alive off screen, e.g. 4 channels give a limit of 3.
            mViewPager.setOffscreenPageLimit(li.size() - 1);
            //设置选项卡配置视图
            mTabLayoutNew.setViewPager(mViewPager);
            //恢复原来位置
            if (currentItem < pagerAdapter.getCount()) {
                // The old tab index is kept only if it still exists: with tab 3 selected and 2
                // channels returned, the pager stays at its default page.
                mViewPager.setCurrentItem(currentItem);
            }
        }
    }

}
