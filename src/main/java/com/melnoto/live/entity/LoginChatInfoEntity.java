/*
 * Holds the reply for chat login: a code and message, then data with an identifier, an app id, a
 * user signature and a chat room id.
 */
package com.melnoto.live.entity;

public class LoginChatInfoEntity {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String identifier;
        private String sdkAppID;
        private String userSig;
        /**
         * ChatFragment opens a group conversation by a room id of this kind.
         */
        private String avChatRoomId;

        public String getIdentifier() {
            return identifier;
        }

        public String getSdkAppID() {
            return sdkAppID;
        }

        public String getUserSig() {
            return userSig;
        }

        public String getAvChatRoomId() {
            return avChatRoomId;
        }
    }
}
