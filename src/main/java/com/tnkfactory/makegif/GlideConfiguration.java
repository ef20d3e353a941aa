/*
 * A Glide module that gives Glide a 10 MB disk cache in the app's internal cache directory and
 * asks it to decode images as ARGB_8888. It registers no extra components.
 */
package com.tnkfactory.makegif;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes.
        builder.setDiskCache( new InternalCacheDiskCacheFactory(context, 10 * 1024 * 1024 )); //cache 10MB로 설정
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
