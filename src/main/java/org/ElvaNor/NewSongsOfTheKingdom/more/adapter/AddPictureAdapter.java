/*
 * Shows the pictures attached to a feedback entry in a RecyclerView, plus an add tile after them
 * while fewer than four are held. Positions 0 to size-1 map to pictures, and position size is the
 * add tile with view type 0. Tapping the tile opens SelectPictureActivity with the current list.
 * Tapping a picture's delete icon removes that picture and reports a position to the IntCallback.
 * setPictures replaces the whole list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IntCallback;
import app.util.DisplayUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseViewHolder;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.more.FeedbackActivity;
import org.ElvaNor.NewSongsOfTheKingdom.more.SelectPictureActivity;

import skin.support.SkinCompatManager;

public class AddPictureAdapter extends RecyclerView.Adapter<AddPictureAdapter.ImageVH> {
    private List<LocalPicture> pictures = new ArrayList<>();
    private Activity activity;
    private int itemWidth;
    private IntCallback listener;

    public AddPictureAdapter(FeedbackActivity activity) {
        this.activity = activity;
        itemWidth = DisplayUtil.getRealScreenWidth(activity);
    }


    class ImageVH extends BaseViewHolder {
        @BindView(R.id.iv_add_picture)
        ImageView ivAddPicture;
        @BindView(R.id.iv_delete_picture)
        ImageView ivDeletePicture;

        public ImageVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * True only for the slot one past the last picture, and that slot exists only while
     * getItemCount adds the tile.
     */
    private boolean isAddItem(int position) {
        return position == pictures.size();
    }

    @Override
    public ImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_picture, parent, false);
        return new ImageVH(view);
    }

    @Override
    public void onBindViewHolder(ImageVH holder, int position) {
        // Holders are recycled between the tile and picture rows, so both branches set the delete
        // icon's visibility and the click listener every time.
        if (getItemViewType(position) == 0) {
            holder.ivAddPicture.setImageResource(R.drawable.selector_add_pic);
            holder.ivDeletePicture.setVisibility(View.INVISIBLE);
            holder.ivAddPicture.setOnClickListener(this::openPicker);
            // The add icon is dimmed to 70% under a background or night skin and is fully opaque
            // otherwise.
            holder.ivAddPicture.setAlpha(SkinCompatManager.getInstance().isBackgroundThemeOrNight() ? 0.7f : 1.0f);
        } else {
            holder.ivDeletePicture.setVisibility(View.VISIBLE);
            holder.ivDeletePicture.setOnClickListener(v -> removePicture(position, holder, v));
            ImageLoader2.loadImage(holder.itemView.getContext(), pictures.get(position).getPath(), holder.ivAddPicture);
            holder.ivAddPicture.setOnClickListener(AddPictureAdapter::doNothing); // a no-op listener keeps the picture clickable
        }
    }

    private void openPicker(View v) {
        // The cast requires pictures to be an ArrayList. The default list is one, but setPictures
        // accepts any List.
        SelectPictureActivity.start(activity, 10, (ArrayList<LocalPicture>) pictures, 1);
    }

    private void removePicture(int position, ImageVH holder, View v) {
        pictures.remove(position);
        notifyItemRemoved(position);
        // Rebinding the rows from the removed index onward gives their delete listeners the
        // positions they now hold.
        notifyItemRangeChanged(position, pictures.size());
        if (listener!=null)
        listener.onValue(holder.getLayoutPosition());
    }

    private static void doNothing(View v) {

    }

    @Override
    public int getItemCount() {
        // With 2 pictures there are 3 rows and the tile sits at position 2. With 4 pictures there
        // are 4 rows and no tile.
        if (pictures.size() < 4) {
            return pictures.size() + 1;
        }
        return pictures.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddItem(position)) {
            return 0;
        }
        return 1;
    }

    public void setPictures(List<LocalPicture> pictures) {
        // The caller's list object is kept, so removals made here also change that list.
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
