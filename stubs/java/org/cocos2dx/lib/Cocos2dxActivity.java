package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cocos2d-x engine's activity: the engine and its renderer are not rebuilt. It
 * gives the game a FrameLayout as content view and a single thread of its own standing for the
 * GL thread.
 */
public class Cocos2dxActivity extends Activity {
    protected FrameLayout mFrameLayout;

    private final ExecutorService glThread = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "GLThread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Does nothing here, unlike cocos2d-x, where it sets whether the virtual buttons stay shown.
     */
    public static void setEnableVirtualButton(boolean value) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    /** Runs each task, in order, on the stand-in GL thread. */
    public void runOnGLThread(Runnable task) {
        glThread.execute(task);
    }
}
