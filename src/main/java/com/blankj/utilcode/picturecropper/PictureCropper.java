package com.blankj.utilcode.picturecropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo or picks a picture for a fragment, crops it to a centred square of at most
 * SIZE pixels, saves it as a JPEG in the cache and hands its path to the fragment, which
 * implements b_2. Results come back through a fragment without a view added to the host; they
 * are also passed on to the host's onActivityResult.
 */
public class PictureCropper {
    /** Receives the path of the cropped picture. */
    public interface b_2 {
        void o(String path);
    }

    static final int TAKE_PHOTO = 11;
    static final int PICK_PHOTO = 12;
    private static final int SIZE = 480;
    private static final String TAG = "PictureCropper";

    private final Fragment host;
    private final List<File> tempFiles = new ArrayList<>();
    private File photoFile;

    public PictureCropper(Fragment host) {
        this.host = host;
    }

    /** Takes a photo with the camera app. */
    public void B() {
        Context context = host.requireContext();
        photoFile = new File(cacheDir(context), "photo_" + System.currentTimeMillis() + ".jpg");
        tempFiles.add(photoFile);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, TAKE_PHOTO);
    }

    /** Picks a picture from the gallery. */
    public void C() {
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
    }

    /** Deletes the photos taken and the cropped pictures. */
    public void cleanTempFiles() {
        for (File file : tempFiles) {
            file.delete();
        }
        tempFiles.clear();
    }

    private void start(Intent intent, int requestCode) {
        if (intent.resolveActivity(host.requireContext().getPackageManager()) == null) {
            return;
        }
        FragmentManager manager = host.getChildFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.cropper = this;
        fragment.startActivityForResult(intent, requestCode);
    }

    void onResult(int requestCode, int resultCode, Intent data) {
        host.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri source = null;
        if (requestCode == TAKE_PHOTO && photoFile != null && photoFile.exists()) {
            source = Uri.fromFile(photoFile);
        } else if (requestCode == PICK_PHOTO && data != null) {
            source = data.getData();
        }
        if (source == null) {
            return;
        }
        String path = crop(host.requireContext(), source);
        if (path != null && host instanceof b_2) {
            ((b_2) host).o(path);
        }
    }

    /** The centred square of the picture, scaled to at most SIZE, saved as JPEG; null on failure. */
    private String crop(Context context, Uri source) {
        ContentResolver resolver = context.getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int side = Math.min(options.outWidth, options.outHeight);
            if (side <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (side / (options.inSampleSize * 2) >= SIZE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            int square = Math.min(bitmap.getWidth(), bitmap.getHeight());
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - square) / 2,
                    (bitmap.getHeight() - square) / 2, square, square);
            int size = Math.min(square, SIZE);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, size, size, true);
            File out = new File(cacheDir(context), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
            tempFiles.add(out);
            return out.getPath();
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /** Receives the activity results for the cropper. */
    public static class ResultFragment extends Fragment {
        PictureCropper cropper;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (cropper != null) {
                cropper.onResult(requestCode, resultCode, data);
            }
        }
    }
}
