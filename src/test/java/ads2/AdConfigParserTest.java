package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.common.common.helper.AdsManagerHelper;

import java.util.Map;

import ads.config.AdConfigParser;
import ads3.NumCountManager;
import config.AdConfig2;
import config.BannerConfig;
import config.InterstitialConfig;

/** Rules of the config parse and of the per-day limits that the slot config sets. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigParserTest {

    /** The app's start loads its own (local) ad config; the test parses its config once that is done. */
    @Before
    public void awaitTheAppsOwnConfig() {
        AdsManagerHelper.getInstance().initAdsInAllProcess(RuntimeEnvironment.getApplication());
    }

    @Test
    public void slotsAreParsedByCodeWithPlatformsInPriorityOrder() {
        Map<String, AdConfig2> configs = AdConfigParser.getInstance().jsonBeanToConfig(AdsTestSupport.CONFIG);

        assertEquals(1, ((BannerConfig) configs.get("BANNER2")).bannerType);
        assertEquals(3, ((InterstitialConfig) configs.get("INTERSTITAL5")).playinters);
        AdConfig2 inters = configs.get("INTERSTITAL");
        assertEquals(40.0, inters.spaceTime, 0);
        assertEquals(2, inters.adPlatDistribConfigs.size());
        assertEquals(111, inters.adPlatDistribConfigs.get(0).platId);
        assertEquals(760, inters.adPlatDistribConfigs.get(1).platId);
        assertEquals(642, inters.outAdPlatDistribConfigs.get(0).platId);
        assertEquals("G1", ads2.AdsFacade.getInstance().adzMap.get(31).getGroupTest());
    }

    @Test
    public void configWithoutAppIdIsRejected() {
        assertEquals(null, AdConfigParser.getInstance().jsonBeanToConfig("{\"adzs\":[]}"));
        assertEquals(null, AdConfigParser.getInstance().jsonBeanToConfig("not json"));
    }

    @Test
    public void slotStopsAtItsDailyShowLimit() {
        AdConfig2 inters = AdConfigParser.getInstance().jsonBeanToConfig(AdsTestSupport.CONFIG).get("INTERSTITAL");
        NumCountManager counts = NumCountManager.getInstance();
        assertTrue(counts.canBaseConfigReqMaxNum(inters));
        counts.setNumCount("1_i1_all_2");
        assertTrue(counts.canBaseConfigReqMaxNum(inters));
        counts.setNumCount("1_i1_all_2");
        assertFalse("timesLimit 0,0,2,0: two shows a day", counts.canBaseConfigReqMaxNum(inters));
    }
}
