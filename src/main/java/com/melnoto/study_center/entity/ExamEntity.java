/*
 * Holds a reply of code and message whose data lists questions. Each question has its text, answer
 * and analysis fields and its own list of options, all read through getters.
 */
package com.melnoto.study_center.entity;

import java.util.List;

public class ExamEntity {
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
        private List<QstListBean> qstList;

        public List<QstListBean> getQstList() {
            return qstList;
        }

        public static class QstListBean {
            /**
             * The question type is an int and optAnswer below is a single string; this class
             * neither maps nor splits either one.
             */
            private int qstType;
            private String qstContent;
            private String qstAnalyze;
            private String optAnswer;
            /**
             * isAsr is a string, not a boolean, so callers compare its text.
             */
            private String isAsr;
            private String analyVideoUrl;
            private List<OptionListBean> optionList;

            public int getQstType() {
                return qstType;
            }

            public String getQstContent() {
                return qstContent;
            }

            public String getQstAnalyze() {
                return qstAnalyze;
            }

            public String getOptAnswer() {
                return optAnswer;
            }

            public String getIsAsr() {
                return isAsr;
            }

            public String getAnalyVideoUrl() {
                return analyVideoUrl;
            }

            public List<OptionListBean> getOptionList() {
                return optionList;
            }

            /**
             * An option holds only its text; its place in optionList is the only order it has.
             */
            public static class OptionListBean {
                private String optContent;

                public String getOptContent() {
                    return optContent;
                }
            }
        }
    }
}
