package com.melnoto.base;

/**
 * EventBus payload: subscribers react to the text, e.g. "VideoActivity", "ExamActivity",
 * "paySuccess" or "payFailure".
 */
public class MessageEvent {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
