/*
 * Binds the entries of the song bottom sheet menu to rows, each with a title and icon read from a
 * SongMenuItem. The item's checked and hidden flags become the icon's selected and activated
 * states, and its enabled flag greys out and disables the row. Row taps go to one
 * ItemClickListener that the owning dialog sets and clears.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import listener.ItemClickListener;

import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.theme.ThemeUtils;

public class SongBottomAdapter extends BindingRecyclerAdapter<SongMenuItem, SongBottomAdapter.PopupItemViewHolder> {
    /**
     * Null means taps are dropped. The owning dialog sets it to itself when it builds the adapter.
     */
    private ItemClickListener itemClickListener;

    public SongBottomAdapter(int layoutId, List<SongMenuItem> dataList) {
        super(layoutId, dataList);
    }

    @Override
    protected void bindItem(PopupItemViewHolder holder, SongMenuItem item, int position) {
        holder.title.setText(item.getTitleRes());
        holder.icon.setImageResource(item.getIconRes());
        // Selected and activated are view states that a selector drawable can react to, so one
        // icon resource can show checked or hidden variants.
        holder.icon.setSelected(item.isChecked());
        holder.icon.setActivated(item.isHidden());
        // Called on every bind, since a recycled holder may still be disabled from an earlier
        // item.
        holder.setEnable(item.isEnabled());
    }

    class PopupItemViewHolder extends BaseViewHolder implements View.OnClickListener{
        private TextView title;
        private ImageView icon;
        private ColorStateList defaultTitleColors;

        public PopupItemViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.popup_title);
            icon = itemView.findViewById(R.id.popup_icon);
            // Captured in the constructor, before any disabling, so an enabled row can restore the
            // layout's original colour list after a recycled holder was greyed.
            defaultTitleColors = title.getTextColors();

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Reports the layout position, which the dialog maps to a menu action by index.
                itemClickListener.OnItemClick(v, getLayoutPosition());
            }
        }

        /**
         * For a disabled item the title and icon are greyed and the row disabled, so taps
         * don't reach onClick; an enabled item gets its normal look and state back.
         */
        public void setEnable(boolean enabled) {
            if (!enabled) {
                int disabledColor = ThemeUtils.getColor(R.color.color_text_disabled);
                title.setTextColor(disabledColor);
                icon.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
                itemView.setEnabled(false);
            } else {
                // The whole ColorStateList is restored, not one colour, so pressed and other state
                // colours come back too.
                title.setTextColor(defaultTitleColors);
                icon.clearColorFilter();
                itemView.setEnabled(true);
            }
        }
    }

    /**
     * Package-private, so only classes in this package can drop the listener.
     */
    void clearItemClickListener() {
        itemClickListener = null;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
