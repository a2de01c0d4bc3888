/*
 * Wires the views of one accompaniment row into its holder and routes two of them to the holder's
 * click handler. The constructor looks up each child view in the row root, stores it in a holder
 * field and hooks debounced click listeners that call onViewClicked. unbind undoes this by
 * clearing the holder's fields and detaching the listeners. unbind may run only once per binding.
 * Views fetched with findRequiredViewAsType must exist in the layout. The swipe root and the two
 * clickable views are optional.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class SingAccAdapter$AccListVH_ViewBinding implements Unbinder {
    private SingAccAdapter.AccListVH target;

    /**
     * Kept so unbind can detach the listener; stays null when the layout has no such view.
     */
    private View view2131297488;

    private View view2131297177;

    public SingAccAdapter$AccListVH_ViewBinding(final SingAccAdapter.AccListVH target, View source) {
        this.target = target;

        View view;
        target.tvAccOrder = Utils.findRequiredViewAsType(source, R.id.tv_acc_order, "field 'tvAccOrder'", TextView.class);
        target.tvAccTitle = Utils.findRequiredViewAsType(source, R.id.tv_acc_title, "field 'tvAccTitle'", TextView.class);
        target.tvAccStatus = Utils.findRequiredViewAsType(source, R.id.tv_accompany_status, "field 'tvAccStatus'", TextView.class);
        target.tvAccAlbum = Utils.findRequiredViewAsType(source, R.id.tv_acc_album, "field 'tvAccAlbum'", TextView.class);
        target.ivSing = Utils.findRequiredViewAsType(source, R.id.iv_start_sing, "field 'ivSing'", ImageView.class);
        target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
        // The swipe root is optional, so the holder must handle a null smlItemRoot for layouts
        // without it.
        target.smlItemRoot = Utils.findOptionalViewAsType(source, R.id.sml_item_root, "field 'smlItemRoot'", SwipeMenuLayout.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_accompany_status, "field 'ivStatus'", ImageView.class);
        // Clickable views use a plain findViewById, so a layout lacking them binds without error
        // and simply gets no listener.
        view = source.findViewById(R.id.tv_accompany_delete);
        if (view != null) {
            view2131297488 = view;
            // The debouncing listener drops rapid repeat clicks before doClick forwards the view
            // to the holder.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        view = source.findViewById(2131297177);
        if (view != null) {
            view2131297177 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    public void unbind() {
        SingAccAdapter.AccListVH target = this.target;
        // The target is cleared first, so a second unbind finds it null and throws instead of
        // touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAccOrder = null;
        target.tvAccTitle = null;
        target.tvAccStatus = null;
        target.tvAccAlbum = null;
        target.ivSing = null;
        target.cbChoose = null;
        target.smlItemRoot = null;
        target.ivStatus = null;

        // Only views that were found in the constructor have a listener to remove.
        if (view2131297488 != null) {
            view2131297488.setOnClickListener(null);
            view2131297488 = null;
        }
        if (view2131297177 != null) {
            view2131297177.setOnClickListener(null);
            view2131297177 = null;
        }
    }
}
