/*
 * Binds Album items into one nested list whose sizing and behaviour depend on tag ("hymn",
 * "hymnAlbum" or another value such as "hymnStyle"). The constructor computes one item width from
 * the screen width, padding and span resources. Each view holder forces that width and, for some
 * tags, an image height. For "hymnAlbum", every bind estimates the row height from measured text
 * and image height times the span count, and resizes the hosting list when needed. Clicking an
 * item logs an event and opens the album's detail view.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import com.blankj.utilcode.util.SizeUtils;
import android.app.Activity;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;


import java.util.List;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Album;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;

import app.media.FragmentNavigator;

public class SongAlbumAdapter extends BindingRecyclerAdapter<Album,SongAlbumAdapter.AlbumViewHolder> {
    /**
     * Pixel width applied to every item view and image, fixed at construction.
     */
    private int itemWidth;
    /**
     * With the span count unchanged, lastHeight lets the hosting list only grow. A span change
     * permits any new height, including a smaller one.
     */
    private int lastSpanCount = 1;
    private TextPaint textPaint;

    private int lastHeight = 0;

    /**
     * initItemWidth reads tag and activity, so it must run after the superclass constructor has
     * stored them.
     */
    SongAlbumAdapter(Activity activity, int layoutId, List<Album> items, String tag) {
        super(activity, layoutId, items, tag);
        initItemWidth();
        textPaint = new TextPaint();
        textPaint.setTextSize(activity.getResources().getDimension(R.dimen.title));
    }

    private int measureViewHeight(View view) {
        // The view is measured at most at its last measured width, or the item width before its
        // first layout, with unspecified height (spec 0). This gives the height its wrapped text needs.
        int width = view.getMeasuredWidth() > 0 ? view.getMeasuredWidth() : itemWidth;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), 0);
        return view.getMeasuredHeight();
    }

    private void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * For example, a real screen width of 1080 px, a padding of 32 dp at density 3 (96 px) and a
     * span of 2 give (1080 - 96) / 2 = 492 px. Integer division drops any remainder.
     */
    private void initItemWidth() {
        boolean isHymn = tag.equals("hymn");
        int padding = isHymn ? activity.getResources().getInteger(R.integer.hymn_list_padding) :
                activity.getResources().getInteger(R.integer.list_padding);

        int span = isHymn ? activity.getResources().getInteger(R.integer.hymn_grid_span)
                : activity.getResources().getInteger(R.integer.grid_span);
        itemWidth = (DisplayUtil.getRealScreenWidth(activity) - DisplayUtil.dpToPx(padding)) / span;
    }


    @Override
    protected void bindItem(AlbumViewHolder holder, Album item, int position) {

        // Stored first so the click listener acts on the album bound most recently.
        holder.setAlbum(item);
        int placeHolder;
        // Tags other than "hymn" and "hymnAlbum" fall back to the default placeholder.
        switch (tag) {
            case "hymn":
                placeHolder = R.drawable.bg_placeholder_hymn;
                break;
            case "hymnAlbum":
                placeHolder = R.drawable.bg_placeholder_hymn_album;
                break;
            default:
                placeHolder = R.drawable.fm_album_default;
        }
        holder.setImage(R.id.iv_album, TextFormatUtils.prefixWithBaseUrl(item.getImageUrl()), placeHolder);
        holder.setNewIcon(item.getRenewMark());
        holder.setTitle(item.getTitle());

        if (!tag.equals("hymnAlbum")) {
            return;
        }
        // Grow the hosting list so one or two rows of album items fit.
        int typeH = measureViewHeight(holder.tvType);
        // The title estimate is padded by 15 % plus 8 dp, so wrapped or tall glyphs are not
        // clipped.
        int titleH = (int) (measureViewHeight(holder.tvTitle) * 1.15) + SizeUtils.dp2px(8f);
        // Uses the same 128:145 image ratio that the holder sets for this tag.
        int imageH = itemWidth * 128 / 145;
        int spanCount;
        // This must match the span rule in SongAdapter for the height to fit the grid.
        if (getItems().size() > 5 && !App.getInstance().isTablet()) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }

        // For example, typeH 40, titleH 100 and imageH 300 with two rows give 880, plus 24 dp (72
        // px at density 3), for 952 px.
        int finalHeight = (typeH + titleH + imageH) * spanCount + SizeUtils.dp2px(24f);


        // Within one span count, the tallest item bound so far sets the list height, and smaller
        // estimates are ignored.
        if (finalHeight > lastHeight || lastSpanCount != spanCount){

            recyclerView.getLayoutParams().height = finalHeight;
            recyclerView.requestLayout();
            lastHeight = finalHeight;
            lastSpanCount = spanCount;

        }


    }

    @Override
    public int getItemCount() {
        if (getItems() == null) {
            return 0;
        } else if (tag.equals("hymn") && getItems().size() > 2) {
            return 2;
        } else
            return getItems().size();
    }

    @Override
    public void setItems(List<Album> items) {
        super.setItems(items);
        if (recyclerView != null) {
            recyclerView.post(this::refreshItems);
        } else notifyDataSetChanged();


    }


    class AlbumViewHolder extends BaseViewHolder {
        private TextView tvTitle, tvType;
        private ImageView renewMark;
        private Album mAlbum;
        /**
         * -1 means no status has been applied yet, so the first call always runs. Statuses other
         * than 0 and 1 are remembered but leave visibility unchanged.
         */
        private int newStatusBuffer = -1;

        private AlbumViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(R.id.iv_album);
            tvTitle = view.findViewById(R.id.tv_title);
            tvType = view.findViewById(R.id.tv_type);

            // The item view must already have layout params, because both widths are written into
            // them.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = itemWidth;
            ViewGroup.LayoutParams ivLayoutParams = imageView.getLayoutParams();
            ivLayoutParams.width = itemWidth;

            switch (tag) {
                case "hymnAlbum":
                    // 128:145 aspect ratio, matching the estimate in bindItem.
                    ivLayoutParams.height = itemWidth * 128 / 145;
                    break;
                case "hymn":
                    if (App.getInstance().isTablet())
                        ivLayoutParams.height = (int) (itemWidth * (App.getInstance().isLandscape() ? 0.38 : 0.52));
                    else ivLayoutParams.height = itemWidth * 29 / 31;
                    break;
            }
            renewMark = view.findViewById(R.id.iv_NEW);
            // 0 is the left-to-right direction, so items keep that layout under right-to-left
            // locales.
            ViewCompat.setLayoutDirection(view, 0);

        }

        private void setNewIcon(int status) {
            if (status == newStatusBuffer)
                return;

            newStatusBuffer = status;
            switch (status) {

                case 1:
                    renewMark.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    renewMark.setVisibility(View.GONE);
                    break;
                default:
            }
        }

        /**
         * For "Grace|Worship", the title shows "Grace". For "hymnAlbum", the type view shows
         * "Worship" and is hidden when there is no "|". The -1 limit keeps a trailing empty part,
         * so "Grace|" shows an empty type. Other tags leave the type view untouched.
         */
        private void setTitle(String title) {
            String showTitle;
            if (title.contains("|")) {
                String[] splitTitles = title.split("\\|");
                showTitle = splitTitles[0];
            } else
                showTitle = title;

            tvTitle.setText(showTitle);

            if (tag != null) {
                if (tag.equals("hymnAlbum")) {
                    if (title.contains("|")) {
                        String[] texts = title.split("\\|", -1);
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(texts[1]);
                    } else tvType.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected View.OnClickListener onItemClick() {
            // Logs an analytics event chosen by tag, then opens the detail view for mAlbum, the
            // album last bound by bindItem.
            return v -> {
                // Each known tag logs its own event name, and other tags log nothing before
                // navigation.
                switch (tag) {
                    case "hymnAlbum":
                        GAEventSendUtil.logEvent("\u53d1\u73b0\u8bd7\u6b4c\u4e13\u8f91", mAlbum.getTitle());
                        break;
                    case "hymnStyle":
                        GAEventSendUtil.logEvent("\u53d1\u73b0\u8bd7\u6b4c\u7c7b\u578b", mAlbum.getTitle());
                        break;
                    case "hymn":
                        GAEventSendUtil.logEvent("\u53d1\u73b0\u56fd\u5ea6\u65b0\u6b4c", mAlbum.getTitle());
                        break;
                    default:
                }
                FragmentNavigator.getInstance().openSongDetail(activity, mAlbum, tag);
            };
        }

        public void setAlbum(Album album) {
            mAlbum = album;
        }
    }
}
