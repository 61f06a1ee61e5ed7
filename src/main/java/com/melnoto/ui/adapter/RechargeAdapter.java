/*
 * Supplies a fixed list of six recharge amounts to a grid and marks at most one of them through
 * the view's activated state.
 */
package com.melnoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnoto.R;

/**
 * The recharge amounts of AccountRechargeActivity's grid. setSelected marks one amount.
 */
public class RechargeAdapter extends BaseAdapter {

    private String[] mPrices = {"50", "100", "200", "300", "500", "1000"};
    /**
     * -1 means no amount is marked, since no position equals it.
     */
    private int mSelected = -1;

    public void setSelected(int position) {
        mSelected = position;
        // Redraws the grid so that both the old and the new marked cells update.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mPrices.length;
    }

    @Override
    public Object getItem(int position) {
        return mPrices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view, which must be a TextView because the inflated item_recharge is
        // cast to one.
        TextView price = (TextView) convertView;
        if (price == null) {
            price = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge, parent, false);
        }
        price.setText(mPrices[position] + "元");
        price.setActivated(position == mSelected);
        return price;
    }
}
