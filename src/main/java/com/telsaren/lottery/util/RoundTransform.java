/*
 * Copies a picture into a new ARGB_8888 bitmap of the same size, filling only a rounded rectangle
 * through a clamped shader of the source, then frees the source. Picasso calls transform with each
 * loaded bitmap and uses key to tell cached results apart.
 */
package com.telsaren.lottery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation giving a picture rounded corners (radius 5dp).
 */
public class RoundTransform implements Transformation {
    private final float radius;

    public RoundTransform(Context context) {
        // Corner radius in pixels is 5dp times density, e.g. 10px at density 2.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // The result is always a new bitmap, so the source is recycled here, as Picasso expects of
        // a transformation that returns a different bitmap.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key, so pictures rounded at different densities are cached
        // apart.
        return "round" + radius;
    }
}
