/*
 * Hosts the app's five bottom-tab fragments and switches among them from a RadioGroup, adding each
 * fragment once and then only hiding or showing it. On start it asks the server for the latest app
 * version. Only after that check, or when a non-forced update is declined, does fromSplash act on
 * a link passed in the launching intent. The launching intent's "isLogout" and "isPay" extras
 * choose the first tab. Each tab change runs getFragment, which also refreshes some fragments, and
 * then switchFragment; the back key needs two presses within 1.5 s to finish.
 */
package com.melnoto.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.melnoto.R;
import com.melnoto.base.BaseActivity;
import com.melnoto.course.activity.CourseInfoActivity;
import com.melnoto.course.fragment.CourseFragment;
import com.melnoto.home.activity.WebActivity;
import com.melnoto.home.entity.AppVersionEntity;
import com.melnoto.home.fragment.HomeFragment;
import com.melnoto.live.activity.LiveInfoActivity;
import com.melnoto.live.fragment.LiveFragment;
import com.melnoto.mine.activity.LoginActivity;
import com.melnoto.mine.fragment.MineFragment;
import com.melnoto.network.ApiUtils;
import com.melnoto.study_center.fragment.StudyCenterFragment;
import com.melnoto.util.StringUtils;
import com.melnoto.util.UserInfoPrefrenceManager;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    /**
     * Indices match the position values 0–4 in the order built by initFragment, and getFragment
     * indexes this list directly.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Null until the first tab is checked, so the first switch has nothing to hide.
     */
    private Fragment mCurFragment;

    @BindView(R.id.rg_main)
    public RadioGroup mRgMain;

    /**
     * Index of the last tab the listener accepted, starting at 0; used to re-check the previous
     * tab when the study tab is refused.
     */
    private int position;
    private HomeFragment mHomeFragment;
    private MineFragment mMineFragment;
    private StudyCenterFragment mStudyCenterFragment;
    private String mIsLogout;
    private String isPay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Read before initListener runs, because its closing check compares these extras to choose
        // the first tab.
        mIsLogout = getIntent().getStringExtra("isLogout");
        isPay = getIntent().getStringExtra("isPay");

        // Asynchronous, so its callback, and any link handling it triggers, can run after the
        // fragments and listener are set up.
        getAppVersion();
        initFragment();
        initListener();
    }

    /**
     * Acts only when a "linkAddress" extra exists. linkType "1" opens LiveInfoActivity if sellType
     * is "LIVE", otherwise CourseInfoActivity, passing the address as "courseId". linkType "2"
     * opens WebActivity with the address and title. Other linkType values do nothing.
     */
    private void fromSplash() {
        Intent intent = getIntent();
        String linkType;
        String sellType;
        String linkAddress;
        String title;
        linkType = intent.getStringExtra("linkType");
        sellType = intent.getStringExtra("sellType");
        linkAddress = intent.getStringExtra("linkAddress");
        title = intent.getStringExtra("title");
        if (linkAddress != null) {
            switch (linkType) {
                case "1":
                    if ("LIVE".equals(sellType)) {
                        Intent intent2 = new Intent(mContext, LiveInfoActivity.class);
                        intent2.putExtra("courseId", linkAddress);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(mContext, CourseInfoActivity.class);
                        intent2.putExtra("courseId", linkAddress);
                        startActivity(intent2);
                    }
                    break;
                case "2":
                    Intent intent1 = new Intent(mContext, WebActivity.class);
                    intent1.putExtra("linkAddress", linkAddress);
                    intent1.putExtra("title", title);
                    startActivity(intent1);
                    break;
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Insertion order fixes the tab indices (home 0, course 1, study 2, live 3, mine 4); three
     * fragments keep typed references so getFragment can call their refresh methods.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        mHomeFragment = new HomeFragment();
        fragments.add(mHomeFragment);
        fragments.add(new CourseFragment());
        mStudyCenterFragment = new StudyCenterFragment();
        fragments.add(mStudyCenterFragment);
        fragments.add(new LiveFragment());
        mMineFragment = new MineFragment();
        fragments.add(mMineFragment);
    }

    @Override
    public void initListener() {
        // Maps the checked button to position. The study tab requires login: when logged out, it
        // starts LoginActivity, re-checks the previous tab's button and returns without switching.
        // Example: on course (position 1), tapping study while logged out opens login and
        // re-checks rb_course, and position stays 1.
        mRgMain.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_home:
                    position = 0;
                    break;
                case R.id.rb_course:
                    position = 1;
                    break;
                case R.id.rb_study:
                    if (UserInfoPrefrenceManager.getInstance().isLogin()) {
                        position = 2;
                    } else {
                        startActivity(LoginActivity.class);
                        switch (position) {
                            case 0:
                                mRgMain.check(R.id.rb_home);
                                break;
                            case 1:
                                mRgMain.check(R.id.rb_course);
                                break;
                            case 3:
                                mRgMain.check(R.id.rb_live);
                                break;
                            case 4:
                                mRgMain.check(R.id.rb_my);
                                break;
                        }
                        return;
                    }
                    break;
                case R.id.rb_live:
                    position = 3;
                    break;
                case R.id.rb_my:
                    position = 4;
                    break;
            }
            Fragment to = getFragment(position);
            switchFragment(mCurFragment, to);
        });
        // Runs after the listener is set, so this check fires it and shows the first fragment;
        // "isLogout" takes precedence over "isPay".
        if ("isLogout".equals(mIsLogout)) {
            mRgMain.check(R.id.rb_my);
        } else if ("isPay".equals(isPay)) {
            mRgMain.check(R.id.rb_study);
        } else {
            mRgMain.check(R.id.rb_home);
        }
    }

    /**
     * Returns the fragment at position, or null when the list is missing or empty. Each call for
     * mine (4) or home (0) runs updateData, and each call for study (2) reloads study history, so
     * those tabs refresh every time they are selected.
     */
    public Fragment getFragment(int position) {
        Fragment fragment = null;
        if (fragments != null && fragments.size() > 0) {
            fragment = fragments.get(position);
            if (position == 4) {
                mMineFragment.updateData();
            }
            if (position == 0) {
                mHomeFragment.updateData();
            }
            if (position == 2) {
                mStudyCenterFragment.getStudyHistory();
            }

        }
        return fragment;
    }

    /**
     * Does nothing when the target is already current. mCurFragment is updated before the
     * transaction. A first visit adds the fragment into fl_content; later visits show it. The
     * previous fragment is hidden rather than removed, so its state survives.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (mCurFragment != to) {
            mCurFragment = to;
            if (to != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (!to.isAdded()) {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.add(R.id.fl_content, to).commit();
                } else {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }
    }

    /**
     * Consumes the back key so the double-press check decides whether the activity finishes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back2Exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Volatile because the Timer thread clears it while the UI thread reads it.
     */
    private volatile boolean isExit = false;

    /**
     * The first press sets the flag and shows a toast; a timer clears the flag after 1500 ms and
     * then cancels itself so its thread ends. A second press inside that window finishes the
     * activity.
     */
    private void back2Exit() {
        if (isExit) {
            finish();
        } else {
            isExit = true;
            toast("再按一次退出应用");
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    timer.cancel();
                }
            }, 1500);
        }
    }

    /**
     * A non-2xx response shows a toast only for 500 or 404 and is otherwise silent. A 2xx body
     * whose code is "200" goes to getAppVersionSuccess, any other code shows the server message,
     * and a null body is ignored. Failures are mapped by exception type to a network or
     * unknown-error toast.
     */
    public void getAppVersion() {
        ApiUtils.getGet().getAppVersion().enqueue(new Callback<AppVersionEntity>() {
            @Override
            public void onResponse(Call<AppVersionEntity> call, Response<AppVersionEntity> response) {
                if (!response.isSuccessful()) {
                    if (response.code() == 500 || response.code() == 404) {
                        toast("服务器出错");
                    }
                    return;
                }
                AppVersionEntity body = response.body();
                if (body != null) {
                    if ("200".equals(body.getCode())) {
                        getAppVersionSuccess(body);
                    } else {
                        toast(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVersionEntity> call, Throwable t) {
                if (t instanceof HttpException) {
                    HttpException httpException = (HttpException) t;
                    int code = httpException.code();
                    if (code == 500 || code == 404) {
                        toast("服务器出错");
                    }
                } else if (t instanceof ConnectException) {
                    toast("网络断开,请打开网络!");
                } else if (t instanceof SocketTimeoutException) {
                    toast("网络连接超时!");
                } else if (t instanceof UnknownHostException) {
                    toast("网络断开,请打开网络!");
                } else {
                    toast("发生未知错误" + t.getMessage());
                }
            }
        });
    }

    /**
     * Any difference between the local and server version strings counts as an update, whichever
     * is higher. With updateStatus 1, both buttons end the process, and confirm first opens the
     * download URL. Otherwise confirm opens the URL only, and cancel continues to fromSplash.
     * Equal versions go straight to fromSplash. The dialogs cannot be dismissed without a button.
     */
    private void getAppVersionSuccess(AppVersionEntity body) {
        String versionName = StringUtils.getVersionName(this);
        AppVersionEntity.DataBean data = body.getData();
        String version = data.getVersion();
        final String downLoadUrl = data.getDownLoadUrl();
        int updateStatus = data.getUpdateStatus();
        if (!versionName.equals(version)) {
            if (updateStatus == 1) {
                new AlertDialog.Builder(this).setMessage("当前有新版本是否更新?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            Uri uri = Uri.parse(downLoadUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            exitApp();
                        }).setNegativeButton("取消", (dialog, which) -> {
                    exitApp();
                }).setCancelable(false).create().show();
            } else {
                new AlertDialog.Builder(this).setMessage("当前有新版本是否更新?")
                        .setPositiveButton("确定", (dialog, which) -> {
                            Uri uri = Uri.parse(downLoadUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }).setNegativeButton("取消", (dialog, which) -> {
                    fromSplash();
                }).setCancelable(false).create().show();
            }
        } else {
            fromSplash();
        }
    }

    /**
     * Tells the Umeng analytics SDK the process is ending, then kills the app's own process;
     * System.exit follows as a further exit call.
     */
    private void exitApp() {
        MobclickAgent.onKillProcess(mContext);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
