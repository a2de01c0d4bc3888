/*
 * Shows a swipeable, zoomable album of the images passed in the launching intent, with an overlay
 * toolbar for going back, sharing and saving the current page. launch packs the list and the start
 * index into the intent, and onCreate reads them back and builds a ViewPager. Each page loads its
 * item's getName() value through Glide and attaches PhotoViewAttacher once the image arrives. A
 * tap on a loaded image fades the toolbar in and queues message 1 on a main-looper Handler, and
 * handleMessage turns that message into hideToolbar. Save and share both fetch the current page's
 * image on the io scheduler and finish on the main thread: save inserts a bitmap into MediaStore,
 * and share sends a cached file through a chooser.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import com.blankj.utilcode.util.FileUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;


import kotlin.Unit;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.BaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AboutImageModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.AndroidAdaptUtilKt;
import org.ElvaNor.NewSongsOfTheKingdom.utils.IntentUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.ToastUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.WindowUtils;
import org.ElvaNor.NewSongsOfTheKingdom.view.AdvancedCircleIndicator;

import app.util.ClickThrottle;

import android.os.Handler;
import android.os.Looper;

import helper.ActivityHelper;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageAlbumActivity extends BaseActivity {

    @BindView(R.id.vp_image_album)
    ViewPager mVpImageAlbum;

    @BindView(R.id.indicator_image_album)
    AdvancedCircleIndicator indicatorImageAlbum;

    @BindView(R.id.ll_toolbar)
    LinearLayout mToolbar;

    @BindView(R.id.iv_btn_back)
    ImageView mBtnBack;

    @BindView(R.id.iv_btn_share)
    ImageView mBtnShare;

    @BindView(R.id.iv_btn_save)
    ImageView mBtnSave;

    /**
     * Records whether the toolbar was last shown or hidden. hideToolbar returns early while this
     * is false, so a stale or repeated hide request does nothing.
     */
    private boolean toolbarVisible;
    /**
     * Created in onCreate on the main looper. Message code 1 is the delayed auto-hide that
     * showToolbar schedules and hideToolbar cancels.
     */
    private Handler handler;
    /**
     * Images from the intent. Each getName() is the source handed to Glide and also names the
     * cached share file. The page count is this list's size.
     */
    private List<AboutImageModel> imageList;
    /**
     * Starting page from the intent, or -1 when the extra is absent, in which case the pager stays
     * on page 0.
     */
    private int position;

    public static void launch(Context context, List<AboutImageModel> imageList, int position) {
        Intent intent = new Intent(context, ImageAlbumActivity.class);
        // The cast needs the caller's list to be an ArrayList at runtime, otherwise it throws
        // ClassCastException, and its elements must be Parcelable to travel in the extra.
        intent.putParcelableArrayListExtra("imageList", (ArrayList<? extends Parcelable>) imageList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public void applyStatusBar() {
        WindowUtils.applyToolbarInsets(this, findViewById(R.id.ll_toolbar));
    }

    /**
     * Left empty, because all setup happens in onCreate.
     */
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_album);
        // Must follow setContentView so the generated binder can find the views by id in the
        // inflated layout.
        ButterKnife.bind(this);
        imageList = getIntent().getParcelableArrayListExtra("imageList");
        // -1 marks a missing extra; initViewPager checks for it.
        position = getIntent().getIntExtra("position", -1);
        ActivityHelper.setTranslucentStatusBar(this, 0, null);
        // handleMessage returns false, so after it runs the Handler's own handleMessage is also
        // called, and that does nothing by default.
        handler = new Handler(Looper.getMainLooper(), message -> handleMessage(message));
        // Runs last because the adapter reads imageList and position, and both are set above.
        initViewPager();
    }

    private boolean handleMessage(Message message) {
        // Only code 1 (auto-hide) is acted on; any other code is ignored.
        switch (message.what) {
            case 1:
                hideToolbar();
                break;
            default:
        }
        return false;
    }

    private void initViewPager() {
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return imageList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the page's root view itself, so an
                // identity check matches a page to its key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated without attaching so that the page can be added explicitly below, once
                // its load has been started.
                View view = LayoutInflater.from(ImageAlbumActivity.this).inflate(R.layout.item_photo_view, container, false);
                final ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo_view);
                // The custom target receives the drawable and sets it itself. Zoom and tap
                // handling are attached only after a successful load, so a page whose load fails
                // never shows the toolbar on tap.
                Glide.with(view.getContext()).load(imageList.get(position).getName())
                        .placeholder(R.drawable.ic_about_img_place_holder)
                        .error(R.drawable.ic_about_img_load_fail)
                        .into(new SimpleTarget<Drawable>() {
                            // A tap shows the toolbar and schedules it to hide again after 7000
                            // ms.
                            private void onViewTap(View tappedView, float x, float y) {
                                showToolbar(7000);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                                // The attacher is created after the drawable is set so that it
                                // measures the real image. Its zoom levels are 1x, 1.5x and 2x,
                                // and update() refreshes its matrix for the new drawable.
                                PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(imageView, true);
                                photoViewAttacher.setOnViewTapListener((tappedView, x, y) -> onViewTap(tappedView, x, y));
                                photoViewAttacher.setScaleLevels(1f, 1.5F, 2F);
                                photoViewAttacher.update();
                            }
                        });
                // ViewPager expects instantiateItem to add the page to the container itself before
                // returning its key.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the view returned from instantiateItem, so removing it detaches
                // exactly that page.
                container.removeView((View) object);
            }
        };

        mVpImageAlbum.setAdapter(adapter);
        // A value of -1 means no start page was given, so the pager keeps page 0.
        if (position != -1) mVpImageAlbum.setCurrentItem(position);
        indicatorImageAlbum.setViewPager(mVpImageAlbum);
    }

    public void hideToolbar() {
        if (!toolbarVisible) return;

        // Cancels any queued auto-hide so that it cannot fire after a manual hide.
        handler.removeMessages(1);
        // Fades out over 400 ms and then sets GONE, so the hidden toolbar stops taking touches.
        // mToolbar is null-checked both here and in the end callback, which runs later.
        if (mToolbar != null) mToolbar.animate().alpha(0f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mToolbar != null) mToolbar.setVisibility(View.GONE);
            }
        });
        // The flag flips as soon as the fade starts, not when it ends.
        toolbarVisible = false;
    }

    /**
     * delay is in milliseconds, and 0 leaves the toolbar up with no timer. For example, a tap
     * calls showToolbar(7000): message 1 is posted for 7 s later, and then hideToolbar runs. Each
     * call clears the old message first, so every tap restarts the 7 s.
     */
    public void showToolbar(int delay) {
        mToolbar.animate().alpha(1f).setDuration(400).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Made visible at the start of the fade-in, because hideToolbar left it GONE.
                mToolbar.setVisibility(View.VISIBLE);
            }
        });
        toolbarVisible = true;

        if (delay != 0) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delay);
        }
    }

    private String getCurrentImageName() {
        // Reads the pager's current page, so save and share always act on the visible image.
        return imageList.get(mVpImageAlbum.getCurrentItem()).getName();
    }

    /**
     * Gives a Unit-typed result so the method fits the Kotlin function parameter of
     * requestPermission. Saving happens as a side effect.
     */
    private Unit saveBitmap(Bitmap bitmap) {
        saveImageToGallery(bitmap);
        return null;
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_share, R.id.iv_btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_share:
                // Only share is throttled, so repeated taps do not start several downloads and
                // choosers. Save is not throttled.
                if (ClickThrottle.isRepeatedCall()) return;
                shareImage();
                break;
            case R.id.iv_btn_save:
                saveImage();
                break;
            default:
        }
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    public void saveImage() {
        Observable.<Bitmap>create(emitter -> {
            // Runs on the io thread, where the blocking get() is allowed. Integer.MIN_VALUE for
            // both sizes is Glide's original-size value, so the bitmap keeps the full resolution.
            Bitmap bitmap = (Bitmap) Glide.with(ImageAlbumActivity.this).asBitmap().load(getCurrentImageName()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> {
                            // Runs on the main thread and asks for the storage permission;
                            // saveBitmap runs only through that callback. A failed load ends in
                            // the error consumer, which shows save_fail.
                            AndroidAdaptUtilKt.requestPermission(() -> saveBitmap(bitmap), com.blankj.utilcode.util.PermissionCompat.imageStoragePermission());
                        }, throwable -> ToastUtils.show(ImageAlbumActivity.this, R.string.save_fail)
                );
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    public void shareImage() {
        Observable.<File>create(emitter -> {
            // The cache target is <cacheDir>/share/ plus the last path segment of the image name.
            // For example, a name ending "/img/a.jpg" maps to share/a.jpg. An existing file with
            // that name is reused without downloading again.
            File cachePath = new File(org.ElvaNor.NewSongsOfTheKingdom.utils.FileUtils.getCacheDirPath(this, null) + "/share/" + new File(getCurrentImageName()).getName());
            if (!cachePath.exists()) {
                // download() returns Glide's cached source file, which is then copied into the
                // share directory.
                File file = (File) Glide.with(ImageAlbumActivity.this).download(getCurrentImageName()).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                FileUtils.copy(file, cachePath);
            }
            emitter.onNext(cachePath);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(f -> {
                    // If the copy produced no file, nothing is shared.
                    if (!f.exists()) return;

                    Uri contentUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        // On API 24 and up, the file is exposed through FileProvider as a content
                        // URI, and the authority string must match the app's FileProvider
                        // declaration.
                        contentUri = FileProvider.getUriForFile(this, "org.ElvaNor.NewSongsOfTheKingdom.fileprovider", f);
                    } else {
                        contentUri = Uri.parse("file://" + f);
                    }

                    if (contentUri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
                        // Lets the receiving app read the content URI; this is only needed for the
                        // FileProvider case.
                        if (Build.VERSION.SDK_INT >= 24)
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/jpeg");// 设置分享内容的类型
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        IntentUtils.startChooser(shareIntent);
                    }
                }, throwable -> {
                });
    }

    /**
     * Ensures DCIM/Camera exists under external storage, then inserts the bitmap into the system
     * image store with no title or description. insertImage returns the new item's URI string, or
     * null when the insert fails, and that choice picks the toast.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        // 保存图片
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null) {
            new File(externalStorageDirectory, "DCIM/Camera").mkdirs();
        }
        //把文件插入到系统图库
        String insertImage = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);

        if (insertImage == null) {
            ToastUtils.show(ImageAlbumActivity.this, R.string.save_fail);
        } else {
            ToastUtils.show(ImageAlbumActivity.this, R.string.save_success);
        }
    }

}
