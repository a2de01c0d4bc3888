/*
 * Lists menu entries in a RecyclerView, with an optional volume row appended after them. View type
 * 0 rows show an item's title and icon and forward clicks to an ItemClickListener with their
 * layout position. View type 1 is the volume row: its seek bar is sized to the music stream's
 * maximum, and it writes the chosen level to AudioManager when the user releases it. The volume
 * row's views are kept in adapter fields, so refreshVolume can re-read the system volume at any
 * time.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.BottomSheetDialog;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;

import skin.support.SkinCompatManager;
import skin.support.theme.ThemeUtils;

import listener.ItemClickListener;

public class SongMenuAdapter extends RecyclerView.Adapter {
    private List<SongMenuItem> items;
    private ItemClickListener listener;
    /**
     * Points at the most recently created volume row; null until one is created.
     */
    private SeekBar volumeBar;
    private ImageView volumeIcon;
    private AudioManager audioManager;
    /**
     * Fixed at construction; it decides both the extra row in the count and the view type of the
     * last position.
     */
    private boolean showVolume;

    public SongMenuAdapter(List<SongMenuItem> items, AudioManager audioManager, boolean showVolume) {
        this.items = items;
        this.audioManager = audioManager;
        this.showVolume = showVolume;
    }

    class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView title;
        private ImageView icon;

        MenuItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(2131297619);
            icon = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(this);
        }

        private void bindItem(SongMenuItem item) {
            title.setText(item.getTitleRes());
            icon.setImageResource(item.getIconRes());
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition serves as the menu index, and a null listener drops the click.
                listener.OnItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Only the false case acts: the title and icon take the theme's golden_rod color, and the
         * row view is disabled.
         */
        public void setEnable(boolean enable) {
            if (!enable) {
                final int color = ThemeUtils.getColor(R.color.golden_rod);
                title.setTextColor(color);
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                itemView.setEnabled(false);
            }
        }
    }

    class VolumeViewHolder extends RecyclerView.ViewHolder implements SeekBar.OnSeekBarChangeListener {
        private SeekBar bar;
        private ImageView icon;

        VolumeViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(2131296929);
            bar = itemView.findViewById(R.id.seek_bar);
            // Stored on the adapter so refreshVolume can reach this row.
            volumeBar = bar;
            volumeIcon = icon;
            if (SkinCompatManager.getInstance().isNightSkin()) {
                //设置进度条颜色
                LayerDrawable progressDrawable = (LayerDrawable) bar.getProgressDrawable();
                Drawable background = progressDrawable.findDrawableByLayerId(android.R.id.background);
                background.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
            }
            bar.setOnSeekBarChangeListener(this);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Volume is applied only on release, not on every progress change, so dragging does
            // not change the stream until the finger lifts.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }

        private void initVolumeBar() {
            // Runs on every bind, so the bar's range and position follow the current stream
            // maximum and level. Example: a maximum of 15 and a volume of 5 put the thumb at one
            // third.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            bar.setMax(maxVolume);
            syncVolume(bar, icon);
        }
    }

    private void syncVolume(SeekBar bar, ImageView icon) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        bar.setProgress(volume);
        // The icon is disabled only at volume 0. Setting progress here writes nothing back, since
        // only onStopTrackingTouch changes the stream.
        icon.setEnabled(volume != 0);
    }

    @Override
    public int getItemCount() {
        // Example: four items with the volume row shown give five rows, the fifth at position 4.
        return showVolume ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to items.size() exists only when showVolume adds it; every other
        // position is a menu entry.
        return position == items.size() && showVolume ? 1 : 0;
    }

    /**
     * Does nothing until a volume row has been created.
     */
    public void refreshVolume() {
        if (volumeBar == null){
            return;
        }
        syncVolume(volumeBar, volumeIcon);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same test as getItemViewType, so each cast matches the holder made for that
        // type.
        if (position == items.size() && showVolume) {
            VolumeViewHolder vh = (VolumeViewHolder) holder;
            vh.initVolumeBar();
        } else {
            SongMenuItem item = items.get(position);
            MenuItemViewHolder vh = (MenuItemViewHolder) holder;
            vh.bindItem(item);
            vh.setEnable(item.isEnabled());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, or type 1 with showVolume off, gets a menu row.
        if (viewType == 1 && showVolume) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bottom_menu_volume, parent, false);
            return new VolumeViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bottom_menu, parent, false);
            return new MenuItemViewHolder(v);
        }
    }

    /**
     * Clears the listener so later row clicks are ignored.
     */
    public void clearListener() {
        listener = null;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


}
