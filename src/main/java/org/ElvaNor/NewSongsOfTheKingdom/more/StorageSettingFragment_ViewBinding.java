/*
 * Binds StorageSettingFragment's views from the inflated layout and sends clicks on the two radio
 * buttons and the two info rows to its onClick. The constructor looks up each view by id, casts it
 * and stores it in the fragment's fields. The four clickable views are also kept here so that
 * unbind can detach their listeners. unbind nulls every field and listener, and a second call
 * throws IllegalStateException.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class StorageSettingFragment_ViewBinding implements Unbinder {
    private StorageSettingFragment target;

    /**
     * Only clickable views are kept, because only they carry listeners to remove; the text and
     * progress views need no entry here.
     */
    private View rbExternalView;
    private View rlExternalInfoView;

    private View rbSdCardView;
    private View rlSdCardInfoView;

    public StorageSettingFragment_ViewBinding(final StorageSettingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rb_external, "field 'rbExternal' and method 'onClick'");
        // castView checks the view's type and reports a mismatch under the given field name.
        target.rbExternal = Utils.castView(view, R.id.rb_external, "field 'rbExternal'", RadioButton.class);
        rbExternalView = view;
        // The debouncing listener drops a click that comes right after another, so one double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.tvExternalSpace = Utils.findRequiredViewAsType(source, R.id.tv_external_space, "field 'tvExternalSpace'", TextView.class);
        target.pbExternalSpace = Utils.findRequiredViewAsType(source, R.id.pb_external_space, "field 'pbExternalSpace'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_external_info, "field 'rlExternalInfo' and method 'onClick'");
        target.rlExternalInfo = Utils.castView(view, R.id.rl_external_info, "field 'rlExternalInfo'", RelativeLayout.class);
        rlExternalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_sd_card, "field 'rbSdCard' and method 'onClick'");
        target.rbSdCard = Utils.castView(view, R.id.rb_sd_card, "field 'rbSdCard'", RadioButton.class);
        rbSdCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvSdCardSpace = Utils.findRequiredViewAsType(source, R.id.tv_sd_card_space, "field 'tvSdCardSpace'", TextView.class);
        target.pbSdCardSpace = Utils.findRequiredViewAsType(source, R.id.pb_sd_card_space, "field 'pbSdCardSpace'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.rl_sd_card_info, "field 'rlSdCardInfo' and method 'onClick'");
        target.rlSdCardInfo = Utils.castView(view, R.id.rl_sd_card_info, "field 'rlSdCardInfo'", RelativeLayout.class);
        rlSdCardInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target first makes a repeated call fail before any field is touched.
        StorageSettingFragment bound = this.target;
        if (bound == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        bound.rbExternal = null;
        bound.tvExternalSpace = null;
        bound.pbExternalSpace = null;
        bound.rlExternalInfo = null;
        bound.rbSdCard = null;
        bound.tvSdCardSpace = null;
        bound.pbSdCardSpace = null;
        bound.rlSdCardInfo = null;
        // Listeners are removed before the references are dropped, so the views no longer reach
        // the fragment through their click callbacks.
        rbExternalView.setOnClickListener(null);
        rbExternalView = null;
        rlExternalInfoView.setOnClickListener(null);
        rlExternalInfoView = null;

        rbSdCardView.setOnClickListener(null);
        rbSdCardView = null;
        rlSdCardInfoView.setOnClickListener(null);
        rlSdCardInfoView = null;
    }
}
