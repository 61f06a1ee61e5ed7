package com.melnoto.live.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells whether the soft keyboard is open, from how much of the activity's content view the
 * visible window frame leaves uncovered. The listener hears only changes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mKeyBoardListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        mKeyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        // Less than a quarter of the screen is taken to be the navigation bar, not a keyboard.
        boolean show = keyboardHeight > screenHeight / 4;
        if (show != mShowing && mKeyBoardListener != null) {
            mShowing = show;
            mKeyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
        }
    }
}
