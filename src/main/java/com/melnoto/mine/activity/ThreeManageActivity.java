/*
 * Shows which of three third-party account types ("QQ", "WEIXIN", "SINA") are linked to the user,
 * and lets the user link or unlink each one. initData fetches the linked profiles. updateUi first
 * resets every row to unbound, then marks each returned profile as bound and stores its id and
 * flag. A row click reads that flag: a bound row asks for confirmation and calls unBind with the
 * stored id, while an unbound row records profiletype and starts UMShareAPI authorization, whose
 * listener posts the returned tokens to the bind endpoint. Every bind response and every unbind
 * outcome call getThirdPartList again, so the rows are redrawn from the server's list.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.BindThirdEntity;
import com.melnoto.mine.entity.ThirdPartEntity;
import com.melnoto.mine.entity.UnBindThirdEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.LogUtilD;
import com.melnoto.util.NullUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThreeManageActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_status_qq)
    TextView mTvStatusQq;
    @BindView(R.id.tv_bind_qq)
    TextView mTvBindQq;
    @BindView(R.id.ll_qq)
    LinearLayout mLlQq;
    @BindView(R.id.tv_status_wechat)
    TextView mTvStatusWechat;
    @BindView(R.id.tv_bind_wechat)
    TextView mTvBindWechat;
    @BindView(R.id.ll_wechat)
    LinearLayout mLlWechat;
    @BindView(R.id.tv_status_sina)
    TextView mTvStatusSina;
    @BindView(R.id.tv_bind_sina)
    TextView mTvBindSina;
    @BindView(R.id.ll_sina)
    LinearLayout mLlSina;

    /**
     * Profile type sent with the bind request. onViewClicked sets it just before bind() starts
     * authorization, and the listener's onComplete reads it later, so it must be assigned before
     * each authorization.
     */
    String profiletype;
    /**
     * Per-platform bound flags. updateUi resets them to false and re-derives them from each list
     * response, and onViewClicked reads them to choose between unbinding and binding.
     */
    boolean isBindQQ, isBindWechat, isBindSina;
    /**
     * Server ids of the bound profiles, used as the last path segment of the unbind URL. They are
     * not cleared when a row becomes unbound; only the matching flag decides whether one is used.
     */
    int qqId;
    int weChatId;
    int sinaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_three_manage;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("第三方账户管理");
    }

    @Override
    protected void initData() {
        getThirdPartList();
    }

    /**
     * Shows a progress dialog while the request runs. Only a "200" code with non-null data updates
     * the rows; any other body shows its message as a toast, and a null body is ignored without
     * feedback. A transport failure toasts the throwable's message.
     */
    private void getThirdPartList() {
        showProgressDialog();
        ApiUtils.getGet().getThirdPartList().enqueue(new Callback<ThirdPartEntity>() {
            @Override
            public void onResponse(Call<ThirdPartEntity> call, Response<ThirdPartEntity> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null) {
                    if ("200".equals(response.body().getCode()) && response.body().getData() != null) {
                        updateUi(response.body());

                    } else {
                        toast(response.body().getMessage());
                    }

                }
            }

            @Override
            public void onFailure(Call<ThirdPartEntity> call, Throwable t) {
                dismissProgressDialog();
                toast(t.getMessage());
            }
        });
    }


    /**
     * Rows are reset to unbound before the loop so that a platform missing from the list, such as
     * one just unlinked, reads as unbound. Each entry then switches on its profile type and marks
     * that row bound, and setSelected mirrors the flag so the button's selected styling follows
     * the state. Types other than the three cases are skipped. Example: a list holding one
     * "WEIXIN" entry with id 7 leaves QQ and SINA unbound, sets isBindWechat true and sets
     * weChatId to 7.
     */
    private void updateUi(ThirdPartEntity body) {
        isBindQQ = false;
        mTvBindQq.setText("去绑定");
        mTvBindQq.setSelected(isBindQQ);
        mTvStatusQq.setText("未绑定");
        isBindWechat = false;
        mTvBindWechat.setText("去绑定");
        mTvStatusWechat.setText("未绑定");
        mTvBindWechat.setSelected(isBindWechat);
        isBindSina = false;
        mTvBindSina.setText("去绑定");
        mTvStatusSina.setText("未绑定");
        mTvBindSina.setSelected(isBindSina);
        if (NullUtils.isNotNull(body.getData()) && NullUtils.isNotNull(body.getData().getUserProfileList())) {
            List<ThirdPartEntity.DataBean.UserProfileListBean> userProfileList = body.getData().getUserProfileList();
            for (int i = 0; i < userProfileList.size(); i++) {
                switch (userProfileList.get(i).getProfiletype()) {
                    case "QQ"://QQ
                        isBindQQ = true;
                        mTvBindQq.setText("解绑");
                        mTvStatusQq.setText("已绑定");
                        mTvBindQq.setSelected(isBindQQ);
                        qqId = userProfileList.get(i).getId();
                        break;
                    case "WEIXIN"://微信
                        isBindWechat = true;
                        mTvBindWechat.setText("解绑");
                        mTvStatusWechat.setText("已绑定");
                        mTvBindWechat.setSelected(isBindWechat);
                        weChatId = userProfileList.get(i).getId();

                        break;
                    case "SINA"://微博
                        isBindSina = true;
                        mTvBindSina.setText("解绑");
                        mTvStatusSina.setText("已绑定");
                        mTvBindSina.setSelected(isBindSina);
                        sinaId = userProfileList.get(i).getId();
                        break;
                }
            }
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Routes the back arrow and the three bind buttons. Each bind button checks its row's flag:
     * when bound, it shows a non-cancelable confirmation whose positive button unbinds by the
     * stored id; otherwise it sets profiletype and starts authorization. The negative button has
     * no listener, so it only closes the dialog.
     */
    @OnClick({R.id.iv_back, R.id.tv_bind_qq, R.id.tv_bind_wechat, R.id.tv_bind_sina})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_bind_qq:
                if (isBindQQ) {
                    new AlertDialog.Builder(this)
                            .setMessage("确定解绑?")
                            .setPositiveButton("确定", (dialog, which) -> {
                                unBind(qqId);
                            })
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .create().show();
                } else {
                    // profiletype must be set before bind() because the shared asynchronous
                    // listener reads the type from this field rather than receiving it.
                    profiletype="QQ";
                    bind(SHARE_MEDIA.QQ);

                }
                break;
            case R.id.tv_bind_wechat:
                if (isBindWechat) {
                    new AlertDialog.Builder(this).setMessage("确定解绑?")
                            .setPositiveButton("确定", (dialog, which) -> {
                                unBind(weChatId);
                            })
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .create().show();
                } else {
                    profiletype="WEIXIN";
                    bind(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.tv_bind_sina:
                if (isBindSina) {
                    new AlertDialog.Builder(this).setMessage("确定解绑?")
                            .setPositiveButton("确定", (dialog, which) -> {
                                unBind(sinaId);
                            })
                            .setNegativeButton("取消", null)
                            .setCancelable(false)
                            .create().show();
                } else {
                    profiletype="SINA";
                    bind(SHARE_MEDIA.SINA);
                }
                break;
        }
    }

    /**
     * Starts UMShareAPI OAuth for the chosen platform with this activity as host. The outcome
     * arrives on umAuthListener once onActivityResult forwards the activity result to the SDK.
     */
    private void bind(SHARE_MEDIA type) {
        UMShareAPI.get(mContext).doOauthVerify(this, type, umAuthListener);

    }

    /**
     * One listener serves all three platforms; the profile type it sends comes from profiletype,
     * not from the platform argument.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The openid, access_token and unionid entries are read from the SDK's result map. A
            // missing key gives null, which is passed to bindThirdPart unchanged.
            String openid = data.get("openid");
            String access_token = data.get("access_token");
            String unionid = data.get("unionid");
            // Any message in the bind response is toasted, and the list is then fetched again
            // whatever the body says. A transport failure only toasts and leaves the rows as they
            // were.
            ApiUtils.getPost().bindThirdPart(profiletype, openid, access_token, unionid)
                    .enqueue(new Callback<BindThirdEntity>() {
                        @Override
                        public void onResponse(Call<BindThirdEntity> call, Response<BindThirdEntity> response) {
                            if (response.body() != null && response.body().getMessage() != null) {
                                toast(response.body().getMessage());
                            }
                            LogUtilD.e("XGSX ThreeManageActivity.", "onResponse/  绑定成功");
                            getThirdPartList();
                        }

                        @Override
                        public void onFailure(Call<BindThirdEntity> call, Throwable t) {
                            LogUtilD.e("XGSX ThreeManageActivity.", "onFailure/  绑定失败");
                            toast(t.getMessage());
                        }
                    });


        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            toast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            toast("取消");

        }
    };

    /**
     * Appends the profile id to a fixed base address and sends it as a GET. A response and a
     * failure both toast and then re-fetch the list, so the rows are redrawn from the server
     * either way. The success log line appears only when the body carries a message.
     */
    public void unBind(int id) {
        String url = "https://www.app.example/v2/unbindThirdPart/" + id;
        ApiUtils.getGet().unbindThirdPart(url).enqueue(new Callback<UnBindThirdEntity>() {
            @Override
            public void onResponse(Call<UnBindThirdEntity> call, Response<UnBindThirdEntity> response) {
                UnBindThirdEntity body = response.body();
                if (body != null && body.getMessage() != null) {
                    toast(body.getMessage());
                    LogUtilD.e("XGSX ThreeManageActivity.", "onResponse/  取消绑定成功");
                }
                getThirdPartList();
            }

            @Override
            public void onFailure(Call<UnBindThirdEntity> call, Throwable t) {
                LogUtilD.e("XGSX ThreeManageActivity.", "onResponse/  取消绑定失败");
                toast(t.getMessage());
                getThirdPartList();
            }
        });


    }


    /**
     * Every activity result is passed to UMShareAPI, which the authorization started in bind needs
     * in order to reach umAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
