package com.melnoto.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melnoto.home.adapter.AllRecentHotFragmentAdapter;

import java.util.List;

/**
 * Pages of fragments with one tab title each, by position.
 */
public class FragmentAdapter extends AllRecentHotFragmentAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
