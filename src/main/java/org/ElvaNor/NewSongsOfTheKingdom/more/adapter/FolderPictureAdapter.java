/*
 * Lists local picture folders. Each row shows the folder's first picture as its thumbnail, along
 * with the folder's name and picture count. A tap passes the folder's pictures, its name and its
 * current adapter position to the registered OnFolderClickListener. setFolders supplies the whole
 * folder list.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPictureFolder;

public class FolderPictureAdapter extends RecyclerView.Adapter<FolderPictureAdapter.FolderPicVH> {

    private List<LocalPictureFolder> folders = new ArrayList<>();
    private OnFolderClickListener listener;

    class FolderPicVH extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_folder)
        ImageView ivFolder;
        @BindView(R.id.tv_folder_name)
        TextView tvFolderName;
        @BindView(R.id.tv_picture_num)
        TextView tvPictureNum;
        public FolderPicVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnFolderClickListener{
        void onFolderClick(List<LocalPicture> pictures,String folderName,int position);
    }

    /**
     * The position is read when the click happens, so it reflects any moves since the row was
     * bound. The view argument is not used.
     */
    private void notifyFolderClicked(LocalPictureFolder folder, FolderPicVH holder, View v){
        if (listener!=null){
            listener.onFolderClick(folder.getLocalPictures(),folder.getName(),holder.getAdapterPosition());
        }
    }

    @Override
    public FolderPicVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_picture,parent,false);
        return new FolderPicVH(view);
    }

    @Override
    public void onBindViewHolder(FolderPicVH holder, int position) {
        LocalPictureFolder folder = folders.get(position);
        // Every folder must hold at least one picture, because get(0) on an empty list throws.
        ImageLoader2.loadImage(holder.itemView.getContext(),folder.getLocalPictures().get(0).getPath(),holder.ivFolder);
        holder.tvFolderName.setText(folder.getName());
        // The count shown comes from getImageNum, not from the size of the picture list.
        holder.tvPictureNum.setText(String.valueOf(folder.getImageNum()));
        // The lambda captures the folder bound here, and each bind sets a new listener, so a
        // recycled holder never reports its previous folder.
        holder.itemView.setOnClickListener(v-> notifyFolderClicked(folder,holder,v));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    public void setFolders(List<LocalPictureFolder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    /**
     * A null stored through setFolders is replaced here with an empty list, so callers of this
     * getter never receive null.
     */
    public List<LocalPictureFolder> getFolders() {
        if (folders == null){
            folders = new ArrayList<>();
        }
        return folders;
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }
}
