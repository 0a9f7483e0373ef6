/*
 * Keeps a MainActivity reference for code that receives it as an ActivityCallback.
 */
package org.cyridex.aiart.app.view.activity.main;

import callbacks.ActivityCallback;

public final class MainActivityCallback implements ActivityCallback {
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
