package view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 横幅广告的容器：记下最近一次按下的位置（点击上报用）。
 */
public class BannerRootView extends RelativeLayout {
    // 最近一次点击处占横幅宽高的比例 "x,y"
    public static String lastClickPosition = "";

    private float banner_X;
    private float banner_Y;

    public BannerRootView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            banner_X = ev.getX();
            banner_Y = ev.getY();
            if (getWidth() > 0 && getHeight() > 0) {
                DecimalFormatSymbols symbols = new DecimalFormatSymbols();
                symbols.setDecimalSeparator('.');
                DecimalFormat df = new DecimalFormat("0.000", symbols);
                lastClickPosition = df.format(banner_X / getWidth()) + "," + df.format(banner_Y / getHeight());
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public float getBanner_X() {
        return banner_X;
    }

    public float getBanner_Y() {
        return banner_Y;
    }
}
