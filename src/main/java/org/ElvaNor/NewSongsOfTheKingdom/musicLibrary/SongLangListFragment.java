/*
 * Shows the available languages as a grid of image tiles; tapping one opens that language's track
 * detail through FragmentNavigator. onStart reads the cached language list, initData observes
 * LangViewModel, and setLangs pushes later lists into the adapter. onResume creates the adapter
 * once and attaches a grid whose column count comes from a resource. Tile width is the real screen
 * width minus display cutout insets and spacing, divided by the column count, and is recomputed on
 * tablet configuration changes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.dao.LangViewModel;
import app.dao.MusicRepository;

import app.util.DisplayUtil;

import java.util.List;

import app.media.FragmentNavigator;

import org.ElvaNor.NewSongsOfTheKingdom.Base.AudioBaseFragment;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;

/**
 * 以网格呈现语言列表
 * 使用BindingRecyclerAdapter构造包含不同语言的列表
 *
 * @see org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter
 */

public class SongLangListFragment extends AudioBaseFragment {


    @BindView(R.id.rv_song_lang_list)
    RecyclerView rvSongLangList;

    /**
     * Created on the first onResume; until then setLangs stores incoming lists in langs.
     */
    private LangListAdapter adapter;
    private List<Lang> langs;

    /**
     * Rebuilt on each onResume; onConfigurationChanged changes its span count, so it needs
     * onResume to have run first.
     */
    private GridLayoutManager layoutManager;

    /**
     * 设置不同语言的提交给适配器的数据源
     *
     * @param langs 不同语言
     */
    private void setLangs(List langs) {

        // Once the adapter exists new lists go straight to it; before that they are kept in langs
        // for the adapter that onResume builds.
        if (adapter != null) {
            adapter.setItems(langs);
            adapter.notifyDataSetChanged();
        } else
            this.langs = langs;
    }


    public static SongLangListFragment newInstance() {
        Bundle args = new Bundle();
        SongLangListFragment songListFragment = new SongLangListFragment();
        songListFragment.setArguments(args);
        return songListFragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The adapter and its items survive across resumes; only the layout manager is new each
        // time.
        if (adapter == null) {
            adapter = new LangListAdapter(getActivity(), R.layout.fragment_songlanglist_item, langs);
        }


        layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.bible_grid_cols), GridLayoutManager.VERTICAL, false);
        rvSongLangList.setLayoutManager(layoutManager);
        rvSongLangList.setAdapter(adapter);

    }


    /**
     * 继承BindingRecyclerAdapter<Lang, LangListAdapter.LangViewHolder>
     *
     * @see BindingRecyclerAdapter
     */
    private class LangListAdapter extends BindingRecyclerAdapter<Lang, LangListAdapter.LangViewHolder> {
        /**
         * Pixel width given to each tile when its holder is constructed.
         */
        int itemWidth;

        /**
         * @param context  活动对象
         * @param layoutId int型资源标识符
         * @param data     数据源
         */
        LangListAdapter(Activity context, int layoutId, List<Lang> data) {
            super(context, layoutId, data);
            // The width must be known before any holder is created, since the holder constructor
            // reads itemWidth.
            computeItemWidth();
        }

        /**
         * @param holder 视图持有者对象
         * @param item   数据源中的对象
         */
        @Override
        protected void bindItem(LangViewHolder holder, Lang item, int i) {

            holder.setImage(R.id.iv_songLang, TextFormatUtils.prefixWithBaseUrl(item.getImageUrl()), R.mipmap.thumbnail_default);
            holder.setNewIcon(item.getRenewMark());
            // Must come before setTitle, which reads mLang.
            holder.setLang(item);
            holder.setTitle();

        }

        /**
         * 创建ViewHolder的内隐类
         * 它继承自BaseViewHolder，显示语言的图片、标题和更新标记
         */
        class LangViewHolder extends BaseViewHolder implements View.OnClickListener {
            /**
             * Last applied flag; -1 differs from 0 and 1, so the first setNewIcon call with either
             * value always applies.
             */
            private int newStatusBuffer = -1;
            private ImageView renewMark;
            private Lang mLang;
            private TextView langTitle;

            /**
             * 创建视图持有者时，提交根视图
             *
             * @param view Item的根视图
             */
            private LangViewHolder(View view) {
                super(view);
                // Width is fixed here rather than in bindItem, so a new itemWidth only reaches
                // holders created after computeItemWidth runs.
                view.getLayoutParams().width = itemWidth;
                renewMark = view.findViewById(R.id.iv_renew);
                langTitle = view.findViewById(R.id.tv_lang_title);
                view.setOnClickListener(this);
                ViewCompat.setLayoutDirection(view, 0);
            }

            /**
             * 设置更新图标
             *
             * @param newStatus 更新的旗标属性
             */
            private void setNewIcon(int newStatus) {
                // Skips repeat visibility changes when a recycled holder gets the same flag;
                // values other than 0 or 1 are recorded but leave the icon as it was.
                if (newStatus == newStatusBuffer) return;
                newStatusBuffer = newStatus;
                switch (newStatus) {
                    case 0:
                        renewMark.setVisibility(View.GONE);
                        break;
                    case 1:
                        renewMark.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            /**
             * 为Item设置标题
             */
            private void setTitle() {

                langTitle.setText(mLang.getTitle());
            }


            /**
             * 点击进入该语言的曲目详情
             *
             * @param view 根视图
             */
            @Override
            public void onClick(View view) {
                // Opens the Lang most recently bound to this holder.
                FragmentNavigator.getInstance().openLangDetail(activity, mLang);

            }

            /**
             * @param lang 该Item对应的语言
             */
            public void setLang(Lang lang) {
                mLang = lang;
            }
        }

        void computeItemWidth() {
            int spanCount = getResources().getInteger(R.integer.bible_grid_cols);
            int spacing = getResources().getInteger(R.integer.fragment_bible_grid_spacing);
            // Cutout insets are subtracted only when a cutout with bounding rects is reported:
            // landscape subtracts the safe top and bottom insets, portrait the left and right.
            DisplayCutout displayCutout = WindowUtils.getDisplayCutout(activity);
            if (displayCutout != null && displayCutout.getBoundingRects() != null) {
                if (App.getInstance().isLandscape()) {
                    itemWidth = (DisplayUtil.getRealScreenWidth(activity) -
                            displayCutout.getSafeInsetTop() -
                            displayCutout.getSafeInsetBottom() -
                            DisplayUtil.dpToPx(spacing)) / spanCount;
                } else {
                    itemWidth = (DisplayUtil.getRealScreenWidth(activity) -
                            displayCutout.getSafeInsetLeft() -
                            displayCutout.getSafeInsetRight() -
                            DisplayUtil.dpToPx(spacing)) / spanCount;
                }
            } else {
                // Example: a 1080 px screen, spacing converting to 24 px and 3 columns give (1080
                // - 24) / 3 = 352 px; integer division drops any remainder.
                itemWidth = (DisplayUtil.getRealScreenWidth(activity) - DisplayUtil.dpToPx(spacing)) / spanCount;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_langlist;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cached list read before onResume, so that onResume can build the first adapter from it.
        langs = MusicRepository.getInstance().getLangList();
    }

    @Override
    protected void initData() {

        LangViewModel langViewModel = ViewModelProviders.of(this).get(LangViewModel.class);
        // Each emitted list replaces the adapter's items or, before the adapter exists, the cached
        // langs.
        langViewModel.getLangs().observe(this, langs -> SongLangListFragment.this.setLangs(langs));
    }


    @Override
    protected void setupListeners() {
        super.setupListeners();
        applyToolbarIcon();


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (App.getInstance().isTablet()) {
            // Relies on onResume having created layoutManager and adapter; the span count and tile
            // width are refreshed, then both are reattached.
            layoutManager.setSpanCount(getResources().getInteger(R.integer.bible_grid_cols));
            adapter.computeItemWidth();
            rvSongLangList.setLayoutManager(layoutManager);
            rvSongLangList.setAdapter(adapter);
        }
    }


}
