/*
 * Recharge screen. A grid of amounts keeps its selection in RechargeAdapter, and a radio group
 * records the pay method in payStyle. Title-bar clicks either close the screen or replace it with
 * the wallet or transactions screen. The recharge button only reveals the success layout, and
 * "continue studying" closes the screen.
 */
package com.melnoto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.mine.activity.TransactionsActivity;
import com.melnoto.mine.activity.WalletActivity;
import com.melnoto.ui.adapter.RechargeAdapter;

public class AccountRechargeActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_transactions)
    TextView mTvTransactions;
    @BindView(R.id.gv_price)
    GridView mGvPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.et_price)
    EditText mEtPrice;
    @BindView(R.id.rb_weChat)
    RadioButton mRbWeChat;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_blank)
    RadioButton mRbBlank;
    @BindView(R.id.rg_pay)
    RadioGroup mRgPay;
    @BindView(R.id.btn_recharge)
    Button mBtnRecharge;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.btn_study)
    Button mBtnStudy;
    @BindView(R.id.ll_success)
    LinearLayout mLlSuccess;
    @BindView(R.id.fl_recharge)
    FrameLayout mFlRecharge;

    /**
     * This holds the key for the checked pay method. The initial "pay_alipay" is replaced in
     * onCreate, because checking rb_weChat fires the listener and sets "pay_wechat".
     */
    private String payStyle = "pay_alipay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        ButterKnife.bind(this);
        // The adapter is final so the anonymous click listener can capture it, and a tapped
        // position is handed to the adapter as its selected item.
        final RechargeAdapter rechargeAdapter = new RechargeAdapter();
        mGvPrice.setAdapter(rechargeAdapter);
        mGvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rechargeAdapter.setSelected(position);
            }
        });

        mTvTitleName.setText("账户充值");
        // The listener is registered before check(), so the first check already updates payStyle.
        // In the other order, payStyle would keep "pay_alipay" while the WeChat button showed as
        // checked.
        mRgPay.setOnCheckedChangeListener(new PayOnCheckedChangeListener());
        mRgPay.check(R.id.rb_weChat);
    }


    @OnClick({R.id.iv_back, R.id.tv_balance, R.id.tv_transactions, R.id.btn_recharge, R.id.btn_study})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.tv_balance:
                //余额
                Intent intent = new Intent(this, WalletActivity.class);
                startActivity(intent);
                // finish() after startActivity replaces this screen, so going back from the wallet
                // or transactions screen skips the recharge page.
                finish();
                break;
            case R.id.tv_transactions:
                //交易明细
                Intent transations = new Intent(this, TransactionsActivity.class);
                startActivity(transations);
                finish();
                break;
            case R.id.btn_recharge:
                //立即充值
                mLlSuccess.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_study:
                //继续学习
                finish();
                break;
        }
    }

    /**
     * This is an inner, not static, class, so it can write the activity's payStyle field.
     */
    class PayOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
                case R.id.rb_weChat:
                    payStyle = "pay_wechat";
                    break;
                case R.id.rb_alipay:
                    payStyle = "pay_alipay";
                    break;
                case R.id.rb_blank:
                    payStyle = "pay_blank";
                    break;
                // Any checked id other than the three buttons, such as -1 after a clearCheck(),
                // falls back to "pay_wechat".
                default:
                    payStyle = "pay_wechat";
                    break;
            }
        }
    }
}
