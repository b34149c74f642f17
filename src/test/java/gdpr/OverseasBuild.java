package gdpr;

import com.adv.core.AdsConstant;
import com.common.common.ConstantsLoader;

import java.lang.reflect.Field;

/**
 * The build constants of an overseas package (AppLocation 1, the rest as AdsConstant), read by
 * ConstantsLoader in place of AdsConstant once use() is called.
 */
public class OverseasBuild extends AdsConstant {
    public static final int AppLocation = 1;

    public static void use() throws Exception {
        Field field = ConstantsLoader.class.getDeclaredField("adsConstantClass");
        field.setAccessible(true);
        field.set(null, OverseasBuild.class);
    }
}
