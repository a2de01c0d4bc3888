/*
 * Runs the banner carousel row of a list on top of an MZBannerView. The constructor sizes the row
 * from the screen's short side and sends page taps to YouTube playback and analytics.
 * setMZBannerView installs pages only when the list is new or changed, then posts a
 * ScrollToItemEvent and starts autoplay. start and pause forward to the view. BannerPageHolder
 * inflates each page and loads its picture with Glide.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.MusicAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DecodeFormat;
import com.mzbanner.MZBannerView;

import java.util.List;

import app.util.DisplayUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;

import event.ScrollToItemEvent;

import org.greenrobot.eventbus.EventBus;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GAEventSendUtil;
import org.ElvaNor.NewSongsOfTheKingdom.utils.TextFormatUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;

public class BannerViewHolder extends BaseViewHolder {

    /**
     * Last list passed to setMZBannerView. The tap listener indexes into it, so it has to match
     * the pages on screen.
     */
    private List<Banner> mBanners;
    private MZBannerView mMZBannerView;

    BannerViewHolder(View view, final Activity activity) {
        super(view);

        // Banner height follows the usable width; tablets use a flatter ratio
        float screenWidth = DisplayUtil.getScreenShortSide(activity) - DisplayUtil.dpToPx(48.0F);
        // Example: with a short side of 1080px and 48dp = 144px at density 3, the width is 936. A
        // phone gets 936*3/8 = 351px and a tablet gets 936*2.5/8 = 292.5, cast down to 292px.
        view.getLayoutParams().height = (int) (screenWidth * (App.getInstance().isTablet() ? 2.5 : 3.0) / 8.0);

        mMZBannerView = (MZBannerView) view.findViewById(R.id.banner);
        // The page index i is used directly on mBanners, which setMZBannerView assigns before it
        // installs pages.
        mMZBannerView.setBannerPageClickListener((view1, i) -> {
            Banner banner = mBanners.get(i);
            IntentUtils.playYouTubeVideo(activity, banner.getVideoId());
            GAEventSendUtil.logDiscoverBanner(banner.getVideoId());
        });
    }

    /**
     * Works in HSV: saturation below 0.45 is raised by 0.15 and brightness above 0.5 is lowered by
     * 0.15. For example, HSV (0, 0.3, 0.8) becomes (0, 0.45, 0.65).
     */
    private int getDarkerColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        if (hsv[1] < 0.45) {
            hsv[1] += 0.15F;
        }

        if (hsv[2] > 0.5) {
            hsv[2] -= 0.15F;
        }

        return Color.HSVToColor(hsv);
    }

    public MZBannerView getMZBannerView() {
        return mMZBannerView;
    }

    public void pause() {
        if (mMZBannerView != null) {
            mMZBannerView.pause();
        }
    }

    public void setMZBannerView(List<Banner> banners) {
        // Null or empty input returns at once and leaves any current pages and autoplay as they
        // are.
        if (banners == null || banners.size() == 0) {
            return;
        }

        boolean isUpdate = false;

        if (mBanners != null) {
            // Change is judged by List.hashCode, which is built from each element's hashCode.
            // Whether two lists with equal content count as unchanged therefore depends on how
            // Banner computes its hash.
            if (mBanners.hashCode() != banners.hashCode()) {
                isUpdate = true;
            }
        }

        // The first call always installs pages, because mBanners is still null. Later calls with
        // the same list return here and do not restart the carousel.
        if (mMZBannerView.hasPages() && mBanners != null && !isUpdate) {
            return;
        }

        // Assigned before setPages so the tap listener indexes the new list as soon as the new
        // pages appear.
        mBanners = banners;
        mMZBannerView.setPages(mBanners, () -> new BannerPageHolder());
        // Hands the banner view to EventBus subscribers after the pages are set, before autoplay
        // starts.
        EventBus.getDefault().post(new ScrollToItemEvent(mMZBannerView));
        mMZBannerView.start();
    }

    public void start() {
        if (mMZBannerView != null) {
            mMZBannerView.start();
        }
    }

    /**
     * Creates one holder per page. createView must run before onBind, because onBind writes into
     * the imageView that createView stores.
     */
    public class BannerPageHolder implements com.mzbanner.holder.MZViewHolder<Banner> {
        private ImageView imageView;

        // Inflates the page layout for one banner
        @Override
        public View createView(Context context) {
            View layout = LayoutInflater.from(context)
                    .inflate(R.layout.banner_item, null);
            imageView = (ImageView) layout.findViewById(R.id.iv_banner_image);
            return layout;
        }

        // Loads the banner image into the page
        @Override
        public void onBind(Context context, int position, Banner banner) {
            // Asks Glide for 16-bit RGB_565 decoding, which uses half the memory per pixel of
            // ARGB_8888. A placeholder shows while loading and a separate drawable shows on error.
            // The banner's imageUrl goes through TextFormatUtils.prefixWithBaseUrl before it is
            // loaded.
            Glide.with(context)
                    .asBitmap()
                    .format(DecodeFormat.PREFER_RGB_565)
                    .error(R.drawable.default_discover_banner)
                    .placeholder(R.drawable.default_album_artist_image)
                    .load(TextFormatUtils.prefixWithBaseUrl(banner.getImageUrl()))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // When the bitmap is ready, the target puts it into this page's
                            // imageView.
                            imageView.setImageBitmap(resource);
                        }
                    });
        }
    }
}
