/*
 * Shows one level of items at a time in a list and walks down the levels through the provider
 * callback. setDataProvider loads level 0. A tap records the item in the chosen path and then
 * either loads the next level with that item's id or, on the last level, passes a copy of the path
 * to the listener. currentDeep and current describe the level on screen, and selected keeps one
 * item per level up to it. The provider must be set before any tap, because load calls it
 * directly.
 */
package com.melnoto.addressselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list picker over `deep` levels: level 0 is asked from the DataProvider first; each tap asks for
 * the next level with the id of the tapped item, and a tap on the last level hands all chosen
 * items to the SelectedListener.
 */
public class Selector {

    private final int deep;
    private final View view;
    private final TextView mTvSelected;
    private final ListView mListView;
    private final ArrayAdapter<String> mAdapter;
    /**
     * Item i is the choice made at level i; it is trimmed back before each new choice is added.
     */
    private final ArrayList<ISelectAble> selected = new ArrayList<>();
    /**
     * Items of the level on screen, in adapter order, so a list position indexes straight into it.
     */
    private List<ISelectAble> current = new ArrayList<>();
    /**
     * Set as soon as a load starts, before its data arrives.
     */
    private int currentDeep;
    private DataProvider dataProvider;
    private SelectedListener selectedListener;
    private OnCloseListener closeListener;

    public Selector(Context context, int deep, String title) {
        this.deep = deep;
        view = LayoutInflater.from(context).inflate(R.layout.layout_selector, null);
        ((TextView) view.findViewById(R.id.tv_selector_title)).setText(title);
        mTvSelected = view.findViewById(R.id.tv_selector_selected);
        mListView = view.findViewById(R.id.lv_selector);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                select(current.get(position));
            }
        });
        view.findViewById(R.id.tv_selector_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.dataProvider = dataProvider;
        // Setting the provider immediately requests level 0 with parent id 0.
        load(0, 0);
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void load(int level, int preId) {
        currentDeep = level;
        // The receiver may answer later; until then current still holds the previous level's items
        // while currentDeep already names the new level.
        dataProvider.provideData(level, preId, new DataProvider.DataReceiver() {
            @Override
            public void send(List<ISelectAble> data) {
                // A null reply shows an empty list instead of failing in the loop.
                current = data == null ? new ArrayList<ISelectAble>() : data;
                mAdapter.clear();
                for (ISelectAble item : current) {
                    mAdapter.add(item.getName());
                }
                mListView.setSelection(0);
            }
        });
    }

    private void select(ISelectAble item) {
        // Drops choices at or below the current level. Example: deep 3, three items chosen,
        // currentDeep 2, so a second tap on the last level cuts the path to two and the new item
        // replaces the old last choice.
        while (selected.size() > currentDeep) {
            selected.remove(selected.size() - 1);
        }
        selected.add(item);
        StringBuilder path = new StringBuilder();
        for (ISelectAble s : selected) {
            // Names are joined by single spaces with no leading space.
            path.append(path.length() == 0 ? "" : " ").append(s.getName());
        }
        mTvSelected.setText(path);
        // Example with deep 3: taps at levels 0 and 1 load levels 1 and 2, and a tap at level 2
        // fails 3 < 3 and reports.
        if (currentDeep + 1 < deep) {
            load(currentDeep + 1, item.getId());
        } else if (selectedListener != null) {
            // A copy, so later trimming of selected leaves the listener's list untouched.
            selectedListener.onAddressSelected(new ArrayList<>(selected));
        }
    }
}
