/*
 * Supplies rows for a list of cache entries: always eight rows, with no data behind them. getView
 * inflates or reuses a row, gets its CacheHolder from the row's tag, and shows one of two sets of
 * controls depending on the current type. CacheHolder binds its views through ButterKnife. It
 * listens for clicks on its delete, pause and cancel labels and answers each with a short toast.
 */
package com.melnoto.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnoto.R;
import com.melnoto.util.ToastUtil;

public class CacheAdapter extends BaseAdapter {

    public static final int TYPE_CACHED = 0;
    public static final int TYPE_CACHING = 1;

    /**
     * Either TYPE_CACHED or TYPE_CACHING. It is public and can change after construction, but a
     * row only follows the change when getView binds that row again.
     */
    public int mCurrentType;

    public CacheAdapter(int currentType) {
        this.mCurrentType = currentType;
    }

    @Override
    public int getCount() {

        return 8;
    }

    @Override
    public Object getItem(int i) {

        return "";
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // The list hands back a recycled row as convertView. Only when there is none is a new
        // item_cache row inflated, with attachToRoot false so the list attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cache, viewGroup, false);
        }

        // getHolder reuses the holder stored in the row's tag, so binding and click listeners are
        // set up once per inflated row, not once per bind.
        CacheHolder holder = CacheHolder.getHolder(convertView);

        // Every visibility is set on every call because a recycled row may still show the other
        // type's controls. Cached rows show delete, size and count. Any other value of
        // mCurrentType shows progress, pause, cancel and the caching description. INVISIBLE keeps
        // the hidden views' space in the layout.
        holder.mTvDelete.setVisibility(mCurrentType == TYPE_CACHED ? View.VISIBLE : View.INVISIBLE);
        holder.mTvSize.setVisibility(mCurrentType == TYPE_CACHED ? View.VISIBLE : View.INVISIBLE);
        holder.mTvCachedCount.setVisibility(mCurrentType == TYPE_CACHED ? View.VISIBLE : View.INVISIBLE);

        holder.mTvProgress.setVisibility(mCurrentType == TYPE_CACHED ? View.INVISIBLE : View.VISIBLE);
        holder.mTvPaush.setVisibility(mCurrentType == TYPE_CACHED ? View.INVISIBLE : View.VISIBLE);
        holder.mTvCancel.setVisibility(mCurrentType == TYPE_CACHED ? View.INVISIBLE : View.VISIBLE);
        holder.mTvCachingDes.setVisibility(mCurrentType == TYPE_CACHED ? View.INVISIBLE : View.VISIBLE);

        return convertView;
    }

    /**
     * Holds the row's views and is the click listener for its three action labels.
     */
    static class CacheHolder implements View.OnClickListener {
        @BindView(R.id.iv_book)
        ImageView mIvBook;
        @BindView(R.id.tv_course)
        TextView mTvCourse;
        @BindView(R.id.tv_caching_des)
        TextView mTvCachingDes;
        @BindView(R.id.tv_progress)
        TextView mTvProgress;
        @BindView(R.id.tv_delete)
        TextView mTvDelete;
        @BindView(R.id.tv_cancel)
        TextView mTvCancel;
        @BindView(R.id.tv_paush)
        TextView mTvPaush;
        @BindView(R.id.tv_size)
        TextView mTvSize;
        @BindView(R.id.tv_cached_count)
        TextView mTvCachedCount;

        public CacheHolder(View view) {
            ButterKnife.bind(this, view);
            mTvDelete.setOnClickListener(this);
            mTvPaush.setOnClickListener(this);
            mTvCancel.setOnClickListener(this);
        }

        /**
         * Creates the holder the first time a row is seen and stores it as the view's tag. The tag
         * must be null or a CacheHolder, or the cast throws.
         */
        public static CacheHolder getHolder(View convertView) {
            CacheHolder holder = (CacheHolder) convertView.getTag();
            if (holder == null) {
                holder = new CacheHolder(convertView);
                convertView.setTag(holder);
            }

            return holder;
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. Only the three labels registered in the
            // constructor reach this method.
            switch (view.getId()) {
                case R.id.tv_cancel:
                    ToastUtil.shortShow("tv_cancel");
                    break;
                case R.id.tv_delete:
                    ToastUtil.shortShow("tv_delete");

                    break;
                case R.id.tv_paush:
                    ToastUtil.shortShow("tv_paush");

                    break;
            }
        }
    }
}
