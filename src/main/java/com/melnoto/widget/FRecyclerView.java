package com.melnoto.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView used by the cart list; it adds no behaviour of its own.
 */
public class FRecyclerView extends RecyclerView {

    public FRecyclerView(Context context) {
        super(context);
    }

    public FRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
