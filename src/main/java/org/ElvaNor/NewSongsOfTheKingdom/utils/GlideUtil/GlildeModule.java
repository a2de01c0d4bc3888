/*
 * Configures the app-wide Glide instance: applyOptions gives it a disk cache in the app's internal
 * cache directory and an LRU memory cache, while registerComponents adds nothing beyond the
 * parent's registrations.
 */
package org.ElvaNor.NewSongsOfTheKingdom.utils.GlideUtil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

/**
 * @Description: Glide的自定义module
 */
public class GlildeModule extends AppGlideModule {

    @Override
    public void registerComponents (Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }

    /**
     * The disk cache limit is 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    @Override
    public void applyOptions (Context context, GlideBuilder builder) {
        //设置磁盘缓存
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 100 * 1024 * 1024));
        //设置内存缓存
        int memoryCacheSizeBytes = 1024 * 1024 * 50; // 50mb
        // The memory cache holds up to 52,428,800 bytes of resources.
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        builder.setLogLevel(6);
    }
}
