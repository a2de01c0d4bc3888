/*
 * Shows language entries as fixed-width tiles, each with an image, a title and a renew mark. Tile
 * width is worked out once from the screen width, an inner gutter and a lane count taken from
 * resources. At most 12 tiles show on tablets and 6 elsewhere. New items are applied through
 * `recyclerView.post` when a RecyclerView is attached, and immediately otherwise. Tapping a tile
 * asks FragmentNavigator to open that language's detail.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Lang;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

import app.media.FragmentNavigator;

public class SongLangAdapter extends BindingRecyclerAdapter<Lang, SongLangAdapter.LangViewHolder> {
    private int itemWidth;
    private boolean largeLayout;

    /**
     * `itemWidth` must be set before any holder is created, because each holder's constructor
     * copies it into its layout params.
     */
    SongLangAdapter(Activity activity, int layoutId, List<Lang> langs) {
        super(activity, layoutId, langs);
        initItemWidth();
        largeLayout = App.getInstance().isTablet();
    }

    private void initItemWidth() {
        int gutter = activity.getResources().getInteger(R.integer.item_inner_gutter);
        int lanes = activity.getResources().getInteger(R.integer.song_lang_lane);
        // Integer division drops any remainder. For example, a 1080 px screen with a 16 dp gutter
        // at density 3 (48 px) and 3 lanes gives (1080 − 48) / 3 = 344 px per tile.
        this.itemWidth = (DisplayUtil.getRealScreenWidth(activity) - DisplayUtil.dpToPx(gutter)) / lanes;
    }

    private void updateLangs(List<Lang> data) {
        super.setItems(data);
        notifyDataSetChanged();
    }

    @Override
    protected void bindItem(LangViewHolder viewHolder, Lang item, final int position) {
        // `bindLang` must run first, because `setTitle` and later clicks read the stored `Lang`.
        viewHolder.bindLang(item);
        viewHolder.setImage(R.id.iv_song_language, TextFormatUtils.prefixWithBaseUrl(item.getImageUrl()), R.drawable.default_album_art);
        viewHolder.setNewIcon(item.getRenewMark());
        viewHolder.setTitle();
    }

    // Shows at most 12 languages on large layouts and 6 otherwise
    @Override
    public int getItemCount() {
        int count = getItems().size();
        if (largeLayout) {
            // Only the first 12 (or 6) items are ever bound. Extra items stay in the list but are
            // never shown.
            return count > 12 ? 12 : count;
        } else {
            return count > 6 ? 6 : count;
        }
    }

    @Override
    public void setItems(List<Lang> items) {
        if (recyclerView != null) {
            // Posting delays the swap and notify to a later turn of the view's message queue, so
            // they don't run in the middle of RecyclerView work.
            recyclerView.post(() -> {
                SongLangAdapter.this.updateLangs(items);
            });
        } else {
            super.setItems(items);
            notifyDataSetChanged();
        }
    }

    class LangViewHolder extends BaseViewHolder implements View.OnClickListener {
        private ImageView renewMark;
        private TextView langTitle;
        private Lang mLang;

        /**
         * -1 means no mark has been applied yet, so the first `setNewIcon` call always sets
         * visibility.
         */
        private int newStatusBuffer = -1;

        private LangViewHolder(View itemView) {
            super(itemView);
            // Every tile gets the width computed in `initItemWidth`, whatever the layout file
            // says.
            itemView.getLayoutParams().width = itemWidth;
            renewMark = itemView.findViewById(R.id.iv_renew_mark);
            langTitle = itemView.findViewById(R.id.tv_lang_title);
            itemView.setOnClickListener(this);
            // Direction 0 is left-to-right, so tiles keep that layout even in right-to-left
            // locales.
            ViewCompat.setLayoutDirection(itemView, 0);
        }

        private void bindLang(Lang mLang) {
            this.mLang = mLang;
        }

        private void setNewIcon(int renewMark) {
            // The cache skips repeat calls with the same value. A value other than 0 or 1 is
            // recorded but changes no visibility.
            if (renewMark == newStatusBuffer) return;
            newStatusBuffer = renewMark;
            switch (renewMark) {
                case 0:
                    this.renewMark.setVisibility(View.GONE);
                    break;
                case 1:
                    this.renewMark.setVisibility(View.VISIBLE);
                    break;
            }
        }

        private void setTitle() {
            this.langTitle.setText(mLang.getTitle());
        }

        @Override
        public void onClick(View view) {
            // This opens whichever `Lang` was bound most recently to this reused holder.
            FragmentNavigator.getInstance().openLangDetail(activity, mLang);
        }
    }
}
