/*
 * Fragment base that builds its presenter inside the constructor, before subclass fields are
 * initialized, attaches itself as the view, and detaches it in onDestroy.
 */
package com.melnoto.base;

public abstract class BaseMvpFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    protected P mPresenter;

    protected abstract P createPresenter();

    public BaseMvpFragment() {
        super();
        mPresenter = createPresenter();
        mPresenter.attach((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }
}
