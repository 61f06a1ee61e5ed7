/*
 * Shows a web page in an in-app WebView, with the title and URL passed as intent extras.
 * JavaScript is enabled, and every link is loaded back into the same WebView. The activity itself
 * is exposed to page scripts under the name "android". Its three @JavascriptInterface methods let
 * the page start registration, open a course by id, or claim a gift, and the register and gift
 * actions check the saved login state first.
 */
package com.melnoto.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.mine.activity.RegisterActivity;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

public class WebActivity extends AppCompatActivity {

    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.web)
    WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);
        // Must run after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        // A missing "linkAddress" extra leaves this null before it is passed to loadUrl.
        String linkAddress = getIntent().getStringExtra("linkAddress");
        String title = getIntent().getStringExtra("title");
        mTvTitleName.setText(title);
        WebSettings setting = mWeb.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        setting.setJavaScriptEnabled(true);
        //覆写shouldOverrideUrlLoading实现内部显示网页
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
                view.loadUrl(url);
                // Returning true tells the WebView the app has handled the URL itself, through the
                // loadUrl call above.
                return true;
            }
        });
        mWeb.loadUrl(linkAddress);
        // Page scripts call these as android.startRegister(), android.startCourseInfo(id) and
        // android.getGif(). Only methods marked @JavascriptInterface are visible to them, and they
        // run on a WebView thread rather than the UI thread.
        mWeb.addJavascriptInterface(this, "android");
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }



    @JavascriptInterface
    public void startRegister(){
        // A logged-in user just gets a toast, and anyone else is sent to registration.
        boolean login = UserInfoPrefrenceManager.getInstance().isLogin();
        if(login){
            ToastUtil.shortShow("您已注册");
        }else {
            startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
        }
    }

    @JavascriptInterface
    public void startCourseInfo(String courseId){
        // The course id is passed on exactly as the page supplied it, as a string.
        Intent intent = new Intent(getApplicationContext(), CourseInfoActivity.class);
        intent.putExtra("courseId",courseId);
        startActivity(intent);
    }

    @JavascriptInterface
    public void getGif(){
        // Uses the same login check as startRegister, with a different toast message.
        boolean login = UserInfoPrefrenceManager.getInstance().isLogin();
        if(login){
            ToastUtil.shortShow("已领取礼包");
        }else {
            startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
        }
    }
}
