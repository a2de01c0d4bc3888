/*
 * Wires ImageAlbumActivity's views and click handlers by resource id, as ButterKnife.bind expects
 * of a generated binder. The constructor looks up each required view, failing with the given
 * description when it is missing or of the wrong type. Clicks on the back, share and save buttons
 * are all routed into onViewClicked. unbind reverses this and may run only once.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.view.AdvancedCircleIndicator;

public class ImageAlbumActivity_ViewBinding implements Unbinder {
    private ImageAlbumActivity target;

    /**
     * The three view fields keep the back, share and save buttons (in constructor order) so that
     * unbind can detach their listeners.
     */
    private View view2131296374;

    private View view2131297281;

    private View view2131296420;

    public ImageAlbumActivity_ViewBinding(ImageAlbumActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in its message, if the id is absent or
        // the view is not of the given class.
        target.mVpImageAlbum = Utils.findRequiredViewAsType(source, R.id.vp_image_album, "field 'mVpImageAlbum'", ViewPager.class);
        target.indicatorImageAlbum = Utils.findRequiredViewAsType(source, R.id.indicator_image_album, "field 'indicatorImageAlbum'", AdvancedCircleIndicator.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'mToolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_btn_back, "field 'mBtnBack' and method 'onViewClicked'");
        target.mBtnBack = Utils.castView(view, R.id.iv_btn_back, "field 'mBtnBack'", ImageView.class);
        view2131296374 = view;
        // The debouncing listener ignores a click that arrives before the previous click has been
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_share, "field 'mBtnShare' and method 'onViewClicked'");
        target.mBtnShare = Utils.castView(view, R.id.iv_btn_share, "field 'mBtnShare'", ImageView.class);
        view2131297281 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_btn_save, "field 'mBtnSave' and method 'onViewClicked'");
        target.mBtnSave = Utils.castView(view, R.id.iv_btn_save, "field 'mBtnSave'", ImageView.class);
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ImageAlbumActivity target = this.target;
        // A second call throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call fails fast.
        this.target = null;

        target.mVpImageAlbum = null;
        target.indicatorImageAlbum = null;
        target.mToolbar = null;
        target.mBtnBack = null;
        target.mBtnShare = null;
        target.mBtnSave = null;

        // Removing the listeners drops the buttons' references back to the activity through this
        // binding.
        view2131296374.setOnClickListener(null);
        view2131296374 = null;
        view2131297281.setOnClickListener(null);
        view2131297281 = null;
        view2131296420.setOnClickListener(null);
        view2131296420 = null;
    }
}
