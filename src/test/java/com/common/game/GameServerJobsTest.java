package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.common.AppContext;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StandInServer;

/**
 * The game engine's calls that go to the product's servers, through GameActHelper's static methods as the
 * engine makes them from the game screen: what the server received and the callback that reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)   // the statistics uploads start with the first app of the JVM
public class GameServerJobsTest {
    private static final StandInServer server = new StandInServer();
    private static final long DAY = 24 * 3600 * 1000L;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
        server.setOnlineParam("ShareUrl", "https://example.com/game");
        server.setOnlineParam("eventfreq_s", "1");   // the old-style events' upload interval
        server.setClockOffset(-DAY);   // the server's clock a day behind the device's
        server.setZoneTime("+08:00");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startGame() {
        GameEngine.start();
    }

    @Test
    public void analyticsEventReachesTheStatisticsServer() throws Exception {
        assertTrue(GameEngine.awaitOnlineParam("ShareUrl", "https://example.com/game"));
        GameActHelper.onNewEvent("level_up");
        // the events go up on the upload interval (30 s): let the main looper's clock run ahead
        for (int i = 0; i < 60 && server.events("level_up").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(100);
        }
        assertFalse(server.events("level_up").isEmpty());
        // the event's time is the server's, which the online config brought
        long ts = Long.parseLong(server.events("level_up").get(0).param("_ts"));
        assertTrue(ts + " vs the server's clock", Math.abs(System.currentTimeMillis() - DAY - ts) < 5 * 60000);
    }

    @Test
    public void oldStyleEventReachesTheStatisticsServer() throws Exception {
        GameActHelper.onEvent("level_fail", "boss");
        StandInServer.Event event = server.awaitEvent("level_fail", 10000);
        assertEquals("/EventStatServ/report.do", event.path);
        assertEquals("boss", event.param("label"));
    }

    @Test
    public void onlineParamFromTheServer() throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!"https://example.com/game".equals(GameActHelper.getOnlineConfigParams("ShareUrl")) && System.currentTimeMillis() < end) {
            GameEngine.awaitLog("none", "none");
        }
        assertEquals("https://example.com/game", GameActHelper.getShareUrl());
        // the server's time zone as the engine asks for it, in whole hours
        assertEquals(8, GameActHelper.getServerTimeZoneStatic());
    }

    @Test
    public void rankRedeemAndSensitiveWords() throws Exception {
        GameActHelper.ranklistQueryRank();
        assertEquals("{result=[], code=0}", GameEngine.await("ranklistQueryRankCallback"));

        server.game.addRedeemCode("gift", "ABC");
        GameActHelper.redeemVerifyCodeStatic("XYZ");
        assertTrue(GameEngine.await("redeemVerifyCodeCallback").contains("code=2003"));
        assertSentThisDevicesId("/RedeemServ/redeem/verifyCode");

        server.game.addSensitiveWord("bad");
        GameActHelper.checkThirdSensitiveInfoStatic(1, "a bad word", "chat");
        assertTrue(GameEngine.await("checkThirdSensitiveInfoCallback").contains("\"pass\":false"));
    }

    @Test
    public void cloudArchiveRoundTrip() throws Exception {
        GameActHelper.uploadCloudArchive("save1", "level=3");
        assertEquals("{msg=, code=0, key=save1}", GameEngine.await("uploadCloudArchiveCallback"));
        assertSentThisDevicesId("/CloudServ/archive/upload");
        GameActHelper.pullCloudArchive("save1");
        assertTrue(GameEngine.await("pullCloudArchiveCallback").contains("value=level=3"));
    }

    @Test
    public void giftsLocationCertificationAndAigc() throws Exception {
        JsonObject gift = new JsonObject();
        gift.addProperty("orderId", "G1");
        server.game.addGivenGift(gift);
        GameActHelper.getQryGivenGiftStatic();
        assertTrue(GameEngine.await("getQryGivenGiftCallback").contains("G1"));
        assertSentThisDevicesId("/GiftServ/gift/qryGivenGift");

        server.setCountryCode("DE");
        GameActHelper.getLocationByIpStatic();
        assertTrue(GameEngine.await("locationByIpCallback").contains("DE"));

        server.game.setCertified(true);
        GameActHelper.checkCertificationed();
        assertEquals("{result=1}", GameEngine.await("checkCertificationedCallback"));
        assertSentThisDevicesId("/CertServ/certification/query");

        server.game.setAigcAnswer("forty-two");
        GameActHelper.startAskAIGCStatic("id", "secret", "chat", "m1", "text", "hi");
        assertTrue(GameEngine.await("aigcAskCallback").contains("forty-two"));
    }

    @Test
    public void loginWithoutALoginServiceReportsTheFailure() throws Exception {
        GameActHelper.loginComStatic(1);
        assertEquals("{userInfo=no login service, code=0}", GameEngine.await("loginCallback"));
        assertFalse(GameActHelper.showPrivacyRecallStatic());
    }

    @Test
    public void unpaidPurchaseReachesTheGameAsAFailure() throws Exception {
        GameActHelper.buyProductStatic("coins_100");
        String started = GameEngine.await("startNewOrderCallback");
        assertNotNull(started);
        String orderNo = started.substring("{orderId=".length(), started.length() - 1);
        assertEquals("{msg=unpaid, orderId=" + orderNo + "}", GameEngine.await("payFailedCallback"));
        assertEquals("coins_100", server.pay.order(orderNo).prodId);
        assertEquals("1.0", server.pay.order(orderNo).request.get("appVer").getAsString());
    }

    @Test
    public void subscriptionResultHasNoExpiryWhenNotSubscribed() throws Exception {
        GameActHelper.getSubscriptionResultStatic("vip_month", "");
        assertTrue(GameEngine.await("getSubscriptionResultCallBack").contains("expiresDate=,"));
    }

    /** The request carried this device's id: the one that pay and statistics send. */
    private static void assertSentThisDevicesId(String path) {
        assertEquals(path, AppContext.getDeviceId(false), server.calls(path).get(0).json().get("deviceId").getAsString());
    }
}
