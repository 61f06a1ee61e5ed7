/*
 * Shows one exam question in a WebView by loading a local HTML template and then rewriting it with
 * the question's data. initView reads the question at this fragment's position from the hosting
 * ExamActivity's list, keeps its texts in fields, and loads a template chosen by question type and
 * exam type. When that first page finishes, injected JavaScript passes its markup to
 * InJavaScriptLocalObj.showSource, which posts refreshHtmlContent to the UI thread. There
 * getDocument fills the template's placeholder elements through Jsoup, passing each text through
 * getKaTeX, and the result is loaded as the final page. isLoadSubject stops the second load from
 * starting the cycle again, and isSuccess tells the activity when the page is ready.
 */
package com.melnoto.study_center.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;
import com.melnoto.study_center.activity.ExamActivity;
import com.melnoto.study_center.entity.ExamEntity;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ExamFragment extends BaseFragment {
    @BindView(R.id.web)
    WebView mWeb;
    /**
     * True until the first template page finishes. onPageFinished clears it so that the page
     * loaded from the rewritten HTML does not trigger another extraction and reload.
     */
    boolean isLoadSubject = true;

    String qstContent;//题目内容
    String qstAnalyze;//解析内容
    String optAnswer;//答案
    /**
     * The first option's text is in optContent and the next three are in optContent1 to
     * optContent3. Any option beyond the list's size stays null and later renders as an empty A to
     * D entry.
     */
    String optContent;
    String optContent1;
    String optContent2;
    String optContent3;
    private List<ExamEntity.DataBean.QstListBean> mQstList;
    private int mQstType;
    ExamEntity.DataBean.QstListBean qstListBean;

    /**
     * Flipped on each showAnswer call. It starts false in initView, so it is true after an odd
     * number of calls.
     */
    public boolean isShowAnswer;
    private String isAsr;
    private String analyVideoUrl;
    private ProgressBar mProgress;
    private String mExamType;
    private int mPostion;
    /**
     * sb collects getKaTeX's output and mBuffer collects one escaped formula. Both are cleared at
     * the start of each call and shared across calls, so calls must not overlap.
     */
    private StringBuffer sb;
    /**
     * Becomes true only after refreshHtmlContent hands the rewritten HTML to the WebView. initView
     * and onReceivedError reset it, and its value is passed to the activity through setEnabled.
     */
    public boolean isSuccess = false;
    /**
     * Set by onReceivedError and read once in the next onPageFinished, where it keeps the progress
     * bar visible. It is then cleared.
     */
    private boolean isError = false;
    private ExamActivity mActivity;
    private StringBuffer mBuffer;

    /**
     * Stores the position and exam type in the arguments, where getPostion and getExamType read
     * them back during initView.
     */
    public static ExamFragment newInstance(int mPostion, String mExamType) {
        ExamFragment examFragment = new ExamFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("postion", mPostion);
        bundle.putString("examType", mExamType);
        examFragment.setArguments(bundle);
        return examFragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_exam;
    }

    @Override
    protected void initView(View view) {
        isSuccess = false;
        isShowAnswer = false;
        mProgress = view.findViewById(R.id.progress);
        isLoadSubject = true;
        mProgress.setVisibility(View.VISIBLE);
        mActivity = (ExamActivity) getActivity();
        // Passes false here, and the activity receives true only when refreshHtmlContent finishes
        // the rewritten page.
        mActivity.setEnabled(isSuccess);
        sb = new StringBuffer();
        mBuffer = new StringBuffer();
        mPostion = getPostion();
        mExamType = getExamType();
        // The activity's list must already be filled and have an entry at mPostion. An empty list
        // skips all setup below, leaving the progress bar showing and the WebView blank.
        mQstList = mActivity.mQstList;
        if (mQstList.size() > 0) {
            qstListBean = mQstList.get(mPostion);
            if (qstListBean != null) {
                mQstType = qstListBean.getQstType();
                qstAnalyze = qstListBean.getQstAnalyze();
                qstContent = qstListBean.getQstContent();
                optAnswer = qstListBean.getOptAnswer();
                isAsr = qstListBean.getIsAsr();
                analyVideoUrl = qstListBean.getAnalyVideoUrl();

                // Example: with three options, optContent to optContent2 are set and optContent3
                // becomes null, which getKaTeX turns into an empty string.
                if (qstListBean.getOptionList().size() > 0) {
                    optContent = qstListBean.getOptionList().get(0).getOptContent();
                    int optSize = qstListBean.getOptionList().size();
                    optContent1 = optSize > 1 ? qstListBean.getOptionList().get(1).getOptContent() : null;
                    optContent2 = optSize > 2 ? qstListBean.getOptionList().get(2).getOptContent() : null;
                    optContent3 = optSize > 3 ? qstListBean.getOptionList().get(3).getOptContent() : null;
                }
            }

            mWeb.getSettings().setJavaScriptEnabled(true);
            // The name "local_obj" must match the object the injected script in onPageFinished
            // calls as window.local_obj.
            mWeb.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
            mWeb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation is loaded into this same WebView, and returning true stops
                    // the default handling.
                    view.loadUrl(url);
                    return true;
                }

                // 页面加载完成后把HTML交给showSource，由Jsoup修改后重新加载
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (isLoadSubject) {
                        // The script wraps the html element's inner markup in a head tag before
                        // passing it, and Jsoup.parse later rebuilds a full document from it.
                        view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        // onReceivedError runs before this callback for a failed load, so a
                        // failure keeps the progress bar visible. The flag is then cleared for the
                        // next load.
                        if (!isError) {
                            mProgress.setVisibility(View.GONE);
                        }
                        isError = false;
                        isLoadSubject = false;
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    isError = true;
                    isSuccess = false;
                }
            });

            // Types other than 1, 6 and 7 load no template, so no page finishes, the progress bar
            // stays visible and isSuccess stays false.
            switch (mQstType) {
                case 1://选择题
                    getOptionHtml();
                    break;
                case 6://解释题
                    getExplainHtml();
                    break;
                case 7://填空题
                    getCompletionHtml();
                    break;
            }
        }
    }

    @Override
    protected void setUpView() {

    }

    @Override
    protected void initEvent() {
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        mWeb.setOnLongClickListener(v -> true);
    }


    private int getPostion() {
        Bundle bundle = getArguments();
        // Falls back to 0 when there are no arguments.
        return bundle != null ? bundle.getInt("postion") : 0;
    }

    private String getExamType() {
        Bundle bundle = getArguments();
        // The empty fallback matches neither named exam type, so it selects the default template
        // variants.
        return bundle != null ? bundle.getString("examType") : "";
    }

    /**
     * 解释题回调函数使用的HTML
     */
    public void getExplainHtml() {
        // Any exam type other than the two named strings loads the strengthen variant.
        // getOptionHtml and getCompletionHtml choose their assets the same way.
        switch (mExamType) {
            case "教师指导":
                mWeb.loadUrl("file:///android_asset/explain_teacher.html");
                break;
            case "模仿练习":
                mWeb.loadUrl("file:///android_asset/explain.html");
                break;
            default:
                mWeb.loadUrl("file:///android_asset/explain_strengthen.html");
                break;
        }
    }

    /**
     * 选项题回调函数使用的HTML
     */
    public void getOptionHtml() {
        // Uses the same three-way choice as getExplainHtml, but with the option templates for
        // choice questions.
        switch (mExamType) {
            case "教师指导":
                mWeb.loadUrl("file:///android_asset/option_teacher.html");
                break;
            case "模仿练习":
                mWeb.loadUrl("file:///android_asset/option.html");
                break;
            default:
                mWeb.loadUrl("file:///android_asset/option_strengthen.html");
                break;
        }

    }

    /**
     * 填空题回调函数使用的HTML
     */
    public void getCompletionHtml() {
        // Uses the same three-way choice as getExplainHtml, but with the completion templates for
        // fill-in questions.
        switch (mExamType) {
            case "教师指导":
                mWeb.loadUrl("file:///android_asset/completion_teacher.html");
                break;
            case "模仿练习":
                mWeb.loadUrl("file:///android_asset/completion.html");
                break;
            default:
                mWeb.loadUrl("file:///android_asset/completion_strengthen.html");
                break;
        }
    }

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(final String html) {
            refreshHtmlContent(html);
        }
    }

    private void refreshHtmlContent(final String html) {
        // Posting moves the Jsoup work and the reload onto the UI thread, where WebView calls must
        // run.
        mWeb.post(() -> {
            Document document = getDocument(html);
            String updatedHtml = document.toString();
            if (mWeb != null) {
                // Loading this page fires onPageFinished again. That call does nothing because
                // isLoadSubject is already false.
                mWeb.loadDataWithBaseURL(null, updatedHtml, "text/html", "utf-8", null);
                isSuccess = true;
                mActivity.setEnabled(isSuccess);
            }
        });
    }

    /**
     * 修改文档内容
     */
    @NonNull
    private Document getDocument(String html) {
        // Each branch reads get(0) or get(1) of elements found by class. The chosen template must
        // contain enough elements of each class, or get throws IndexOutOfBoundsException. Other
        // question types return the parsed document unchanged.
        Document document = Jsoup.parse(html);
        switch (mQstType) {
            case 1://选择题
                Elements option = document.getElementsByClass("mobile_title");
                Elements option1 = document.getElementsByClass("mobile_tab_content");
                Elements ul = document.getElementsByClass("mobile_cloose").select("ul");
                Elements optionE = document.getElementsByClass("mobile_answer_title");
                switch (mExamType) {
                    case "教师指导":
                        option.get(0).html(getKaTeX(qstContent, "qstContent"));
                        option1.get(0).html(getKaTeX(qstAnalyze, "qstAnalyze"));
                        // Always writes four list items, A to D, even when fewer options exist.
                        // Missing options become empty spans.
                        ul.get(0).html(" <li><em class=\"mobile_cloose_icon\">A .</em><span>" + getKaTeX(optContent, "optContent") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">B .</em><span>" + getKaTeX(optContent1, "optContent1") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">C .</em><span>" + getKaTeX(optContent2, "optContent2") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">D .</em><span>" + getKaTeX(optContent3, "optContent3") + "</span></li>");
                        optionE.get(0).html("<p>答案：<span>" + getKaTeX(optAnswer, "optAnswer") + "</span></p>");
                        // This second write to the same element replaces the analysis written just
                        // above, so only the video iframe remains there. analyVideoUrl is
                        // concatenated into src as it is.
                        option1.get(0).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    case "模仿练习":
                        option.get(0).html(getKaTeX(qstContent, "qstContent"));
                        option1.get(0).html(getKaTeX(qstAnalyze, "qstAnalyze"));
                        ul.get(0).html(" <li><em class=\"mobile_cloose_icon\">A .</em><span>" + getKaTeX(optContent, "optContent") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">B .</em><span>" + getKaTeX(optContent1, "optContent1") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">C .</em><span>" + getKaTeX(optContent2, "optContent2") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">D .</em><span>" + getKaTeX(optContent3, "optContent3") + "</span></li>");
                        optionE.get(0).html("<p>答案：<span>" + getKaTeX(optAnswer, "optAnswer") + "</span></p>");
                        // Here the video goes into the second tab-content element, so the analysis
                        // in the first one is kept.
                        option1.get(1).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    default:
                        option.get(0).html(getKaTeX(qstContent, "qstContent"));
                        option1.get(0).html(getKaTeX(qstAnalyze, "qstAnalyze"));
                        // This variant adds an empty span with id "mykatex" before the options and
                        // writes no video.
                        ul.get(0).html("<p><span id=\"mykatex\"></span></p> <li><em class=\"mobile_cloose_icon\">A .</em><span>" + getKaTeX(optContent, "optContent") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">B . </em><span>" + getKaTeX(optContent1, "optContent1") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">C .</em><span>" + getKaTeX(optContent2, "optContent2") +
                                "</span></li> <li><em class=\"mobile_cloose_icon\">D .</em><span>" + getKaTeX(optContent3, "optContent3") + "</span></li>");
                        optionE.get(0).html("<p>答案：<span>" + getKaTeX(optAnswer, "optAnswer") + "</span></p>");
                        break;
                }
                break;
            case 6://解释题
                Elements explain = document.getElementsByClass("mobile_title");
                Elements explain1 = document.getElementsByClass("mobile_tab_content");
                String item = mExamType;
                switch (item) {
                    case "教师指导":
                        explain.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        // For an explanation question the teacher variant shows only the question
                        // text and the video. The analysis is not written.
                        explain1.get(0).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    case "模仿练习":
                        explain.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        explain1.get(0).html("<p>" + getKaTeX(qstAnalyze, "qstAnalyze") + "</p>");

                        // The explain template must have a second tab-content element to hold the
                        // video.
                        explain1.get(1).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    default:
                        explain.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        explain1.get(0).html("<p>" + getKaTeX(qstAnalyze, "qstAnalyze") + "</p>");

                        break;
                }
                break;
            case 7://填空题
                Elements completion = document.getElementsByClass("mobile_title");
                Elements completion1 = document.getElementsByClass("mobile_tab_content");
                Elements mobile_answer_title = document.getElementsByClass("mobile_answer_title");
                String item1 = mExamType;
                switch (item1) {
                    case "教师指导":
                        completion.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        // Fill-in questions show isAsr as the answer, not optAnswer.
                        mobile_answer_title.get(0).html("<p>答案：<span>" + getKaTeX(isAsr, "isAsr") + "</span></p>");
                        completion1.get(0).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    case "模仿练习":
                        completion.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        completion1.get(0).html("<p>" + getKaTeX(qstAnalyze, "qstAnalyze") + "</p>");
                        mobile_answer_title.get(0).html("<p>答案：<span>" + getKaTeX(isAsr, "isAsr") + "</span></p>");
                        completion1.get(1).html("<iframe class=\"video_iframe\" style=\"z-index:1; width: 1px; " +
                                "min-width: 100%; width: 100%;\" src=\"" + analyVideoUrl + "\" " +
                                "scrolling=\"0\" allowfullscreen=\"\" frameborder=\"0\"></iframe>");
                        break;
                    default:
                        completion.get(0).html("<p>" + getKaTeX(qstContent, "qstContent") + "</p>");
                        completion1.get(0).html("<p>" + getKaTeX(qstAnalyze, "qstAnalyze") + "</p>");
                        mobile_answer_title.get(0).html("<p>答案：<span>" + getKaTeX(isAsr, "isAsr") + "</span></p>");
                        break;
                }
                break;
        }
        return document;
    }

    /**
     * Turns stored question text into HTML. Each formula marked with a backslash and parentheses
     * that contains a backslash becomes a KaTeX render script, and everything else stays as text.
     * Returns an empty string for null. Example: "a \(\frac12\) b" becomes "a" followed by a span
     * and script rendering \frac12, followed by "b". The id argument keeps element ids distinct
     * between fields.
     */
    public String getKaTeX(String question, String id) {
        if (question == null) {
            return "";
        }
        sb.delete(0, sb.length());
        mBuffer.delete(0, mBuffer.length());
        // Each opening "\(" becomes the pair of marker characters and each closing "\)" becomes
        // the first marker alone. Splitting on that first marker leaves formula segments starting
        // with the second marker. For "a \(x\) b" the split gives "a ", the second marker followed
        // by x, and " b". The entity replacements run in order, so "&amp;lt;" ends as "&lt;", not
        // "<".
        String[] sp = question.
                replaceAll("\\\\\\(", "の" + "ぬ")
                .replaceAll("\\\\\\)", "の")
                .replaceAll("&lt;", "<")
                .replaceAll("&gt;", ">")
                .replaceAll("&amp;", "&")
                .replaceAll("&nbsp;", " ")
                .replaceAll("&#39;", "'")
                .split("の");
        for (int i = 0, len = sp.length; i < len; i++) {
            boolean contains = sp[i].contains("ぬ");
            if (contains) {
                sp[i] = sp[i].replaceAll("ぬ", "");
                // A formula segment without a backslash, such as x, gets no script and is appended
                // as plain text.
                boolean contains1 = sp[i].contains("\\");
                if (contains1) {
                    char[] charArray = sp[i].toCharArray();
                    // Escapes the formula for a double-quoted JavaScript string. Newline and
                    // carriage return become \n and \r, and backslash and quote get a backslash
                    // prefix, so \frac12 is written as \\frac12.
                    for (char c : charArray) {
                        if (c == '\n') {
                            mBuffer.append("\\n");
                        } else if (c == '\r') {
                            mBuffer.append("\\r");
                        } else {
                            if (c == '\\' || c == '"') {
                                mBuffer.append("\\");
                            }
                            mBuffer.append(c);
                        }
                    }
                    // The span id combines the field name and the segment index, for example
                    // mykatexqstContent1, and the script writes the rendered HTML into that span.
                    // The template page must provide katex and the $ selector function.
                    sp[i] = "<span id=\"mykatex" + id + i + "\"></span> <script>var html=katex.renderToString(\"" + mBuffer.toString() + "\"" +
                            "); $(\"#mykatex" + id + i + "\").html(html)</script>";
                    mBuffer.delete(0, mBuffer.length());
                }
            }
            // Trimming drops the spaces around each segment, so "a " and " b" join directly to the
            // formula.
            sb.append(sp[i].trim());
        }
        return sb.toString();
    }

    public void showAnswer() {
        // Calls the page's showAnswer function, which the loaded template must define.
        mWeb.loadUrl("javascript:showAnswer()");
        isShowAnswer = !isShowAnswer;
    }


}
