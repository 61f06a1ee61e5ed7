/*
 * Comment list reply with code, message and a data object. The data object holds a praise rate as
 * text, a comment count and the comments. Each comment keeps an int id, an int praise flag and an
 * int praise count, plus text fields.
 */
package com.melnoto.course.entity;

import java.util.List;

public class CommentListEntity {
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
        private String praiseRate;
        /**
         * Kept separately; nothing here ties it to the length of commentList.
         */
        private int commentNum;
        private List<CommentListBean> commentList;

        public String getPraiseRate() {
            return praiseRate;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {
            private int commentId;
            private String content;
            private String addTime;
            private String displayName;
            /**
             * Held as a string, so a caller must parse it before using it as a number.
             */
            private String starNum;
            private String picImg;
            private int isPraise;
            private int praiseCount;

            public int getCommentId() {
                return commentId;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getStarNum() {
                return starNum;
            }

            public String getPicImg() {
                return picImg;
            }

            public int getIsPraise() {
                return isPraise;
            }

            public int getPraiseCount() {
                return praiseCount;
            }
        }
    }
}
