package com.tormerio.app.framework.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The framework's base activity; the app's activities (BaseActivity, PhotoPickActivity,
 * EditActivity) extend it.
 */
public class HSAppCompatActivity extends AppCompatActivity {
}
