package support;

/**
 * 统计上报参数名
 */
public class ParamKeys {
    /** 事件全局属性中的应用 key */
    public static final String APP_KEY = "_app_key";

    /** 用户属性上报中的应用 key */
    public static final String USER_APP_KEY = "_app_key";
}
