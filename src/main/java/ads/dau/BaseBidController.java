/*
 * Runs one header-bidding round for a single ad type. It builds bid adapters from the bidding
 * config and files them into S2S, BKS and C2S maps. A pool thread then sends the requests and
 * waits on a three-count latch until each group has reported or the timeout ends. Adapters report
 * back through notifyBidAdapterLoad, which keeps mBidLoadAdapters sorted by price, highest first.
 * checkBiddingComplete then takes the first entry as mWinAdapter and records the second entry as
 * its lose price and platform. The status field gates the lifecycle: loadBid, onBidLoad, showBidAd
 * and closeBid move it on, and setRequestBid reads it to decide whether a new round may start.
 */
package ads.dau;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.ConfigParser;
import com.ads.adapters.BaseAdsAdapter;
import com.utils.AdsBidStatus;
import com.utils.AdsBidType;

import ads3.LogUtil;
import ads3.NetStateManager;

import bidding.BidRequest;
import bidding.BidResult;
import ads.auction.RemoteBidRequest;
import ads.auction.AuctionCallback;
import thread.ThreadPoolHelper;
import config.BidPlatConfig;
import config.AdPlatConfig;
import config.BannerConfig;
import ads.config.AdConfigParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BaseBidController extends BaseAdController {
    private static final String TAG = "BaseBidController";

    private BaseAdsAdapter mWinAdapter = null;              //出价最高适配器
    private BaseAdsAdapter mSelectShowAdapter = null;       //队列选中返回对象
    private volatile BaseAdsAdapter mOutPlatC2SShowAdapter = null;
    /**
     * State of the current round; setRequestBid reads it to allow a new round, and isNoBid,
     * isBidFail, isSuccessBidAd and canNotifyBidResult report it.
     */
    private AdsBidStatus status = AdsBidStatus.DEFAULT;

    public ConcurrentHashMap<Integer, BaseAdsAdapter> mBKSBidPlatIdAdapters = new ConcurrentHashMap<>();  //bks出价适配器
    public ConcurrentHashMap<Integer, BaseAdsAdapter> mS2SBidPlatIdAdapters = new ConcurrentHashMap<>();  //s2s出价适配器
    public ConcurrentHashMap<Integer, BaseAdsAdapter> mC2SBidPlatIdAdapters = new ConcurrentHashMap<>();  //c2s出价适配器
    /**
     * notifyBidAdapterLoad re-sorts this list by price, highest first, after each add, so index 0
     * is the best bid and index 1 is the second price.
     */
    public List<BaseAdsAdapter> mBidLoadAdapters = Collections.synchronizedList(new ArrayList<BaseAdsAdapter>()); //下发价格 list
    /**
     * In seconds. Adapters get it times 1000 as their request timeout, and the latch wait adds one
     * more second, e.g. 10 gives 10000 ms per adapter and an 11000 ms wait.
     */
    public double mBidRequestOutTime = 10;                //bidding 超时

    /**
     * Set when the group has answered or had nothing to send; checkBiddingComplete only picks a
     * winner once both the S2S and BKS flags are true.
     */
    private boolean isS2SBack = false;
    private boolean isBKSBack = false;
    private boolean isC2SBack = false;
    /**
     * Banner currently on screen; isSkipBannerRequest compares request platforms against it.
     */
    private volatile BaseAdsAdapter showBannerAdapter = null;

    public List<BidPlatConfig> bidConfigs;//Bidding 平台配置
    /**
     * True only when the last setRequestBid call passed its config and status checks and started a
     * round.
     */
    public volatile boolean isStartRequestBid = false;

    public void setmWinAdapter(BaseAdsAdapter mWinAdapter) {
        this.mWinAdapter = mWinAdapter;
    }

    /**
     * Created with count 3 on the pool thread, one count per bid group; callbacks count down only
     * while it is non-null, and it is set to null after the wait so late callbacks do not touch a
     * finished round.
     */
    private CountDownLatch countDownLatch;

    public void setSelectBannerShowAdapter(BaseAdsAdapter showBannerAdapter) {
        this.showBannerAdapter = showBannerAdapter;
    }

    /**
     * Starts a round: checks config and status, clears the previous round, builds adapters, then
     * hands the requests and the blocking wait to a pool thread.
     */
    public void setRequestBid() {
        if (isNoBidConfig()) {
            status = AdsBidStatus.NOBID;
            isStartRequestBid = false;
            return;
        }

        // NOBID only means there was no config last time, so it is reset to let a round start once
        // config is present.
        if (status == AdsBidStatus.NOBID) {
            status = AdsBidStatus.DEFAULT;
        }
        log(" status bidding 状态：" + status);
        boolean  isCanRequest = status == AdsBidStatus.DEFAULT ||
                        status == AdsBidStatus.LOAD_FAIL ||
                        status == AdsBidStatus.BID_FIL ||
                        status == AdsBidStatus.CLOSE;

        log(" AdType:"+AdType);
        if (TextUtils.equals(AdType, "banner")){
            // Banners may also bid while in SHOW, because a banner refreshes while it is still on
            // screen.
            if (isCanRequest || status == AdsBidStatus.SHOW){
                isCanRequest = true;
            }
        }

        if (!isCanRequest) {
            isStartRequestBid = false;
            return;
        }

        isStartRequestBid = true;
        // Must run before addBidAdapter, since it empties the maps and the price list that the new
        // adapters fill; the winner and selected adapters are not finished.
        clearCache();

        //加载Bidding 广告适配器
        log(" 加载Bidding 广告适配器");
        // Sets status to REQUEST when at least one adapter of a known bid type is created.
        addBidAdapter(bidConfigs);

        // The latch wait blocks, so the whole round runs off the caller's thread.
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                countDownLatch = new CountDownLatch(3);
                ConcurrentHashMap<Integer, BidRequest> s2sBidders = new ConcurrentHashMap<>();
                ConcurrentHashMap<Integer, BidRequest> bksBidders = new ConcurrentHashMap<>();

                Iterator<Map.Entry<Integer, BaseAdsAdapter>> iterator1 = mS2SBidPlatIdAdapters.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<Integer, BaseAdsAdapter> next = iterator1.next();
                    int platformId = next.getKey();
                    BaseAdsAdapter adapter = next.getValue();
                    BidRequest bidder = null;
                    // For banners, a platform that is on screen and still within its refresh time
                    // is left out of this round.
                    boolean isSkipShowBidAdapter = isSkipBannerRequest(platformId);
                    log(" 开始加载 S2S bid adapter " + platformId + "isSkipShowBidAdapter "+isSkipShowBidAdapter);
                    // An adapter is asked for a BidRequest only if it passes the show limit and
                    // request interval checks; a null bidder is simply not sent.
                    if (adapter.canShowFourLimit() && !isSkipShowBidAdapter && adapter.canReqInterAd()) {
                        bidder = adapter.handleBidder();

                    }
                    if (bidder != null) {
                        s2sBidders.put(platformId, bidder);
                    }
                }

                // With no S2S request no callback will come, so this group's latch count is
                // released here.
                if (s2sBidders.size() == 0 && countDownLatch != null) {
                    countDownLatch.countDown();
                    isS2SBack = true;
                }

                Iterator<Map.Entry<Integer, BaseAdsAdapter>> iterator2 = mBKSBidPlatIdAdapters.entrySet().iterator();
                while (iterator2.hasNext()) {
                    Map.Entry<Integer, BaseAdsAdapter> next = iterator2.next();
                    int platformId = next.getKey();
                    BaseAdsAdapter adapter = next.getValue();
                    BidRequest bidder = null;
                    log(" 开始加载 bks bid adapter " + platformId);
                    if (adapter.canShowFourLimit() && adapter.canReqInterAd()) {
                        bidder = adapter.handleBidder();
                    }
                    if (bidder != null) {
                        bksBidders.put(platformId, bidder);
                    }
                }

                if (bksBidders.size() == 0 && countDownLatch != null) {
                    countDownLatch.countDown();
                    isBKSBack = true;
                }

                // Starts true; both C2S start methods set it false for each C2S adapter they loop
                // over, so it stays true only when the C2S map is empty.
                isC2SBack = true;
                if (mC2SBidPlatIdAdapters.isEmpty() && countDownLatch != null) {
                    countDownLatch.countDown();
                }

                // Banners exclude the on-screen platform by refresh time, while other types
                // exclude the platform of mSelectShowAdapter.
                if (config != null && config.adzType == AdConfigParser.ADS_TYPE_BANNER) {
                    // 轮播流请求
                    startRequestC2SBannerBid();
                } else {
                    startRequestC2SBid();
                }

                //开始远端物料请求
                if (s2sBidders.size() > 0) {
                    startS2SRemoteBid(s2sBidders, AdsBidType.S2S);
                }
                if (bksBidders.size() > 0) {
                    startBKSRemoteBid(bksBidders, AdsBidType.BKS);
                }

                try {
                    // Waits until all three groups have counted down or the timeout ends. The
                    // value is mBidRequestOutTime * 1000 + 1000 ms, passed through
                    // ConfigParser.doubleToLong together with 11 * 1000L.
                    countDownLatch.await(ConfigParser.doubleToLong((mBidRequestOutTime * 1000 + 1000), (11 * 1000L)), TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //判断Bidding 结束
                checkBiddingComplete();
                checkRequestComplete();
                countDownLatch = null;
            }
        });
        // Called on the caller's thread right after scheduling, so it runs before the round has
        // any results.
        reportBidderRequest();
    }

    /**
     * Empty hook, called on the pool thread after checkBiddingComplete.
     */
    public void checkRequestComplete() {
    }

    /**
     * True only when requestPlatId is the banner on screen, that adapter reports !canShowLoad, and
     * less than banRefreshTime seconds have passed since it was shown. E.g. banRefreshTime 30
     * gives 30000 ms; a banner shown 12 s ago is skipped. config is read as a BannerConfig here.
     */
    private boolean isSkipBannerRequest(int requestPlatId) {
        if (showBannerAdapter != null) {
            if (showBannerAdapter.getAdPlatId() == requestPlatId && !showBannerAdapter.canShowLoad()) {
                if (config != null) {
                    int showTime = new Double(((BannerConfig) config).banRefreshTime * 1000).intValue();
                    log("是否跳过：" + (System.currentTimeMillis() - showBannerAdapter.getShowBannerTime() < showTime)+" requestPlatId "+requestPlatId);
                    return System.currentTimeMillis() - showBannerAdapter.getShowBannerTime() < showTime;
                }
            }
        }
        log("可以请求无需跳过：requestPlatId "+requestPlatId);
        return false;
    }

    /**
     * Returns null here, so addBidAdapter creates no adapters unless a subclass overrides this
     * factory.
     */
    public BaseAdsAdapter newDAUAdsdapter(Class<?> cls, AdPlatConfig adPlatConfig) {
        return null;
    }

    /**
     * configs is non-null here because setRequestBid returns early when isNoBidConfig is true. A
     * later config with the same platformId replaces the earlier adapter in its map.
     */
    private void addBidAdapter(List<BidPlatConfig> configs) {

        for (int i = 0; i < configs.size(); i++) {
            BidPlatConfig cfg = configs.get(i);
            Class<?> cls = null;
            // With openRtb == 1 the adapter class comes from material and ad zone type and the bid
            // type is always S2S; otherwise both come from the platform id.
            if (cfg.openRtb == 1) {
                cls = getClassByOrtbMaterial(cfg.materialType, cfg.adzType);
            } else {
                cls = getClassByBidAdPlatId(cfg.platformId);
            }

            if (cls == null) {
                log("添加 BidAdapter 无此适配器 : " + cfg.platformId);
                continue;
            }

            AdsBidType biddingType = null;
            if (cfg.openRtb == 1) {
                biddingType = AdsBidType.S2S;
            } else {
                biddingType = getPlatIdBidType(cfg.platformId);
            }


            AdPlatConfig platConfig = new AdPlatConfig();
            platConfig.platId = cfg.platformId;
            platConfig.rate = ConfigParser.convertRate(cfg.rate);
            platConfig.adIdVals = cfg.adIdVals;
            platConfig.admobPlatVirIds = cfg.platVirIds;
            platConfig.timesLimit = cfg.timesLimit;
            platConfig.showOutTime = cfg.showTimeOut;
            platConfig.sharePercent = cfg.sharePercent;
            platConfig.platType = cfg.platType;
            platConfig.reqInter = cfg.reqInter;

            BaseAdsAdapter adapter = newDAUAdsdapter(cls, platConfig);
            if (adapter != null) {
                // Seconds to milliseconds, e.g. 10 becomes 10000.
                adapter.setReqOutTime(ConfigParser.doubleToInt(mBidRequestOutTime * 1000));
                adapter.setBiddingType(biddingType);
                adapter.setFloorPrice(cfg.floorPrice);

                if (biddingType.equals(AdsBidType.S2S)) {
                    mS2SBidPlatIdAdapters.put(cfg.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                } else if (biddingType.equals(AdsBidType.C2S)) {
                    mC2SBidPlatIdAdapters.put(cfg.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                } else if (biddingType.equals(AdsBidType.BKS)) {
                    mBKSBidPlatIdAdapters.put(cfg.platformId, adapter);
                    status = AdsBidStatus.REQUEST;
                }
            }
        }
        log(" S2S:" + mS2SBidPlatIdAdapters);
        log(" C2S:" + mC2SBidPlatIdAdapters);
        log(" BKS:" + mBKSBidPlatIdAdapters);
    }

    /**
     * Sends all BKS bidders in one remote request. The callback hands each result to its adapter,
     * marks a failed reply on adapters still without a price, then marks BKS as back and releases
     * its latch count.
     */
    private void startBKSRemoteBid(final ConcurrentHashMap<Integer, BidRequest> bidders, AdsBidType biddingType) {
        log(" startBKSRemoteBid");
        RemoteBidRequest remoteBidRequest = new RemoteBidRequest(bidders, biddingType, mBidRequestOutTime);
        remoteBidRequest.startBKSRemoteAction(new AuctionCallback() {
            @Override
            public void onAuctionBack(List<BidResult> results) {
                log(" BKS 请求完成：" + results);
                // Snapshot of the platforms that were asked, used below to find those that got no
                // price.
                List<Integer> requestPlatIdList = new ArrayList<>(bidders.keySet());
                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        BidResult result = results.get(i);
                        if (result != null) {
                            // An unparseable platform id becomes 0 and the result is dropped.
                            int s2sAdapterPlatId = ConfigParser.parseInt(result.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + s2sAdapterPlatId);
                            if (s2sAdapterPlatId != 0) {
                                BaseAdsAdapter s2sAdapter = mBKSBidPlatIdAdapters.get(s2sAdapterPlatId);
                                if (s2sAdapter != null) {
                                    s2sAdapter.onBidResult(result);
                                }
                            }
                        }
                    }
                }

                //统计bidding 为返回请求
                for (Integer platId : requestPlatIdList) {
                    BaseAdsAdapter s2sAdapter = mBKSBidPlatIdAdapters.get(platId);
                    // A price of zero or less covers both no result and a zero bid; either counts
                    // as a failed reply for the request interval.
                    if (s2sAdapter != null && s2sAdapter.getAdPrice() <= 0) {
                        //更新bidding 间隔
                        s2sAdapter.recordAdReqInterReceiveMessage(false);
                    }
                }

                isBKSBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        });
    }


    /**
     * Same flow as startBKSRemoteBid, but it uses startRemoteAction, the S2S map and the S2S back
     * flag.
     */
    private void startS2SRemoteBid(final ConcurrentHashMap<Integer, BidRequest> bidders, AdsBidType biddingType) {
        log(" startS2SRemoteBid");
        RemoteBidRequest remoteBidRequest = new RemoteBidRequest(bidders, biddingType, mBidRequestOutTime);
        remoteBidRequest.startRemoteAction(new AuctionCallback() {
            @Override
            public void onAuctionBack(List<BidResult> results) {
                log(" S2S 请求完成：" + results);
                List<Integer> requestPlatIdList = new ArrayList<>(bidders.keySet());
                if (results != null) {
                    for (int i = 0; i < results.size(); i++) {
                        BidResult result = results.get(i);
                        if (result != null) {
                            int s2sAdapterPlatId = ConfigParser.parseInt(result.getPlatformId(), 0);
                            log(" get s2sAdapter platId:" + s2sAdapterPlatId);
                            if (s2sAdapterPlatId != 0) {
                                BaseAdsAdapter s2sAdapter = mS2SBidPlatIdAdapters.get(s2sAdapterPlatId);
                                log(" get s2sAdapter:" + s2sAdapter);
                                if (s2sAdapter != null) {
                                    log(" get onBidResult:" + s2sAdapterPlatId);
                                    s2sAdapter.onBidResult(result);
                                }
                            }
                        }
                    }
                }

                //统计bidding 为返回请求
                for (Integer platId : requestPlatIdList) {
                    BaseAdsAdapter s2sAdapter = mS2SBidPlatIdAdapters.get(platId);
                    if (s2sAdapter != null && s2sAdapter.getAdPrice() <= 0) {
                        //更新bidding 间隔
                        s2sAdapter.recordAdReqInterReceiveMessage(false);
                    }
                }

                isS2SBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
            }
        });
    }

    /**
     * Sorts by price, highest first; equal prices compare as 0. E.g. 1.2, 3.5, 0 becomes 3.5, 1.2,
     * 0. An exception during the sort is swallowed and the list keeps its current order.
     */
    private void sortList(List<BaseAdsAdapter> bidLoadAdapters) {
        if (bidLoadAdapters.size() < 1) return;
        try {
            Collections.sort(bidLoadAdapters, new Comparator<BaseAdsAdapter>() {
                @Override
                public int compare(BaseAdsAdapter o1, BaseAdsAdapter o2) {
                    return o1.getAdPrice() - o2.getAdPrice() > 0 ? -1 : (o1.getAdPrice() == o2.getAdPrice() ? 0 : 1);
                }
            });
        } catch (Exception e) {

        }
    }


    //清空缓存
    private void clearCache() {
        // Resets the back flags and the three maps, then empties the price list, calling finish on
        // each adapter except the selected show adapter and the winner, which may still be in use.
        log(" clearCache");
        isBKSBack = false;
        isS2SBack = false;
        isC2SBack = false;

        mS2SBidPlatIdAdapters.clear();
        mC2SBidPlatIdAdapters.clear();
        mBKSBidPlatIdAdapters.clear();

        for (Iterator<BaseAdsAdapter> iterator = mBidLoadAdapters.iterator(); iterator.hasNext(); ) {
            final BaseAdsAdapter mBVAdapter = iterator.next();

            if (mBVAdapter != null && mBVAdapter != mSelectShowAdapter && mBVAdapter != mWinAdapter) {
                mBVAdapter.finish();
            }
            iterator.remove();
        }
    }

    /**
     * True when no round has produced a result yet, i.e. status is NOBID or DEFAULT.
     */
    public boolean isNoBid() {
        boolean isNobid = status == AdsBidStatus.NOBID || status == AdsBidStatus.DEFAULT;
        log(" isNoBid:" + isNobid);
        return isNobid;
    }

    /**
     * Needs only S2S and BKS to be back; C2S prices count if they arrived in time. An empty list
     * or a top price of zero or less gives BID_FIL. Otherwise index 0 wins and index 1 gives the
     * second price, e.g. 3.5 and 1.2 make a winner at 3.5 with lose price 1.2.
     */
    private void checkBiddingComplete() {
        log(" S2S返回状态：" + isS2SBack + " BKS返回状态：" + isBKSBack + " C2S返回状态：" + isC2SBack);

        //接收到 s2s  和bks 结果就可以开始返回了
        if (isBKSBack && isS2SBack) {
            //下发总数为0  返回bid fail
            if (mBidLoadAdapters.size() == 0) {
                status = AdsBidStatus.BID_FIL;
                log(" setBid status:" + status);
                return;
            }

            //返回出价最高Adapter 并开始加载广告
            double fristPrice = mBidLoadAdapters.get(0).getAdPrice();
            log(" fristPrice:" + fristPrice);
            //表示所有Bidding平台返回广告0bid 广告
            if (fristPrice <= 0) {
                status = AdsBidStatus.BID_FIL;
                log(" setBid status:" + status);
            } else {
                mWinAdapter = mBidLoadAdapters.get(0);
                log(" 最高BIDDING：" + mWinAdapter + " 价格:" + mWinAdapter.getAdPrice() + " 平台：" + mWinAdapter.getAdPlatId());

                //如果大于1 获取次高价格
                if (mBidLoadAdapters.size() > 1 && mBidLoadAdapters.get(1) != null) {
                    int secondPlatId = mBidLoadAdapters.get(1).getAdPlatId();
                    double curPrice = mBidLoadAdapters.get(1).getAdPrice();
                    log(" 获取排名第二 platId：" + secondPlatId + " price:" + curPrice);
                    mWinAdapter.setLosePlat(secondPlatId);
                    mWinAdapter.setLosePrice(curPrice);
                }

                status = AdsBidStatus.RESULT;
                log(" setBid status:" + status);
                if (mWinAdapter != null){
                    mWinAdapter.notifyBidPriceHeigh();
                }
            }
        }
    }

    /**
     * True only when no winner is pending and no round is in REQUEST.
     */
    public boolean canNotifyBidResult() {
        return !isSuccessBidAd() && status != AdsBidStatus.REQUEST;
    }

    /**
     * Each excluded adapter is reported at price 0 through notifyBidAdapterLoad, so the C2S count
     * can still reach the map size; the others start bidding through handleBidder and report
     * later.
     */
    private void startRequestC2SBannerBid() {
        for (Map.Entry<Integer, BaseAdsAdapter> next : mC2SBidPlatIdAdapters.entrySet()) {
            isC2SBack = false;
            int platId = next.getKey();
            BaseAdsAdapter adapter = next.getValue();
            if (isSkipBannerRequest(adapter.getAdPlatId())) {

                log("跳过正在请求正在展示平台：" + adapter.getAdPlatId());
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            if (!adapter.canShowFourLimit()) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            if (!adapter.canReqInterAd()) {
                log("达到请求间隔限制，跳过该平台 " + adapter.getAdPlatId());
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            log(" 开始加载 c2s bid adapter " + platId);
            adapter.handleBidder();
        }
    }

    private void startRequestC2SBid() {
        // Read once into a local, because notifyBidAdapterLoad sets mSelectShowAdapter to null
        // during this loop.
        BaseAdsAdapter selectShowAdapter = mSelectShowAdapter;
        for (Map.Entry<Integer, BaseAdsAdapter> next : mC2SBidPlatIdAdapters.entrySet()) {
            isC2SBack = false;
            int platId = next.getKey();
            BaseAdsAdapter adapter = next.getValue();

            if (selectShowAdapter != null && selectShowAdapter.getAdPlatId() == platId) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            if (!adapter.canShowFourLimit()) {
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            if (!adapter.canReqInterAd()) {
                log("达到请求间隔限制，跳过该平台 " + adapter.getAdPlatId());
                adapter.setBidAdPrice(0);
                notifyBidAdapterLoad(adapter);
                continue;
            }

            log(" 开始加载 c2s bid adapter " + platId);
            adapter.handleBidder();
        }
    }

    private boolean isRequestBidStatus() {
        return status == AdsBidStatus.REQUEST;
    }

    /**
     * 每个bidding 广告回调
     */
    public void notifyBidAdapterLoad(BaseAdsAdapter bvAdapter) {
        // Clears the selection, so startRequestC2SBid and clearCache stop sparing the previously
        // selected adapter.
        mSelectShowAdapter = null;
        log(" notifyBidAdapterLoad:" + bvAdapter);
        if (!mBidLoadAdapters.contains(bvAdapter)) {
            mBidLoadAdapters.add(bvAdapter);
            sortList(mBidLoadAdapters);
        }

        if (bvAdapter.getBiddingType() == AdsBidType.C2S) {
            int c2sCount = 0;
            for (int i = 0; i < mBidLoadAdapters.size(); i++) {
                if (mBidLoadAdapters.get(i).getBiddingType() == AdsBidType.C2S) {
                    c2sCount++;
                }
            }

            if (c2sCount == mC2SBidPlatIdAdapters.size()) {
                isC2SBack = true;
                if (countDownLatch != null) {
                    countDownLatch.countDown();
                }
                log(" bidding 全部请求完成");
            }
        }
    }

    @Override
    public void init(Context activity) {
        super.init(activity);
    }

    public void initBid(Context activity) {
        // Logs only.
        log("initBid");
    }

    /**
     * Needs a winner from checkBiddingComplete. It sets status to LOAD and starts the load on the
     * pool thread.
     */
    public void loadBid() {
        log(" loadBid mWinAdapter:" + mWinAdapter);

        if (mWinAdapter == null) {
            return;
        }
        status = AdsBidStatus.LOAD;
        ThreadPoolHelper.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Checked again, because closeBid may clear mWinAdapter before the task runs.
                if (mWinAdapter == null) {
                    return;
                }
                mWinAdapter.handle(0);
            }
        });
    }


    /**
     * Only during REQUEST: returns the highest-priced adapter that reports isRequestAndLoad. The
     * search stops at the first match, so a match priced at 0 gives null even if a later one has a
     * price.
     */
    public BaseAdsAdapter GetLoadC2SBidAdapter() {
        if (isRequestBidStatus()) {
            for (int i = 0; i < mBidLoadAdapters.size(); i++) {
                BaseAdsAdapter item = mBidLoadAdapters.get(i);
                if (item != null && item.isRequestAndLoad()) {
                    return item.getAdPrice() > 0 ? item : null;
                }
            }
        }
        return null;
    }

    //C2S出价与wf价格比较，返回要展示的适配器
    public BaseAdsAdapter GetCompareC2SPricePlat(BaseAdsAdapter c2sAdapter, BaseAdsAdapter wfFloorPriceShowAdapter) {

        // A null or non-bidding C2S adapter cannot compete, so the waterfall adapter is returned
        // unchanged.
        if (c2sAdapter == null || !c2sAdapter.isBidding()) {
            return wfFloorPriceShowAdapter;
        }

        //无wf适配器或wf也是bidding，C2S直接胜出
        if (wfFloorPriceShowAdapter == null || wfFloorPriceShowAdapter.isBidding()) {
            // The winner is taken out of the price list and the C2S map so it is not offered
            // again. Lose price 0 and platform -1 mean there was no competitor.
            mBidLoadAdapters.remove(c2sAdapter);
            mC2SBidPlatIdAdapters.remove(c2sAdapter.getAdPlatId());
            c2sAdapter.setLosePrice(0);
            c2sAdapter.setLosePlat(-1);
            c2sAdapter.handle(0);
            c2sAdapter.receiveBidResult(true,c2sAdapter.getAdPrice(),"wtf",new HashMap<String, Object>());
            log("GetCompareC2SPricePlat bid win platId：" + c2sAdapter.getAdPlatId() + " price：" + c2sAdapter.getAdPrice());
            return c2sAdapter;
        }

        //C2S价格不高于wf，直接返回wf
        if (c2sAdapter.getAdPrice() <= wfFloorPriceShowAdapter.getAdPrice()) {
            log("GetCompareC2SPricePlat 未找到合适比价C2S一体Plat 直接返回 wf platId：" + wfFloorPriceShowAdapter.getAdPlatId() + " price：" + wfFloorPriceShowAdapter.getAdPrice());
            return wfFloorPriceShowAdapter;
        }

        //移除C2S
        mBidLoadAdapters.remove(c2sAdapter);
        mC2SBidPlatIdAdapters.remove(c2sAdapter.getAdPlatId());

        // Keeps the higher of the runner-up bid and the waterfall price as the second price, e.g.
        // C2S 2.0 with lose price 0.8 against waterfall 1.5 sets lose price 1.5 and the
        // waterfall's platform.
        if (wfFloorPriceShowAdapter.getAdPrice() >= c2sAdapter.getLosePrice()) {
            c2sAdapter.setLosePrice(wfFloorPriceShowAdapter.getAdPrice());
            c2sAdapter.setLosePlat(wfFloorPriceShowAdapter.getAdPlatId());
        }
        c2sAdapter.handle(0);
        c2sAdapter.receiveBidResult(true,c2sAdapter.getAdPrice(),"wtf",new HashMap<String, Object>());
        log("GetCompareC2SPricePlat bid win platId：" + c2sAdapter.getAdPlatId() + " price：" + c2sAdapter.getAdPrice());
        return c2sAdapter;
    }


    /**
     * Skips bidders priced at zero or less. The first entry gets isWinPrice; every later one is
     * told it lost, with its own platform id as the name. All of them get wfLosePrice.
     */
    public void notifyBidResult(boolean isWinPrice, double wfLosePrice) {
        if (mBidLoadAdapters.size() == 0) return;
        log(" notifyBidResult isWon:" + isWinPrice + " price:" + wfLosePrice);

        for (int i = 0; i < mBidLoadAdapters.size(); i++) {
            BaseAdsAdapter b = mBidLoadAdapters.get(i);
            if (b.getAdPrice() <= 0) continue;

            if (i == 0) {
                b.receiveBidResult(isWinPrice, wfLosePrice, "wtf", new HashMap<String, Object>());
            } else {
                int losePlatId = mBidLoadAdapters.get(i).getAdPlatId();
                String losePlatName = ConfigParser.intToString(losePlatId);
                b.receiveBidResult(false, wfLosePrice, losePlatName, new HashMap<String, Object>());
            }
        }
    }

    public BaseAdsAdapter getBidWinAdapter() {
        log(" 出价最高adapter:" + mWinAdapter);
        return mWinAdapter;
    }

    /**
     * False when there is no winner; otherwise the winner's isLoaded.
     */
    public boolean isBidCached() {
        if (mWinAdapter == null) return false;
        log(" isBidCached");
        return mWinAdapter.isLoaded();
    }

    public boolean isBidFail() {
        log(" isBidFail:" + status);
        return status == AdsBidStatus.BID_FIL;
    }


    public boolean isBidLoadSuccess() {
        return status == AdsBidStatus.LOAD_SUC;
    }

    /**
     * LOAD_FAIL lets setRequestBid start a new round; LOAD_SUC does not.
     */
    public void onBidLoad(boolean isSuc) {
        log(" onBidLoad " + isSuc);
        if (isSuc) {
            status = AdsBidStatus.LOAD_SUC;
        } else {
            status = AdsBidStatus.LOAD_FAIL;
        }
    }

    public boolean isSuccessBidAd() {
        log(" isSuccessBidAd:" + status);
        return status == AdsBidStatus.RESULT;
    }

    /**
     * SHOW blocks new rounds for non-banner types until closeBid, onBidLoad or setBidFalse changes
     * status.
     */
    public void showBidAd() {
        if (mWinAdapter == null) {
            return;
        }
        log(" showBidAd");
        status = AdsBidStatus.SHOW;
        mWinAdapter.startShowAd();
    }

    public void showBidBannerAd(BaseAdsAdapter adapter) {
        log(" showBidBannerAd");
        status = AdsBidStatus.SHOW;
        // This show time is what isSkipBannerRequest compares with the refresh time.
        adapter.setShowTime(System.currentTimeMillis());
        adapter.startShowAd();
    }

    public void onAdStarted(BaseAdsAdapter adapter) {
    }

    public void onBidAdStarted() {
        if (mSelectShowAdapter != null) {
            mSelectShowAdapter.resetBidShowNumCount();
        }
    }

    /**
     * Finishes and drops the winner and clears the selection. For video it starts the next round
     * at once, unless NetStateManager reports that requests are stopped while offline.
     */
    public void closeBid() {
        log(" closeBid");
        status = AdsBidStatus.CLOSE;

        if (mWinAdapter != null) {
            mWinAdapter.finish();
            mWinAdapter = null;
        }

        if (mSelectShowAdapter != null) {
            mSelectShowAdapter = null;
        }

        if (TextUtils.equals(AdType, "video") && !NetStateManager.getInstance().isStopRequestWithNoNet()){
            setRequestBid();
        }
    }

    public void close() {
    }

    /**
     * 是否Bidding 无配置（true 表示无Bidding）
     */
    public boolean isNoBidConfig() {
        return config == null || bidConfigs == null || bidConfigs.size() == 0;
    }


    /**
     * Used when the waterfall did not fill, and only with a winner pending. It shows the first
     * positive C2S bid in price order, then tells every remaining positive bidder that it lost.
     */
    public void tryShowC2S() {
        log(" tryShowC2S");
        if (status != AdsBidStatus.RESULT) {
            return;
        }
        log(" 瀑布流没填充上，尝试展示C2S bidding");

        boolean isShowC2S = false;
        for (int i = 0; i < mBidLoadAdapters.size(); i++) {
            BaseAdsAdapter b = mBidLoadAdapters.get(i);
            if (b.getAdPrice() > 0) {
                if (b.getBiddingType() == AdsBidType.C2S) {
                    log("存在成功C2S bidding ：" + b);
                    mWinAdapter = b;
                    setSelectAdapter(b);
                    b.receiveBidResult(true, b.getAdPrice(), "", new HashMap<String, Object>());
                    // Removed just before the break, so the shifted index is never read.
                    mBidLoadAdapters.remove(i);
                    // The lose platform and price are set to the winner's own values, and the loss
                    // notices below send these values.
                    mWinAdapter.setLosePlat(b.getAdPlatId());
                    mWinAdapter.setLosePrice(b.getAdPrice());
                    showBidAd();
                    isShowC2S = true;
                    break;
                }
            }
        }

        if (!isShowC2S) {
            return;
        }

        //通知其他bidding 竞价失败
        for (int i = 0; i < mBidLoadAdapters.size(); i++) {
            BaseAdsAdapter b = mBidLoadAdapters.get(i);
            if (b.getAdPrice() > 0) {
                log("存在成功C2S bidding ,通知其他bidding 竞价失败");
                b.receiveBidResult(false, mWinAdapter.getAdPrice(), ConfigParser.intToString(mWinAdapter.getLosePlat()), new HashMap<String, Object>());
            }
        }
    }

    //------------------------------Debug------------------------------
    private void log(String msg) {
        // Prefixes every message with TAG and AdType so rounds of different ad types can be told
        // apart.
        LogUtil.LogDByBiddingDebug(TAG + "-" + AdType + "-" + msg);
    }

    /**
     * BID_FIL also lets setRequestBid start a new round.
     */
    public void setBidFalse() {
        status = AdsBidStatus.BID_FIL;
    }

    /**
     * Without config, the 10 s default and a null bidConfigs remain, so isNoBidConfig reports
     * true.
     */
    public void setBidConfig() {
        if (config != null) {
            mBidRequestOutTime = config.bidTimeOut;
            bidConfigs = config.bidPlatVirIds;
        }
        log(" Bidding 配置:" + bidConfigs);
    }

    /**
     * The selected adapter is spared by clearCache and excluded by startRequestC2SBid; the next
     * notifyBidAdapterLoad clears it.
     */
    public void setSelectAdapter(BaseAdsAdapter dauAdapter) {
        log("setSelectAdapter dauAdapter : " + dauAdapter);
        mSelectShowAdapter = dauAdapter;
    }


}
