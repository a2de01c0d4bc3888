/*
 * Lets the user browse and apply themes: a top list of selectable themes and a bottom list of
 * background themes, each fed by ThemeViewModel LiveData into its own ThemeAdapter. Taps reach
 * onThemeItemClick, which records selectedTheme, asks the view model to mark it, and switches the
 * skin, previews it, or on phones opens a detail panel. Applying a background downloads its image
 * with Glide, saves it to the cache in SaveBackgroundTask, then loads the skin. Tablets show a
 * first-visit guide that blocks taps until dismissed, and onPause logs a change against the theme
 * seen in onResume.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import app.callbacks.BoolCallback;

import helper.ActivityHelper;

import com.bumptech.glide.Glide;
import image.ImageLoader2;

import api.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.TipPreferences;
import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocaleUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.lorsavan.view.LoadingLayout;

import skin.support.SkinCompatManager;
import skin.support.theme.SkinUserThemeCache;
import skin.support.theme.ThemeUtils;

public class ThemeActivity extends BaseActivity implements ThemeAdapter.OnThemeClickListener, BoolCallback {

    /**
     * Static, so it outlives the activity. onFlag(true) sets it, and requestThemeData then skips
     * fetching for 20 minutes (1000*60*20 = 1,200,000 ms).
     */
    public static long lastRefreshTime = 0L;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.rv_theme_list_top)
    RecyclerView rvThemeListTop;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.rl_theme_detail)
    View rlThemeDetail;
    @BindView(R.id.rv_theme_list_bottom)
    RecyclerView rvThemeListBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_theme_type1)
    TextView tvThemeType1;
    @BindView(R.id.tv_theme_type2)
    TextView tvThemeType2;
    @BindView(R.id.flToolbarShadow)
    FrameLayout flToolbarShadow;
    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.ns_theme_chose)
    NestedScrollView nsThemeChose;
    @BindView(R.id.llRoot)
    RelativeLayout llRoot;
    @BindView(R.id.cg_guide_group)
    Group cgGuideGroup;
    @BindView(R.id.ivRightBottomGuideLine)
    View ivRightBottomGuideLine;
    ThemeViewModel viewModel;
    ThemeAdapter topAdapter;
    ThemeAdapter bottomAdapter;
    SharedPreferences preferences;
    /**
     * Theme that was current when the activity resumed; onPause compares it with the current one
     * to decide whether a change happened.
     */
    private ThemeEntity appliedTheme = null;
    /**
     * Theme last tapped or picked as default; null until list data arrives or a tablet restores
     * one, and toggleDetailPanel(true) relies on it being set.
     */
    private ThemeEntity selectedTheme;

    /**
     * 主题选择，首次加载的时候选中当前正在使用的主题
     */
    private void selectCurrentThemeAsDefault() {
        // Runs only until something is selected: once selectedTheme is set, later list updates
        // leave it untouched.
        if (selectedTheme != null) {
            return;
        }
        List<ThemeEntity> all = new ArrayList<>();
        if (topAdapter != null) {
            all.addAll(topAdapter.getItems());
        }
        if (bottomAdapter != null) {
            all.addAll(bottomAdapter.getItems());
        }
        // Top items are scanned before bottom ones, so the first item flagged 1 wins; the preview
        // is loaded with isBackground true so phones show it as well.
        for (ThemeEntity item : all) {
            if (item.getIsSelected() == 1) {
                selectedTheme = item;
                loadPreviewImage(item, true);
                return;
            }
        }

    }

    private void adjustPreviewScale() {
        int[] deviceSize = new int[2];
        DisplayUtil.getScreenSize(this, deviceSize);
        // Screen height minus 121 dp of fixed layout and the real navigation bar height gives the
        // room left for the preview.
        int realHeight = deviceSize[1] - DisplayUtil.dpToPx(92f + 29f) - DisplayUtil.getNavigationBarHeightReal(this);
        float scale = 1.0f;
        if (realHeight < DisplayUtil.dpToPx(407f + 32f)) {
            // When that room is under 439 dp, the 407 dp preview is shrunk to fit with 32 dp to
            // spare; 400 dp of room gives (400-32)/407 ≈ 0.90.
            scale = (realHeight - DisplayUtil.dpToPx(32f)) / (float) DisplayUtil.dpToPx(407f);
        }
        ivPreview.setScaleX(scale);
        ivPreview.setScaleY(scale);
    }

    /**
     * 是否有主题数据，手机版同时根据数据显示分类标题
     */
    boolean hasAnyThemes() {
        // Besides returning the result, on phones this shows or hides each section title to match
        // its data, so every caller also refreshes those titles.
        boolean hasSelectable = viewModel.hasThemes();
        boolean hasAll = viewModel.hasBackgroundThemes();
        if (!App.getInstance().isTablet()) {
            if (tvThemeType1 != null) {
                tvThemeType1.setVisibility(hasSelectable ? View.VISIBLE : View.GONE);
            }
            if (tvThemeType2 != null) {
                tvThemeType2.setVisibility(hasAll ? View.VISIBLE : View.GONE);
            }
        }
        return hasSelectable || hasAll;
    }

    @Override
    public void applySkin() {
        super.applySkin();

        if (tvUse != null) {
            Drawable background = tvUse.getBackground();
            if (background == null) return;
            if (background instanceof GradientDrawable) {
                int color = ThemeUtils.getColor(R.color.blue_284ac5);
                GradientDrawable drawable = (GradientDrawable) background;
                drawable.setColor(color);
                drawable.setStroke(0, Color.TRANSPARENT);
                // White text is forced only when the chosen theme is already applied, matching the
                // filled "applied" state set in toggleDetailPanel.
                if (selectedTheme != null && selectedTheme.getIsSelected() == 1) {
                    tvUse.setTextColor(Color.WHITE);
                }
            }
        }
    }

    @Override
    public void onThemeItemClick(int theme_type, int position, ThemeEntity theme) {
        // Taps are ignored until the guide is dismissed via cvCancel; preferences is only loaded
        // on tablets, so phones skip this check.
        if (preferences != null && preferences.getBoolean("is_first_enter_theme", true)) {
            return;
        }
        selectedTheme = theme;
        if (theme_type == 0) {//顶部主题
            if (theme.getIsSelected() == 1) {//防止重复点击造成资源重复加载
                return;
            }
            viewModel.selectThemeAsync(theme.getId());
            if (!App.getInstance().isTablet()) {
                // Phones switch the skin immediately for a top theme; tablets apply it later
                // through downloadAndApplyBackground.
                applyTheme(selectedTheme);
            }
            // Passing false means phones show no preview for top themes; only tablets refresh the
            // image here.
            loadPreviewImage(theme, false);
        } else {//底部主题
            // 新功能提示
            if (theme.getStatus() == 1) {
                // Clears the new-feature badge flag, persists it and redraws just that cell.
                theme.setStatus(0);
                viewModel.updateThemeAsync(theme);
                if (bottomAdapter != null) {
                    bottomAdapter.notifyItemChanged(position);
                }
            }
            if (App.getInstance().isTablet()) {//平板直接下载显示使用
                if (theme.getIsSelected() == 1) {//防止重复点击造成资源重复加载
                    return;
                }
                viewModel.selectThemeAsync(theme.getId());
            } else {//手机版展示详细选择界面
                // Phones open the detail panel, whose button state depends on the selectedTheme
                // assigned above.
                toggleDetailPanel(true);
            }
            loadPreviewImage(theme, true);
        }
    }

    /**
     * 更新顶部主题列表
     */
    private void updateTopThemes(List<ThemeEntity> themes) {
        if (topAdapter == null) {
            topAdapter = new ThemeAdapter.ThemeAdapterTop(themes);
            topAdapter.setOnThemeClickListener(this);
            rvThemeListTop.setAdapter(topAdapter);
        } else {
            // The diff is computed from the adapter's current items against the new list, and the
            // new list is then stored in the adapter.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeDiffCallback(topAdapter.getItems(), themes));
            diffResult.dispatchUpdatesTo(topAdapter);
            topAdapter.setItems(themes);
        }
        // Called after the adapter holds the new items, so the loading state and the default
        // search both see them.
        refreshLoadingState();
        selectCurrentThemeAsDefault();
    }

    /**
     * 更新底部背景列表
     */
    private void updateBottomThemes(List<ThemeEntity> themes) {
        if (bottomAdapter == null) {
            bottomAdapter = new ThemeAdapter.ThemeAdapterBottom(themes);
            bottomAdapter.setOnThemeClickListener(this);
            rvThemeListBottom.setAdapter(bottomAdapter);
        } else {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeDiffCallback(bottomAdapter.getItems(), themes));
            diffResult.dispatchUpdatesTo(bottomAdapter);
            bottomAdapter.setItems(themes);
        }
        refreshLoadingState();
        selectCurrentThemeAsDefault();
    }

    /**
     * 重试按钮点击事件
     */
    private void onRetryClicked(View view) {
        // Goes through the normal request path, so the 20-minute throttle also applies to retries.
        requestThemeData();
    }

    /**
     * 显示错误状态
     */
    private void showErrorState() {
        // Checked again when the 2 s delay from refreshLoadingState ends; if data arrived in the
        // meantime, no error is shown.
        if (!hasAnyThemes()) {
            if (loadingLayout != null) loadingLayout.showError();
        }
    }

    private void loadPreviewImage(ThemeEntity theme, boolean isBackground) {
        // pad 预览图背景,手机上选中背景主题再预览
        if (!App.getInstance().isTablet() && !isBackground) {
            // On phones, top (non-background) themes get no preview.
            return;
        }
        if (theme == null) {
            return;
        }
        String BgImageFileName = theme.getShowImage();
        // Corner radius is 8 dp on tablets and 4 dp on phones.
        float defaultDp = App.getInstance().isTablet() ? 8f : 4f;
        ImageLoader2.loadRoundedImage(this, ThemeUtils.getImageUrl(BgImageFileName), ivPreview, DisplayUtil.dpToPx(defaultDp));
    }

    /**
     * 请求主题数据显示加载状态
     */
    private void requestThemeData() {
        if (NetworkUtils2.isNetworkAvailable()) {
            // Fetches only if more than 20 minutes have passed since the last successful load;
            // otherwise nothing happens, not even the loading view.
            if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60 * 20) {
                if (!hasAnyThemes()) {//首次加载显示 loading 状态
                    // The loading view covers the page only when nothing is shown yet; with data
                    // on screen the fetch runs without it.
                    loadingLayout.showLoading();
                    if (flToolbarShadow != null) flToolbarShadow.setVisibility(View.GONE);
                }
                viewModel.fetchThemes();
            }
        } else {
            if (!hasAnyThemes()) {//首次加载显示 无网络 状态
                loadingLayout.showNoWifi();
                if (flToolbarShadow != null) flToolbarShadow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 平板模式调整背景封面尺寸,俩种模式下背景封面长宽比不一样
     */
    private void adjustLayoutSizes() {
        // Landscape uses a 602x450 dp preview (about 4:3) and an 867 dp list; portrait uses
        // 502x666.67 dp (about 3:4) and a full-width list.
        if (App.getInstance().isLandscape()) {
            ivPreview.getLayoutParams().width = DisplayUtil.dpToPx(602f);
            ivPreview.getLayoutParams().height = DisplayUtil.dpToPx(450f);
            rvThemeListBottom.getLayoutParams().width = DisplayUtil.dpToPx(867);
            int padding = DisplayUtil.dpToPx(92);
            rvThemeListBottom.setPadding(padding, 0, padding, 0);
        } else {
            ivPreview.getLayoutParams().width = DisplayUtil.dpToPx(502);
            ivPreview.getLayoutParams().height = DisplayUtil.dpToPx(666.67f);
            rvThemeListBottom.getLayoutParams().width = DisplayUtil.getRealScreenWidth(this);
            int padding = DisplayUtil.dpToPx(50);
            rvThemeListBottom.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * 切换详细操作面板显示状态
     *
     * @param isShow true显示详细操作面板（手机版）/false显示主题列表（手机版）
     */
    private void toggleDetailPanel(boolean isShow) {
        if (isShow) {
            rlThemeDetail.setVisibility(View.VISIBLE);
            nsThemeChose.setVisibility(View.GONE);
            setTitle(R.string.theme);
            Drawable background = tvUse.getBackground();
            int color = ThemeUtils.getColor(this, R.color.blue_284ac5);
            // An already applied theme gets a filled button that ends disabled; any other theme
            // gets an enabled button outlined with a 1 dp border in the accent color.
            if (selectedTheme.getIsSelected() == 1) {
                tvUse.setText(R.string.applied);
                tvUse.setEnabled(true);
                if (background instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) background;
                    drawable.setColor(color);
                    drawable.setStroke(0, color);
                    tvUse.setTextColor(Color.WHITE);
                }
                tvUse.setEnabled(false);
            } else {
                tvUse.setText(R.string.apply);
                tvUse.setEnabled(true);
                if (background instanceof GradientDrawable) {
                    GradientDrawable drawable = (GradientDrawable) background;
                    drawable.setColor(Color.TRANSPARENT);
                    drawable.setStroke(DisplayUtil.dpToPx(1), color);
                    tvUse.setTextColor(color);
                }
            }
        } else {
            rlThemeDetail.setVisibility(View.GONE);
            nsThemeChose.setVisibility(View.VISIBLE);
            setTitle(R.string.theme);
        }
    }

    private void setGuideVisible(boolean visible) {
        if (visible) {
            // The toolbar shadow appears with the guide only when content is on screen, so it does
            // not sit over the loading or error views.
            if (loadingLayout.isShowContent()) flToolbarShadow.setVisibility(View.VISIBLE);
            cgGuideGroup.setVisibility(View.VISIBLE);
            // Both lists are disabled while the guide shows; onThemeItemClick also blocks taps
            // until the preference is cleared.
            rvThemeListBottom.setEnabled(false);
            rvThemeListTop.setEnabled(false);
        } else {
            flToolbarShadow.setVisibility(View.GONE);
            cgGuideGroup.setVisibility(View.GONE);
            rvThemeListBottom.setEnabled(true);
            rvThemeListTop.setEnabled(true);
        }
    }

    /**
     * 刷新加载状态
     */
    private void refreshLoadingState() {
        if (hasAnyThemes()) {
            loadingLayout.showContent();
            // Restores the shadow that the loading path hid, if the guide is still visible.
            if (cgGuideGroup != null && cgGuideGroup.getVisibility() == View.VISIBLE) {
                flToolbarShadow.setVisibility(View.VISIBLE);
            }
        } else if (!viewModel.isLoading()) {
            // Nothing changes while a fetch is running; the onFlag callback checks again when it
            // completes.
            if (NetworkUtils2.isNetworkAvailable()) {
                // Waits 2 s before showing an error so late data can still arrive; showErrorState
                // checks again at that point.
                loadingLayout.postDelayed(
                        this::showErrorState, 2000
                );
            } else {
                loadingLayout.showNoWifi();
            }
        }
    }

    @Override
    public void onFlag(boolean flag) {
        // A true flag marks a successful load and starts the 20-minute throttle; in either case
        // the loading state is recomputed.
        if (flag)
            ThemeActivity.lastRefreshTime = System.currentTimeMillis();
        refreshLoadingState();
    }

    @Override
    public void onBackPressed() {
        // 手机版详细面板显示时，返回键先切换回主界面
        if (!App.getInstance().isTablet() && rlThemeDetail.getVisibility() == View.VISIBLE) {
            toggleDetailPanel(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横竖屏切换时调整布局
        if (App.getInstance().isTablet()) {
            adjustLayoutSizes();
        }
        // 确保预览图正确加载
        ThemeEntity target = selectedTheme != null ? selectedTheme : viewModel.getSelectedTheme();
        // Falls back to the view model's selection when nothing was picked here; loadPreviewImage
        // returns early for null.
        loadPreviewImage(target, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        ButterKnife.bind(this);
        ActivityHelper.setTranslucentStatusBar(this, 0x33, null);

        // 初始化UI
        tvTitle.setText(R.string.theme);
        adjustPreviewScale();
        if (App.getInstance().isTablet()) {
            tvFinish.setVisibility(View.VISIBLE);
            rvThemeListTop.setLayoutManager(new LinearLayoutManager(this));
            WindowUtils.setRelativePadding(rvThemeListTop, 0, DisplayUtil.dpToPx(10f), 0, DisplayUtil.dpToPx(10f));
            rvThemeListBottom.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            // Takes the screen height in landscape or the width in portrait, subtracts 100 dp, and
            // gives the bottom list one sixth of that as its height.
            int width = (App.getInstance().isLandscape() ? DisplayUtil.getRealScreenHeight(this) : DisplayUtil.getRealScreenWidth(this)) - DisplayUtil.dpToPx(100f);
            rvThemeListBottom.getLayoutParams().height = width / 6;
            adjustLayoutSizes();
            preferences = TipPreferences.getInstance().prefs();
            // The guide shows on a tablet's first visit; the preference stays true until cvCancel
            // is tapped.
            setGuideVisible(preferences.getBoolean("is_first_enter_theme", true));
            // Mirrors the guide line for right-to-left locales.
            ivRightBottomGuideLine.setScaleX(LocaleUtil.isRightToLeft() ? -1f : 1f);
        } else {
            rvThemeListTop.setLayoutManager(new GridLayoutManager(this, 4));
            rvThemeListBottom.setLayoutManager(new GridLayoutManager(this, 3));
        }

        // 初始化viewModel
        viewModel = ViewModelProviders.of(this).get(ThemeViewModel.class);

        if (App.getInstance().isTablet()) {
            // Tablets restore the saved skin theme and preview it before the observers below
            // deliver data.
            viewModel.restoreSkinTheme();
            if (viewModel.getSelectedTheme() != null) {
                selectedTheme = viewModel.getSelectedTheme();
                loadPreviewImage(selectedTheme, true);
            }
        }
        // 确定拉取数据回调
        viewModel.setLoadCallback(this);
        // 监听顶部主题变化
        viewModel.getSelectableThemesLiveData().observe(
                this, this::updateTopThemes
        );
        // 监听底部背景变化
        viewModel.getAllThemesLiveData().observe(
                this, this::updateBottomThemes
        );
        // 加载主题数据
        requestThemeData();
        // Retry goes through the same throttled request path.
        loadingLayout.setRetryClickListener(this::onRetryClicked);
    }

    @Override
    protected void onDestroy() {
        // Clears the callback registered in onCreate before the activity is torn down.
        viewModel.clearLoadCallback();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // 处理标题栏返回事件
            if (!App.getInstance().isTablet() && rlThemeDetail.getVisibility() == View.VISIBLE) {
                toggleDetailPanel(false);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Compares by reference with the theme captured in onResume; any difference, including to
        // or from null, logs one event, with "default" when no theme is set.
        ThemeEntity currentTheme = SkinUserThemeCache.getInstance().getCurrentTheme();
        if ((currentTheme == null && appliedTheme != null) ||
                (currentTheme != null && appliedTheme == null) ||
                (currentTheme != null && currentTheme != appliedTheme)) {
            if (currentTheme == null) {
                GAEventSendUtil.logThemeChange("default", false);
            } else {
                GAEventSendUtil.logThemeChange(String.valueOf(currentTheme.getId()), currentTheme.isBackgroundTheme());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appliedTheme = SkinUserThemeCache.getInstance().getCurrentTheme();
    }

    /**
     * 使用选中的主题，
     * 平板上未使用的颜色/默认主题直接切换皮肤，
     * 否则下载背景图，保存后再切换皮肤
     */
    private void downloadAndApplyBackground() {
        if (selectedTheme == null) {
            return;
        }
        //平板直接使用普通皮肤（直接切换皮肤）
        if (App.getInstance().isTablet() && selectedTheme.getIsSelected() != 1 &&
                (TextUtils.equals("color", selectedTheme.getThemeType()) ||
                        TextUtils.equals("default", selectedTheme.getThemeType()))) {
            // Tablets apply unselected color or default themes directly and need no download.
            applyTheme(selectedTheme);
            return;
        }
        // Same path SaveBackgroundTask writes to; its existence is what allows continuing without
        // a network.
        String filePath = FileUtils.getCacheDirPath(this, "theme") + File.separator + selectedTheme.getBackgroundImage();
        File cacheImage = new File(filePath);
        //无网络且未缓存,不下载主题背景图,不使用背景主题
        if (!NetworkUtils2.isNetworkAvailable() && !cacheImage.exists()) {
            ToastUtils.showToastTextAsync(getString(R.string.not_online_hint));
            return;
        }
        //应用普通皮肤，下载背景图
        if (App.getInstance().isTablet() && selectedTheme.getIsSelected() != 1
                && TextUtils.equals("background", selectedTheme.getThemeType())) {
            // On tablets an unselected background theme switches skin at once while the image
            // downloads; the skin is loaded again when the save succeeds.
            applyTheme(selectedTheme);
        }
        //下载主题图片
        final ThemeEntity theme = selectedTheme;
        // Glide is bound to the application context so the load is not tied to this activity,
        // which tv_finish closes right after starting it.
        Glide.with(getApplicationContext()).asBitmap().load(ThemeUtils.getImageUrl(theme.getBackgroundImage()))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // The theme is captured when the load starts, so the save task and its
                        // result use that theme even if the selection changes meanwhile.
                        SaveBackgroundTask task = new SaveBackgroundTask(theme.getBackgroundImage());
                        task.theme = theme;
                        task.execute(resource);
                    }
                });
    }

    private void applyTheme(ThemeEntity theme) {
        // Default themes restore the built-in skin; any other theme loads the skin named by its
        // id.
        if (theme.isDefaultTheme()) {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        } else {
            SkinCompatManager.getInstance().loadSkin(String.valueOf(theme.getId()), 0);
        }
    }

    /**
     * 视图点击事件
     */
    @OnClick(value = {R.id.tv_use, R.id.tv_finish, R.id.iv_back, R.id.cvCancel})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://标题栏返回，兼容平板与手机
                if (!App.getInstance().isTablet()) {
                    onBackPressed();
                } else {
                    finish();
                }
                break;
            case R.id.tv_use://底部使用按钮
                downloadAndApplyBackground();
                break;
            case R.id.tv_finish://平板下载并使用背景图
                downloadAndApplyBackground();
                // Finishes right after starting the download; the save and the skin load complete
                // afterwards.
                finish();
                break;
            case R.id.cvCancel:
                setGuideVisible(false);
                // Persisting false lifts the tap block in onThemeItemClick on later visits too.
                preferences.edit().putBoolean("is_first_enter_theme", false).apply();
                break;
        }
    }

    @Override
    protected void onReleaseResources() {
        // Cancels any pending request tagged "personalise" when resources are released.
        ApiClient.getInstance().cancelRequest("personalise");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ThemeActivity.class);
        context.startActivity(intent);
    }

    private class SaveBackgroundTask extends AsyncTask<Bitmap, Void, Integer> {
        String backgroundFileName;
        ThemeEntity theme;

        public SaveBackgroundTask(String backgroundFileName) {
            this.backgroundFileName = backgroundFileName;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Bitmap... params) {
            // Returns 0 for an empty file name or a missing bitmap, 1 after the JPEG at quality
            // 100 is written, and 0 on any write error.
            if (TextUtils.isEmpty(backgroundFileName) || params[0] == null) {
                return 0;
            }
            // Writes to the same cache path that downloadAndApplyBackground checks before allowing
            // an offline apply.
            String filePath = FileUtils.getCacheDirPath(ThemeActivity.this, "theme") + File.separator + backgroundFileName;
            File file = new File(filePath);
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                params[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return 1;    //表示成功

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer success) {
            if (success == 1) {
                // Only on success: marks the captured theme selected, persists the selection,
                // loads its skin, and on phones shows the button as applied.
                theme.setIsSelected(1);
                viewModel.selectThemeAsync(theme.getId());
                SkinCompatManager.getInstance().loadSkin(String.valueOf(theme.getId()), 0);
                if (!App.getInstance().isTablet()) {
                    tvUse.setEnabled(true);
                    tvUse.setText(R.string.applied);
                }
            }
        }

    }
}
