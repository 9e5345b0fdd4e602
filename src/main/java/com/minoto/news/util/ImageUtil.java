package com.minoto.news.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * KYC photo helpers.
 */
public class ImageUtil {

    /**
     * A shrunken JPEG copy of srcPath; see ImageUtils.saveBitmap.
     */
    public static String saveBitmap2(Context ctx, String srcPath) {
        return ImageUtils.saveBitmap(ctx, srcPath);
    }

    /**
     * The bitmap as JPEG bytes in Base64 without line breaks.
     */
    public static String bitmapToBase64(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
