/*
 * Popup that lists local picture folders in a RecyclerView. Callers fill it through setFolders and
 * get picks through setItemClickListener, and a tap outside the list dismisses it.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;

import app.popup.ActionPopup;

import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPictureFolder;
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.FolderPictureAdapter;

public class FolderPictureDialog extends ActionPopup {
    private RecyclerView folderList;
    private FolderPictureAdapter adapter;

    public FolderPictureDialog(Context context) {
        super(context);

        // The list is looked up in the content view, so the layout must already be inflated when
        // super(context) returns.
        folderList = (RecyclerView) findViewById(R.id.folder_list);
        // Bottom padding is 20% of the real screen height, so a 2,000 px screen gives 400 px below
        // the list.
        getContentView().setPadding(0, 0, 0, App.getInstance().getRealScreenHeight() * 20 / 100);
        getContentView().setOnClickListener(v -> onRootClick(v));
        // Color 0 is fully transparent, so only the list is drawn.
        setBackgroundColor(0);
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new FolderPictureAdapter();
        folderList.setAdapter(adapter);
    }

    private void onRootClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateContentView() {
        return inflate(R.layout.folder_picture_dialog);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return createShowAnimation(false);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return createDismissAnimation();
    }

    public void setFolders(List<LocalPictureFolder> folders) {
        adapter.setFolders(folders);
    }

    public void refreshFolders() {
        // 刷新文件夹列表
        List<LocalPictureFolder> folderList = adapter.getFolders();
        adapter.setFolders(folderList);
    }

    public void setItemClickListener(FolderPictureAdapter.OnFolderClickListener listener) {
        adapter.setListener(listener);
    }
}
