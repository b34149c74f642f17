package ads.auction;

import com.utils.AdsBidType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads3.LogUtil;
import bidding.BidRequest;
import thread.ThreadPoolHelper;

/**
 * 把各平台的竞价请求交给远端竞价（S2S：服务端竞价；BKS：服务端代平台出价），超时或出错时回调空结果。
 * 树里没有远端竞价服务的地址，所以每次竞价都以无填充结束。
 */
public class RemoteBidRequest {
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
                callback.onAuctionBack(new ArrayList<>());
            }
        });
    }
}
