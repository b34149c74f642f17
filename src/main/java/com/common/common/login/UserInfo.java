/*
 * Holds a user profile and renders it as text. The constructor sets every field, leaving no null,
 * with type QQ, country CN and zero coordinates as defaults. toString(Context) copies the fields
 * into a HashMap together with the app version, package name, a device id and fixed plat and
 * app_name values, then returns the map's text form.
 */
package com.common.common.login;

import android.content.Context;

import androidx.annotation.Keep;

import com.common.common.utils.AppUtils;
import com.common.common.utils.DeviceKeyProvider;
import com.common.common.utils.DevicesUtils;

import java.util.HashMap;

@Keep
public class UserInfo {
    /**
     * Written out by ordinal, so reordering or inserting constants changes the number sent for
     * existing types. For example, TOURIST is 0, QQ is 1 and GOOGLE is 8.
     */
    public enum UserType {
        TOURIST, QQ, WECHAT, SINA, SDK, PHONE, APP, FACEBOOK, GOOGLE, LINE, ALIPAY, GOOGLE_GAME_SERVICE, EMAIL
    }

    public UserType type;
    public String openId;
    public String unionId;
    public String userId;
    public String userName;
    public String password;
    public String nickName;
    public String icon;
    public String phone;
    public String email;
    public String city;
    public String province;
    public String country;
    public int age;
    public int gender;
    public String ext;

    // qq特殊字段
    public int qq_vipLevel;
    public int qq_yellowVipLevel;

    // 特殊字段
    public Double lat, lon;

    public UserInfo() {
        userId = "";
        userName = "";
        password = "";
        nickName = "";
        icon = "";
        phone = "";
        email = "";
        age = 0;
        gender = 0;
        type = UserType.QQ;
        openId = "";
        unionId = "";
        qq_vipLevel = 0;
        qq_yellowVipLevel = 0;
        city = "";
        province = "";
        country = "CN";
        lon = 0.0;
        lat = 0.0;
        ext = "";
    }

    /**
     * The result is HashMap.toString, shaped like {key=value, ...}, with no quoting or escaping
     * and with key order set by hashing. type must be non-null because its ordinal is read, and
     * fields set to null print as null.
     */
    public String toString(Context ctx) {
        HashMap<String, Object> hm = new HashMap<String, Object>();
        hm.put("userId", userId);
        hm.put("userName", userName);
        hm.put("password", password);
        hm.put("nickName", nickName);
        hm.put("icon", icon);
        hm.put("phone", phone);
        hm.put("age", age);
        hm.put("gender", gender);
        hm.put("email", email);
        hm.put("type", type.ordinal());
        hm.put("openId", openId);
        hm.put("unionId", unionId);
        hm.put("qq_vipLevel", qq_vipLevel);
        hm.put("qq_yellowVipLevel", qq_yellowVipLevel);
        hm.put("city", city);
        hm.put("province", province);
        hm.put("country", country);
        hm.put("lon", lon);
        hm.put("lat", lat);
        hm.put("app_version", DeviceKeyProvider.getInstance().getAppVersion(ctx));
        hm.put("app_name", "");
        hm.put("pkg_name", AppUtils.getAppPackageName(ctx));

        hm.put("plat", "A");
        hm.put("ext", ext);

        // A null device id is stored as an empty string.
        String deviceId = DevicesUtils.getOrCreateDeviceId(false);
        hm.put("deviceId", deviceId != null ? deviceId : "");
        return hm.toString();
    }
}
