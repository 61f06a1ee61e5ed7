/*
 * Holds a message-list reply: a code and message, then data with items of id, type, status,
 * content and add time.
 */
package com.melnoto.mine.entity;

import java.util.List;

public class MsgEntity {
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
        private List<MsgListBean> msgList;

        public List<MsgListBean> getMsgList() {
            return msgList;
        }

        public static class MsgListBean {
            private int id;
            /**
             * type and status are plain ints; nothing here names their values.
             */
            private int type;
            private int status;
            private String content;
            /**
             * addTime is kept as the string received.
             */
            private String addTime;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getStatus() {
                return status;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }
        }
    }
}
