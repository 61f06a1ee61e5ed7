/*
 * Shows one group conversation and sends text into it through the Tencent IM SDK. setUpView opens
 * the conversation by the room id, registers the fragment as a message listener, restores the
 * draft and loads recent history. onDestroyView saves the draft and removes the listener, so the
 * two calls pair up. Others' new messages come through onNewMessages and the user's own through
 * the send callback, and both append to the adapter. The send button is disabled while a send is
 * in flight.
 */
package com.melnoto.live.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.live.mvp.contract.ChatFragmentContract;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The "相关问题" tab of LiveActivity: the messages of the lesson's chat room, which the user has
 * already joined, and a box to send text to it. The room id is kept in the arguments, so a
 * fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class ChatFragment extends BaseFragment implements ChatFragmentContract.View, TIMMessageListener {

    @BindView(R.id.rv_chat)
    RecyclerView mRvChat;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_send)
    TextView mTvSend;

    /**
     * Set by the one-argument constructor and read again from the arguments in initView; it is
     * used as the group peer id.
     */
    private String mRoomId;
    /**
     * Opened in setUpView; sendText and onDestroyView use it, so they rely on setUpView having run
     * first.
     */
    private TIMConversation mConversation;
    private BaseQuickAdapter<TIMMessage, BaseViewHolder> mAdapter;

    /**
     * The no-argument constructor the framework uses to recreate fragments; it sets no arguments
     * of its own.
     */
    public ChatFragment() {
    }

    public ChatFragment(String avChatRoomId) {
        mRoomId = avChatRoomId;
        Bundle bundle = new Bundle();
        bundle.putString("roomId", avChatRoomId);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initView(View view) {
        // The arguments must hold "roomId", which the one-argument constructor stores.
        mRoomId = getArguments().getString("roomId");
        mRvChat.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseQuickAdapter<TIMMessage, BaseViewHolder>(R.layout.item_chat, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, TIMMessage item) {
                // Own messages show as "我" and others under their sender; the content comes from
                // textOf, so a message with no text element shows an empty line.
                helper.setText(R.id.tv_name, item.isSelf() ? "我" : item.getSender())
                        .setText(R.id.tv_content, textOf(item));
            }
        };
        mRvChat.setAdapter(mAdapter);
    }

    @Override
    protected void setUpView() {
        mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRoomId);
        TIMManager.getInstance().addMessageListener(this);
        // The draft is restored before history loads, so text left from an earlier visit reappears
        // in the box.
        showDraft(mConversation.getDraft());
        // Asks for 20 messages with no starting message; on success the list replaces whatever the
        // adapter held.
        mConversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                toast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                showMessage(messages);
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @OnClick(R.id.tv_send)
    public void onViewClicked() {
        sendText();
    }

    /**
     * Messages of this room from others; the user's own arrive through onSendMessageSuccess.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage message : msgs) {
            // Only messages whose conversation peer equals this room id are shown; other
            // conversations are skipped.
            if (!message.isSelf() && mRoomId.equals(message.getConversation().getPeer())) {
                showMessage(message);
            }
        }
        // Returning false lets listeners added after this one receive the same messages too.
        return false;
    }

    @Override
    public void clearAllMessage() {
        mAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public void sendText() {
        // Trimmed first, so input of only whitespace sends nothing and leaves the button enabled.
        String text = mEtContent.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The button is disabled before sending and re-enabled in both callbacks, so this box has
        // one message in flight at a time.
        sending();
        mConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                onSendMessageSuccess(msg);
            }
        });
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        if (draft != null && !draft.getElems().isEmpty()) {
            // Only the first element is read and cast to a text element; drafts written by
            // onDestroyView hold exactly one text element.
            mEtContent.setText(((TIMTextElem) draft.getElems().get(0)).getText());
        }
    }

    @Override
    public void showMessage(TIMMessage message) {
        mAdapter.addData(Collections.singletonList(message));
        // Scrolls to the last index, e.g. with 5 items to position 4.
        mRvChat.scrollToPosition(mAdapter.getItemCount() - 1);
    }

    /**
     * The history arrives newest first and is shown oldest first.
     */
    @Override
    public void showMessage(List<TIMMessage> message) {
        // Reverses a copy, so the SDK's list is left in its order.
        List<TIMMessage> list = new ArrayList<>(message);
        Collections.reverse(list);
        mAdapter.setNewData(list);
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        mTvSend.setEnabled(true);
        // The box is cleared only on success; on failure the text stays for another try.
        mEtContent.setText("");
        showMessage(message);
    }

    @Override
    public void onSendMessageFail(int code, String desc, TIMMessage message) {
        mTvSend.setEnabled(true);
        toast("发送失败：" + desc);
    }

    @Override
    public void sending() {
        mTvSend.setEnabled(false);
    }

    /**
     * What is typed and not sent is kept as the room's draft.
     */
    @Override
    public void onDestroyView() {
        String text = mEtContent.getText().toString();
        TIMMessageDraft draft = null;
        // An empty box passes null as the draft; otherwise the untrimmed text is saved.
        if (!text.isEmpty()) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            draft = new TIMMessageDraft();
            draft.addElem(elem);
        }
        mConversation.setDraft(draft);
        // Pairs with addMessageListener in setUpView, so no callback reaches the fragment after
        // its views are gone.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroyView();
    }

    /**
     * Joins the text of all text elements in order, e.g. "a" then "b" gives "ab"; other element
     * kinds add nothing.
     */
    private static String textOf(TIMMessage message) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }
}
