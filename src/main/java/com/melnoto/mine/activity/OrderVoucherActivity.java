/*
 * Displays a titled vertical list of vouchers from OrderVoucherAdapter. It sets up its own layout
 * and view binding in onCreate rather than through the base activity. Both the back and confirm
 * buttons simply close the screen; neither returns a result.
 */
package com.melnoto.mine.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.ui.adapter.OrderVoucherAdapter;

public class OrderVoucherActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    @BindView(R.id.rv_voucher)
    RecyclerView mRvVoucher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_voucher);
        // Binding must follow setContentView so the annotated fields find their views; the title
        // set on the next line depends on it.
        ButterKnife.bind(this);
        mTvTitleName.setText("兑换券");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRvVoucher.setLayoutManager(linearLayoutManager);
        // The adapter is built with no data passed in, so whatever it shows comes from inside the
        // adapter itself.
        mRvVoucher.setAdapter(new OrderVoucherAdapter());
    }

    @OnClick({R.id.iv_back, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Confirm closes the screen the same way as back and returns no result.
            case R.id.bt_confirm:
                finish();
                break;
        }
    }
}
