/*
 * Shows a two-column grid of images from the about-us response, first from cached JSON and then
 * from the network. onCreate runs showCached before fetch, so a cached answer can fill the grid
 * and set the version that the request then sends. The contentShown flag is set once a non-empty
 * list is displayed, and from then on no loading, offline or error view covers the visible
 * content. A successful response is written back to the cache before it is shown, and tapping an
 * image opens the album at that image.
 */
package org.ElvaNor.NewSongsOfTheKingdom.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import api.ApiClient;
import api.ModelCallback;
import app.pages.AboutUsPage;
import app.util.DisplayUtil;
import image.ImageLoader2;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.Base.ToolbarBaseActivity;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AboutImageModel;
import org.ElvaNor.NewSongsOfTheKingdom.api.model.AboutUsModel;
import org.ElvaNor.NewSongsOfTheKingdom.utils.GsonUtils;
import org.ElvaNor.NewSongsOfTheKingdom.utils.NetworkUtils2;
import org.lorsavan.view.LoadingLayout;

/**
 * The drawer's "About us": the pictures of getAboutUs as a grid; a picture opens the album at it.
 * The last answer is cached (AboutUsPage) and shown first; the request carries the cached version.
 */
public class AboutUsActivity extends ToolbarBaseActivity {

    /**
     * Holds the last response as JSON: showCached reads it, a successful fetch writes it, and it
     * is cleared when the cached text cannot be shown.
     */
    private final AboutUsPage page = new AboutUsPage();
    private LoadingLayout loadingLayout;
    private RecyclerView recyclerView;
    /**
     * Stays -1 until show runs, then holds the shown model's version, which fetch passes to
     * getAboutUs.
     */
    private int version = -1;
    /**
     * Set only in show, after a non-empty image list, and never reset, so once it is true no
     * status view is shown again.
     */
    private boolean contentShown;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public int getTitleRes() {
        return R.string.about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_help);
        setupToolbar(this);
        loadingLayout = findViewById(R.id.loading_layout);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Retry repeats the whole fetch, including its network check.
        loadingLayout.setRetryClickListener(v -> fetch());
        // Runs before fetch so a cached model can set version and contentShown first, which also
        // keeps the loading view from appearing over the cached grid.
        showCached();
        fetch();
    }

    private void showCached() {
        String json = page.readLatest();
        // No cached text: nothing is shown here, and fetch picks the status view.
        if (TextUtils.isEmpty(json)) return;
        try {
            show(GsonUtils.getGson().fromJson(json, AboutUsModel.class));
        } catch (Exception e) {
            e.printStackTrace();
            // Text that fails to parse or show is removed, so the next showCached finds no cache.
            page.clear();
        }
    }

    private void fetch() {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // Offline: no request is made, and the no-network view appears only if nothing is on
            // screen yet.
            if (!contentShown) loadingLayout.showNoWifi();
            return;
        }
        if (!contentShown) loadingLayout.showLoading();
        ApiClient.getInstance().getAboutUs(version, new ModelCallback<AboutUsModel>() {
            @Override
            public void onSuccess(AboutUsModel result) {
                // null: nothing newer than the cached version
                if (result == null || isFinishing()) {
                    if (!contentShown) loadingLayout.showError();
                    return;
                }
                try {
                    page.write(GsonUtils.getGson().toJson(result));
                } catch (Exception e) {
                    // A failed cache write is only logged, and the result is still shown below.
                    e.printStackTrace();
                }
                show(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!contentShown && !isFinishing()) loadingLayout.showError();
            }
        });
    }

    private void show(AboutUsModel model) {
        // Read before the image check, so a response with no images still updates the version sent
        // by the next fetch.
        version = model.getVersion();
        List<AboutImageModel> images = model.getImages();
        if (images == null || images.isEmpty()) {
            if (!contentShown) loadingLayout.showError();
            return;
        }
        contentShown = true;
        loadingLayout.showContent();
        // A new adapter is set each time, so a network result replaces the cached grid rather than
        // adding to it.
        recyclerView.setAdapter(new ImageAdapter(images));
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        ImageHolder(ImageView view) {
            super(view);
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {
        private final List<AboutImageModel> images;

        ImageAdapter(List<AboutImageModel> images) {
            this.images = images;
        }

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // 4 dp on each side leaves 8 dp between neighbouring cells.
            int padding = DisplayUtil.dpToPx(4);
            view.setPadding(padding, padding, padding, padding);
            // Together with the WRAP_CONTENT height, this lets each cell's height follow its
            // image's proportions.
            view.setAdjustViewBounds(true);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            ImageLoader2.loadImage(view.getContext(), images.get(position).getName(), view,
                    R.drawable.ic_about_img_place_holder);
            // The position is read at tap time, not taken from the bind call, so the album opens
            // at the holder's current index.
            view.setOnClickListener(v -> ImageAlbumActivity.launch(AboutUsActivity.this, images,
                    holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
