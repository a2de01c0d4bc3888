package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.util.Consumer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.blurry.Blurry;

/**
 * The app's image loading, over Glide.
 */
public class ImageLoader2 {

    public static void loadImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    /**
     * The placeholder shows while loading and stays when the load fails.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void load(String url, int placeholder, ImageView view) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /**
     * options may be null.
     */
    public static void loadAvatar(Context context, String url, RequestOptions options, ImageView view) {
        Glide.with(context).load(url).apply(options != null ? options : new RequestOptions()).into(view);
    }

    /**
     * A local file that is rewritten under the same name, so no cached copy is used.
     */
    public static void loadLocalImage(Context context, String path, ImageView view) {
        Glide.with(context).load(new File(path))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(view);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radiusPx) {
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(view);
    }

    /**
     * A video's thumbnail; when its URL fails, YouTube's own thumbnail of the video is shown.
     */
    public static void loadThumbnail(Context context, String url, String videoId, ImageView view) {
        Glide.with(context).load(url)
                .error(Glide.with(context).load("https://img.youtube.com/vi/" + videoId + "/hqdefault.jpg"))
                .into(view);
    }

    /**
     * The bitmap is handed over on the main thread; null when it can't be loaded.
     */
    public static void loadBitmap(Context context, String url, Consumer<Bitmap> consumer) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                consumer.accept(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                consumer.accept(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * A blurred copy of the image fills background; cover, when given, shows it as it is.
     */
    public static void loadBackground(Context context, String url, ImageView background, ImageView cover) {
        loadBitmap(context, url, bitmap -> {
            if (bitmap == null) return;
            Blurry.with(context).radius(25).sampling(4).from(bitmap).into(background);
            if (cover != null) {
                cover.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Removes the cached original of url from Glide's disk cache. Blocks, so it runs off the main
     * thread; there it does nothing.
     */
    public static void deleteCachedImage(String url) {
        try {
            File file = Glide.with(org.ElvaNor.NewSongsOfTheKingdom.app.App.getAppContext())
                    .downloadOnly().load(url).onlyRetrieveFromCache(true).submit().get();
            if (file != null) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
