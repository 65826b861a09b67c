package com.dalsanor.tongmanwu.Activity;

import android.support.v7.app.AppCompatActivity;

// TODO(issue "First run, login, guest mode and the guide"): the age guide.
public class GuideActivity extends AppCompatActivity {
}
