package event;

import com.mzbanner.MZBannerView;

/**
 * A home banner is about to start; the page may move it to the item it saved.
 */
public class ScrollToItemEvent {
    private final MZBannerView bannerView;

    public ScrollToItemEvent(MZBannerView bannerView) {
        this.bannerView = bannerView;
    }

    public MZBannerView getBannerView() {
        return bannerView;
    }
}
