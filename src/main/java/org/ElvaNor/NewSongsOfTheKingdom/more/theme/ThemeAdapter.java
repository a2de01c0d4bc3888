/*
 * Drives two theme preview lists over ThemeEntity data. The top adapter shows at most eight round
 * gradient swatches built from each theme's navigation bar colors. The bottom adapter shows
 * rounded background images in cells sized from the screen's short side. Both adapters get the
 * context and screen width only in onAttachedToRecyclerView, so sizing and image loading need the
 * adapter attached first. Clicks go to one OnThemeClickListener, which receives the list that
 * fired (0 top, 1 bottom), the position and the entity.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import image.ImageLoader2;

import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.ThemeEntity;

import skin.support.theme.ThemeUtils;

/**
 * Shared base for the two theme preview lists. Binding happens in bindItemWithPayloads, so
 * a payload-only bind can skip the heavy image work.
 */
public abstract class ThemeAdapter<T extends ThemeAdapter.ThemePreviewBaseVH> extends BindingRecyclerAdapter<ThemeEntity, T> {
    /**
     * Null until the adapter is attached to a RecyclerView; the bottom adapter passes it to the
     * image loader.
     */
    protected Context context;
    protected OnThemeClickListener onThemeClickListener;
    /**
     * Short side of the screen in pixels, 0 until attached. While it is 0, the bottom adapter
     * keeps the layout's own item size.
     */
    protected int screenWidth;

    /**
     * First argument is 0 for the top list and 1 for the bottom list; the second is the adapter
     * position.
     */
    public interface OnThemeClickListener {
        void onThemeItemClick(int i, int i2, ThemeEntity themeEntity);
    }

    public ThemeAdapter(int i, List<ThemeEntity> list) {
        super(i, list);
        this.screenWidth = 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        this.context = context;
        // The RecyclerView's context is cast to Activity, so the list must live in an Activity
        // context or the cast fails.
        this.screenWidth = DisplayUtil.getScreenShortSide((Activity) context);
    }

    /**
     * Empty in the base. Both subclasses forward to bindItemWithPayloads with a null payload list,
     * which means a full bind.
     */
    @Override
    protected void bindItem(T t, ThemeEntity themeEntity, int i) {
    }

    public void setOnThemeClickListener(OnThemeClickListener onThemeClickListener) {
        this.onThemeClickListener = onThemeClickListener;
    }

    /**
     * Builds an oval swatch with a top-left to bottom-right gradient from the first color to the
     * second, square-sized from a dimension resource. When the flag is true, a 0.5dp outline is
     * added; the top list passes isDefaultTheme here.
     */
    public GradientDrawable createGradientBackground(int i, int i2, boolean z) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{i, i2});
        gradientDrawable.setShape(1);
        int dimensionPixelOffset = App.getAppContext().getResources().getDimensionPixelOffset(2131100316);
        gradientDrawable.setSize(dimensionPixelOffset, dimensionPixelOffset);
        if (z) {
            gradientDrawable.setStroke(DisplayUtil.dpToPx(0.5f), -1906965);
        }
        return gradientDrawable;
    }

    public static class ThemeAdapterTop extends ThemeAdapter<ThemePreviewTopVH> {
        public ThemeAdapterTop(List<ThemeEntity> list) {
            super(2131493100, list);
        }

        @Override
        protected void bindItem(ThemePreviewTopVH themePreviewTopVH, ThemeEntity themeEntity, int i) {
            bindItemWithPayloads(themePreviewTopVH, themeEntity, i, null);
        }

        @Override
        protected void bindItemWithPayloads(ThemePreviewTopVH themePreviewTopVH, ThemeEntity themeEntity, int i, List<Object> list) {
            // Visibility 0 is VISIBLE and 8 is GONE; only isSelected == 1 shows the mark.
            themePreviewTopVH.ivSelected.setVisibility(themeEntity.getIsSelected() == 1 ? 0 : 8);
            // Swatches are rebuilt only on a full bind, and only when the image already holds a
            // GradientDrawable. A selection payload from ThemeDiffCallback therefore leaves the
            // swatch untouched.
            if ((list == null || list.isEmpty()) && (themePreviewTopVH.ivThemeBg.getDrawable() instanceof GradientDrawable)) {
                String backgroundStart = themeEntity.getNavigationBarBackgroundStart();
                String backgroundEnd = themeEntity.getNavigationBarBackgroundEnd();
                // An empty color string falls back to -1, which is opaque white. A non-empty
                // string that Color.parseColor cannot read throws IllegalArgumentException.
                int startColor = !TextUtils.isEmpty(backgroundStart) ? Color.parseColor(backgroundStart) : -1;
                themePreviewTopVH.ivThemeBg.setImageDrawable(createGradientBackground(startColor, !TextUtils.isEmpty(backgroundEnd) ? Color.parseColor(backgroundEnd) : -1, themeEntity.isDefaultTheme()));
            }
            // Re-set on every bind, payload binds included, because the lambda captures this
            // bind's position and entity.
            themePreviewTopVH.itemView.setOnClickListener(view -> onThemeItemClicked(i, themeEntity, view));
        }

        private void onThemeItemClicked(int i, ThemeEntity themeEntity, View view) {
            OnThemeClickListener onThemeClickListener = this.onThemeClickListener;
            if (onThemeClickListener != null) {
                onThemeClickListener.onThemeItemClick(0, i, themeEntity);
            }
        }

        @Override
        public int getItemCount() {
            // Caps the top row at eight entries: twelve themes show eight, five show five.
            return Math.min(super.getItemCount(), 8);
        }
    }

    public static class ThemeAdapterBottom extends ThemeAdapter<ThemePreviewBottomVH> {
        public ThemeAdapterBottom(List<ThemeEntity> list) {
            super(2131493101, list);
        }

        @Override
        protected void bindItem(ThemePreviewBottomVH themePreviewBottomVH, ThemeEntity themeEntity, int i) {
            bindItemWithPayloads(themePreviewBottomVH, themeEntity, i, null);
        }

        @Override
        protected void bindItemWithPayloads(ThemePreviewBottomVH themePreviewBottomVH, ThemeEntity themeEntity, int i, List<Object> list) {
            ImageView imageView = themePreviewBottomVH.ivSelected;
            int isSelected = themeEntity.getIsSelected();
            int i2 = 8;
            if (isSelected == 1) {
                i2 = 0;
            }
            imageView.setVisibility(i2);
            if (list == null || list.isEmpty()) {
                // Status 1 shows the new icon. Any other status makes it INVISIBLE, which keeps
                // its space in the layout.
                themePreviewBottomVH.ivNewIcon.setVisibility(themeEntity.getStatus() != 1 ? 4 : 0);
                // Runs only on a full bind, so selection-only payload updates do not reload the
                // picture.
                ImageLoader2.loadRoundedImage(this.context, ThemeUtils.getImageUrl(themeEntity.getBackgroundImage()), themePreviewBottomVH.ivThemeBg, DisplayUtil.dpToPx(4.0f));
            }
            themePreviewBottomVH.itemView.setOnClickListener(view -> onThemeItemClicked(i, themeEntity, view));
        }

        private void onThemeItemClicked(int i, ThemeEntity themeEntity, View view) {
            OnThemeClickListener onThemeClickListener = this.onThemeClickListener;
            if (onThemeClickListener != null) {
                onThemeClickListener.onThemeItemClick(1, i, themeEntity);
            }
        }

        @Override
        public ThemePreviewBottomVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            ThemePreviewBottomVH viewHolder = super.onCreateViewHolder(viewGroup, i);
            // Example on a phone with a 1080px short side, where dpToPx gives 3px per dp: (1080 -
            // 192) / 3 = 296 wide and 296 * 284 / 177 = 474 tall, so the cell is 344 by 534. On a
            // 1600px tablet at 2px per dp: (1600 - 200) / 6 = 233px square.
            int width = this.screenWidth;
            if (width > 0) {
                if (App.getInstance().isTablet()) {
                    // six square items per row on tablets
                    int itemSize = (width - DisplayUtil.dpToPx(100.0f)) / 6;
                    viewHolder.itemView.getLayoutParams().width = itemSize;
                    viewHolder.itemView.getLayoutParams().height = itemSize;
                } else {
                    // three items per row with a 177:284 aspect ratio plus padding
                    int itemWidth = (width - DisplayUtil.dpToPx(64.0f)) / 3;
                    int itemHeight = (itemWidth * 284) / 177;
                    viewHolder.itemView.getLayoutParams().width = itemWidth + DisplayUtil.dpToPx(16.0f);
                    viewHolder.itemView.getLayoutParams().height = itemHeight + DisplayUtil.dpToPx(20.0f);
                }
            }
            return viewHolder;
        }
    }

    /**
     * ButterKnife.bind here fills this image and the base holder's fields, since the base
     * constructor binds nothing.
     */
    public static class ThemePreviewBottomVH extends ThemePreviewBaseVH {

        @BindView(2131296934)
        ImageView ivThemeBg;

        public ThemePreviewBottomVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class ThemePreviewTopVH extends ThemePreviewBaseVH {

        @BindView(2131296934)
        ImageView ivThemeBg;

        public ThemePreviewTopVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views both lists share but does not bind them, so each subclass constructor must
     * call ButterKnife.bind.
     */
    public static class ThemePreviewBaseVH extends BaseViewHolder {

        @BindView(2131296874)
        ImageView ivNewIcon;

        @BindView(2131296893)
        ImageView ivSelected;

        public ThemePreviewBaseVH(View view) {
            super(view);
        }
    }
}
