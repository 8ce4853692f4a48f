/*
 * Glide bitmap transformation that rounds an image's corners with one radius; setNeedCorner can
 * keep chosen corners square. equals, hashCode and the disk cache key all derive from key(), so
 * Glide caches each radius and corner combination separately.
 */
package com.ixsalix.huixinxuan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角，可单独指定四个角
 */
public class RoundRadiusTransform extends BitmapTransformation {
    private final int radius;
    private boolean leftTop = true, rightTop = true, leftBottom = true, rightBottom = true;

    public RoundRadiusTransform(int radius) {
        this.radius = radius;
    }

    /**
     * Call this before handing the transform to Glide, because the cache key reads these flags at
     * the moment Glide asks for it.
     */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        int w = toTransform.getWidth(), h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The CLAMP shader paints the source pixels wherever a shape is drawn, so each shape below
        // copies that part of the image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // 不需要圆角的角补成直角
        if (!leftTop) canvas.drawRect(0, 0, radius, radius, paint);
        // Each square covers radius by radius over one corner. For example, radius 20 on 200x100
        // puts the right-bottom square at x 180 to 200, y 80 to 100.
        if (!rightTop) canvas.drawRect(w - radius, 0, w, radius, paint);
        if (!leftBottom) canvas.drawRect(0, h - radius, radius, h, paint);
        if (!rightBottom) canvas.drawRect(w - radius, h - radius, w, h, paint);
        return result;
    }

    private String key() {
        // For example, radius 12 with all corners rounded gives
        // "RoundRadiusTransform12truetruetruetrue".
        return "RoundRadiusTransform" + radius + leftTop + rightTop + leftBottom + rightBottom;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundRadiusTransform && ((RoundRadiusTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
