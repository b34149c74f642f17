package com.common.ad;

import static org.junit.Assert.assertEquals;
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
 * A store purchase counts only once the order server verifies it: a refused verification marks the order
 * failed; a verification that gets no answer leaves the order unfinished; neither reaches the game as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayVerifyRulesTest {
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

    private static PayData local(String orderNo) {
        return PaySqliteHelper.getInstance(RuntimeEnvironment.getApplication()).queryOrderByNum(orderNo).get(0);
    }

    @Test
    public void refusedOrUnansweredVerificationIsNoPayment() throws Exception {
        PayGame.register();
        BillingService.getInstance().setPaid(true);

        // the server refuses the purchase token
        server.route("/PayServ/order/verify", call -> StandInServer.Reply.ok("{\"code\":\"1005\",\"msg\":\"bad token\"}"));
        PayManagerTemplate.buyProductStatic("coins_100");
        assertTrue(PayGame.runUntil(() -> PayGame.failed.size() == 1, 10000));
        String refused = PayGame.failed.get(0);
        assertEquals(2, local(refused).status);
        assertEquals(2, local(refused).serverStatus);
        assertEquals(refused, PayManagerTemplate.getAllFailedOrderIDStatic());

        // the verification gets no answer: the order goes back to unfinished, to be queried again
        server.route("/PayServ/order/verify", call -> new StandInServer.Reply(500, ""));
        PayManagerTemplate.buyProductStatic("coins_100");
        assertTrue(PayGame.runUntil(() -> PayGame.failed.size() == 2, 10000));
        String unanswered = PayGame.failed.get(1);
        assertEquals(0, local(unanswered).status);
        assertEquals(0, local(unanswered).serverStatus);
        assertEquals(unanswered, PayManagerTemplate.getAllUnFinishOrderIDStatic());

        assertTrue(PayGame.succeeded.isEmpty());
        assertTrue(server.events("iap_revenue").isEmpty());
    }
}
