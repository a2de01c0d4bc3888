/*
 * Drives a picture grid in which the user picks up to four pictures, numbered 1 to 4 in pick
 * order. When showHeader is set, position 0 is a picker tile and picture i sits at position i+1.
 * The tile is disabled once four pictures are picked. Picks are kept in selectedPictures and
 * matched by path. Each LocalPicture records the adapter position it was last bound at, so a
 * selection change can refresh just the affected rows with an "onlyNeedRefreshNumber" payload, and
 * the payload bind does this without reloading the image. Each selection change that runs its
 * listener step reports the new count.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DisplayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.more.SelectPictureActivity;

public class PictureSelectAdapter extends RecyclerView.Adapter<PictureSelectAdapter.PictureVH> {

    public interface OnPickerClickListener {
        void onPickerClick();
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    private int itemWidth;
    private Activity activity;
    /**
     * setShowHeader does not notify, so a change to the row mapping appears only at the next
     * refresh.
     */
    private boolean showHeader = true;
    private List<LocalPicture> allPictures = new ArrayList<>();
    private List<LocalPicture> selectedPictures = new ArrayList<>();
    private OnPickerClickListener pickerListener;
    private OnSelectionChangedListener selectionListener;

    public PictureSelectAdapter(SelectPictureActivity activity) {
        this.activity = activity;
        // The full screen width is kept so PictureVH can size its cells.
        itemWidth = DisplayUtil.getRealScreenWidth(activity);
    }


    public void setPickerListener(OnPickerClickListener pickerListener) {
        this.pickerListener = pickerListener;
    }

    @Override
    public int getItemCount() {
        // With the header, 10 pictures give 11 rows.
        if (showHeader) {
            return allPictures.size() + 1;
        }
        return allPictures.size();
    }

    /**
     * 向集合中添加一张照片并大图列表中设置为第一张
     */
    public void addNewPicture(LocalPicture picture) {
        // A new picture is auto-picked only while fewer than four are picked, but it is always
        // inserted at the front of the grid.
        if (selectedPictures.size() < 4) {
            selectedPictures.add(picture);
            for (int i = 0; i < selectedPictures.size(); i++) {
                LocalPicture pic = selectedPictures.get(i);
                pic.setNum(i + 1);
            }
            picture.setNum(selectedPictures.size());
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(selectedPictures.size());
            }
        }
        allPictures.add(0, picture);
        // Inserting at the front shifts every row, so all rows are rebound and each picture's
        // stored position is rewritten.
        notifyDataSetChanged();
    }

    public void setSelectedPictures(List<LocalPicture> selectedPictures) {
        // The old picks are refreshed at their stored positions first so those rows lose their
        // badges.
        for (LocalPicture old : this.selectedPictures) {
            notifyItemChanged(old.getPosition());
        }
        this.selectedPictures.clear();
        // The picks are copied into the adapter's own list, so the caller's list is not kept.
        this.selectedPictures.addAll(selectedPictures);
        for (int i = 0; i < this.selectedPictures.size(); i++) {
            LocalPicture picture = this.selectedPictures.get(i);
            // Numbers follow the order of the given list, starting at 1.
            picture.setNum(i + 1);
            notifyItemChanged(picture.getPosition());
        }
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this.selectedPictures.size());
        }
    }

    public int getSelectedCount() {
        return selectedPictures == null ? 0 : selectedPictures.size();
    }

    /**
     * This is the live internal list, not a copy.
     */
    public List<LocalPicture> getSelectedPictures() {
        return selectedPictures;
    }

    @Override
    public void onBindViewHolder(PictureVH holder, int i) {
        LocalPicture picture = null;
        if (showHeader) {
            // The header tile shows the picker icon with no badge, and it is greyed out and
            // disabled at four picks.
            if (i == 0) {
                if (selectedPictures.size() >= 4) {
                    holder.itemView.setEnabled(false);
                    holder.ivSelectedPicture.setAlpha(0.5f);
                } else {
                    holder.itemView.setEnabled(true);
                    holder.ivSelectedPicture.setAlpha(1.0f);
                }
                holder.ivSelectedPicture.setImageResource(R.drawable.selector_add_gallery_picture);
                holder.tvNumSelectedPicture.setVisibility(View.INVISIBLE);
                holder.itemView.setOnClickListener(this::onHeaderClick);
            } else {
                // The header shifts pictures by one row. For example, position 5 shows
                // allPictures[4].
                picture = allPictures.get(i - 1);
            }
        } else {
            picture = allPictures.get(i);
        }
        if (picture != null) {

            if (allPictures.size() > 0) {
                holder.tvNumSelectedPicture.setVisibility(View.VISIBLE);
                // The row position is stored so later selection changes can notify exactly this
                // row.
                picture.setPosition(holder.getAdapterPosition());
                Glide.with(holder.itemView.getContext()).load(picture.getPath()).into(holder.ivSelectedPicture);

                updateSelectionState(holder.tvNumSelectedPicture, picture, holder.itemView, holder.ivSelectedPicture);

                holder.tvNumSelectedPicture.setSelected(isSelected(picture));
            }
            LocalPicture finalPicture = picture;
            // The listener captures the bind-time index i, and toggleSelection uses it to refresh
            // this row.
            holder.itemView.setOnClickListener(v -> toggleSelection(finalPicture, i, holder, v));
        }
    }

    /**
     * 相比于{@link PictureSelectAdapter#onBindViewHolder(PictureVH, int)},
     * 此方法不用反复调用{@link Glide#with(android.content.Context)}
     */
    @Override
    public void onBindViewHolder(PictureVH holder, int i, List<Object> payloads) {
        // An empty payload list means a full bind. Any payload refreshes only the enabled state,
        // alpha and number badge, and skips the image load and the click listeners.
        if (payloads.size() == 0) {
            onBindViewHolder(holder, i);
        } else {
            LocalPicture picture = null;
            if (showHeader) {
                if (i == 0) {
                    if (selectedPictures.size() >= 4) {
                        holder.itemView.setEnabled(false);
                        holder.ivSelectedPicture.setAlpha(0.5f);
                    } else {
                        holder.itemView.setEnabled(true);
                        holder.ivSelectedPicture.setAlpha(1.0f);
                    }
                    holder.tvNumSelectedPicture.setVisibility(View.INVISIBLE);
                } else {
                    picture = allPictures.get(i - 1);
                }
            } else {
                picture = allPictures.get(i);
            }
            if (picture != null) {
                holder.tvNumSelectedPicture.setVisibility(View.VISIBLE);
                picture.setPosition(holder.getAdapterPosition());

                updateSelectionState(holder.tvNumSelectedPicture, picture, holder.itemView, holder.ivSelectedPicture);

                holder.tvNumSelectedPicture.setSelected(isSelected(picture));
            }
        }
    }

    /**
     * Once four are selected, every unselected picture is disabled. A picture counts as selected
     * by path. Its position is copied into the matching selected entry, and its number is taken
     * from that entry.
     */
    private void updateSelectionState(TextView tvNum, LocalPicture picture, View itemView, ImageView iv) {
        // The text is cleared first so a recycled holder that showed a number shows none when its
        // picture is not picked.
        tvNum.setText("");
        if (selectedPictures.size() >= 4 && !isSelected(picture)) {
            itemView.setEnabled(false);
            iv.setAlpha(100);
        } else {
            itemView.setEnabled(true);
            iv.setImageAlpha(255);
            for (LocalPicture pic : selectedPictures) {
                if (pic.getPath().equals(picture.getPath())) {
                    pic.setPosition(picture.getPosition());
                    picture.setNum(pic.getNum());
                    tvNum.setText(String.valueOf(pic.getNum()));
                }
            }
        }
    }

    /**
     * Matching is by path, so a different LocalPicture object with the same path counts as
     * selected.
     */
    private boolean isSelected(LocalPicture picture) {
        for (LocalPicture pic : selectedPictures) {
            if (pic.getPath().equals(picture.getPath())) {
                return true;
            }
        }
        return false;
    }

    private void onHeaderClick(View v) {
        // A picker listener must be set before the header tile is tapped.
        pickerListener.onPickerClick();
    }

    /**
     * 更新选中状态并通知UI刷新
     */
    private void toggleSelection(LocalPicture finalPicture, int position, PictureVH holder, View v) {
        // Removing a pick renumbers the rest. For example, picks A1, B2, C3 with B removed become
        // A1, C2, and rows A and C are refreshed.
        if (isSelected(finalPicture)) {
            selectedPictures.remove(finalPicture);
            for (int i = 0; i < selectedPictures.size(); i++) {
                LocalPicture pic = selectedPictures.get(i);
                pic.setNum(i + 1);
                notifyItemChanged(pic.getPosition(), "onlyNeedRefreshNumber");
            }
            // Falling from four picks to three re-enables every unpicked row and the header tile,
            // so each of them is refreshed.
            if (selectedPictures.size() == 3) {
                for (LocalPicture picture : allPictures) {
                    if (!selectedPictures.contains(picture)) {
                        notifyItemChanged(picture.getPosition(), "onlyNeedRefreshNumber");
                        notifyItemChanged(0, "onlyNeedRefreshNumber");
                    }
                }
            }
        } else {
            selectedPictures.add(finalPicture);
            finalPicture.setNum(selectedPictures.size());
            // Reaching four picks disables every unpicked row and the header tile.
            if (selectedPictures.size() >= 4) {
                for (LocalPicture picture : allPictures) {
                    if (!selectedPictures.contains(picture)) {
                        notifyItemChanged(picture.getPosition(), "onlyNeedRefreshNumber");
                        notifyItemChanged(0, "onlyNeedRefreshNumber");
                    }
                }
            }
        }
        // The tapped row itself is always refreshed so its badge number updates.
        notifyItemChanged(position, "onlyNeedRefreshNumber");
        // The badge is flipped at once instead of waiting for the payload rebind.
        holder.tvNumSelectedPicture.setSelected(!holder.tvNumSelectedPicture.isSelected());
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedPictures.size());
        }
    }


    class PictureVH extends BaseViewHolder {
        @BindView(R.id.iv_selected_picture)
        ImageView ivSelectedPicture;
        @BindView(R.id.tv_num_selected_picture)
        TextView tvNumSelectedPicture;

        public PictureVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewGroup.LayoutParams lp = ivSelectedPicture.getLayoutParams();
            // Each cell is a square whose side is the screen width less three 4dp gaps, divided by
            // three. For example, a 1080px width with 4dp equal to 12px gives (1080-36)/3 = 348px.
            lp.width = lp.height = (itemWidth - DisplayUtil.dpToPx(4.0f) * 3) / 3;
        }
    }

    @Override
    public PictureVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picture_select, parent, false);
        return new PictureVH(view);
    }

    public void setShowHeader(boolean hasHeader) {
        this.showHeader = hasHeader;
    }

    public void setAllPictures(List<LocalPicture> allPictures) {
        // The pictures are copied into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.allPictures.clear();
        this.allPictures.addAll(allPictures);
        this.notifyDataSetChanged();
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }
}
