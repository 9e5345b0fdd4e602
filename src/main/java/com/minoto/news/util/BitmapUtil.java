package com.minoto.news.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helpers for images picked from the gallery.
 */
public class BitmapUtil {

    /**
     * The file path behind a picked image. A file:// Uri gives its path; a MediaStore item its
     * DATA column; when no path is readable (scoped storage), the content is copied to the cache
     * directory and that copy's path is returned. Null if the image cannot be read.
     */
    public static String getRealPathFromUri(Context ctx, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        if (DocumentsContract.isDocumentUri(ctx, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
        }
        String path = null;
        try (Cursor cursor = ctx.getContentResolver().query(queryUri,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(ctx, uri);
    }

    private static String copyToCache(Context ctx, Uri uri) {
        File file = new File(ctx.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = ctx.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the picked image; null if it cannot be read.
     */
    public static Bitmap getBitmapFromUri(Context ctx, Uri uri) {
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
