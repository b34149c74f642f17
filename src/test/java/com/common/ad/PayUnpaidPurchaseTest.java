package com.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.common.pay.PayData;
import com.common.pay.PaySqliteHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

/**
 * A purchase from the game against the store's billing stand-in, which answers unpaid: the order is made on
 * the order server and stored locally, the game gets the failure and the order stays unfinished; once the
 * server knows the order as paid, the query of unfinished orders and the restore answer from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUnpaidPurchaseTest {
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void unpaidPurchaseKeepsTheOrderUnfinishedUntilTheServerKnowsItPaid() throws Exception {
        PayGame.register();
        PayManagerTemplate.buyProductStatic("coins_100");
        assertTrue(PayGame.runUntil(() -> !PayGame.failed.isEmpty(), 10000));

        String orderNo = PayGame.started.get(0);
        assertEquals(orderNo, PayGame.failed.get(0));
        assertEquals("coins_100", server.pay.order(orderNo).prodId);
        assertEquals("created", server.pay.order(orderNo).status);
        assertTrue(server.calls("/PayServ/order/verify").isEmpty());
        List<PayData> local = PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication()).queryOrderByNum(orderNo);
        assertEquals(0, local.get(0).status);
        assertEquals(0, local.get(0).serverStatus);
        assertEquals(orderNo, PayManagerTemplate.getAllUnFinishOrderIDStatic());
        assertTrue(PayGame.succeeded.isEmpty());

        // the store's payment reaches the server later: the query of unfinished orders finds it paid
        server.pay.markPaid(orderNo, "GPA.late");
        assertTrue(PayManagerTemplate.quaryUnFinishOrderFromServerStatic());
        assertTrue(PayGame.runUntil(() -> PayGame.succeeded.contains(orderNo), 10000));
        assertEquals(1, PayManagerTemplate.getServerStatusStatic(orderNo));

        PayManagerTemplate.startRestoreStatic();
        assertTrue(PayGame.runUntil(() -> !PayGame.restored.isEmpty(), 10000));
        assertEquals(orderNo, PayGame.restored.get(0).get(0).get("orderNo"));
    }
}
