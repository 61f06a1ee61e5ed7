/*
 * Runs the settings screen, whose rows open other screens, show a share sheet or log the user out.
 * The share sheet is a full-screen PopupWindow whose items are routed to this activity's onClick.
 * The items either send a fixed web link through the Umeng share SDK or put fixed text on the
 * clipboard. Logout asks for confirmation, calls the logout API, and on a success code clears the
 * stored user, finishes every activity and starts MainActivity again.
 */
package com.melnoto.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.LogoutEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.ui.activity.AboutActivity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.util.ActivityManager;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UserInfoPrefrenceManager;

import retrofit2.Call;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.ll_recommend)
    LinearLayout mLlRecommend;
    @BindView(R.id.ll_safe)
    LinearLayout mLlSafe;
    @BindView(R.id.ll_suggest)
    LinearLayout mLlSuggest;
    @BindView(R.id.ll_evaluate)
    LinearLayout mLlEvaluate;
    @BindView(R.id.ll_about)
    LinearLayout mLlAbout;
    @BindView(R.id.tv_evaluate)
    TextView mTvEvaluate;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R.id.ll_login_out)
    LinearLayout mLlLoginOut;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    protected void initView() {
        mTvTitleName.setText("设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    /**
     * This is the Butter Knife handler for the screen's own rows. The popup's items go to onClick
     * instead.
     */
    @OnClick({R.id.iv_back, R.id.ll_recommend, R.id.ll_suggest,  R.id.ll_evaluate, R.id.ll_about, R.id.ll_safe,R.id.ll_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_recommend:
                showRecommend();
                break;
            case R.id.ll_safe:{
                Intent safe = new Intent(this, AccountSafeActivity.class);
                startActivity(safe);
            }
            break;
            case R.id.ll_suggest: {
                Intent suggest = new Intent(this, SuggestActivity.class);
                startActivity(suggest);
            }
            break;
            case R.id.ll_about: {
                Intent about = new Intent(this, AboutActivity.class);
                startActivity(about);
            }
            break;
            case R.id.ll_login_out:
                // The dialog cannot be cancelled by back or outside taps, so the user must pick
                // confirm or cancel. The network call starts only on confirm.
                new AlertDialog.Builder(this)
                        .setMessage("确定退出登录?")
                        .setPositiveButton("确定", (dialog, which) -> {
                           ApiUtils.getGet().logout().enqueue(new retrofit2.Callback<LogoutEntity>() {
                               @Override
                               public void onResponse(Call<LogoutEntity> call, Response<LogoutEntity> response) {
                                   // Logout happens only when the body and its message are both
                                   // present and the code is the string "200". Any other reply at
                                   // most shows its message and leaves the user logged in.
                                   if(response.body() != null){
                                       if(response.body().getMessage() != null){
                                           ToastUtil.shortShow(response.body().getMessage());
                                           if("200".equals(response.body().getCode())){
                                               // The order matters: the stored user is cleared
                                               // first, then every activity in ActivityManager is
                                               // finished, and then MainActivity starts with an
                                               // isLogout extra. Passing 0, 0 to
                                               // overridePendingTransition turns off the switch
                                               // animations.
                                               UserInfoPrefrenceManager.getInstance().logout();
                                               overridePendingTransition(0, 0);
                                               ActivityManager.getInstance().finishAllActivity();
                                               Intent intent = new Intent(mContext, MainActivity.class);
                                               intent.putExtra("isLogout", "isLogout");
                                               startActivity(intent);
                                               overridePendingTransition(0, 0);
                                           }
                                       }
                                   }
                               }

                               @Override
                               public void onFailure(Call<LogoutEntity> call, Throwable t) {
                                   // A network or parsing failure only shows the Throwable's
                                   // message, and the user stays logged in.
                                   ToastUtil.shortShow(t.getMessage());
                               }
                           });
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(false).create().show();
                break;
        }
    }

    /**
     * Each call inflates a fresh pop_share layout and binds its cancel, empty-area and share items
     * to this activity's onClick.
     */
    private void showRecommend() {
        View shareView = View.inflate(this,R.layout.pop_share,null);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        shareView.findViewById(R.id.fl_empty).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_friend).setOnClickListener(this);
        shareView.findViewById(R.id.rl_wechat_moments).setOnClickListener(this);
        shareView.findViewById(R.id.rl_qq).setOnClickListener(this);
        shareView.findViewById(R.id.rl_zone).setOnClickListener(this);
        shareView.findViewById(R.id.rl_sina).setOnClickListener(this);
        shareView.findViewById(R.id.rl_link).setOnClickListener(this);
        showPop(shareView);
    }

    /**
     * Holds the most recently shown share popup, so onClick and onRestart can dismiss it. It is
     * null until the first showRecommend.
     */
    PopupWindow mPopupWindow;

    @Override
    public void onClick(View v) {
        // Both cancel and a tap on the empty area close the popup. Each platform row passes its
        // SHARE_MEDIA value to share(), and the link row copies instead.
        switch (v.getId()){
            case R.id.tv_cancel:
            case R.id.fl_empty:
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.rl_wechat_friend:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_wechat_moments:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rl_zone:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.rl_link:
                copy();
                break;
        }
    }

    private void showPop(View popuView) {
        if (popuView != null) {
            // The popup fills the whole screen and is anchored at the bottom of the content view.
            // The empty area around the sheet is fl_empty, which dismisses it.
            mPopupWindow = new PopupWindow(popuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopupWindow.setOutsideTouchable(true);
            // An empty BitmapDrawable background is set together with the outside-touchable and
            // focusable settings, so outside touches and back can close the window.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setFocusable(true);
            mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result so it can report the outcome of another app to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every platform gets the same link card, with a fixed URL, title and description; only the
     * target changes.
     */
    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb("http://www.app-download.example/mobileDown");
        web.setTitle("快来抱「学高数学」的大腿！！！");//标题
        web.setDescription("一道题：数学考试给你留下阴影了？求你心理的阴影面积。");//描述
        new ShareAction(this)
                .setPlatform(platform)//传入平台
                .withMedia(web)
                .setCallback(shareListener)//回调监听器
                .share();
    }

    /**
     * The listener only shows a toast for success, error or cancel. onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SettingActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SettingActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SettingActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen, for example after sharing in another app, closes any popup
        // still on screen.
        if(mPopupWindow != null){
            mPopupWindow.dismiss();
        }
    }

    public void copy() {
        // Replaces the clipboard content with a fixed text and confirms it with a toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText("https://www.baidu.com/");
        Toast.makeText(this, "复制成功。", Toast.LENGTH_LONG).show();
    }
}
