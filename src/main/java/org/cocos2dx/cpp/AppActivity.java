/*
 * Only the task-root activity becomes the static instance and runs CaroFactory.initEvent,
 * loginGoogle and initMyAds; other copies stop after super.onCreate.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

public class AppActivity extends BaseActivity {
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()) {
            return;
        }
        instance = this;
        CaroFactory.initEvent();
        loginGoogle();
        initMyAds();
    }
}
