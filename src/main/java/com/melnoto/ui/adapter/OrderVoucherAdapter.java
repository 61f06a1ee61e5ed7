/*
 * Shows three item_order_voucher rows in a RecyclerView, with no data behind them.
 * onCreateViewHolder inflates each row and wraps it in a holder. onBindViewHolder leaves the
 * inflated content unchanged.
 */
package com.melnoto.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.melnoto.R;

public class OrderVoucherAdapter extends RecyclerView.Adapter<OrderVoucherAdapter.OrderVoucherHolder> {


  @Override
  public OrderVoucherHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_voucher, parent, false);
    return new OrderVoucherHolder(view);
  }

  @Override
  public void onBindViewHolder(OrderVoucherHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    // The count is fixed at three, whatever the caller holds.
    return 3;
  }

  class OrderVoucherHolder extends RecyclerView.ViewHolder {

    public OrderVoucherHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
