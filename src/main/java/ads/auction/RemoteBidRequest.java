package ads.auction;

import com.common.common.net.DomainHostManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.utils.AdsBidType;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads3.LogUtil;
import bidding.BidRequest;
import bidding.BidResult;
import thread.ThreadPoolHelper;

/**
 * 把各平台的竞价请求交给远端竞价（S2S：服务端竞价；BKS：服务端代平台出价）：向竞价服务（biz "adsbid"）POST
 * {"type","timeOut","bidders":{平台 ID: 竞价请求}}，在 timeOut 秒内等回
 * {"bids":[{platformId, price, payLoad, adm, nurl, lurl, burl, bidId}]}；超时或出错时回调空结果。
 */
public class RemoteBidRequest {
    public static final String BID_BIZ = "adsbid";
    public static final String BID_PATH = "/AdsBidServ/auction";

    private final Map<Integer, BidRequest> bidders;
    private final AdsBidType biddingType;
    private final double timeOut;

    public RemoteBidRequest(Map<Integer, BidRequest> bidders, AdsBidType biddingType, double timeOut) {
        this.bidders = bidders;
        this.biddingType = biddingType;
        this.timeOut = timeOut;
    }

    public void startRemoteAction(AuctionCallback callback) {
        start(callback);
    }

    public void startBKSRemoteAction(AuctionCallback callback) {
        start(callback);
    }

    private void start(final AuctionCallback callback) {
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                LogUtil.LogDByBiddingDebug("RemoteBidRequest " + biddingType + " timeOut:" + timeOut + " bidders:" + bidders.values());
                List<BidResult> results = new ArrayList<>();
                try {
                    JSONArray bids = new JSONObject(post()).optJSONArray("bids");
                    for (int i = 0; bids != null && i < bids.length(); i++) {
                        JSONObject bid = bids.getJSONObject(i);
                        results.add(new BidResult(bid.optString("platformId"), bid.optDouble("price", 0),
                                bid.optString("payLoad"), bid.optString("adm"), bid.optString("nurl"),
                                bid.optString("lurl"), bid.optString("burl"), bid.optString("bidId")));
                    }
                } catch (Exception e) {
                    LogUtil.LogDByBiddingDebug("RemoteBidRequest " + biddingType + " fail:" + e);
                }
                callback.onAuctionBack(results);
            }
        });
    }

    private String post() throws Exception {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("type", biddingType.name());
        body.addProperty("timeOut", timeOut);
        body.add("bidders", gson.toJsonTree(bidders));
        int timeOutMillis = Math.max(1, (int) (timeOut * 1000));
        HttpURLConnection conn = (HttpURLConnection) new URL(DomainHostManager.getInstance().getBizDomain(BID_BIZ) + BID_PATH).openConnection();
        try {
            conn.setConnectTimeout(timeOutMillis);
            conn.setReadTimeout(timeOutMillis);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return answer.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
