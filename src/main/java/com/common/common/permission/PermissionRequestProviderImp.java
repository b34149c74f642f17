/*
 * Decides at startup whether to ask for runtime permissions and, when it does, runs the request
 * while a touch-blocking overlay covers the activity and, outside foreign regions, a banner
 * describes the permission currently being asked. checkRequestPermission stores the activity and
 * completion callback; games then pass through a chain of skip checks before a PermissionHelper
 * starts, while non-games finish at once. requestPermission and
 * requestPermissionWithFrequencyLimit reuse the same helper for caller-chosen permissions, and
 * only the second applies the skip checks. Both need mActivity from an earlier
 * checkRequestPermission call, or they return without acting. The helper's result stores a
 * timestamp for the two-day throttle, hides the banner, fires onFinished and removes the overlay,
 * and the system result must be forwarded through onRequestPermissionsResult.
 */
package com.common.common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;
import com.common.common.utils.RegionUtil;
import com.common.route.permission.PermissionRequestProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import resource.ResourceHelper;
import app.config.OnlineConfig;

@Keep
public class PermissionRequestProviderImp implements PermissionRequestProvider {


    //默认启动天数限制
    public static final int DEFAULT_LIMIT_DAYS=1;
    //最后申请时间
    public static final String PERMISSION_LAST_REQUEST_TIME = "game_permission_last_request_time";
    /**
     * Matched with contains in isNoNeedPermissionChannel, so any channel name that includes either
     * text counts, for example "google_play" matches.
     */
    private String market_channel_google="google";
    private String market_channel_oppo_foreign= "oppo_foreign";

    private Activity mActivity;
    private PermissionResultCallback permissionResultInterface;
    private PermissionHelper mPermissionHelper;

    /**
     * Once set, the install-day limit is never recomputed for this instance, and isInLimit carries
     * its outcome to later calls.
     */
    private boolean haveCheckConfig = false;//配置只检查一次
    private boolean isInLimit = false;
    private boolean haveInitCertification = false;
    private boolean haveInitPayManager = false;
    /**
     * Set in startRequestPermission, so any later checkInitIsInLimit call stops at its first
     * branch.
     */
    private boolean haveDoRequest = false;//若权限申请了一次就不再申请了

    private View topDesc;
    private TextView permissionNameTv;
    private TextView permissionContentTv;
    /**
     * True from startRequestPermission until hideTips; checkCurPermission shows the banner only
     * while it is set.
     */
    public boolean needShowTips = false;
    // 拦截触摸的遮罩视图
    private View interruptView;

    /**
     * Index 0 is phone, 1 is storage and 2 is location, matching the switch in checkCurPermission;
     * this array and both content arrays must keep the same order.
     */
    private final String[] permissionNames = {"电话权限", "存储权限", "位置权限"};
    private final String[] permissionContents =
            {
                    "请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
                    "请求申请读写外部存储器权限\n目的是在游戏中保存您的游戏数据并存储",
                    "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};
    /**
     * Same order as permissionContents, with app wording; chosen when isGameApp returns false.
     */
    private final String[] appPermissionContents =
            {
                    "请求获取您的设备唯一标识信息，读取电话状态\n目的是监测App用户异常、关联用户行为，保障网络和运营的安全",
                    "请求申请读写外部存储器权限\n目的是在应用中保存您的应用数据并存储",
                    "请求获取您的位置权限\n目的是为了给您提供更优质有用的服务"};

    /**
     * Caller callback from requestPermission; when non-null its list replaces the default one and
     * it also receives the result.
     */
    private PermissionCallback mPermissionInterface = null;
    /**
     * Caller descriptions, parallel to mPermissionInterface.getPermissions(), each expected as
     * "name content" separated by one space.
     */
    private String[] curPermissionTitleDesc = null;
    @Override
    public void checkRequestPermission(Activity mActivity, PermissionResultCallback permissionResultInterface) {
        this.mActivity = mActivity;
        this.permissionResultInterface = permissionResultInterface;
        // Games go through the gated request; other apps report finished right away without asking
        // for anything.
        if(AppContext.getInstance().isGame())
            requestGamePermission();
        else
            initAfterPermission();
    }

    private void requestGamePermission(){

        // The overlay goes up before the checks so touches are blocked while deciding; each exit
        // path takes it down through removeInterruptView or initAfterPermission.
        addInterruptView();
        Logger2.info("COM-PermissionRequestManager","游戏开始检查权限申请");
        // True means no request is made now, and checkInitIsInLimit has already handled the
        // overlay and, where needed, the completion callback.
        if(checkInitIsInLimit()){
            Logger2.info("COM-PermissionRequestManager","checkInitIsInLimit");
            return;
        }
        initTopDescView();
        setLifecycleListener();
        startRequestPermission();

    }


    /**
     * Returns true when no request should be made; branches run in order and the first match wins.
     * The first two only remove the overlay and leave onFinished unfired, while every later true
     * branch calls initAfterPermission. False means the caller must start the request.
     */
    private boolean checkInitIsInLimit(){
        if(haveDoRequest){
            Logger2.info("COM-PermissionRequestManager","haveDoRequest");
            removeInterruptView();
            return true;
        }

        if(isInLimit){
            Logger2.info("COM-PermissionRequestManager","启动天数小于限制天数，不申请权限");
            removeInterruptView();
            return true;
        }

        // Below API 23 Android grants permissions at install time, so there is nothing to ask at
        // runtime.
        if (Build.VERSION.SDK_INT < 23) {
            Logger2.info("COM-PermissionRequestManager","不需要申请权限");
            initAfterPermission();
            return true;
        }

        // 谷歌、OPPO海外市场，这种市场平台不主动申请权限
        if(isNoNeedPermissionChannel()){
            Logger2.info("COM-PermissionRequestManager","google&oppo海外 不需要申请权限");
            initAfterPermission();
            return true;
        }

        //权限申请频控
        if (isAtPermissionFrequencyControl()) {
            Logger2.info("COM-PermissionRequestManager","权限申请控制频率范围内");
            initAfterPermission();
            return true;
        }

        //不想申请权限时，可在ads内加此参数
        if(ConstantsLoader.getAdsBoolean("startNotRequestPermission",false)){
            Logger2.info("COM-PermissionRequestManager","已配置不申请权限");
            initAfterPermission();
            return true;
        }

        // The helper must exist before it can report which permissions are still missing.
        initPermissionHelper();

        String[] needRequestPermissions = mPermissionHelper.getNeedRequestPermissions();
        if (needRequestPermissions == null || needRequestPermissions.length == 0){
            Logger2.info("COM-PermissionRequestManager","没有需要申请的权限");
            initAfterPermission();
            return true;
        }

        //获取在线配置控制权限延时时长，app启动多少天后才申请权限
        if(!haveCheckConfig) {
            int limitDays = ConstantsLoader.getAdsInt("ConstPermissionLimitDays", DEFAULT_LIMIT_DAYS);
            if(limitDays<0)limitDays=DEFAULT_LIMIT_DAYS;
            String paramDaysStr = OnlineConfig.getParam("OnlinePermissionLimitDays");
            if(!TextUtils.isEmpty(paramDaysStr)) {
                try {
                    limitDays = Integer.parseInt(paramDaysStr);
                    Logger2.info("COM-PermissionRequestManager","获取到在线参数配置的延时时长delayTime："+limitDays);
                } catch (Exception e) {
                    Logger2.warn("COM-PermissionRequestManager","在线参数配置异常："+paramDaysStr);
                    e.printStackTrace();
                    limitDays =-1;
                }
            }
            haveCheckConfig = true;

            int launchDays = InstallTimeUtil.getInstance().getLaunchDays(AppContext.getApplication());
            if(launchDays<limitDays){
                isInLimit = true;
                Logger2.warn("COM-PermissionRequestManager",
                        "启动天数小于限制天数，不申请权限..launchDay>" + launchDays + "<.limitDays..>" + limitDays);
                initAfterPermission();
                return true;
            }
        }

        return false;
    }

    //是否是没有需要申请的权限市场
    private boolean isNoNeedPermissionChannel(){
        String channelName = ChannelUtil.getInstance().resolveChannel();
        if(!TextUtils.isEmpty(channelName)
                &&(channelName.contains(market_channel_google)||channelName.contains(market_channel_oppo_foreign))){
            Logger2.info("COM-PermissionRequestManager","当前市场渠道不主动申请权限..>"+channelName);
            return true;
        }
        return false;
    }



    /**
     * Lays a full-screen blank view over the content to swallow touches. It is skipped when there
     * is no live activity, and skipped when a view already exists so repeated calls do not stack
     * overlays.
     */
    public void addInterruptView(){
        if(mActivity == null || mActivity.isFinishing()){
            return;
        }
        if(interruptView != null){
            return;
        }
        Logger2.info("COM-PermissionRequestManager","addInterruptView");
        interruptView = new View(mActivity);
        interruptView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.info("COM-PermissionRequestManager","onTouch");
                // Returning true consumes every touch so nothing underneath receives it.
                return true;
            }
        });
        mActivity.addContentView(interruptView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeInterruptView(){
        Logger2.info("COM-PermissionRequestManager","removeInterruptView");
        if(interruptView == null){
            return;
        }
        // Removal waits 500 ms; the no-argument Handler posts to the calling thread's Looper, so
        // this must run on a Looper thread such as the main thread. The null check inside is
        // repeated because the field may have been cleared before the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(interruptView != null) {
                    ViewGroup group = (ViewGroup)interruptView.getParent();
                    if(group != null) {
                        Logger2.info("COM-PermissionRequestManager","remove success");
                        group.removeView(interruptView);
                    }
                    // Clearing the field lets addInterruptView add a new overlay on a later call.
                    interruptView = null;
                }
            }
        }, 500);
    }

    /**
     * The callback is nulled after use, so onFinished fires at most once for each callback passed
     * to checkRequestPermission.
     */
    private void initAfterPermission(){
        if (permissionResultInterface != null) {
            permissionResultInterface.onFinished();
            permissionResultInterface = null;//管理完权限后释放内存
        }
        removeInterruptView();
    }

    private void startRequestPermission(){
        Logger2.info("COM-PermissionRequestManager", "开始申请权限");
        // Flagged before starting so a repeated check during or after this request returns early.
        haveDoRequest = true;
        needShowTips = true;
        mPermissionHelper.startRequest();
        // Called right after start so the banner describes the first permission without waiting
        // for a lifecycle event.
        checkCurPermission();
    }

    private void requestAppPermission(PermissionCallback permissionInterface, boolean isFrequencyControl) {
        if (mActivity == null || mActivity.isFinishing()) {
            Logger2.warn("COM-PermissionRequestManager","activity  为空 或 正在结束");
            return;
        }
        Logger2.info("COM-PermissionRequestManager","应用开始检查权限申请");
        mPermissionInterface = permissionInterface;
        // With frequency control, any skip reason hands the caller the still-missing permissions
        // straight away; the check may also fire a pending onFinished from checkRequestPermission.
        if (isFrequencyControl && checkInitIsInLimit()) {
            Logger2.info("COM-PermissionRequestManager","checkInitIsInLimit");
            initPermissionHelper();
            permissionInterface.onResult(mPermissionHelper.getNeedRequestPermissions());
            return;
        }
        initPermissionHelper();
        // Descriptions are read once per request, so changes in the caller's list later are not
        // reflected in the banner.
        curPermissionTitleDesc = permissionInterface.getTitleDescs();
        initTopDescView();
        setLifecycleListener();
        startRequestPermission();
    }

    @Override
    public void requestPermissionWithFrequencyLimit(PermissionCallback permissionInterface) {
        requestAppPermission(permissionInterface, true);
    }

    @Override
    public void requestPermission(PermissionCallback permissionInterface) {
        requestAppPermission(permissionInterface, false);
    }


    /**
     * Builds the helper only once, bound to the activity it first sees. The wrapper callback reads
     * mPermissionInterface each time, so a later requestPermission changes which list is asked
     * for.
     */
    private void initPermissionHelper() {
        if (mPermissionHelper != null) {
            return;
        }
        mPermissionHelper = new PermissionHelper(mActivity, new PermissionCallback() {
            @Override
            public String[] getPermissions() {
                //返回需要申请权限数组
                String[] permissions = RequiredPermissions.getPermissions();
                // The default list is narrowed to the whitelist, but a caller callback's list
                // replaces it entirely and is not filtered.
                permissions = filterPermissionWhiteList(permissions);
                if (mPermissionInterface != null) {
                    permissions = mPermissionInterface.getPermissions();
                }
                if(permissions.length > 0) {
                    for (String d : permissions) {
                        Logger2.info("COM-PermissionRequestManager","需要申请的权限:" + d);
                    }
                }
                return permissions;
            }

            @Override
            public String[] getTitleDescs() {
                return null;
            }

            @Override
            public void onResult(String[] manifestPermissions) {

                // A null or empty array means nothing is left ungranted.
                if (manifestPermissions == null || manifestPermissions.length == 0) {
                    Logger2.info("COM-PermissionRequestManager","全部授权成功");
                } else {
                    Logger2.info("COM-PermissionRequestManager","权限有缺失");
                }
                hideTips();
                // Stored in seconds; isAtPermissionFrequencyControl compares it with the current
                // time in seconds.
                long time = System.currentTimeMillis() / 1000;
                PreferenceStore.getInstance().putLong(PERMISSION_LAST_REQUEST_TIME, time);
                AppContext.getInstance().refreshPermissionState();
                // onFinished and overlay removal come before the caller's onResult, so the caller
                // sees a finished flow.
                initAfterPermission();

                if (mPermissionInterface != null) {
                    mPermissionInterface.onResult(manifestPermissions);
                }
            }
        });
    }

    /**
     * 过滤不合法权限
     */
    private String[] filterPermissionWhiteList(String[] Permissions){
        List<String> filterPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> goodPermissions = Arrays.asList(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            for (String permission:Permissions){
                if (goodPermissions.contains(permission))
                    filterPermissions.add(permission);
            }
        }
        return filterPermissions.toArray( new String[filterPermissions.size()]);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results that arrive before any helper exists are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 两天一次
     */
    private boolean isAtPermissionFrequencyControl() {
        long lastRequestTime = PreferenceStore.getInstance().getLong(PERMISSION_LAST_REQUEST_TIME, 0);
        boolean result = false;
        Logger2.info("COM-PermissionRequestManager","isAtPermissionFrequencyControl second == " + lastRequestTime);
        if (lastRequestTime > 0) {
            long now = System.currentTimeMillis() / 1000;
            long diff = (now - lastRequestTime) / 3600 / 24;
            Logger2.info("COM-PermissionRequestManager","isAtPermissionFrequencyControl diff day == " + diff);
            if (diff >= 0 && diff < 2) {
                result = true;
            }
        }
        return result;
    }


    private void initTopDescView(){
        // In foreign regions topDesc stays null, so checkCurPermission returns early and no banner
        // ever shows.
        if(RegionUtil.isForeign()){
            Logger2.info("COM-PermissionRequestManager", "in Foreign not init top view");
            return;
        }
        Logger2.info("COM-PermissionRequestManager", "initTopDescView");
        // Layout and view ids are looked up by name at runtime, so the resource names must exist
        // in the app.
        int resId = ResourceHelper.getResourceId("layout","top_permission_desc");
        topDesc = View.inflate(mActivity, resId, null);
        int permissionNameId = ResourceHelper.getResourceId("id","permission_name_tv");
        int permissionContentId = ResourceHelper.getResourceId("id","permission_content_tv");
        permissionNameTv = topDesc.findViewById(permissionNameId);
        permissionContentTv = topDesc.findViewById(permissionContentId);
        topDesc.setVisibility(View.GONE);
        // Added hidden, full width and only as tall as its content, on top of the existing
        // content.
        mActivity.addContentView(topDesc, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Logger2.info("COM-PermissionRequestManager", "addContentView.....");
    }

    /**
     * 隐藏提示tips
     */
    public void hideTips() {
        // Clearing the flag keeps later lifecycle refreshes from showing the banner again.
        needShowTips = false;
        if (topDesc != null) {
            Logger2.info("COM-PermissionRequestManager","....hideTips");
            topDesc.setVisibility(View.GONE);
        }
    }

    private void setLifecycleListener(){
        if(RegionUtil.isForeign()){
            Logger2.info("COM-PermissionRequestManager", "in Foreign not set listener");
            return;
        }
        // Listens app-wide, so resume and pause of any activity refresh the banner as the helper
        // moves from one permission to the next.
        AppContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger2.info("COM-PermissionRequestManager","onActivityResumed");
                checkCurPermission();
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger2.info("COM-PermissionRequestManager","onActivityPaused");
                checkCurPermission();
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * Shows or hides the banner for the helper's current permission, taking text from caller
     * descriptions when present and from the built-in arrays otherwise.
     */
    private void checkCurPermission(){
        Logger2.info("COM-PermissionRequestManager","....checkCurPermission");
        if(topDesc == null){
            Logger2.info("COM-PermissionRequestManager","onResume....topDesc  null..");
            return;
        }
        if (needShowTips) {
            Logger2.info("COM-PermissionRequestManager","onResume....show.>");
            if (mPermissionHelper != null) {
                String permission = mPermissionHelper.getCurrentPermission();
                Logger2.info("COM-PermissionRequestManager","onResume....show:" + permission);
                String permissionName = null;
                String permissionContent = null;
                // Finds the current permission's position in the caller's list and splits the
                // matching description on spaces. It needs exactly two parts: "存储 保存数据" gives name
                // and content, but "Storage save data" gives three parts and the banner is hidden.
                if(mPermissionInterface != null && curPermissionTitleDesc != null && curPermissionTitleDesc.length > 0){
                    int index = -1;
                    for(int i=0; i<mPermissionInterface.getPermissions().length;i++){
                        if(mPermissionInterface.getPermissions()[i].equals(permission)){
                            index = i;
                            break;
                        }
                    }
                    if(index != -1 && index < curPermissionTitleDesc.length) {
                        String[] permissionDesc = curPermissionTitleDesc[index].split(" ");
                        if(permissionDesc.length == 2) {
                            permissionName = permissionDesc[0];
                            permissionContent  = permissionDesc[1];
                        }
                    }
                }else {

                    int permissionNameIndex = -1;
                    // Both storage permissions share index 1. Coarse location and any other
                    // permission keep -1, so the banner hides for them.
                    switch (permission) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            permissionNameIndex = 1;
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            permissionNameIndex = 0;
                            break;
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            permissionNameIndex = 2;
                            break;
                    }
                    if(permissionNameIndex!= -1) {
                        permissionName = permissionNames[permissionNameIndex];
                        if(isGameApp()) {
                            permissionContent = permissionContents[permissionNameIndex];
                        }else{
                            permissionContent = appPermissionContents[permissionNameIndex];
                        }
                    }
                }
                // The banner is hidden rather than shown half-filled when either text is missing.
                if(TextUtils.isEmpty(permissionName) || TextUtils.isEmpty(permissionContent)){
                    Logger2.info("COM-PermissionRequestManager",
                            "当前权限未配置描述，隐藏权限描述..>" + permission);
                    topDesc.setVisibility(View.GONE);
                    return;
                }
                Logger2.info("COM-PermissionRequestManager",
                        "onResume....show:" + permissionName + "<.permissionDesc.>" + permissionContent);
                topDesc.setVisibility(View.VISIBLE);
                permissionNameTv.setText(permissionName);
                permissionContentTv.setText(permissionContent);
            }
        } else {
            Logger2.info("COM-PermissionRequestManager","onResume....hide");
            topDesc.setVisibility(View.GONE);
        }
    }

    private boolean isGameApp(){
        // The HiddenYouxiBeian ads flag forces app wording even for games.
        if(ConstantsLoader.getAdsBoolean("HiddenYouxiBeian", false)){
            return false;
        }else{
            return AppContext.getInstance().isGame();
        }
    }
}
