/*
 * Inflates activity_recent_hot_course as its content on creation and adds no other behaviour,
 * state or view binding.
 */
package com.melnoto.home.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melnoto.R;

public class RecentHotCourseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_hot_course);
    }
}
