package org.ElvaNor.NewSongsOfTheKingdom.utils;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPicture;
import org.ElvaNor.NewSongsOfTheKingdom.entity.LocalPictureFolder;

/**
 * The loader's logic is simple: call {@code loadPictureFolders} to load the local pictures, and the result will be sent
 * to the callback.
 */
public class PictureFolderLoader {

    private final static Uri filesUri = MediaStore.Files.getContentUri("external");
    private final static String[] projection = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE
    };

    private FragmentActivity activity;
    private int loaderId = 0;

    public PictureFolderLoader(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Sort in descending order of image count.
     */
    private void sortFoldersByImageCount(List<LocalPictureFolder> folders) {
        Collections.sort(folders, new Comparator<LocalPictureFolder>() {
            @Override
            public int compare(LocalPictureFolder lhs, LocalPictureFolder rhs) {
                int ret = 0;

                List<LocalPicture> lhsImages = lhs.getLocalPictures();
                List<LocalPicture> rhsImages = rhs.getLocalPictures();
                // A folder whose picture list is null compares as equal to any other.
                if (lhsImages != null && rhsImages != null) {
                    // we want the descending order, so switch the position of the two arguments
                    final int lhsCount = lhs.getImageNum();
                    final int rhsCount = rhs.getImageNum();
                    ret = lhsCount == rhsCount ? 0 : (lhsCount < rhsCount ? 1 : -1);
                }
                return ret;
            }
        });
    }

    private LocalPictureFolder findOrCreateFolder(String filePath, List<LocalPictureFolder> folders) {
        File parentFile = new File(filePath).getParentFile();
        // Lookup compares the full parent directory path, scanning the list in
        // order. A new folder stores the path of the first picture found in it.
        for (LocalPictureFolder folder : folders) {
            if (parentFile.getPath().equals(new File(folder.getPath()).getParent())) {
                return folder;
            }
        }

        // cannot find the folder in the existing list, create a new folder and
        // associate with the owned list
        LocalPictureFolder targetFolder = new LocalPictureFolder();
        targetFolder.setName(parentFile.getName());
        targetFolder.setPath(filePath);
        folders.add(targetFolder);
        return targetFolder;
    }

    /**
     * Load pictures from the external storage.
     *
     * @param callback to deliver the loaded local pictures
     */
    public void loadPictureFolders(final FolderCallback callback) {
        activity.getSupportLoaderManager().initLoader(loaderId, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                CursorLoader ret = null;
                // Only loader id 0 gets a query, and any other id yields no loader.
                if (id == 0) {
                    // MEDIA_TYPE is bound to the image type through selectionArgs. Zero-byte files
                    // and GIFs are left out.
                    final String sizeCondition = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND " + MediaStore.MediaColumns.SIZE + "> 0";
                    final String noGifCondition = MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'";
                    final String selection = String.format("%s AND %s", sizeCondition, noGifCondition);
                    final String[] selectionArgs = new String[]{
                            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                    };
                    // Newest rows come first by _ID, so every folder's list and the all-pictures
                    // list keep that order.
                    final String sortOrder = MediaStore.Files.FileColumns._ID + " DESC";

                    ret = new CursorLoader(activity, filesUri, projection, selection, selectionArgs, sortOrder);
                }
                return ret;
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                // do nothing
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                List<LocalPicture> result = new ArrayList<>();
                List<LocalPictureFolder> folders = new ArrayList<>();
                LocalPictureFolder picturesFolder = new LocalPictureFolder();

                // A null cursor returns without invoking the callback, while an empty one delivers
                // an empty list.
                if (data == null) {
                    return;
                }
                if (data.getCount() <= 0) {
                    callback.onFoldersLoaded(folders);
                    return;
                }

                // Starting with moveToFirst and a do-while is sound because the count check above
                // guarantees at least one row.
                data.moveToFirst();
                do {
                    String filePath;
                    // The column comes from projection[1], the DATA path. Reordering projection
                    // changes which column is read here.
                    filePath = data.getString(data.getColumnIndexOrThrow(projection[1]));

                    // append the picture to the result list
                    LocalPicture picture = new LocalPicture(filePath);
                    result.add(picture);
                    picturesFolder.setImageNum(picturesFolder.getImageNum() + 1);

                    // check if the picture belongs to the existing folder
                    final LocalPictureFolder folder = findOrCreateFolder(filePath, folders);
                    // associate the new picture with the folder
                    folder.getLocalPictures().add(picture);
                    folder.setImageNum(folder.getImageNum() + 1);
                } while (data.moveToNext());

                if (result.size() > 0) {
                    // expose all the pictures under a special folder
                    picturesFolder.setLocalPictures(result);
                    // sort the folders
                    sortFoldersByImageCount(folders);
                    // Inserted after sorting so the all-pictures folder stays first. Its count is
                    // every row read.
                    folders.add(0, picturesFolder);
                    picturesFolder.setName(activity.getString(R.string.all));
                }
                callback.onFoldersLoaded(folders);
            }
        });
    }

    public interface FolderCallback {
        void onFoldersLoaded(List<LocalPictureFolder> folders);
    }
}
