package com.common.game;

import static org.junit.Assert.assertTrue;

import com.adv.core.AdsConstant;
import com.common.common.ConstantsLoader;
import com.common.common.act.v2.BaseAgentAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * A pure-mode build that sets no background colour starts to the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PureModeStartTest {

    /** A pure-mode build whose PureBgColor stays empty. */
    public static class PureModeBuild extends AdsConstant {
        public static final boolean PureMode = true;
    }

    @Test
    public void pureModeBuildWithoutABackgroundColourStarts() throws Exception {
        Field constants = ConstantsLoader.class.getDeclaredField("adsConstantClass");
        constants.setAccessible(true);
        constants.set(null, PureModeBuild.class);
        assertTrue(GameEngine.start() instanceof BaseAgentAct);
    }
}
