// Stands in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (com.chad.library), no registry serves it.
// Rows take their layout from their item type; expandable rows insert or remove their sub items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layout = layouts.get(viewType, -1);
        if (layout == -1) {
            throw new IllegalStateException("no layout for item type " + viewType);
        }
        return createBaseViewHolder(getItemView(layout, parent));
    }

    /** Shows the sub items of the expandable row at this adapter position; returns how many were added. */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= mData.size()
                || !(mData.get(dataPosition) instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<?> item = (AbstractExpandableItem<?>) mData.get(dataPosition);
        if (item.isExpanded()) {
            return 0;
        }
        item.setExpanded(true);
        List<?> subItems = item.getSubItems();
        for (int i = 0; i < subItems.size(); i++) {
            mData.add(dataPosition + 1 + i, (T) subItems.get(i));
        }
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Hides the rows shown under the expandable row at this adapter position; returns how many were removed. */
    public int collapse(int position) {
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= mData.size()
                || !(mData.get(dataPosition) instanceof AbstractExpandableItem)) {
            return 0;
        }
        AbstractExpandableItem<?> item = (AbstractExpandableItem<?>) mData.get(dataPosition);
        if (!item.isExpanded()) {
            return 0;
        }
        int count = shownBelow(item);
        for (int i = 0; i < count; i++) {
            mData.remove(dataPosition + 1);
        }
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /** Counts the rows an expanded item shows below itself and marks them all collapsed. */
    private static int shownBelow(AbstractExpandableItem<?> item) {
        int count = 0;
        if (item.isExpanded()) {
            for (Object sub : item.getSubItems()) {
                count++;
                if (sub instanceof AbstractExpandableItem) {
                    count += shownBelow((AbstractExpandableItem<?>) sub);
                }
            }
            item.setExpanded(false);
        }
        return count;
    }
}
