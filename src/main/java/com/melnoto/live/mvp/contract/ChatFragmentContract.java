/*
 * Declares the screen-side callbacks for a chat view built on TIM message types: clearing,
 * sending, showing a draft, one new message or a list, and send progress and results. Its Model
 * nests a listener that declares no methods.
 */
package com.melnoto.live.mvp.contract;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;

import java.util.List;

public interface ChatFragmentContract {

    interface Model {
        interface ChatFragmentListen {

        }
    }

    interface View {
        void clearAllMessage();

        void sendText();
        /**
         * 显示草稿
         */
        void showDraft(TIMMessageDraft draft);

        /**
         * 新消息到来
         */
        void showMessage(TIMMessage message);

        /**
         * 消息列表
         */
        void showMessage(List<TIMMessage> message);

        /**
         * 发送消息成功
         */
        void onSendMessageSuccess(TIMMessage message);

        /**
         * 发送消息失败
         */
        void onSendMessageFail(int code, String desc, TIMMessage message);

        void sending();
    }
}
