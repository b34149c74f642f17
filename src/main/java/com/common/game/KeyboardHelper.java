package com.common.game;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出与收起：键盘高度 = 窗口根视图高度 - 窗口可见区域的底边
 */
public class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Activity activity;
    private View rootView;
    private KeyboardStatusListener listener;
    private int keyboardHeight = 0;

    public interface KeyboardStatusListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide(int keyboardHeight);
    }

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setOnKeyboardStatusChangeListener(KeyboardStatusListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            rootView = null;
        }
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getHeight();
        int height = screenHeight - visible.bottom;
        // 可见区域被挡住超过屏幕的 1/4 时视为键盘弹出，小于它的是导航栏
        boolean show = height > screenHeight / 4;
        if (show && height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardShow(height);
            }
        } else if (!show && keyboardHeight != 0) {
            int lastHeight = keyboardHeight;
            keyboardHeight = 0;
            if (listener != null) {
                listener.onKeyboardHide(lastHeight);
            }
        }
    }
}
