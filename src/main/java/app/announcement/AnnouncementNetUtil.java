package app.announcement;

import android.app.Activity;
import android.content.Context;

import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.announcement.net.AnnouncementGetInfoRequest;
import com.common.common.announcement.net.AnnouncementGetInfoResponse;
import com.common.common.net.DomainHostManager;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.Logger2;
import com.google.gson.reflect.TypeToken;

import java.io.File;

public class AnnouncementNetUtil {
    private static String TAG = "AnnouncementNetUtil";

    public static String getImgName(String url,String imgId){
        logDebug("getImgName---path:"+url);
        String suffix = imgId;
        if(url.contains("/")){
            String[] s = url.split("/");
            if(s!= null && s.length>0){
                suffix = s[s.length-1];
                if(suffix.contains(".jpg")||suffix.contains(".png")){
                    suffix = suffix.replace(".jpg","").replace(".png","");
                }else if(suffix.contains(".")){
                    int i = suffix.indexOf(".");
                    if(i>0){
                        suffix = suffix.substring(0,i);
                    }
                }
            }
        }
        logDebug("getImgName---result:"+suffix);
        return suffix;
    }

    private static void logDebug(String msg) {
        Logger2 .log(TAG, TAG + "---" + msg);
    }

    /**
     * 获取运营公告位
     */
    public static void getAnnouncementInfo(Context context, ResultCallback<AnnouncementGetInfoResponse> callback) {
        AnnouncementGetInfoRequest req = new AnnouncementGetInfoRequest();
        if (ConstantsLoader.getAdsBoolean("IsBuildTest",false)) {
            req.setAnnouncementState(1);
        }else{
            req.setAnnouncementState(2);
        }
        req.setChannelCode(ChannelUtil.getInstance().getFlag());
        req.setCtime(System.currentTimeMillis());
        if(AppType.SDK.name.equals(AppContext.getAppType())){
            req.setDbtId(AdInfo2.getInstance().getDbtId());
        }else{
            req.setDbtId(AppContext.getDbtId());
        }

        req.setLanguageCode(String.valueOf(LocaleUtils.getInstance().getLanguageCode(AppContext.getContext())));
       req.setVersionNo(DeviceKeyProvider.getInstance().getVersionName(context));
        NetUtil.sendRequest(req, getBaseUrl(), "/AnnouncementServ/announcement/getInfo", new TypeToken<AnnouncementGetInfoResponse>() {
        }.getType(),"","", callback);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String path,String filename, ResultCallback<String> callback){
        String url =  getImgBaseUrl() +path;
        long startTime = System.currentTimeMillis();


        String imgName = getImgName(url,filename);
        File filesDir = context.getExternalFilesDir(null);
        File saveFile = new File(filesDir, imgName+".png");
        if(saveFile.exists()){
            Logger2  .log("COM-AnnouncementProvider", "gap:"+(System.currentTimeMillis()-startTime));
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callback!=null) callback.onSuccess(imgName);
                }
            });
            return;
        }
        Thread t = new Thread(new ImageDownloadTask(url,context,imgName,startTime,callback,filename));
        t.start();
    }



    private static String getImgBaseUrl() {
        String url = DomainHostManager.getInstance().getBizDomain("cdn");
        logDebug("getImgBaseUrl:"+url);
        return url;
    }

    private static String getBaseUrl() {
        String url = DomainHostManager.getInstance().getBizDomain("announcement");
        logDebug("getBaseUrl:"+url);
        return url;
    }
}
