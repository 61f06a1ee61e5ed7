/*
 * Shipping-address form: on start it asks AddressPresenter for the saved address and fills the
 * inputs, and on confirm it checks the phone number and asks the presenter to save. The
 * AddressContract.View getters expose fields that are captured from the inputs at the confirm tap
 * or set from the area picker and the loaded address. Confirm is enabled when name, phone, detail
 * address and area text are all non-empty, tracked by four length counters that the TextWatchers
 * update. After a successful save the values return to the caller as result extras and the screen
 * closes.
 */
package com.melnoto.mine.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.mine.entity.AddressEntity;
import com.melnoto.mine.entity.UpdateAddressEntity;
import com.melnoto.mine.mvp.contract.AddressContract;
import com.melnoto.mine.mvp.presenter.AddressPresenter;
import com.melnoto.util.NullUtils;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UIUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

/**
 * Acts as its own MVP view, and as the picker's listener for selection, closing and position
 * changes.
 */
public class AddAddressActivity extends BaseMvpActivity<AddressContract.View, AddressPresenter> implements AddressContract.View, OnAddressSelectedListener, AddressSelector.OnDialogCloseListener, AddressSelector.onSelectorAreaPositionListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    @BindView(R.id.bt_confirm)
    Button mBtConfirm;
    /**
     * Created on the first area tap and reused afterwards, so the picker keeps its state between
     * openings.
     */
    private BottomDialog dialog;
    private String cityCode;
    private String countyCode;
    private int cityPosition;
    private int countyPosition;
    @BindView(R.id.tv_area)
    TextView mTvArea;
    private String provinceCode;
    private int provincePosition;
    private String streetCode;
    private int streetPosition;
    /**
     * Loaded once in initView from the stored user info and returned by getUserId_2.
     */
    private String mUser_id;
    /**
     * Values handed to the presenter and to the result intent: the three region names come from
     * the picker or the loaded address, and the rest are read from the inputs on confirm.
     */
    String mProvince;
    String mCity;
    String mCounty;
    String mAddress;
    String mMobile;
    String mName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initView() {
        mUser_id = UserInfoPrefrenceManager.getInstance().getUser_id();
        mTvTitleName.setText("收货地址");
        // Starts disabled; the watchers or the loaded address enable it once every required field
        // has text.
        mBtConfirm.setEnabled(false);
    }

    @Override
    protected void initData() {
        mPresenter.getAddress();
    }

    @Override
    protected void initListener() {
        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher records its own field's length and re-checks all four, so the
                // button follows whichever field changed last; for example, clearing the name
                // while the others are filled sets nameLength to 0 and disables the button.
                nameLength = s.length();
                if (nameLength > 0 && phoneLength > 0 && addressLength > 0 && areaLength > 0) {
                    mBtConfirm.setEnabled(true);
                    mBtConfirm.setBackgroundColor(getResources().getColor(R.color.color_F04848));
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneLength = s.length();
                if (nameLength > 0 && phoneLength > 0 && addressLength > 0 && areaLength > 0) {
                    mBtConfirm.setEnabled(true);
                    mBtConfirm.setBackgroundColor(getResources().getColor(R.color.color_F04848));
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
        mEtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addressLength = s.length();
                if (nameLength > 0 && phoneLength > 0 && addressLength > 0 && areaLength > 0) {
                    mBtConfirm.setEnabled(true);
                    mBtConfirm.setBackgroundColor(getResources().getColor(R.color.color_F04848));
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
        mTvArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The area label is a TextView, so its length counts only once the picker or the
                // loaded address writes a region into it.
                areaLength = s.length();
                if ( nameLength > 0 && phoneLength > 0 && addressLength > 0 && areaLength > 0) {
                    mBtConfirm.setEnabled(true);
                    mBtConfirm.setBackgroundColor(getResources().getColor(R.color.color_F04848));
                } else {
                    mBtConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * Character counts of the four required inputs, all 0 until their watcher fires; the confirm
     * button is enabled only when each is above 0.
     */
    int nameLength, phoneLength, addressLength, areaLength;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @OnClick({R.id.iv_back, R.id.ll_area, R.id.bt_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_confirm:
                // The inputs are copied into the fields before the presenter call, so the getters
                // return what is on screen at the moment of the tap.
                mMobile = mEtPhone.getText().toString();
                mAddress = mEtAddress.getText().toString();
                mName = mEtName.getText().toString();
                // A number failing StringUtils.isMobile stops the save with a toast; the region
                // and name are not rechecked here because the button is only enabled when they are
                // non-empty.
                if (!StringUtils.isMobile(mMobile)) {
                    toast("请输入正确的手机号");
                    break;
                }
                mPresenter.updateAddress();
                break;
            case R.id.ll_area:
                addressPicker();
                break;
        }
    }

    private void addressPicker() {
        // Reuse keeps the previous selection visible; the setup below runs only once.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new BottomDialog(this);
            dialog.setOnAddressSelectedListener(this);
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            // Colours are passed as resource ids.
            dialog.setIndicatorBackgroundColor(R.color.color_F04848);
            dialog.setTextSelectedColor(R.color.color_F04848);
            dialog.setTextUnSelectedColor(R.color.color_666666);
            dialog.setSelectorAreaPositionListener(this);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //宽度铺满全屏
            // The dialog height is 60% of the screen height, truncated to an int; for example, a
            // 1920-pixel screen gives 1152.0 and lp.height 1152.
            double height = UIUtils.getScreenHeight(mContext) * 0.6;
            lp.height = (int) height;
            window.setAttributes(lp);
            dialog.show();
        }
    }

    @Override
    public String getUserId_2() {
        return mUser_id;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getMobile() {
        return mMobile;
    }

    @Override
    public String getProvince() {
        return mProvince;
    }

    @Override
    public String getCity() {
        return mCity;
    }

    @Override
    public String getCounty() {
        return mCounty;
    }

    @Override
    public String getAddress() {
        return mAddress;
    }

    @Override
    public void getAddressSuccess(AddressEntity addressEntity) {
        // Assumes the reply carries data and a user address; each part is copied only if
        // NullUtils.isNotNull accepts it.
        AddressEntity.DataBean.UserAddressBean userAddress = addressEntity.getData().getUserAddress();
        if (NullUtils.isNotNull(userAddress.getAddress())) {
            mEtAddress.setText(userAddress.getAddress());
        }
        // The two area checks run in order. With only province and city, the label shows them
        // joined and mCounty is set to an empty string; if a county is also present, the next
        // block overwrites both. For example, province P and city C with no county give "PC", and
        // adding county K gives "PCK".
        if (NullUtils.isNotNull(userAddress.getProvince(), userAddress.getCity())) {
            mTvArea.setText(userAddress.getProvince() + userAddress.getCity());
            mProvince = userAddress.getProvince();
            mCity = userAddress.getCity();
            mCounty = "";
        }
        if (NullUtils.isNotNull(userAddress.getProvince(), userAddress.getCity(), userAddress.getCounty())) {
            mTvArea.setText(userAddress.getProvince() + userAddress.getCity() + userAddress.getCounty());
            mProvince = userAddress.getProvince();
            mCity = userAddress.getCity();
            mCounty = userAddress.getCounty();
        }
        if (NullUtils.isNotNull(userAddress.getMobile())) {
            mEtPhone.setText(userAddress.getMobile());
        }
        if (NullUtils.isNotNull(userAddress.getName())) {
            mEtName.setText(userAddress.getName());
        }
        // County is not required to enable confirm, matching the province-plus-city case above;
        // any other missing field disables it.
        if (NullUtils.isNotNull(userAddress.getAddress(), userAddress.getProvince(), userAddress.getCity(),
                userAddress.getMobile(), userAddress.getName())) {
            mBtConfirm.setEnabled(true);
            mBtConfirm.setBackgroundColor(getResources().getColor(R.color.color_F04848));
        }else {
            mBtConfirm.setEnabled(false);
        }
    }

    @Override
    public void getAddressFailure(String err) {
        toast(err);
    }

    @Override
    public void updateAddressSuccess(UpdateAddressEntity updateAddressEntity) {
        toast(updateAddressEntity.getMessage());
        // Refreshes the stored address before the screen closes.
        mPresenter.getAddress();
        Intent intent = new Intent();
        intent.putExtra("name", mName);
        intent.putExtra("phone", mMobile);
        intent.putExtra("province", mProvince);
        intent.putExtra("city", mCity);
        intent.putExtra("county", mCounty);
        intent.putExtra("address", mAddress);
        // Result code 110 carries the extras name, phone, province, city, county and address; the
        // caller must check for that code to read them.
        setResult(110, intent);
        finish();
    }

    @Override
    public void updateAddressFailure(String err) {
        toast(err);
    }

    @Override
    public void onAddressSelected(Province province, City city, County county) {
        // Each level may be null if the user stops early; nulls become empty strings, so a
        // province and city with no county give area text of the two names joined and an empty
        // mCounty.
        provinceCode = (province == null ? "" : province.code);
        cityCode = (city == null ? "" : city.code);
        countyCode = (county == null ? "" : county.code);
        String area = ((province == null ? "" : province.name) + (city == null ? "" : city.name) +
                (county == null ? "" : county.name));
        mProvince = (province == null ? "" : province.name);
        mCity = (city == null ? "" : city.name);
        mCounty = (county == null ? "" : county.name);
        // Writing the label fires its TextWatcher, which refreshes areaLength and the confirm
        // button.
        mTvArea.setText(area);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition) {
        this.provincePosition = provincePosition;
        this.cityPosition = cityPosition;
        this.countyPosition = countyPosition;
    }
}
