/*
 * Shows a micro-course home screen: a list of courses with a banner header and an end-of-list
 * footer, plus toolbar shortcuts to search, cart and a course-adding screen. The presenter is
 * asked for the index data when the view is set up. The result comes back through
 * getMicroCourseIndexSuccess, which fills the adapter and rebuilds the banner. The banner pages
 * and the click handler inside LocalImageHolderView share two lists kept in step by index: the
 * image URLs and the banner course entries. Camera and storage permissions are checked through
 * EasyPermissions before the course-adding screen is opened for a result.
 */
package com.melnoto.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.BaseMvpActivity;
import com.melnoto.home.adapter.MicroAdapter;
import com.melnoto.home.entity.MicroHomeEntity;
import com.melnoto.home.mvp.contract.MicroCourseContract;
import com.melnoto.home.mvp.presenter.MicroCoursePresenter;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.ui.activity.AddMicroActivity;
import com.melnoto.util.ToastUtil;
import com.melnoto.util.UIUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MicroCourseActivity extends BaseMvpActivity<MicroCourseContract.View,
        MicroCoursePresenter> implements MicroCourseContract.View, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.rv_micro)
    RecyclerView mRvMicro;
    /**
     * Header view holding the banner and the "all" link; it is inflated in initView and must exist
     * before initData and initListener use it.
     */
    private View mHead ;
    private MicroAdapter mAdapter;
    View noMore;
    ConvenientBanner mBanner;
    /**
     * Image URLs for the banner, rebuilt from the banner courses so that index i matches
     * mBannerCourses at index i.
     */
    private List<String> list = new ArrayList<>();
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    /**
     * Replaced wholesale on each successful load; banner clicks look up course ids here by page
     * position.
     */
    private List<MicroHomeEntity.DataBean.BannerCoursesBean> mBannerCourses = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_micro_class;
    }

    @Override
    protected void initView() {
        // Starts the index request; the view receives the result later through the contract
        // callbacks.
        mPresenter.getMicroCourseIndex();
        mHead = getLayoutInflater().inflate(R.layout.view_micro_course_head,
                (ViewGroup) mRvMicro.getParent(), false);

        mBanner= mHead.findViewById(R.id.banner);

    }

    @Override
    protected void initData() {
        mRvMicro.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MicroAdapter(R.layout.item_course, null);
        mRvMicro.setAdapter(mAdapter);
        // The footer stays hidden until data arrives, so "no more" does not show over an empty
        // list.
        noMore =getLayoutInflater().inflate(R.layout.item_home_no_more, (ViewGroup) mRvMicro.getParent(), false);
        mAdapter.addFooterView(noMore);
        noMore.setVisibility(View.GONE);
        mAdapter.addHeaderView(mHead,1);
        ViewGroup.LayoutParams params = mBanner.getLayoutParams();
        int homeBannerW = UIUtils.getScreenWidth(mContext);
        params.width = homeBannerW;
        // The 16:9 ratio is formatted with US symbols so the decimal separator is a dot, which
        // Float.valueOf can parse whatever the device locale.
        String num = new DecimalFormat("0.000000000", DecimalFormatSymbols.getInstance(Locale.US)).format((float)16/9);
        // Height is width divided by the ratio, truncated; for a width of 1080 this gives about
        // 607.5, stored as 607.
        params.height = (int) (homeBannerW / Float.valueOf(num));
        mBanner.setLayoutParams(params);

    }

    @Override
    protected void initListener() {
        mHead.findViewById(R.id.tv_all).setOnClickListener(v -> startActivity(AllMicroCourseActivity.class));

    }

    @Override
    protected MicroCoursePresenter createPresenter() {
        return new MicroCoursePresenter();
    }

    @OnClick({R.id.iv_search, R.id.iv_back,R.id.iv_cart,R.id.iv_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cart:
                startActivity(ShopCartActivity.class);
                break;
            case R.id.iv_scan:
                startActivity(AddMicroActivity.class);
                break;
        }
    }

    /**
     * Goes through the permission check instead of opening the add screen directly, unlike the
     * scan icon handler.
     */
    public void addCourse() {
        requestCodeQRCodePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls the granted or denied callbacks and
        // re-runs any method annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * After every requested permission is granted, EasyPermissions calls this method again, so the
     * else branch then opens the screen.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机和散光灯的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        } else {
            Intent intent = new Intent(this, AddMicroActivity.class);
            startActivityForResult(intent, REQUEST_CODE_QRCODE_PERMISSIONS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data, so the URL extra is only read when an
        // intent came back.
        if (data != null) {
            String url = data.getStringExtra("url");
            ToastUtil.shortShow("MicroCourseActivity"+url);
        }
    }

    @Override
    public void getMicroCourseIndexSuccess(MicroHomeEntity microHomeEntity) {
        // Replacing the adapter data and then showing the footer puts the footer after the new
        // items.
        mAdapter.setNewData(microHomeEntity.getData().getCourseList());
        noMore.setVisibility(View.VISIBLE);
        mBannerCourses.clear();
        mBannerCourses = microHomeEntity.getData().getBannerCourses();
        setBanner(mBannerCourses);
    }

    @Override
    public void getMicroCourseIndexFailure(String err) {
        toast(err);
    }

    private void setBanner(List<MicroHomeEntity.DataBean.BannerCoursesBean> bannerCourses) {
        list.clear();
        for (int i=0;i<bannerCourses.size();i++){
            // Each relative image path is prefixed with a fixed host to form a full URL, in the
            // same order as bannerCourses.
            list.add("http://images.example"+bannerCourses.get(i).getBannerImg());
        }

        // Each page gets its own holder instance, so every page has its own ImageView.
        mBanner.setPages(()->{return new LocalImageHolderView();}, list);
        mBanner.setCanLoop(true);
        // Pages advance every 2500 ms; together with setCanLoop(true), the banner wraps from the
        // last page back to the first.
        mBanner.startTurning(2500);
        mBanner.setPageIndicator(new int[]{R.mipmap.banner_default, R.mipmap.banner_selector});
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    /**
     * Inner, not static, so it can read mContext and mBannerCourses and start activities from the
     * outer screen.
     */
    public class LocalImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }


        @Override
        public void UpdateUI(Context context, final int position,String data) {
            // The scale type set in createView is FIT_XY, but Glide's centerCrop crops the bitmap
            // to fill the view first.
            Glide.with(mContext).load(data).asBitmap().centerCrop().into(imageView);
            imageView.setTag(position);
            imageView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, MicroCourseInfoActivity.class);
                // The position is the index into the URL list, which matches mBannerCourses
                // because both are built from the same response in the same order.
                intent.putExtra("courseId",""+ mBannerCourses.get(position).getCourseId());
                startActivity(intent);
            });


        }
    }

}
