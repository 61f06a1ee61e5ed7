/*
 * Base for fragments that also serve as an MvpView. The host activity and context are captured in
 * onAttach. Navigation, toasts and a lazily built progress dialog all go through them, so those
 * calls need the fragment to be attached. On destroy the dialog is closed and the fragment is
 * dropped from EventBus.
 */
package com.melnoto.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;

/**
 * Fragment template: inflates getFragmentLayoutId(), binds the views, then runs initView,
 * setUpView and initEvent in that order each time the view is created.
 */
public abstract class BaseFragment extends Fragment implements MvpView {

    /**
     * Set in onAttach and never cleared on detach.
     */
    protected Activity mActivity;
    protected Context mContext;
    private ProgressDialog mProgressDialog;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setUpView();
        initEvent();
    }

    protected abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void setUpView();

    protected abstract void initEvent();

    @Override
    public void startActivity(Class<? extends Activity> targetActivity) {
        startActivity(new Intent(mContext, targetActivity));
    }

    @Override
    public void startActivityAndFinishSelf(Class<? extends Activity> targetActivity) {
        startActivity(targetActivity);
        // Finishes the whole host activity, not only this fragment.
        mActivity.finish();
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
            // Built once on first use; later calls only show the same dialog again.
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("加载中...");
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Showing is skipped while there is no host or the host is finishing.
        if (!mProgressDialog.isShowing() && mActivity != null && !mActivity.isFinishing()) {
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
        // Posts to the host's UI thread so a background callback can toast; mActivity must already
        // be set by onAttach.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msgResId);
            }
        });
    }

    @Override
    public void toastThreadSafe(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toast(msg);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing so it does not outlive the fragment.
        dismissProgressDialog();
        // Subclasses register themselves with EventBus; a destroyed fragment must get no more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
