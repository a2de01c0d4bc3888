/*
 * Base for each channel page inside the video pager, leaving the adapter, the data loading and the
 * adapter refresh to subclasses. onCreateView inflates and binds the views and hooks the retry
 * button, then initViews picks the page size and setupRecyclerView calls the subclass initAdapter,
 * so initAdapter runs while the views are bound. Loading starts from lazyLoad or retry, both as
 * loadData(false). A scroll listener records the first visible item and its top offset, which
 * onConfigurationChanged reapplies on tablets after refreshAdapter.
 */
package org.ElvaNor.NewSongsOfTheKingdom.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.LazyLoadFragment;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.VideoModel;
import org.ElvaNor.NewSongsOfTheKingdom.video.Adapter.VideoPlaylistAdapter;
import org.lorsavan.view.LoadingLayout;

/**
 * @Description: 影片单个页面的容器
 */
public abstract class BaseVideoPagerFragment extends LazyLoadFragment {
    protected String channelId;

    protected VideoPlaylistAdapter adapter;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefresh)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    protected List<VideoModel.ListBean.ChildListBean> videoList;
    /**
     * Items per page: 16 on tablets, 10 otherwise, set in initViews before the adapter exists.
     */
    protected int pageSize;

    /**
     * Written, with firstItemTop, only by saveScrollPosition on scroll-state changes; position 0
     * is never restored.
     */
    protected int firstVisiblePosition;
    protected int firstItemTop;
    Unbinder unbinder;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video_pager, container, false);
        // Released in onDestroyView; unbinding twice throws, and afterwards the bound view fields
        // are null.
        unbinder = ButterKnife.bind(this, rootView);

        loadingLayout.setRetryClickListener(this::onRetryClicked);

        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onLazyResume () {
    }

    @Override
    protected void lazyLoad () {
        loadData(false);
    }


    private void onRetryClicked (View view) {
        loadingLayout.showLoading();
        loadData(false);
    }

    protected void setupRecyclerView () {
        initAdapter();

        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(itemAnimator);
        itemAnimator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops the cross-fade when an item is rebound through a
        // change notification.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged (RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getLayoutManager() != null) {
                    saveScrollPosition();
                }
            }
        });
    }

    /**
     * @Description: 利用scrollStateChange保存当前滑动的位置
     */
    private void saveScrollPosition () {
        // mRecyclerView is null once the views are unbound, so a late scroll callback returns
        // here.
        if (mRecyclerView == null || mRecyclerView.getLayoutManager() == null) return;
        // The cast assumes a LinearLayoutManager or a subclass such as GridLayoutManager; another
        // manager type throws ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        final View itemView = layoutManager.getChildAt(0);
        // getChildAt(0) is the first attached child, which may be partly scrolled off, so its top
        // can be negative: item 7 showing from -40 px is saved as 7 and -40 and restored to the
        // same spot.
        if (itemView != null) {
            firstItemTop = itemView.getTop();
            firstVisiblePosition = layoutManager.getPosition(itemView);
        }
    }

    protected void initViews (View view) {
        pageSize = (App.getInstance().isTablet()) ? 16 : 10;
        setupRecyclerView();
    }

    /**
     * 初始化Adapter（子类实现）
     */
    protected abstract void initAdapter ();

    /**
     * 加载数据（子类实现）
     */
    protected abstract void loadData (boolean append);

    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (App.getInstance().isTablet()) {
            if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
                // The subclass refresh runs first so the scroll lands in the rebuilt layout.
                refreshAdapter();
                //维持在原来的位置
                if (mRecyclerView.getLayoutManager() != null && firstVisiblePosition > 0) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(firstVisiblePosition, firstItemTop);
                }
            }
        }
    }

    protected abstract void refreshAdapter ();
}
