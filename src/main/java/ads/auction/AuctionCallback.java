package ads.auction;

import java.util.List;

import bidding.BidResult;

/**
 * 远端竞价（S2S / BKS）结束时回调，results 为空表示无填充。
 */
public interface AuctionCallback {
    void onAuctionBack(List<BidResult> results);
}
