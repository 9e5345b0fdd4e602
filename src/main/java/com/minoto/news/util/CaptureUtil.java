package com.minoto.news.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the camera app to take a photo.
 */
public class CaptureUtil {
    private static final String FILE_PROVIDER = "com.minoto.news.fileProvider";

    /**
     * Asks for the front camera (the extras camera apps read for it) and has the photo written
     * to output; the result comes to activity.onActivityResult with requestCode.
     */
    public static void startFrontActionCapture(Activity activity, File output, int requestCode) {
        Uri uri = FileProvider.getUriForFile(activity, FILE_PROVIDER, output);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
