package com.melnoto.base;

/**
 * Holds the view between attach and detach. getView() is null once detached, so callbacks that
 * arrive late are dropped by the presenters' null checks.
 */
public abstract class BasePresenter<V> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
