package exitdialog;

/**
 * 对话框显示（onStart）与关闭（onStop）
 */
public interface DialogListener {
    void onStart();

    void onStop();
}
