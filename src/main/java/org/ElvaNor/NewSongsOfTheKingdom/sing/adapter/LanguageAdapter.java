/*
 * Shows a single-choice list of language names with a check box on the chosen row. The constructor
 * sets selectedPosition, row clicks move it, and getSelectedPosition reads it back. On a click,
 * the old row is unchecked directly if it is on screen; otherwise it is queued for a rebind. Two
 * particular names get a Myanmar typeface, and when the device font is not Unicode their text is
 * converted for display using the RecyclerView context captured on attach.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.MyanmarFont;
import com.blankj.utilcode.util.MyanmarConverter;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.FontUtils;

public class LanguageAdapter extends BindingRecyclerAdapter<String, LanguageAdapter.LanguageVH> {
    private int selectedPosition;
    private RecyclerView recyclerView2;

    public LanguageAdapter(int layoutResId, List<String> items, int selectedPosition) {
        super(layoutResId, items);
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void bindItem(LanguageVH viewHolder, String item, int position) {
        // Keeps recycled rows consistent, since only the row at selectedPosition ends up checked.
        viewHolder.checkBox.setChecked(position == selectedPosition);
        if ("\u1019\u103c\u1014\u103a\u1019\u102c\u1018\u102c\u101e\u102c\u1038".equalsIgnoreCase(item) || "\u1019\u103c\u1014\u103a\u1019\u102c\u1018\u102c\u101e\u102c".equalsIgnoreCase(item)) { // we need mm font for these language
            if (MyanmarFont.INSTANCE.isUnicode()) {
                viewHolder.tvLang.setTypeface(FontUtils.getMyanmarTypeface());
                viewHolder.tvLang.setText(item);
            } else {
                viewHolder.tvLang.setTypeface(FontUtils.getZawgyiTypeface());
                viewHolder.tvLang.setText(MyanmarConverter.toDisplay(recyclerView2.getContext(), item));
            }
        } else {
            // Reset explicitly because a recycled holder may still carry a Myanmar typeface.
            viewHolder.tvLang.setTypeface(Typeface.DEFAULT);
            viewHolder.tvLang.setText(item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView2 = recyclerView;
    }

    class LanguageVH extends BaseViewHolder {
        @BindView(2131296496)
        CheckBox checkBox;
        @BindView(2131297517)
        TextView tvLang;

        public LanguageVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(view1 -> {
                // Looked up by layout position, the same space that getLayoutPosition uses below.
                LanguageVH oldHolder = (LanguageVH) recyclerView2.findViewHolderForLayoutPosition(selectedPosition);
                if (oldHolder != null) {
                    oldHolder.checkBox.setChecked(false);
                } else {
                    // The old row is off screen, so it is rebound later and shows as unchecked
                    // when it scrolls back.
                    notifyItemChanged(selectedPosition);
                }
                checkBox.setChecked(true);
                // Updated only after the old row is handled, so the lookup above still uses the
                // previous selection.
                selectedPosition = getLayoutPosition();
            });
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
