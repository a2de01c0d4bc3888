/*
 * Binds LanguageFragment's views for ButterKnife. Only the locale list is required. The toolbar,
 * title and back button are looked up with findViewById and may be null, and when the back button
 * is present it gets a debounced listener that calls onViewClicked. unbind clears the fields and
 * that listener, and throws if it is called twice.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ElvaNor.NewSongsOfTheKingdom.R;

public class LanguageFragment_ViewBinding implements Unbinder {
    private LanguageFragment target;

    /**
     * Holds the back button when one was found, so that unbind can remove its listener.
     */
    private View view2131296823;

    public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
        this.target = target;

        View view;
        target.mLvLocaleList = Utils.findRequiredViewAsType(source, R.id.lv_locale_list, "field 'mLvLocaleList'", RecyclerView.class);
        target.toolbar = source.findViewById(R.id.toolbar);
        target.tvTitle = source.findViewById(R.id.tv_title);
        view = source.findViewById(R.id.iv_toolbar_back);
        target.ivBack = view;
        // The listener is attached only when the view exists, matching the @Optional click
        // handler.
        if (view != null) {
            view2131296823 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }
    }

    @Override
    public void unbind() {
        LanguageFragment target = this.target;
        // Throws on a second call, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvLocaleList = null;
        target.toolbar = null;
        target.tvTitle = null;
        target.ivBack = null;

        // This check is needed because the back button may never have been found.
        if (view2131296823 != null) {
            view2131296823.setOnClickListener(null);
            view2131296823 = null;
        }
    }
}
