package com.melnoto.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.melnoto.R;
import com.melnoto.base.BaseFragment;

/**
 * Introduction tab of the course, live, micro-course, package and teacher screens. It shows the
 * text it is given (the server sends it as HTML). The text is kept in the arguments, so a
 * fragment that the system recreates has it too.
 */
@SuppressLint("ValidFragment")
public class CourseIntroduceFragment extends BaseFragment {

    String text;

    public CourseIntroduceFragment() {
    }

    public CourseIntroduceFragment(String text) {
        this.text = text;
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        setArguments(bundle);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initView(View view) {
        text = getArguments().getString("text");
        TextView tvIntroduce = view.findViewById(R.id.tv_introduce);
        tvIntroduce.setText(text == null ? "" : Html.fromHtml(text));
    }

    @Override
    protected void setUpView() {
    }

    @Override
    protected void initEvent() {
    }
}
