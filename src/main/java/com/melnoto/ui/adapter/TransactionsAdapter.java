/*
 * Draws one account history entry per row through BaseQuickAdapter's convert. The history type
 * string chooses a sign and a label for the amount. Time and balance come next. The status icon
 * shows success or failure only for withdrawals.
 */
package com.melnoto.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.mine.entity.UserAccounthistoryEntity;

import java.util.List;

public class TransactionsAdapter extends BaseQuickAdapter<UserAccounthistoryEntity.DataBean.AccounthistoryListBean, BaseViewHolder> {


    /**
     * The caller passes in the layout, and it must contain tv_price, tv_type, tv_time, tv_balance
     * and iv_status.
     */
    public TransactionsAdapter(int layoutResId, @Nullable List<UserAccounthistoryEntity.DataBean.AccounthistoryListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAccounthistoryEntity.DataBean.AccounthistoryListBean item) {

        // The sign put in front of the amount, so an amount of 50 shows as +50 for a load and -50
        // for a withdrawal.
        String str = "";
        // A switch on a null String throws NullPointerException, so getActHistoryType must not be
        // null. A type not listed here shows the unsigned amount and an empty label.
        switch (item.getActHistoryType()){
            case "CASHLOAD":
                str = "+";
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "账户充值");
                break;
            case "VMLOAD":
                str = "+";
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "充值卡充值");
                break;
            // Withdrawals and sales are debits and get a minus sign. Account loads, card loads and
            // cashback get a plus sign.
            case "DRAWMONEY":
                str = "-";
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "余额提现");

                break;
            case "SALES":
                str = "-";
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "消费");

                break;
            case "BACKMONEY":
                str = "+";
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "返现");

                break;
            default:
                helper.setText(R.id.tv_price, str + item.getTrxAmount())
                        .setText(R.id.tv_type, "");
                break;
        }

        helper.setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_balance, "余额  " + item.getBalance());

        ImageView imageView = helper.getView(R.id.iv_status);
        // Reset to success first so that a recycled row which showed a failed withdrawal does not
        // keep that icon for another type.
        imageView.setImageResource(R.mipmap.iv_success);
        // Only withdrawals check the status. SUCCESS keeps the success icon; any other status,
        // including null, shows the failure icon.
        if ("DRAWMONEY".equals(item.getActHistoryType()))
        imageView.setImageResource("SUCCESS".equals(item.getStatus()) ? R.mipmap.iv_success : R.mipmap.iv_fail);
    }
}
