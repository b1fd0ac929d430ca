/*
 * Builds intents only; the caller starts them and reads the result. The two methods with an output
 * path first create the target file's folder.
 */
package com.pelnevel.android.lyyd.report.baseapp.work.multimodule.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The host's picture intents: pick from the gallery, take a photo into a file, crop a picture into a file.
 */
public class PhotoIntents {

    public static Intent pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    public static Intent takePhoto(Context context, String outPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full picture to outPath.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output(outPath));
        return intent;
    }

    public static Intent cropPhoto(Context context, Uri source, String outPath, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY of 1 fix a square crop, scaled to width by height pixels.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // return-data false, together with EXTRA_OUTPUT, has the result written to outPath rather
        // than sent back in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output(outPath));
        return intent;
    }

    private static Uri output(String path) {
        File file = new File(path);
        // path must have a parent folder, because getParentFile returns null otherwise.
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }
}
