/*
 * Covers an Activity with an empty full-size RelativeLayout that swallows every touch, then after
 * 5000 ms swaps in a listener that reports touches to the caller's FullScreenCloseListener while
 * the layer is still attached. addFullScreenView and removeFullScreenView both move their work
 * onto the main thread, where addView and removeView share the one fullScreenView field and the
 * pending fullViewTask. The Context given must be an Activity, since it is cast to one.
 */
package ads3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FullScreenViewUtil {
    private static final String TAG = "FullScreenViewUtil  ";
    private final Context mContext;
    private RelativeLayout fullScreenView;
    private final Handler mHandler;
    private volatile FullScreenCloseListener onTouchCloseAdListener = null;

    private Runnable fullViewTask = new Runnable() {
        @Override
        public void run() {
            //  目前只有5s的时候添加触摸关闭广告
            if (fullScreenView != null) {
                // The new listener returns false, so touches are no longer consumed; the null and
                // parent checks skip the callback once removeView has detached the layer.
                fullScreenView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // 5s后 fullScreenView 还在界面上，触摸时关闭广告
                        if (fullScreenView != null && fullScreenView.getParent() != null) {
                            log("OnTouchListener 触发onTouch 关闭FullScreenView ");
                            onTouchCloseAdListener.onTouchCloseAd();
                        }
                        return false;
                    }
                });
            }

        }
    };

    public FullScreenViewUtil(Context context) {
        this.mContext = context;
        // Bound to the main looper so posted adds and the delayed task run on the UI thread,
        // whichever thread built this object.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void addView() {
        log("addView ");

        // A finishing Activity gets no overlay, and no delayed task is posted.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        //防御一次，防止多次添加的情况
        removeView();

        fullScreenView = new RelativeLayout(mContext);
        // Returning true consumes every touch, so views under the layer get none until the 5000 ms
        // swap.
        fullScreenView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //实现对view 触摸事件的拦截；
                return true;
            }
        });
        ((Activity) mContext).addContentView(fullScreenView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //5s后还在界面上，此时触摸屏幕关闭广告
        mHandler.postDelayed(fullViewTask, 5000);
    }


    private void removeView() {
        log("removeView ");
        // A layer without a ViewGroup parent is left in place, and its pending task is not
        // cancelled.
        if (fullScreenView != null && fullScreenView.getParent() != null && fullScreenView.getParent() instanceof ViewGroup) {
            mHandler.removeCallbacks(fullViewTask);
            ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
            fullScreenView = null;
        }
    }

    public void addFullScreenView(FullScreenCloseListener mOnTouchCloseAdListener) {
        // The listener is stored before the add runs, so a later call replaces the one that the
        // delayed touch handler will invoke.
        onTouchCloseAdListener = mOnTouchCloseAdListener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addView();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    addView();
                }
            });
        }
    }

    public void removeFullScreenView() {
        log("removeFullScreenView ");
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeView();
            }
        });
    }

    public interface FullScreenCloseListener {
        void onTouchCloseAd();
    }

    private void log(String msg) {
        LogUtil.LogDByDebug(TAG + msg);
    }
}
