/*
 * Lets the user get an image from the camera or the gallery, turns it into a 300 px square JPEG in
 * the cache directory and passes the bitmap and file to a listener. Control runs from
 * showChooseImage to an external app, then back through the fragment's onActivityResult, which
 * must forward to this helper. decode downsamples large gallery images, and crop centres the
 * square.
 */
package com.melnoto.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user take a photo or pick one from the gallery through the system apps, crops it to a
 * centred square of CROP_SIZE px, saves it as a JPEG in the cache directory and hands bitmap and
 * file to the listener. The fragment must pass its onActivityResult calls on to this helper.
 */
public class ImageChooseHelper {

    /**
     * The request codes tell the two sources apart on return; results with any other code are
     * ignored.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final int CROP_SIZE = 300;

    private final Fragment mFragment;
    private OnFinishChooseAndCropImageListener mListener;

    public interface OnFinishChooseAndCropImageListener {
        void onFinish(Bitmap bitmap, File file);
    }

    public ImageChooseHelper(Fragment fragment) {
        mFragment = fragment;
    }

    public void setOnFinishChooseAndCropImageListener(OnFinishChooseAndCropImageListener listener) {
        mListener = listener;
    }

    public void showChooseImage() {
        new AlertDialog.Builder(mFragment.getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                        } else {
                            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                    REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * A device without a matching app gets a toast instead of a crash.
     */
    private void start(Intent intent, int requestCode) {
        try {
            mFragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mFragment.getActivity(), "没有可用的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, missing data and foreign request codes end here without calling the
        // listener.
        if (resultCode != Activity.RESULT_OK || data == null
                || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        Bitmap bitmap = null;
        if (requestCode == REQUEST_CAMERA) {
            // Without EXTRA_OUTPUT the camera returns its picture in the "data" extra.
            Bundle extras = data.getExtras();
            if (extras != null) {
                bitmap = (Bitmap) extras.get("data");
            }
        } else if (data.getData() != null) {
            // A gallery result gives a content Uri, which is decoded with downsampling.
            bitmap = decode(data.getData());
        }
        // No image, as when the camera sends no data extra or decoding fails, means no callback.
        if (bitmap == null) {
            return;
        }
        Bitmap cropped = crop(bitmap);
        // The file name is fixed, so each chosen image overwrites the one before it.
        File file = new File(mFragment.getActivity().getCacheDir(), "head_image.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtilD.e("ImageChooseHelper", "onActivityResult/ " + e);
            // A write error is logged, and the listener is not told.
            return;
        }
        if (mListener != null) {
            mListener.onFinish(cropped, file);
        }
    }

    /**
     * Decodes the picked image, sampled down so that its longer side stays near 1024 px.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = mFragment.getActivity().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample while halving again still leaves the longer side at 1024 or more.
            // For 4000x3000, 4000/2=2000 moves the sample to 2, then 4000/4=1000 stops, so sample
            // 2 gives about 2000x1500.
            while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= 1024) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // A fresh stream is opened because the first pass used up the previous one.
            try (InputStream in = mFragment.getActivity().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // An unreadable or forbidden Uri is logged and returns null, which onActivityResult
            // treats as no image.
            LogUtilD.e("ImageChooseHelper", "decode/ " + e);
            return null;
        }
    }

    private Bitmap crop(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Cuts the largest centred square, then scales it to 300x300. For example, 2000x1500 gives
        // a size of 1500 starting at x 250, y 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
    }
}
