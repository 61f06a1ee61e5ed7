/*
 * Shows a message list: a marker for any status other than 1, the add time, the content, a delete
 * control and a type label. getView reuses row views through a holder stored in the view's tag. A
 * tap on delete hands the message id to the DeleteMsg callback set by delMsg.
 */
package com.melnoto.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnoto.R;
import com.melnoto.mine.entity.MsgEntity;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
    List<MsgEntity.DataBean.MsgListBean> msgList;
    /**
     * Must be set through delMsg before any delete tap, or the click dereferences null.
     */
    public DeleteMsg deleteMsg;

    public NewsAdapter(MsgEntity msgEntity) {
        // Keeps the entity's list directly, so the response must contain data with a message list.
        msgList = msgEntity.getData().getMsgList();
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are bound straight from msgList, so no item object is returned.
        return "";
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news, viewGroup, false);
        }
        NewsHolder holder = NewsHolder.getHolder(view);
        // The holder's fields are looked up again on every bind, so the tag mainly marks the view
        // as already set up.
        holder.isRed = view.findViewById(R.id.tv_isred);
        holder.time = view.findViewById(R.id.tv_time);
        holder.content = view.findViewById(R.id.tv_content);
        holder.type = view.findViewById(R.id.tv_type);
        holder.delete = view.findViewById(R.id.tv_delete);

        // Status 1 hides the marker, and any other value shows it.
        holder.isRed.setVisibility(msgList.get(i).getStatus() == 1 ? View.GONE : View.VISIBLE);
        // The add time is shown as its raw value through String.valueOf.
        holder.time.setText(String.valueOf(msgList.get(i).getAddTime()));
        holder.content.setText(msgList.get(i).getContent());
        // A new listener is set on each bind, so a recycled row reports the id of the message it
        // now shows.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMsg.deleteMsg(msgList.get(i).getId());
            }
        });
        // Types 1–4 get fixed labels. Any other type gets an empty label.
        switch (msgList.get(i).getType()) {
            case 1:
                holder.type.setText("系统消息");
                break;
            case 2:
                holder.type.setText("站内信");
                break;
            case 3:
                holder.type.setText("好友请求");
                break;
            case 4:
                holder.type.setText("加入小组");
                break;
            default:
                holder.type.setText("");
                break;
        }
        return view;
    }

    public void delMsg(DeleteMsg deleteMsg){
        this.deleteMsg = deleteMsg;
    }

    public interface DeleteMsg {
        void deleteMsg(int id);
    }

    static class NewsHolder {
        TextView isRed, time, content, type, delete;

        public NewsHolder(View view) {
            ButterKnife.bind(this, view);
        }
        /**
         * Returns the holder cached in the view's tag, creating and tagging one on first use.
         */
        public static NewsHolder getHolder(View view){
            NewsHolder holder = (NewsHolder) view.getTag();
            if (holder==null){
                holder = new NewsHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
