package gamecommon;

import com.common.common.ConstantsLoader;

/**
 * 适龄提示的年龄（8、12、16 …），构建常量 UnderAgeLimitLevel，0 表示未设置。
 */
public class UnderAgeHelper {
    public static int getUnderAgeLimitLevel() {
        return ConstantsLoader.getAdsInt("UnderAgeLimitLevel", 0);
    }
}
