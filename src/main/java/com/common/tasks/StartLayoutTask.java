/*
 * Builds the welcome screen on the host activity. It inflates the welcome layout and picks a
 * background drawable by orientation and channel. In pure mode it can repaint one layer of that
 * drawable with a per-channel colour. It shows a channel icon when a matching drawable exists and
 * fills a bottom notice with stacked lines of text. Every view lookup depends on the earlier
 * setContentView, and the task ends by requesting the notch height, which is only logged.
 */
package com.common.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import appinit.BeianText;

import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.OnlineConfig;
import com.common.common.act.GameActController;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.AppUtils;
import com.common.common.utils.AdsInitBase;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.NotchHeightCallback;
import com.common.common.utils.PureModeUtil;
import com.common.common.utils.Logger2;
import com.common.pay.R;
import com.common.tasker.Task;
import resource.ResourceHelper;

public class StartLayoutTask extends Task {

    private String TAG="Launch-StartLayoutTask";

    /**
     * Run gate: run() reads the activity controller from this same ActivityHost reference.
     */
    @Override
    public boolean getCanRunCondition() {
        return ActivityHost.getInstance().getHostReference() != null;
    }

    @Override
    public void notifyNotRunConditionMakeEffect() {
        Logger2.logDebug("TaskerDispatcher", "Meet condition of skip task，【" +
                mName + "】.");
    }

    @Override
    public void run() {
        boolean puremode = PureModeUtil.isPureMode();
        GameActController gameActController = (GameActController) ActivityHost.getInstance().getHostReference();
        if (gameActController != null) {
            // Must come before every findViewById below, since those views belong to this layout.
            gameActController.getAct().setContentView(R.layout.act_welcome);
            final int height = OnlineConfig.getScreenHeight(gameActController.getAct());
            boolean isPortrait = OnlineConfig.isPortrait(gameActController.getAct());
            RelativeLayout relativeLayout = (RelativeLayout) gameActController.getAct().findViewById(R.id.welcome);

            // A channel containing either "google" or "foreign" selects the centred variants of
            // the welcome drawable.
            boolean isForeignVersion = UserApp.curApp().getAppChannel().contains("google") || UserApp.curApp().getAppChannel().contains("foreign");
            Drawable drawable;
            


            // Four-way choice: portrait takes drawable_welcome, or drawable_welcome_center for
            // foreign channels; landscape takes the same pair with a trailing 2.
            int bacgroundId = isPortrait ? isForeignVersion ? R.drawable.drawable_welcome_center : R.drawable.drawable_welcome
                    : isForeignVersion ? R.drawable.drawable_welcome_center2 : R.drawable.drawable_welcome2;
            drawable = gameActController.getAct().getResources().getDrawable(bacgroundId);
            // The background changes only when the PureMode ads flag is true and PureBgColor is
            // non-empty; otherwise the drawable chosen above is kept.
            if (puremode) {
                boolean result = ConstantsLoader.getAdsBoolean("PureMode", false);
                int channelId = ChannelUtil.getInstance().getChannelId();
                Logger2.logDebug(TAG, "pureMode:" + result + ",channelId:" + channelId);
                if (result && !TextUtils.isEmpty(ConstantsLoader.getAdsString("PureBgColor", ""))) {
                    // A negative channel id is clamped to 0 so it can index the colour list.
                    if (channelId < 0) {
                        channelId = 0;
                    }
                    // colon-separated colours, one per channel; falls back to the first one
                    String bgColor = ConstantsLoader.getAdsString("PureBgColor", "");
                    Logger2.logDebug(TAG, "bgColor:" + bgColor);
                    String colorArr[] = bgColor.split(":");
                    // Out-of-range ids fall back to the first entry: with "#FF0000:#00FF00", id 1
                    // gives "#00FF00" and id 5 gives "#FF0000".
                    String resultColor = colorArr[channelId >= colorArr.length ? 0 : channelId];
                    Logger2.logMessage("resultColor:" + resultColor);
                    // The cast requires the chosen resource to be a layer drawable; only the layer
                    // with id "bg" is replaced by a flat colour.
                    LayerDrawable layerDrawable= (LayerDrawable) gameActController.getAct().getResources().getDrawable(bacgroundId);

                    // Color.parseColor throws IllegalArgumentException for text it cannot parse,
                    // such as an empty piece between two colons.
                    int intColor = Color.parseColor(resultColor);
                    ColorDrawable newBg = new ColorDrawable(intColor);
                    layerDrawable.setDrawableByLayerId(ResourceHelper.getResourceId("id", "bg"), newBg);
                    drawable = layerDrawable;
                }
            }
            // setBackground exists only from API 16; older releases need setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                relativeLayout.setBackground(drawable);
            } else {
                relativeLayout.setBackgroundDrawable(drawable);
            }
            // The resource name is "cl_" plus the lower-cased channel; a non-positive id means no
            // icon, and GONE frees its space.
            int iconResId = ResourceHelper.getDrawableId("res://drawable/cl_" + UserApp.curApp().getUmengChannel().toLowerCase());
            ImageView imgIcon = ((ImageView) gameActController.getAct().findViewById(R.id.img_channel));
            if (iconResId > 0) {
                imgIcon.setImageResource(iconResId);
                imgIcon.setVisibility(View.VISIBLE);
            } else {
                imgIcon.setVisibility(View.GONE);
            }
            TextView txBeian = ((TextView) gameActController.getAct().findViewById(R.id.tx_beian));

            // The notice shows only when AppLocation is 0, pure mode is off and HiddenYouxiBeian
            // is false; otherwise INVISIBLE hides it but keeps its space.
            if (ConstantsLoader.getAdsInt("AppLocation", 0) == 0 && !puremode
                    && !ConstantsLoader.getAdsBoolean("HiddenYouxiBeian", false)) {
                txBeian.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParamsOfBeian = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsOfBeian.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                layoutParamsOfBeian.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                // The bottom margin is a share of screen height: 1920 px in portrait gives 384,
                // and 1080 px in landscape gives 194.
                if (isPortrait) {
                    layoutParamsOfBeian.bottomMargin = (int) (height * 0.2f);
                } else {
                    layoutParamsOfBeian.bottomMargin = (int) (height * 0.18f);
                }
                txBeian.setLayoutParams(layoutParamsOfBeian);
                // 10 dp is converted to pixels and then to sp, the default unit of setTextSize.
                txBeian.setTextSize(AppUtils.pxToSp(gameActController.getAct(), AppUtils.dipToPx(gameActController.getAct(), 10.0f)));
                // The resource string is the first line; the filing text and the extra notice are
                // each appended after a newline only when non-empty.
                txBeian.setText(gameActController.getResources().getString(R.string.fangchengmi));
                String beiAnInfo = BeianText.getBeianText(gameActController.getAct());
                if (!TextUtils.isEmpty(beiAnInfo)) {
                    txBeian.setText(txBeian.getText().toString() + "\n" + beiAnInfo);
                }
                String shili = getShiLingTiShi(isPortrait);
                if (!TextUtils.isEmpty(shili)) {
                    txBeian.setText(txBeian.getText().toString() + "\n" + shili);
                }
            } else {
                txBeian.setVisibility(View.INVISIBLE);
            }
            AdsInitBase.getInstance(gameActController.getAct()).getNotchHeight(gameActController.getAct(), new NotchHeightCallback() {
                @Override
                public void onComplete(int i) {
                    UserApp.LogD(TAG, "WelcomeAct获取刘海屏高度：" + i);
                }
            });
        }
    }

    private String getShiLingTiShi(boolean isPortrait) {
       return "";
    }

}
