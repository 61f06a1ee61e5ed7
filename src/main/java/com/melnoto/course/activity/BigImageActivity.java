/*
 * Title-less, full-screen activity that loads the URL from the "image" intent extra into a
 * PhotoView, which adds zoom and pan.
 */
package com.melnoto.course.activity;

import android.view.Window;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;

public class BigImageActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_big_image;
    }

    @Override
    protected void initView() {
        PhotoView imageView = findViewById(R.id.iv_big);
        String url = getIntent().getStringExtra("image");
        // The extra is used as a complete URL, unlike the splash and comment images, which prefix
        // a host.
        Glide.with(mContext).load(url).asBitmap().into(imageView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
