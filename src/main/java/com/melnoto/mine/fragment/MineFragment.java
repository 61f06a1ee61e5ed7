/*
 * Builds the user's personal page, which shows either the logged-out panel or the logged-in panel
 * with name, avatar, counts and wallet balance, and changes the avatar on tap. Login state comes
 * from UserInfoPrefrenceManager and is re-read on each click and on every resume. The counts come
 * from the presenter's myFront call, whose result lands in myFrontSuccess or one of the
 * myFrontFailure overloads. A new avatar passes through several steps: the permission dispatcher,
 * then the image helper's chooser and crop, then imageUpload, headFileSuccess and updateImg. After
 * that, updateImgSuccess waits 500 ms and calls myFront again, and myFrontSuccess loads and stores
 * the new avatar URL.
 */
package com.melnoto.mine.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnoto.R;
import com.melnoto.base.BaseMvpFragment;
import com.melnoto.home.activity.MicroCourseActivity;
import com.melnoto.mine.activity.CollectionActivity;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.activity.NewsActivity;
import com.melnoto.mine.activity.OrderCenterActivity;
import com.melnoto.mine.activity.RegisterActivity;
import com.melnoto.mine.activity.SettingActivity;
import com.melnoto.mine.activity.ShopCartActivity;
import com.melnoto.mine.activity.UserInfoActivity;
import com.melnoto.mine.activity.WalletActivity;
import com.melnoto.mine.entity.MyFrontEntity;
import com.melnoto.mine.entity.UpdateImgEntity;
import com.melnoto.mine.entity.UserHeadEntity;
import com.melnoto.mine.mvp.contract.MineContract;
import com.melnoto.mine.mvp.presenter.MinePresenter;
import com.melnoto.ui.activity.CacheActivity;
import com.melnoto.ui.activity.MainActivity;
import com.melnoto.ui.activity.VipCenterActivity;
import com.melnoto.util.ImageChooseHelper;
import com.melnoto.util.UserInfoPrefrenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MineFragment extends BaseMvpFragment<MineContract.View, MinePresenter> implements MineContract.View {

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_micro)
    TextView mTvMicro;
    @BindView(R.id.ll_micro)
    LinearLayout mLlMicro;
    @BindView(R.id.rl_micro)
    RelativeLayout mRlMicro;
    @BindView(R.id.tv_collection)
    TextView mTvCollection;
    @BindView(R.id.ll_collection)
    LinearLayout mLlCollection;
    @BindView(R.id.rl_collection)
    RelativeLayout mRlCollection;
    @BindView(R.id.tv_order)
    TextView mTvOrder;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.rl_order)
    RelativeLayout mRlOrder;
    @BindView(R.id.tv_vip)
    TextView mTvVip;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.rl_vip)
    RelativeLayout mRlVip;
    @BindView(R.id.tv_settting)
    TextView mTvSettting;
    @BindView(R.id.ll_settting)
    LinearLayout mLlSettting;
    @BindView(R.id.rl_settting)
    RelativeLayout mRlSettting;
    @BindView(R.id.tv_news)
    TextView mTvNews;
    @BindView(R.id.ll_news)
    LinearLayout mLlNews;
    @BindView(R.id.rl_news)
    RelativeLayout mRlNews;
    @BindView(R.id.fl_unlogin)
    FrameLayout mFlUnlogin;
    @BindView(R.id.tv_wallet)
    TextView mTvWallet;
    @BindView(R.id.rl_wallet)
    RelativeLayout mRlWallet;
    @BindView(R.id.tv_cart)
    TextView mTvCart;
    @BindView(R.id.rl_cart)
    RelativeLayout mRlCart;
    @BindView(R.id.rl_study)
    RelativeLayout mRlStudy;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_study)
    TextView mTvStudy;
    @BindView(R.id.rl_cache)
    RelativeLayout mRlCache;
    @BindView(R.id.tv_cache)
    TextView mTvCache;
    @BindView(R.id.rl_logined)
    RelativeLayout mRlLogined;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * Not bound by ButterKnife; initView looks it up by id before any method touches it.
     */
    CircleImageView mAvatar;

    AlertDialog dialog;
    private AlertDialog defaultDialog;
    /**
     * Cached login flag, refreshed in initView and onResume; click handling reads the manager
     * again instead of trusting this copy.
     */
    boolean IsLogin;
    /**
     * Created once in initView and then shared by initEvent, onActivityResult and needsPermission,
     * so initView must run before any of them.
     */
    private ImageChooseHelper mImageChooseHelper;
    private String mPicImg;
    /**
     * Wallet balance from the last myFront success, passed on to the order center and reset to 0.0
     * when the server answers 401.
     */
    private double mAccount;
    private AlertDialog alertDialog;

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        IsLogin = UserInfoPrefrenceManager.getInstance().isLogin();
        mAvatar = view.findViewById(R.id.iv_avatar);
        // The two panels are kept mutually exclusive: logged out shows the unlogin frame, logged
        // in shows the user row.
        mFlUnlogin.setVisibility(IsLogin ? View.GONE : View.VISIBLE);
        mRlLogined.setVisibility(IsLogin ? View.VISIBLE : View.GONE);
        mAvatar.setVisibility(View.VISIBLE);
        // A repeated initView call keeps the existing helper, so its crop listener and pending
        // activity results are not lost.
        if (mImageChooseHelper == null) {
            mImageChooseHelper = new ImageChooseHelper(this);
        }
        String userHead = UserInfoPrefrenceManager.getInstance().getUserHead();
        // Shows the avatar URL cached by an earlier myFrontSuccess right away, with the
        // placeholder used until it loads or when nothing is cached.
        Glide.with(this).load(userHead).asBitmap().centerCrop().placeholder(R.mipmap.icon_about).into(mAvatar);
    }

    @Override
    protected void setUpView() {
        mPresenter.myFront();
    }


    @Override
    protected void initEvent() {
        // Once the user has picked and cropped a picture, only the file is used; it is uploaded,
        // and headFileSuccess continues the chain.
        mImageChooseHelper.setOnFinishChooseAndCropImageListener(new ImageChooseHelper
                .OnFinishChooseAndCropImageListener() {
            @Override
            public void onFinish(Bitmap bitmap, File file) {
                mPresenter.imageUpload(file);//图片上传，拿到图片名称
            }
        });
    }

    /**
     * 使用注解对多个控件设置点击事件
     */
    @OnClick(
            {R.id.iv_avatar, R.id.rl_logined,  R.id.ll_micro, R.id.ll_collection, R.id.ll_order, R.id.ll_vip,
                    R.id.ll_settting, R.id.ll_news,R.id.tv_register, R.id.tv_login, R.id.rl_wallet,
                    R.id.rl_cart, R.id.rl_study, R.id.rl_cache})
    public void onViewClicked(View view) {
        // Read fresh here so that a login or logout since the last resume is honoured.
        boolean login = UserInfoPrefrenceManager.getInstance().isLogin();
        // Holds the activity class to launch after the switch; it stays null for the avatar, order
        // and study cases, which act on their own.
        Class fragment = null;

        switch (view.getId()) {

            case R.id.iv_avatar:
                // The avatar tap is not login-guarded; it asks for camera and storage permissions
                // first, and the chooser only opens once all three are granted.
                MineFragmentPermissionsDispatcher.needsPermissionWithCheck(this);
                break;
            case R.id.tv_register:
                fragment = RegisterActivity.class;
                break;
            case R.id.tv_login:
                fragment = LoginActivity.class;
                break;
            case R.id.rl_cart:
                // Each guarded entry falls back to LoginActivity when logged out; a logged-out tap
                // on the cart, for example, opens login instead of the cart.
                fragment = ShopCartActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.rl_wallet:
                fragment = WalletActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.ll_micro:
                fragment = MicroCourseActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.ll_collection:
                fragment = CollectionActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.ll_order:
                // Launched directly because the order center needs the balance as a string extra,
                // so a balance of 12.5 is sent as "12.5".
                if (login) {
                    Intent intent = new Intent(mContext, OrderCenterActivity.class);
                    intent.putExtra("mAccount", String.valueOf(mAccount));
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.ll_vip:
                fragment = VipCenterActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.ll_settting:
                fragment = SettingActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.ll_news:
                fragment = NewsActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.rl_cache:
                fragment = CacheActivity.class;
                if (!login) {
                    fragment = LoginActivity.class;
                }
                break;
            case R.id.rl_logined:
                fragment = UserInfoActivity.class;
                break;
            case R.id.rl_study:
                // Switches the host's bottom tab to study instead of opening a screen, which
                // assumes the host activity is MainActivity.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.mRgMain.check(R.id.rb_study);

            default:
                break;
        }
        if (fragment != null) {
            startActivity(fragment);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the counts and re-applies the panels on every return, so coming back from login
        // or logout shows the right panel.
        mPresenter.myFront();
        IsLogin = UserInfoPrefrenceManager.getInstance().isLogin();
        mFlUnlogin.setVisibility(IsLogin ? View.GONE : View.VISIBLE);
        mRlLogined.setVisibility(IsLogin ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the image helper receives camera, gallery and crop results;
        // initEvent's listener only fires through this path.
        mImageChooseHelper.onActivityResult(requestCode, resultCode, data);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needsPermission() {
        mImageChooseHelper.showChooseImage();
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and chooses needsPermission, onPermissionDenied
        // or onNeverAskAgain.
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onShowRationale(PermissionRequest request) {
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPermissionDenied() {
        // Tells the user that refusing the permissions leaves avatar changing unavailable; the
        // dialog only closes.
        new AlertDialog.Builder(mContext)
                .setMessage("拒绝给予权限会导致修改头像功能不可用")
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onNeverAskAgain() {
        // Shown when the system will no longer prompt, and points the user to the settings screen
        // to grant the permissions by hand.
        new AlertDialog.Builder(mContext)
                .setMessage("如要修改权限,请到设置页面手动设置")
                .setPositiveButton("知道了", null)
                .create()
                .show();
    }

    //图片上传成功
    @Override
    public void headFileSuccess(UserHeadEntity userHeadEntity) {
        // The upload returns the server-side file path, which updateImg then saves as the user's
        // avatar; the image on screen changes only after the later myFront refresh.
        String filePath = userHeadEntity.getData().getFilePath();
        mPresenter.updateImg(filePath);
        mAvatar.setVisibility(View.VISIBLE);
    }

    //图片上传失败
    @Override
    public void headFileFailure(String err) {
        toast(err);
    }

    //更新头像路径成功
    @Override
    public void updateImgSuccess(UpdateImgEntity updateImgEntity) {
        toast(updateImgEntity.getMessage());
        // The 500 ms delay gives the server time before the message makes the handler call
        // myFront, which returns the new picture path and reloads the avatar.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    //更新头像路径失败
    @Override
    public void updateImgFailure(String err) {
        toast(err);
    }

    //延迟刷新个人数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mPresenter.myFront();
                    break;
            }
        }
    };

    @Override
    public void myFrontSuccess(MyFrontEntity myFrontEntity) {
        MyFrontEntity.DataBean data = myFrontEntity.getData();
        // A response without data leaves all views as they were.
        if (data != null) {
            mTvCart.setText(String.valueOf(data.getShopcart()));
            mTvStudy.setText(String.valueOf(data.getStudyhistory()));
            mTvMicro.setText(String.valueOf(data.getMircoCourse()));
            mTvNews.setText(String.valueOf(data.getMsg()));
            mTvCollection.setText(String.valueOf(data.getFavorite()));
            mTvOrder.setText(String.valueOf(data.getOrder()));
            mTvSettting.setText(String.valueOf(data.getSetting()));
            mTvVip.setText(String.valueOf(data.getMember()));
            mAccount = data.getAccount();
            // The balance is shown with a currency prefix, so 12.5 becomes "¥ 12.5".
            mTvWallet.setText("¥ " + mAccount);
            // The counts are always written, but the collection, news and order badges are hidden
            // when their count is zero or less.
            mTvCollection.setVisibility(data.getFavorite() > 0 ? View.VISIBLE : View.GONE);
            mTvNews.setVisibility(data.getMsg() > 0 ? View.VISIBLE : View.GONE);
            mTvOrder.setVisibility(data.getOrder() > 0 ? View.VISIBLE : View.GONE);

            MyFrontEntity.DataBean.UserBean user = data.getUser();
            if (user != null) {
                mTvName.setText(user.getShowName());
                mPicImg = user.getPicImg();
                // The avatar URL is a fixed host prefix plus the returned picture path, and it is
                // cached so that initView can show it before the next refresh.
                String headUrl = "http://photo.edu-app.example" + user.getPicImg();
                UserInfoPrefrenceManager.getInstance().setUserHead(headUrl);
                Glide.with(getActivity()).load(headUrl).asBitmap().centerCrop().placeholder(R.mipmap
                        .icon_about).into(mAvatar);
                UserInfoPrefrenceManager.getInstance().setName(user.getShowName());
            }
        }
    }

    @Override
    public void myFrontFailure(MyFrontEntity myFrontEntity) {
        // Only code "401" clears the session, switches to the logged-out panel, zeroes every count
        // and the balance, and hides the three badges; any other code leaves the screen unchanged.
        if ("401".equals(myFrontEntity.getCode())) {
            UserInfoPrefrenceManager.getInstance().logout();
            mFlUnlogin.setVisibility(View.VISIBLE);
            mRlLogined.setVisibility(View.GONE);
            mTvCart.setText(String.valueOf(0));
            mAccount = 0.0;
            mTvWallet.setText("¥ " + 0.0);
            mTvStudy.setText(String.valueOf(0));
            mTvMicro.setText(String.valueOf(0));
            mTvNews.setText(String.valueOf(0));
            mTvCollection.setText(String.valueOf(0));
            mTvOrder.setText(String.valueOf(0));
            mTvSettting.setText(String.valueOf(0));
            mTvVip.setText(String.valueOf(0));
            mTvCollection.setVisibility(View.GONE);
            mTvNews.setVisibility(View.GONE);
            mTvOrder.setVisibility(View.GONE);
        }
    }

    @Override
    public void myFrontFailure(String err) {
        // The not-logged-in message is not toasted, because the logged-out panel already shows
        // that state.
        if (!"未登录".equals(err)) {
            toast(err);
        }
    }

    //刷新个人数据
    public void updateData() {
        mPresenter.myFront();
    }
}
