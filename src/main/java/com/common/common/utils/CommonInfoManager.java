/*
 * Returns the value of services.DeviceProfile.getGaid() through a lazily created singleton, which
 * getInstance builds once under double-checked locking on a volatile field.
 */
package com.common.common.utils;

/**
 * 公共信息获取类
 */
public class CommonInfoManager {

    private static volatile CommonInfoManager instance;

    private CommonInfoManager() {
    }

    public static CommonInfoManager getInstance() {
        if (instance == null) {
            synchronized (CommonInfoManager.class) {
                if (instance == null) {
                    instance = new CommonInfoManager();
                }
            }
        }
        return instance;
    }

    public String getCommonInfo() {
        return services.DeviceProfile.getGaid();
    }
}
