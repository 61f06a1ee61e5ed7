package com.melnoto.mine.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * One watcher shared by several fields of a form. It counts every text change of any of them and
 * hands the running count to its EditListen, so the form can tell loading (one change per field)
 * from the user's own edits.
 */
public class TextWatcherListen implements TextWatcher {

    private int count;
    private EditListen mEditListen;

    public void edit(EditListen editListen) {
        mEditListen = editListen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        count++;
        if (mEditListen != null) {
            mEditListen.editListen(count);
        }
    }

    public interface EditListen {
        void editListen(int count);
    }
}
