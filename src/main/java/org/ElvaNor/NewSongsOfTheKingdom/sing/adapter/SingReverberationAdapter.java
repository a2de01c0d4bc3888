/*
 * Lists reverberation presets with one row marked as selected. The selection is saved through
 * SingSettings as a stored index, and on tablets the display order differs from the stored one.
 * toDisplayIndex and toStoredIndex convert between the two, and each undoes the other for 1..6.
 * Tapping a title selects it, saves it, redraws every row and reports the position to the
 * listener. enableMargins must be called before holders are created, because margins are applied
 * in the holder constructor.
 */
package org.ElvaNor.NewSongsOfTheKingdom.sing.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.IntCallback;
import app.sing.SingSettings;
import app.util.ClickThrottle;
import app.util.DisplayUtil;

import butterknife.ButterKnife;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BindingRecyclerAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;

public class SingReverberationAdapter extends BindingRecyclerAdapter<ReverberationItem, SingReverberationAdapter.ReverberationVH> {
    private IntCallback listener;

    /**
     * Held as a display position, so it can be compared directly with the bound position.
     */
    private int selectedPosition;

    private boolean withMargins = false;

    public SingReverberationAdapter(List<ReverberationItem> reverberationItems) {
        super(2131493082, reverberationItems);
        selectedPosition = toDisplayIndex(SingSettings.getInstance().getReverberationSaved());
    }

    /** Converts a stored reverberation index to its display position. */
    public int toDisplayIndex(int index) {
        // For example, on a tablet stored index 1 is shown at position 5, and toStoredIndex(5)
        // gives 1 back. Index 0 and values above 6 pass through unchanged.
        if (!App.getInstance().isTablet()) {
            return index;
        }
        switch (index) {
            case 1:  return 5;
            case 2:  return 1;
            case 3:  return 4;
            case 4:  return 2;
            case 5:  return 6;
            case 6:  return 3;
            default: return index;
        }
    }

    /** Converts a display position to the stored reverberation index. */
    public int toStoredIndex(int position) {
        if (!App.getInstance().isTablet()) {
            return position;
        }
        switch (position) {
            case 1: return 2;
            case 2: return 4;
            case 3: return 6;
            case 4: return 3;
            case 5: return 1;
            case 6: return 5;
            default: return position;
        }
    }

    @Override
    protected void bindItem(ReverberationVH holder, ReverberationItem item, int position) {
        holder.title.setText(item.getTitle());
        // SRC_IN recolors the title's background shape with the preset's color.
        holder.title.getBackground().setColorFilter(item.getColor(), PorterDuff.Mode.SRC_IN);
        // The stroke view's background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) holder.ivStroke.getBackground();
        drawable.setStroke(DisplayUtil.dpToPx(1.0F), item.getColor());
        holder.setReverberationSelected(position == selectedPosition);
    }

    public void enableMargins() {
        withMargins = true;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    class ReverberationVH extends BaseViewHolder {
        private TextView title;
        private ImageView ivStroke;

        public ReverberationVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only holders created after enableMargins get the 24dp top margin; existing rows keep
            // their layout.
            if (withMargins) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                margins.setMargins(0, DisplayUtil.dpToPx(24.0F), 0, 0);
                itemView.setLayoutParams(margins);
            }

            title = itemView.findViewById(R.id.tv_reverb_title);
            ivStroke = itemView.findViewById(R.id.iv_stroke);
            title.setOnClickListener(v -> {
                // A tap on the already selected row does nothing, and a tap rejected by the click
                // throttle does nothing.
                if (getLayoutPosition() != selectedPosition && !ClickThrottle.isRepeatedWithin1000ms()) {
                    selectedPosition = getLayoutPosition();
                    SingSettings.getInstance().setReverberationSaved(toStoredIndex(selectedPosition));
                    // A full refresh is needed so that the previously selected row is redrawn
                    // dimmed.
                    notifyDataSetChanged();
                    if (listener != null) {
                        // The listener receives the display position, not the stored index.
                        listener.onValue(getLayoutPosition());
                    }
                }
            });
        }

        void setReverberationSelected(boolean selected) {
            // 255 is fully opaque for the selected row; 26 leaves the others at about a tenth of
            // full opacity.
            title.getBackground().setAlpha(selected ? 255 : 26);
        }
    }
}
