/*
 * Shows the user's wallet balance and opens the transaction-history or recharge screen. setUpView
 * asks WalletPresenter for the account, and the result comes back through the WalletContract.View
 * callbacks. On success the code walks data, then user account, then balance, and writes the text
 * only when every level is non-null, so a missing level leaves the label as it was. On failure it
 * shows a toast.
 */
package com.melnoto.mine.fragment;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.mine.activity.TransactionsActivity;
import com.melnoto.mine.entity.UserAccountEntity;
import com.melnoto.mine.mvp.contract.WalletContract;
import com.melnoto.mine.mvp.presenter.WalletPresenter;
import com.melnoto.ui.activity.AccountRechargeActivity;
import com.melnoto.util.NullUtils;

/**
 * @描述 余额
 */
public class BalanceFragment extends BaseMvpFragment<WalletContract.View,WalletPresenter> implements WalletContract.View{

    @BindView(R.id.tv_balance)
    TextView mBalance;
    @BindView(R.id.accout_detail)
    TextView mAccoutDetail;
    @BindView(R.id.bt_recharge)
    AppCompatButton mBtRecharge;

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_balance;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setUpView() {
        // The account is requested once per view setup, so the label is not refreshed on its own
        // after a recharge.
        mPresenter.userAccount();
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.accout_detail, R.id.bt_recharge})
    public void onViewClicked(View view) {
        Intent intent;
        // One handler is bound to both ids, so the clicked view's id picks which activity to open.
        switch (view.getId()) {
            case R.id.accout_detail:
                intent = new Intent(getActivity(), TransactionsActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_recharge:
                intent = new Intent(getActivity(), AccountRechargeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取钱包成功
     */
    @Override
    public void userAccountSuccess(UserAccountEntity userAccountEntity) {
        UserAccountEntity.DataBean data = userAccountEntity.getData();
        if (NullUtils.isNotNull(data)){
            UserAccountEntity.DataBean.UserAccountBean userAccount = data.getUserAccount();
            if (NullUtils.isNotNull(userAccount)){
                if (NullUtils.isNotNull(userAccount.getBalance())){
                    // The balance is written after a yen sign, so a balance whose string form is
                    // 12.50 shows as "¥ 12.50".
                    mBalance.setText("¥ "+userAccount.getBalance());
                }
            }
        }
    }

    @Override
    public void userAccountFailure(String err) {
        // Only a toast is shown, so the balance label keeps whatever text it had before.
        toast(err);
    }

    @Override
    protected WalletPresenter createPresenter() {
        return new WalletPresenter();
    }
}
