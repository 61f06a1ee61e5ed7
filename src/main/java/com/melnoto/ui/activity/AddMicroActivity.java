package com.melnoto.ui.activity;

import com.melnoto.R;
import com.melnoto.home.activity.CustomerServiceActivity;

/**
 * Stand-in for the QR scan screen that MicroCourseActivity and AllMicroCourseActivity open. The
 * camera is a device and is not rebuilt here: the screen shows its title and a back button (as
 * CustomerServiceActivity does), and returns no "url" result.
 */
public class AddMicroActivity extends CustomerServiceActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_micro;
    }
}
