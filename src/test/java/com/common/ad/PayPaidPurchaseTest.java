package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import billing.BillingService;
import server.StandInServer;

/**
 * With the billing stand-in set to paid by this test: the purchase is verified by the order server, marked
 * paid, the game gets the success and the revenue event goes out; the game's delivery marks it finished.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPaidPurchaseTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void unpaid() {
        BillingService.getInstance().setPaid(false);
    }

    @Test
    public void paidPurchaseIsVerifiedMarkedPaidAndReportsRevenue() throws Exception {
        PayGame.register();
        BillingService.getInstance().setPaid(true);
        BillingService.getInstance().setProduct("gems_500", "500 Gems", 4.99f, "USD");
        PayManagerTemplate.loadProductInfoStatic("gems_500");
        PayManagerTemplate.buyProductStatic("gems_500");
        assertTrue(PayGame.runUntil(() -> !PayGame.succeeded.isEmpty(), 10000));

        String orderNo = PayGame.succeeded.get(0);
        assertTrue(PayGame.failed.isEmpty());
        assertTrue(server.calls("/PayServ/order/verify").get(0).signed());
        assertEquals("paid", server.pay.order(orderNo).status);
        PayData local = PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication()).queryOrderByNum(orderNo).get(0);
        assertEquals(1, local.serverStatus);
        assertEquals(0, local.status);
        assertEquals(server.pay.order(orderNo).platOrderNo, local.pltOrderNum);

        assertTrue(PayGame.runUntil(() -> !server.events("iap_revenue").isEmpty(), 10000));
        StandInServer.Event revenue = server.events("iap_revenue").get(0);
        assertEquals("499", revenue.param("revenue"));
        assertEquals(orderNo, revenue.param("dbt_orderId"));

        PayManagerTemplate.buySuccessCallBackFormUserStatic(orderNo);
        assertTrue(PayGame.runUntil(() -> "delivered".equals(server.pay.order(orderNo).status), 10000));
        assertEquals(1, PayManagerTemplate.getServerStatusStatic(orderNo));
        assertNotNull(PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication()).queryOrderByNum(orderNo).get(0));
        assertEquals(1, PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication()).queryOrderByNum(orderNo).get(0).status);
    }
}
