package com.melnoto.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.melnoto.util.ActivityManager;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Screen template: getLayoutId() is called before setContentView (a subclass may request window
 * features in it), then the views are bound and initView, initData and initListener run in that
 * order.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView {

    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().addActivity(this);
        setWindowStyle();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * Called before the content view is set; a subclass may fix the orientation here.
     */
    protected void setWindowStyle() {
    }

    /**
     * true: dark status bar icons for the white status bar; false: light icons (full screen or
     * dark pages).
     */
    protected void initStyle(boolean light) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Hides the soft keyboard of the focused view.
     */
    protected void hintKb() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The keyboard counts as shown when it covers more than 100 dp of the root view.
     */
    protected boolean isKeyboardShown(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > 100 * rootView.getResources().getDisplayMetrics().density;
    }

    @Override
    public void startActivity(Class<? extends Activity> targetActivity) {
        startActivity(new Intent(this, targetActivity));
    }

    @Override
    public void startActivityAndFinishSelf(Class<? extends Activity> targetActivity) {
        startActivity(targetActivity);
        finish();
    }

    @Override
    public void toast(int msgResId) {
        Toast.makeText(mContext, msgResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void toastThreadSafe(final int msgResId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msgResId);
            }
        });
    }

    @Override
    public void toastThreadSafe(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        // Subclasses register themselves with EventBus; a destroyed screen must get no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getInstance().removeActivity(this);
    }
}
