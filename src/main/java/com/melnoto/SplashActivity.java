/*
 * Splash screen that shows a promotional image fetched from the server and then opens
 * MainActivity, either after a three-second timer or when the image is tapped. initView starts the
 * asynchronous image request, initData arms the timer through the handler, and onClick reads the
 * same mData list that the response callback fills. The tap path cancels the pending timer message
 * before starting MainActivity, and onDestroy clears it so no jump happens once the screen is
 * gone.
 */
package com.melnoto;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.melnoto.base.BaseActivity;
import com.melnoto.bean.SplashBean;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.MainActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash)
    ImageView mIvSplash;
    private List<SplashBean.DataBean> mData;

    @Override
    protected int getLayoutId() {
        // Android requires window features to be requested before the content view is set, so they
        // are applied here together with the layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splach;
    }

    @Override
    protected void initView() {

        ApiUtils.getGet().getSplashImage().enqueue(new Callback<SplashBean>() {
            @Override
            public void onResponse(Call<SplashBean> call, Response<SplashBean> response) {
                SplashBean splashBean = response.body();
                // The status code is compared as the string "200"; any other code or a null body
                // leaves mData null, so taps on the image do nothing.
                if (splashBean != null && "200".equals(splashBean.getCode())) {
                    mData = splashBean.getData();
                    SplashBean.DataBean dataBean = null;
                    if (mData.size() > 0) {
                        // Only the first entry is used, both for the image here and for the tap
                        // target in onClick.
                        dataBean = mData.get(0);
                        String img = dataBean.getImagesUrl();
                        if (img != null) {
                            // The image path is appended to a fixed host prefix before loading.
                            Glide.with(getApplication()).load("http://photo.media-host.example" + img).asBitmap().into(mIvSplash);
                        }
                    }

                }
            }

            // A failed request is ignored, and the timer from initData still leads to
            // MainActivity.
            @Override
            public void onFailure(Call<SplashBean> call, Throwable t) {

            }
        });

    }


    @Override
    protected void initData() {
        MobclickAgent.enableEncrypt(true);

        // A message with what 0 is handled after 3000 ms and triggers the plain jump in
        // handleMessage.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    protected void initListener() {

    }

    //广告页的点击跳转
    @OnClick(R.id.iv_splash)
    public void onClick(View view) {
        switch (view.getId()) {
            //广告页的点击跳转
            case R.id.iv_splash:
                if (mData != null && mData.size() > 0) {
                    SplashBean.DataBean dataBean = mData.get(0);
                    int linkType = dataBean.getLinkType();
                    String sellType = dataBean.getSellType();
                    String linkAddress = dataBean.getLinkAddress();
                    String title = dataBean.getTitle();
                    // Without a link address the tap is ignored and the timer keeps running.
                    if (linkAddress != null) {
                        // Cancels the pending timer message so the handler does not start
                        // MainActivity a second time.
                        handler.removeCallbacksAndMessages(null);
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        // linkType is an int but is sent as a String extra, so it has to be read
                        // back with getStringExtra.
                        intent.putExtra("linkType", String.valueOf(linkType));
                        intent.putExtra("sellType", sellType);
                        intent.putExtra("linkAddress", linkAddress);
                        intent.putExtra("title", title);
                        startActivity(intent);
                        finish();
                    }
                }
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending jump if the screen is destroyed before the three seconds pass.
        handler.removeCallbacksAndMessages(null);
    }
}
