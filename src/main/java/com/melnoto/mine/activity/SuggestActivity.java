/*
 * Takes the user's feedback text and posts it to the server through ApiUtils. Input that is empty
 * after trimming only shows a prompt and is not sent. Any reply with a body shows the server
 * message, and code "201" also closes the screen and hides the keyboard.
 */
package com.melnoto.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.mine.entity.SuggestEntity;
import com.melnoto.network.ApiUtils;
import com.melnoto.util.NullUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_suggest)
    EditText mEtSuggest;
    @BindView(R.id.bt_commit)
    Button mBtCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("意见反馈");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.iv_back, R.id.bt_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_commit:
                //   点击提交，意见反馈
                String suggest = mEtSuggest.getText().toString().trim();
                // Trimmed text that NullUtils rejects stops here, so whitespace-only input is
                // never sent.
                if (!NullUtils.isNotNull(suggest)){
                    toast("请输入您的意见/建议");
                    return;
                }else {
                    addSuggest(suggest);
                }
                break;
        }
    }

    private void addSuggest(String suggest) {
        // The call is asynchronous; the screen stays open until the callback sees code "201".
        ApiUtils.getPost().addSuggestion(suggest).enqueue(new Callback<SuggestEntity>() {
            @Override
            public void onResponse(Call<SuggestEntity> call, Response<SuggestEntity> response) {
                SuggestEntity body = response.body();
                // A null body, e.g. from an error status, is ignored silently.
                if (body!=null){
                    toast(body.getMessage());
                    if ("201".equals(body.getCode())){
                        finish();
                        hintKb();
                    }
                }
            }

            @Override
            public void onFailure(Call<SuggestEntity> call, Throwable t) {
                // Network or conversion failures show the throwable's message.
                toast(t.getMessage());
            }
        });
    }

}
