/*
 * Shows the user's cart and lets them tick items, keeps a running total and a list of ticked ids,
 * and opens order confirmation with those ids. initView asks the presenter for the cart.
 * getShopCartSuccess stores the returned list, which CartAdapter shares, wires the row listener
 * and ticks every row. Each tick change ends in changePic, which rebuilds the total, the count and
 * mOrderId from the rows' check flags. To delete a row, shopCartId is set first, and getUrl reads
 * it when the presenter builds the delete address; the cart is then reloaded.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.adapter.CartAdapter;
import com.melnoto.mine.entity.DeleteShopCartEntity;
import com.melnoto.mine.entity.ShopCartEntity;
import com.melnoto.mine.mvp.contract.ShopCartContract;
import com.melnoto.mine.mvp.presenter.ShopCartPresenter;
import com.melnoto.util.NullUtils;
import com.melnoto.widget.FRecyclerView;

import java.math.BigDecimal;
import java.util.List;

public class ShopCartActivity extends BaseMvpActivity<ShopCartContract.View, ShopCartPresenter>
        implements ShopCartContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.tv_title_right)
    TextView mTvTitleRight;

    @BindView(R.id.rv_cart)
    FRecyclerView mRvCart;
    @BindView(R.id.shopcart_all)
    AppCompatCheckBox allCheck;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_buy)
    TextView mTvBuy;

    private CartAdapter mCartAdapter;
    /**
     * Same list instance handed to CartAdapter, so flipping a bean's check flag and calling
     * notifyDataSetChanged is what redraws the rows.
     */
    private List<ShopCartEntity.DataBean.ShopcartListBean> mShopcartList;
    /**
     * Running total of ticked prices, reset to 0 and rebuilt on every changePic call.
     */
    private double allPic;
    /**
     * Ids of ticked rows that are not past due, each followed by a comma, e.g. "7,9,"; sent as the
     * orderId extra.
     */
    private StringBuffer mOrderId;
    private boolean isChecked;
    int count;
    /**
     * Set from the tapped row just before deleteShopCart is called, because getUrl reads it when
     * the request is built.
     */
    String shopCartId = "a";
    /**
     * Tracks the select-all box; it is flipped on that box's click and recomputed from row flags
     * after each row tap.
     */
    private boolean isCheckAll = false;
    boolean isDele = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    protected void initView() {
        mTvTitleName.setText("购物车");
        // The buy button starts disabled and grey until changePic finds at least one counted row.
        mPresenter.getShopCart();
        mTvBuy.setEnabled(false);
        mTvBuy.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }


    @Override
    protected ShopCartPresenter createPresenter() {
        return new ShopCartPresenter();
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right, R.id.shopcart_all, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                startActivity(OrderCenterActivity.class);
                break;
            case R.id.shopcart_all://全选

                // When NullUtils rejects the list, the flag is left alone and the box is forced
                // back off, so it never shows as ticked with no rows behind it.
                if (NullUtils.isNotNull(mShopcartList)) {
                    isCheckAll = !isCheckAll;
                    allCheck(isCheckAll);
                    mCartAdapter.notifyDataSetChanged();
                } else {
                    allCheck.setChecked(false);
                }
                break;
            case R.id.tv_buy:
                Intent intent = new Intent(this, ConfirmOrderActivity.class);
                // Request code 110; onActivityResult closes the cart when the returned result code
                // is 110.
                intent.putExtra("orderId", mOrderId.toString());
                startActivityForResult(intent, 110);
                break;
        }
    }

    /**
     * Ticking marks every bean and then runs changePic to rebuild the total and ids. Unticking
     * clears every bean and writes the zero labels and grey, disabled button directly; allPic and
     * mOrderId keep their last values.
     */
    private void allCheck(boolean ischeck) {
        int count = 0;
        if (NullUtils.isNotNull(mShopcartList)) {
            if (ischeck) {
                if (mShopcartList.size() > 0) {
                    for (int i = 0; i < mShopcartList.size(); i++) {
                        mShopcartList.get(i).setCheck(true);
                        count++;
                    }
                    if (count > 0) {
                        changePic();
                    }
                }
            } else {
                for (int i = 0; i < mShopcartList.size(); i++) {
                    ShopCartEntity.DataBean.ShopcartListBean shopcartListBean = mShopcartList.get(i);
                    shopcartListBean.setCheck(false);
                    mTvPrice.setText("¥ 0.0");
                    mTvBuy.setText("结算(0)");
                    mTvBuy.setEnabled(false);
                    mTvBuy.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
                }
            }
        }
    }

    /**
     * Fixed request values: type "1", page "1" and a page size of "200", so one page of up to 200
     * entries is asked for.
     */
    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getCurrentPage() {
        return "1";
    }

    @Override
    public String getPageSise() {
        return "200";
    }

    /**
     * Reads shopCartId at call time, so the row id must be set before the delete request is made.
     */
    @Override
    public String getUrl() {
        return "https://api.shop.example/v2/deleteShopcart/" + shopCartId;
    }

    /**
     * Code "200" builds a new layout manager and adapter on each load, so a reload after a delete
     * or onRestart replaces the old adapter. Code "401" opens login and closes the cart; any other
     * code shows the server message.
     */
    @Override
    public void getShopCartSuccess(ShopCartEntity shopCartEntity) {
        if ("200".equals(shopCartEntity.getCode())) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRvCart.setLayoutManager(linearLayoutManager);

            mShopcartList = shopCartEntity.getData().getShopcartList();
            mCartAdapter = new CartAdapter(R.layout.item_cart, mShopcartList);
            mRvCart.setAdapter(mCartAdapter);
            mTvTitleRight.setVisibility(View.VISIBLE);
            // The listener captures this list, so row positions index into the current load's
            // data.
            setListen(mShopcartList);
            // A non-empty cart starts fully ticked, and allCheck(true) runs changePic so the price
            // and buy count cover every row.
            if (NullUtils.isNotNull(mShopcartList)) {
                allCheck.setChecked(true);
                allCheck(true);
                isCheckAll = true;
            } else {
                mTvBuy.setText("结算(0)");
                mTvPrice.setText("¥ 0.00");
                allCheck.setChecked(false);
                allCheck(false);
                mTvBuy.setEnabled(false);
                mTvBuy.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
            }
        }else if("401".equals(shopCartEntity.getCode())){
            startActivity(LoginActivity.class);
            finish();
        } else {
            toast(shopCartEntity.getMessage());
        }
    }

    @Override
    public void getShopCartFailure(String err) {
        toast(err);
    }

    /**
     * A tap on a row's checkbox or name flips that row's flag, counts the ticked rows to set the
     * select-all box, then recomputes totals. For example, with 3 rows and 2 ticked, count 2 is
     * not 3, so select-all turns off. A tap on right_view deletes that row.
     */
    private void setListen(List<ShopCartEntity.DataBean.ShopcartListBean> shopcartList) {
        mCartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopCartEntity.DataBean.ShopcartListBean shopcartListBean = shopcartList.get(position);
            switch (view.getId()) {
                case R.id.checkbox:
                case R.id.tv_course_name: {
                    // count is a field, so it is zeroed before each recount.
                    count = 0;
                    shopcartListBean.setCheck(!shopcartListBean.isCheck());
                    mCartAdapter.notifyDataSetChanged();

                    for (int i = 0; i < shopcartList.size(); i++) {
                        if (shopcartList.get(i).isCheck())
                            count++;
                        if (count > 0) {
                            if (count == shopcartList.size()) {
                                allCheck.setChecked(true);
                                isCheckAll = true;
                            } else {
                                allCheck.setChecked(false);
                                isCheckAll = false;
                            }
                        } else {
                            allCheck.setChecked(false);
                            isCheckAll = false;
                        }

                    }
                    changePic();
                    break;
                }
                case R.id.right_view:
                    // The id must be stored before deleteShopCart, since getUrl builds the address
                    // from it.
                    shopCartId = String.valueOf(shopcartListBean.getId());
                    mPresenter.deleteShopCart();
                    break;
            }
        });
    }

    @Override
    public void deleteShopCartSuccess(DeleteShopCartEntity deleteShopCartEntity) {
        toast(deleteShopCartEntity.getMessage());
        // Reloading rebuilds the list and adapter and re-ticks every remaining row.
        mPresenter.getShopCart();
        isDele = true;
    }

    @Override
    public void deleteShopCartFailure(String err) {
        toast(err);
    }

    /**
     * Only rows that are ticked and whose getIsPassDue is not 1 are counted. For example, two such
     * rows priced 0.1 and 0.2 with ids 7 and 9 give allPic 0.3, mOrderId "7,9," and the label
     * count 2.
     */
    private void changePic() {
        allPic = 0;
        int count = 0;
        mOrderId = new StringBuffer();
        for (int i = 0; i < mShopcartList.size(); i++) {
            ShopCartEntity.DataBean.ShopcartListBean shopcartList = mShopcartList.get(i);
            if (shopcartList.isCheck() && shopcartList.getIsPassDue() != 1) {
                allPic = add(allPic, Double.valueOf(shopcartList.getPrice()));
                String orderId = shopcartList.getId() + "";
                count++;
                mOrderId.append(orderId + ",");
            }
        }

        // With nothing counted, the button is disabled and grey; otherwise it is enabled with the
        // gradient background.
        if (count == 0) {
            mTvPrice.setText("¥ " + allPic);
            mTvBuy.setText("结算(" + count + ")");
            mTvBuy.setEnabled(false);
            mTvBuy.setBackgroundColor(getResources().getColor(R.color.color_DDDDDD));
        } else {
            mTvPrice.setText("¥ " + allPic);
            mTvBuy.setText("结算(" + count + ")");
            mTvBuy.setEnabled(true);
            mTvBuy.setBackground(getResources().getDrawable(R.drawable.shape_horizontal_gradient_bg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode: any screen returning 110 closes the cart.
        switch (resultCode) {
            case 110:
                finish();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches the cart when the user comes back, which ticks every row again.
        mPresenter.getShopCart();
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 + 0.2 yields 0.3 instead of the
        // binary double sum 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }
}
