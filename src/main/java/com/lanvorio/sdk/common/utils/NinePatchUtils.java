package com.lanvorio.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public class NinePatchUtils {

    private NinePatchUtils() {
    }

    /**
     * Decodes an image from assets: a NinePatchDrawable when the bitmap carries a valid nine-patch
     * chunk (an image compiled by aapt), else a BitmapDrawable. Null when the asset can't be read
     * or decoded.
     */
    public static Drawable decodeDrawableFromAsset(Context context, String path) {
        Bitmap bitmap;
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            // decodeStream returns null for data it cannot decode rather than throwing; that case
            // is checked below.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            // Closed whether decoding worked or not. A failing close is ignored because the bitmap
            // is already read.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (bitmap == null) {
            return null;
        }
        Resources res = context.getResources();
        byte[] chunk = bitmap.getNinePatchChunk();
        // isNinePatchChunk rejects a chunk of the wrong form, and such a bitmap falls back to a
        // plain BitmapDrawable.
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            // An empty Rect gives the drawable no padding.
            return new NinePatchDrawable(res, bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(res, bitmap);
    }
}
