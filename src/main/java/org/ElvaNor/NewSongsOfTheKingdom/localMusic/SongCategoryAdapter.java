/*
 * Shows a list of SongCategory items as rows with a title, a song count and a cover; bindItem
 * fills each reused holder and stores the item it now shows. Tapping a row opens that category
 * through FragmentNavigator. Tapping the more area opens a popup menu, and choosing an item there
 * loads the category's tracks from MusicRepository and opens a batch download dialog. The
 * adapter's tag drives both the repository query and the dialog title.
 */
package org.ElvaNor.NewSongsOfTheKingdom.localMusic;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.bumptech.glide.Glide;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.entity.SongCategory;
import org.ElvaNor.NewSongsOfTheKingdom.entity.Track;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

import listener.ItemClickListener;

import app.songmenu.PopupMenuDialog;

import app.dao.MusicRepository;

import app.media.FragmentNavigator;
import app.media.TrackDialogs;

public class SongCategoryAdapter extends BindingRecyclerAdapter<SongCategory, SongCategoryAdapter.SongCategoryViewHolder> {

    SongCategoryAdapter(Activity activity, int resId, List<SongCategory> group, String categoryType) {
        super(activity, resId, group, categoryType);
    }

    public class SongCategoryViewHolder extends BaseViewHolder implements ItemClickListener {

        private ImageView cover;
        private TextView count;
        private TextView title;
        private ImageView more;
        private FrameLayout flMore;

        private SongCategory mSongCategory;

        public SongCategoryViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.iv_cover);
            title = view.findViewById(R.id.tv_local_category_title);
            count = view.findViewById(R.id.tv_local_category_count);
            more = view.findViewById(R.id.iv_more_operation);
            flMore = view.findViewById(R.id.fl_more);
            // Both listeners read mSongCategory at click time, not when they are set, so a
            // recycled holder acts on whichever item bindItem stored last.
            view.setOnClickListener(v -> FragmentNavigator.getInstance().openLocalCategory(activity, mSongCategory, tag));
            flMore.setOnClickListener(v -> {
                PopupMenuDialog mPopupMenuDialog = new PopupMenuDialog(activity);
                mPopupMenuDialog.setOnItemClickListener(this);
                mPopupMenuDialog.onShow(more);
            });
        }

        @Override
        public void OnItemClick(View v, int viewType) {
            List<Track> songs = MusicRepository.getInstance().getTracksByCategory(mSongCategory.title, SongCategoryAdapter.this.tag);
            // Only the exact tag "localAlbum" selects the album text; every other tag uses the
            // artist text.
            if (SongCategoryAdapter.this.tag.equals("localAlbum")) {
                TrackDialogs.showBatchDownloadDialog(activity, songs, activity.getResources().getString(R.string.local_all_songs_scan_album));
            } else {
                TrackDialogs.showBatchDownloadDialog(activity, songs, activity.getResources().getString(R.string.local_all_songs_scan_artist));
            }
        }

        void bindViewHolder(SongCategory item) {
            this.mSongCategory = item;
        }

        void loadImage(String uri) {
            // If the row layout has no iv_cover, nothing is loaded; otherwise Glide shows
            // default_logo until the image from the uri arrives.
            if (cover != null) {
                Glide.with(activity).load(uri).placeholder(R.drawable.default_logo).into(cover);
            }
        }

        public void setCount(int count) {
            // Uses the count_of_song plural resource so the wording follows the number, for
            // example one song against several.
            this.count.setText(TextFormatUtils.getPlural(R.plurals.count_of_song, count));
        }

        public void setTitle(String title) {
            this.title.setText(title);
        }
    }

    @Override
    protected void bindItem(SongCategoryViewHolder holder, SongCategory item, int position) {
        holder.setTitle(item.title);
        holder.setCount(item.count);
        holder.loadImage(item.coverUri);
        holder.bindViewHolder(item);
    }
}
