/*
 * Picture picker: after the storage permission is granted, PictureFolderLoader loads local picture
 * folders, and PictureSelectAdapter shows them in a grid that FolderPictureDialog filters by
 * folder. The caller's earlier selection comes in the "selectedPictures" extra and is copied onto
 * the loaded pictures; Done returns the adapter's selection under "select" with RESULT_OK. A
 * camera capture is written to tempFile, added to the front of pictures, the adapter and the
 * folder list, and sent to the media scanner. Back compares the current selection with the
 * original one and asks before discarding changes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.BarUtils;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.PermissionCompat;

import kotlin.Unit;

import helper.ActivityHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.ProgressDialogBuilder;

import app.util.DisplayUtil;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPictureFolder;
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.FolderPictureAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.more.adapter.PictureSelectAdapter;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DeviceUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.DialogUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.LocalMusicScanner;
import org.ElvaNor.NewSongsOfTheKingdom.utils.PictureFolderLoader;
import org.ElvaNor.NewSongsOfTheKingdom.view.RotateArrawImage;

import app.grid.GridSpacingDecoration;

/**
 * The adapter and folder popup report folder clicks, camera picker taps and selection counts back
 * through these three interfaces.
 */
public class SelectPictureActivity extends BaseActivity implements FolderPictureAdapter.OnFolderClickListener, PictureSelectAdapter.OnPickerClickListener, PictureSelectAdapter.OnSelectionChangedListener {
  @BindView(R.id.iv_toolbar_done)
  TextView mIvToolbarDone;
  @BindView(R.id.rv_picture_select)
  RecyclerView mRvPictureSelect;
  @BindView(R.id.nTv_all_picture)
  TextView nTvAllPicture;
  @BindView(R.id.iv_all_picture)
  RotateArrawImage ivAllPicture;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  private PictureFolderLoader presenter;
  /**
   * folders is filled by the loader; index 0 is used as the all-pictures folder by onFolderClick
   * and addCapturedPicture.
   */
  private List<LocalPictureFolder> folders = new ArrayList<>();
  private FolderPictureDialog folderPopup;
  /**
   * pictures is the all-pictures list; captured photos are inserted at index 0.
   */
  private List<LocalPicture> pictures = new ArrayList<>();
  /**
   * Starts as the caller's extra and may be null when no list was passed; onPicturesLoaded
   * rebuilds it with the loaded picture objects.
   */
  private List<LocalPicture> selectedPictures = new ArrayList<>();
  private PictureSelectAdapter pictureAdapter;

  private io.reactivex.disposables.Disposable disposable;
  /**
   * tempFile and tempUri are set by openCamera and read by onActivityResult when request code 11
   * returns.
   */
  private File tempFile;
  private Uri tempUri;
  private GridLayoutManager gridLayoutManager;
  private GridSpacingDecoration gridSpacingDecoration;

  /**
   * The result returns to the caller's onActivityResult under reqCode; a null selected list makes
   * onBackPressed leave without a discard check.
   */
  public static void start(Activity from, int reqCode, ArrayList<LocalPicture> selected, int type) {
    Intent intent = new Intent(from, SelectPictureActivity.class);
    intent.putParcelableArrayListExtra("selectedPictures", selected);
    from.startActivityForResult(intent, reqCode);
  }

  @Override
  public void onFolderClick(List<LocalPicture> pictures, String folderName, int position) {
    // Position 0 is the all-pictures folder, and only that view shows the adapter's header.
    pictureAdapter.setAllPictures(pictures);
    nTvAllPicture.setText(folderName);
    folderPopup.dismiss();
    if (position == 0) {
      pictureAdapter.setShowHeader(true);
    } else {
      pictureAdapter.setShowHeader(false);
    }
  }

  @Override
  public void onPickerClick() {
    // The camera opens only through the permission callback, so a denied storage permission leaves
    // the camera closed.
    PermissionCompat.request(
        this::openCamera,
        null,
        PermissionCompat.imageStoragePermission());
  }

  @Override
  public void onSelectionChanged(int selectedCount) {
    mIvToolbarDone.setText(getDoneText(selectedCount));
  }

  public String getDoneText(int selectedCount) {
    // With 3 selected this gives the done string followed by "(3)".
    return getString(R.string.done) + "(" + selectedCount + ")";
  }

  @SuppressLint("CheckResult")
  public void loadLocalPictures() {
    // Loading starts only once the image storage permission is granted.
    AndroidAdaptUtilKt.requestPermission(
        this::loadPictures,
        PermissionCompat.imageStoragePermission());

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // On tablets the locale is reapplied after the camera returns, whatever the result.
    if (requestCode == 11 && App.getInstance().isTablet()) {
      DialogUtils.applyLocale(this);
    }
    if (resultCode == Activity.RESULT_OK)
      if (requestCode == 11) {
        // A capture counts only if the file the camera was told to write exists.
        if (tempFile != null && tempFile.exists()) {
          LocalPicture localPicture = new LocalPicture(tempFile.getPath());
          // The picture goes to index 0 of both pictures and the adapter; addCapturedPicture then
          // reuses pictures as the all folder's list.
          pictures.add(0, localPicture);
          pictureAdapter.addNewPicture(localPicture);

          LocalMusicScanner.getInstance().scanFile(new LocalMusicScanner.ScanItem(tempFile.getAbsolutePath(), "jpg"));
          //broadcast update the system albums
          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(tempFile)));
          addCapturedPicture(localPicture);
        }
      }
  }

  @Override
  public void onBackPressed() {
    // Selections are compared in order by path: original [a, b] against current [b, a] has equal
    // size but differs at index 0, so the discard dialog shows.
    List<LocalPicture> oldSelectedPictures = getIntent().getParcelableArrayListExtra("selectedPictures");
    if (oldSelectedPictures != null) {
      if (oldSelectedPictures.size() > 0 && pictureAdapter.getSelectedPictures().size() > 0) {
        if (oldSelectedPictures.size() != pictureAdapter.getSelectedPictures().size()) {
          showDiscardDialog();
        } else {
          for (int i = 0; i < oldSelectedPictures.size(); i++) {
            if (!oldSelectedPictures.get(i).getPath().equals(pictureAdapter.getSelectedPictures().get(i).getPath())) {
              showDiscardDialog();
              return;
            }
          }
          super.onBackPressed();
        }
      } else {
        // Here at least one list is empty: both empty leaves at once, while one empty and one not
        // means the selection changed.
        if (oldSelectedPictures.size() == 0 && pictureAdapter.getSelectedPictures().size() == 0) {
          super.onBackPressed();
        } else {
          showDiscardDialog();
        }
      }
    } else {
      super.onBackPressed();
    }
  }

  private void onDiscardConfirm(DialogInterface dialog, int which) {
    // Calls super directly, so confirming does not repeat the comparison in onBackPressed.
    super.onBackPressed();
  }

  private Unit openCamera() {
    // The file name carries the current time in milliseconds under Pictures on external storage,
    // so each capture gets a new name.
    String sdcardPath = Environment.getExternalStorageDirectory() + "/Pictures/" + "picture" + System.currentTimeMillis() + ".jpg";
    tempFile = new File(sdcardPath);
    if (!tempFile.getParentFile().exists()) {
      tempFile.getParentFile().mkdirs();
    }
    if (Build.VERSION.SDK_INT >= 24) {
      tempUri = FileProvider.getUriForFile(this, "org.ElvaNor.NewSongsOfTheKingdom.fileprovider", tempFile);
    } else {
      tempUri = Uri.fromFile(tempFile);
    }
    Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    i.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
    i.putExtra("return-data", false);
    i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
    i.putExtra("noFaceDetection", true);
    if (Build.VERSION.SDK_INT >= 24) {
      i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
    // Without a camera app nothing starts, though tempFile has already been set.
    if (i.resolveActivity(getPackageManager()) != null) {
      startActivityForResult(i, 11);
    }

    // Returns null to meet the Kotlin Unit return type that the permission callback expects.
    return null;
  }

  /**
   * An empty result changes nothing.
   */
  private void onPicturesLoaded(List<LocalPictureFolder> result) {
    if (result.size() > 0) {
      List<LocalPicture> newAll = result.get(0).getLocalPictures();
      // The loaded data replaces the current lists only when its all folder holds more pictures:
      // with 10 shown, a load of 10 is ignored and a load of 12 replaces them.
      if (newAll.size() > pictures.size()) {
        pictures = newAll;
        folders = result;
        folderPopup.setFolders(result);
      }
      if (selectedPictures != null && selectedPictures.size() > 0) {
        // Carry the earlier selection state over to the loaded pictures.
        for (int i = 0; i < selectedPictures.size(); i++) {
          // Each selected entry is matched by path, its number, selected and can-select flags are
          // copied onto the loaded picture, and that picture takes its place at the same index, so
          // the adapter and selection share objects.
          for (int j = 0; j < pictures.size(); j++) {
            if (selectedPictures.get(i).getPath().equals(pictures.get(j).getPath())) {
              pictures.get(j).setNum(selectedPictures.get(i).getNum());
              pictures.get(j).setSelected(selectedPictures.get(i).isSelected());
              pictures.get(j).setCanSelect(selectedPictures.get(i).isCanSelect());
              selectedPictures.remove(selectedPictures.get(i));
              selectedPictures.add(i, pictures.get(j));
            }
          }
        }
        pictureAdapter.setSelectedPictures(selectedPictures);
        mIvToolbarDone.setText(getDoneText(selectedPictures.size()));
      } else {
        // With no earlier selection the count comes from the adapter.
        mIvToolbarDone.setText(getDoneText(pictureAdapter.getSelectedCount()));
      }

      if (pictureAdapter != null) {
        pictureAdapter.setAllPictures(pictures);
      }

      // The popup redraws whether or not the folder list was replaced.
      folderPopup.refreshFolders();
    }
  }

  private Unit loadPictures() {
    // The loader reports through onPicturesLoaded.
    presenter.loadPictureFolders(this::onPicturesLoaded);
    return null;
  }

  /**
   * The all folder's count and its own folder's count each rise by one, and the picture goes first
   * in its folder; any exception is printed and the folder data left as it was when it was thrown.
   */
  private void addCapturedPicture(LocalPicture localPicture) {
    try {
      // An empty folder list gets an all folder first, so index 0 is always the all folder when
      // the update runs.
      ensureAllFolder(folders);

      LocalPictureFolder folder = findOrCreateFolder(localPicture.getPath(), folders);
      LocalPictureFolder allFolder = folders.size() > 0 ? folders.get(0) : null;
      if (allFolder != null && folder != null) {
        allFolder.setLocalPictures(pictures);
        allFolder.setImageNum(allFolder.getImageNum() + 1);
        folder.setImageNum(folder.getImageNum() + 1);
        folder.getLocalPictures().add(0, localPicture);
        folderPopup.setFolders(folders);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Folders match on the parent directory's name, not its full path, and the first match wins;
   * with no match a new folder is appended at the end.
   */
  private LocalPictureFolder findOrCreateFolder(
      String imagePath,
      List<LocalPictureFolder> folders) {
    LocalPictureFolder folder;
    File parent = new File(imagePath).getParentFile();
    Iterator<LocalPictureFolder> iterator = folders.iterator();
    while (iterator.hasNext()) {
      folder = iterator.next();
      if (folder.getName().equals(parent.getName())) {
        return folder;
      }
    }
    folder = new LocalPictureFolder();
    folder.setName(parent.getName());
    folder.setPath(imagePath);
    folders.add(folder);

    return folder;
  }

  private void ensureAllFolder(List<LocalPictureFolder> folders) {
    // Only adds the all folder when the list is empty, with its name from resources and an empty
    // path.
    if (folders.size() == 0) {
      LocalPictureFolder allFolder = new LocalPictureFolder();
      allFolder.setName(getString(R.string.picture_folder_all));
      allFolder.setPath("");
      folders.add(allFolder);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_at_select_picture);
    ButterKnife.bind(this);
    ActivityHelper.setTranslucentStatusBar(
        this,
        51,
        null);

    // May be null when the caller sent no list.
    selectedPictures = getIntent().getParcelableArrayListExtra("selectedPictures");

    presenter = new PictureFolderLoader(this);

    // The popup and recycler view are built before adjustLayoutForOrientation uses the layout
    // manager and spacing and before the load callback uses the popup and adapter.
    initFolderPopup();
    initRecyclerView();

    adjustLayoutForOrientation();
    loadLocalPictures();

    // Shows zero until onPicturesLoaded sets the real count.
    mIvToolbarDone.setText(getDoneText(0));
    mIvToolbarDone.setOnClickListener(this::onDoneClick);
  }

  private void initFolderPopup() {
    folderPopup = new FolderPictureDialog(this);
    folderPopup.setItemClickListener(this);
    // Closing the popup any way flips the arrow through resetArrow.
    folderPopup.getPopupWindow().setOnDismissListener(this::resetArrow);

    View.OnClickListener onClickListener = this::onAllPictureClick;
    // The folder name and the arrow share one listener, so either opens or closes the popup.
    nTvAllPicture.setOnClickListener(onClickListener);
    ivAllPicture.setOnClickListener(onClickListener);
  }

  private void initRecyclerView() {
    // Phones keep these three columns with 8dp spacing and vertical padding; tablets override them
    // in adjustLayoutForOrientation.
    gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    mRvPictureSelect.setLayoutManager(gridLayoutManager);
    gridSpacingDecoration = new GridSpacingDecoration(DisplayUtil.dpToPx(8.0F), true);
    mRvPictureSelect.addItemDecoration(gridSpacingDecoration);
    pictureAdapter = new PictureSelectAdapter(this);
    mRvPictureSelect.setAdapter(pictureAdapter);
    mRvPictureSelect.setPadding(0, DisplayUtil.dpToPx(8.0F), 0, DisplayUtil.dpToPx(8.0F));
    pictureAdapter.setPickerListener(this);
    pictureAdapter.setSelectionListener(this);
  }

  private void resetArrow() {
    ivAllPicture.toggle();
  }

  private void onAllPictureClick(View v) {
    if (folderPopup.isShowing()) {
      folderPopup.dismiss();
    } else {
      folderPopup.refreshFolders();

      Rect popupRectInWindow = new Rect();
      // The popup's y is the toolbar's bottom edge in window coordinates; with a bottom of 200 and
      // a status bar of 60 the offset case places it at 140.
      mToolbar.getGlobalVisibleRect(popupRectInWindow);

      // The popup is placed at the toolbar's bottom edge in window coordinates. On devices needing
      // the bar offset, BarUtils.getStatusBarHeight() is subtracted.
      if (DeviceUtils.needsBarOffset()) {
        folderPopup.showAt(0, popupRectInWindow.bottom - BarUtils.getStatusBarHeight());
      } else {
        folderPopup.showAt(0, popupRectInWindow.bottom);
      }
    }
    ivAllPicture.toggle();
  }

  private void onDoneClick(View v) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // The cast requires the adapter to return an ArrayList.
    bundle.putParcelableArrayList("select", (ArrayList<LocalPicture>) pictureAdapter.getSelectedPictures());
    intent.putExtras(bundle);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  @Override
  protected void onDestroy() {
    // Disposed only if still active, before the activity is torn down.
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }

    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Home goes through onBackPressed so the discard check applies; every item returns true as
    // handled.
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }

  private void showDiscardDialog() {
    new ProgressDialogBuilder(this)
        .setMessage(getString(R.string.discard_unsaved_changes))
        .setPositiveButton(getString(R.string.discard), this::onDiscardConfirm)
        .setNegativeButton(getString(R.string.dialog_cancel), null)
        .create()
        .show();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // This runs only when the activity handles the configuration change itself rather than being
    // recreated.
    adjustLayoutForOrientation();
  }

  private void adjustLayoutForOrientation() {
    // Only tablets change the grid: portrait uses 4 columns, 16dp spacing and 16dp vertical
    // padding; landscape uses 5 columns, 12dp spacing and 32dp side padding.
    if (App.getInstance().isTablet()) {
      int sideMargin = DisplayUtil.dpToPx(16.0F);
      int column;
      if (App.getInstance().isPortrait()) {
        gridSpacingDecoration.setSpacing(sideMargin);
        column = 4;
        gridLayoutManager.setSpanCount(column);
        mRvPictureSelect.setPadding(0, sideMargin, 0, sideMargin);
      } else {
        gridSpacingDecoration.setSpacing(DisplayUtil.dpToPx(12.0F));
        column = 5;
        gridLayoutManager.setSpanCount(column);
        mRvPictureSelect.setPadding(2 * sideMargin, sideMargin, 2 * sideMargin, sideMargin);
      }
    }
  }
}
