package org.ElvaNor.NewSongsOfTheKingdom.utils.GlideUtil;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import j2.a_2;

import z1.f_2;
import z1.h_2;

/**
 * @Description: Glide的自定义module
 */
public class GlildeModule extends a_2 {

    @Override
    public void a (Context context, Glide glide, Registry registry) {
        super.a(context, glide, registry);
    }

    /**
     * The disk limit is 100 * 1024 * 1024 = 104,857,600 bytes and the memory limit is 50 * 1024 *
     * 1024 = 52,428,800 bytes.
     */
    @Override
    public void b (Context context, GlideBuilder builder) {
        //设置磁盘缓存
        builder.b(new f_2(context, 100 * 1024 * 1024));
        //设置内存缓存
        int memoryCacheSizeBytes = 1024 * 1024 * 50; // 50mb
        builder.d(new h_2(memoryCacheSizeBytes));
        builder.c(6);
    }
}
