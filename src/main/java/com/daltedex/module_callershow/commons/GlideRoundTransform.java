/*
 * Rounds the corners of each bitmap Glide loads. transform hands the source to roundCrop, which
 * paints it through a clamped BitmapShader onto a same-size ARGB_8888 bitmap, clipped to a rounded
 * rectangle. That bitmap comes from Glide's pool, or is newly created when the pool has none. The
 * corner radius is fixed at construction, and getId folds its rounded value into the disk-cache
 * key so that images rounded with different radii are cached apart.
 */
package com.daltedex.module_callershow.commons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.daltedex.module_callershow.util.DimentionUtil;

import java.security.MessageDigest;

/**
 * Glide圆角图片变形
 */

public class GlideRoundTransform extends BitmapTransformation
{

    /**
     * Corner radius in pixels, set once by the constructor from its dp argument through
     * DimentionUtil.dp2px.
     */
    private float radius = 0f;

    public GlideRoundTransform(Context context)
    {
        // Uses 4 as the default dp value.
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp)
    {
        this.radius = DimentionUtil.dp2px(dp);
    }

    private Bitmap roundCrop(BitmapPool pool,
                             Bitmap source)
    {
        if (source == null) return null;

        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // Only pixels inside the rounded rectangle are painted, so the four corners of the result
        // are left unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        // outWidth and outHeight are not used, so the result always keeps the source's own size.
        return roundCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest)
    {
        messageDigest.update(getId().getBytes(CHARSET));
    }

    public String getId()
    {
        // Math.round makes radii that differ by less than half a pixel share one key; for example,
        // 9.6 and 10.4 both give 10.
        return GlideRoundTransform.class.getName() + Math.round(radius);
    }
}
