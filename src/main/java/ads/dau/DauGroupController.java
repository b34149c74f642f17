/*
 * Loads and shows ads by combining a waterfall of platform adapters tried group by group, a set of
 * external adapters started all at once, and a bidding path inherited from BaseBidController. load
 * and requestAdapters apply any pending config and sync the adapter maps, stopping adapters that
 * are no longer listed. After a NetStateManager time task fires, they start the external adapters
 * and then group 1. Within a group, adapters start one second apart on the main-looper handler.
 * Load callbacks and a per-group timeout go through isRequestComplete, which either moves on to
 * the next group or ends the round; selectSuccessShowAd then weighs the best waterfall price
 * against the bid winner and sets AdState, which show reads. mHandler is created only in initAd,
 * called from init, and only when config is non-null.
 */
package ads.dau;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ads.config.AdConfigParser;
import ads2.AdsFacade;
import ads3.LogUtil;
import ads3.NetStateManager;
import com.adv.core.AdsManager;
import com.ads.adapters.BaseAdsAdapter;
import com.utils.AdsBidType;

import config.AdConfig2;
import config.AdPlatConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class DauGroupController extends BaseBidController {

    public String TAG = "DAUGroupController";

    /**
     * Loaded adapters are keyed by getAdPriorityPercent and iterated in ascending key order. Two
     * adapters with the same percent share one slot: onAdLoaded overwrites it, while
     * isRequestComplete keeps the entry already there.
     */
    public TreeMap<Double, BaseAdsAdapter> mLoadAdapters = new TreeMap<>();//广告选择顺序调整

    /**
     * Synced to config.adPlatDistribConfigs by setRequestAdAdapter; each adapter's getAdGroupId
     * decides which round of requestAdaptersByGroup starts it.
     */
    public HashMap<Integer, BaseAdsAdapter> mPlatIdAdapters = new HashMap<>();//瀑布流

    /**
     * Starts one group's queued adapters one at a time, one second apart, by reposting itself;
     * count indexes the next adapter. Example: three adapters start at 0 s, 1 s and 2 s, and the
     * post at 3 s finds count == size and stops. requestAdaptersByGroup builds a fresh instance
     * for each group.
     */
    private class GroupLoadRunnable implements Runnable {
        public List<BaseAdsAdapter> adapters = new ArrayList<>();
        private int count = 0;

        public void addAdapter(BaseAdsAdapter adapter) {
            adapters.add(adapter);
        }

        @Override
        public void run() {
            if (count < adapters.size()) {
                BaseAdsAdapter adapter = adapters.get(count);
                count++;
                if (adapter != null) {
                    // This handle(0) plus setDefaultShowType pair is the same start sequence used
                    // for external adapters and for reloading in startShow.
                    adapter.handle(0);
                    adapter.setDefaultShowType();
                }
                // The repost also happens after a null entry, so the remaining adapters still get
                // their turn.
                mHandler.postDelayed(this, 1000);
            }
        }
    }

    public GroupLoadRunnable groupLoadRunable;
    public int iReqOutTime;//按组加载总超时 300000
    public int skipOutTime;//按组加载单个超时时间 60000
    public int reqInterTime;//轮播后间隔多久加载一次
    /**
     * All timers and the group runnable post to this handler, so their callbacks run on the main
     * thread.
     */
    public Handler mHandler;
    /**
     * Holds the adapters of the group now being requested, keyed by plat id. isRequestComplete
     * reads an empty map as "no round in progress", so every path that ends a round clears it.
     */
    public Map<Integer, BaseAdsAdapter> mRequestGroupAdapters = new ConcurrentHashMap<>();//组轮播用
    /**
     * True while no group round is running. reportPlatformRequest, DelayRequestAdRunnable and
     * selectSuccessShowAd act only when it is true, and requestAdaptersByGroup sets it false when
     * it starts or continues a round.
     */
    public boolean isCompleteRequest = true;

    /**
     * Converts the config's second values to milliseconds. One out-of-range value resets both
     * timeouts together. Example: skipOutTime 45 s and reqOutTime 90 s give 45000 and 90000 ms;
     * since 90000 < 100000, both become 60000 and 300000.
     */
    private void initAd(Context context) {

        if (config == null) {
            return;
        }

        // Double.intValue truncates, so any fraction of a millisecond is dropped.
        iReqOutTime = new Double(config.reqOutTime * 1000.0).intValue();
        skipOutTime = new Double(config.skipOutTime * 1000.0).intValue();
        log("iReqOutTime : " + iReqOutTime + "  skipOutTime : " + skipOutTime);

        if (skipOutTime < 30 * 1000 || iReqOutTime < 100 * 1000) {
            skipOutTime = 60 * 1000;
            iReqOutTime = 5 * 60 * 1000;
        }

        reqInterTime = new Double(config.reqInterTime * 1000.0).intValue();

        // Sets a 5 s floor between retries; a configured 2 s becomes 5000 ms.
        if (reqInterTime < 5 * 1000) {
            reqInterTime = 5 * 1000;
        }

        mHandler = new Handler(Looper.getMainLooper());


    }

    @Override
    public BaseAdsAdapter newDAUAdsdapter(Class<?> act, AdPlatConfig config) {
        return null;
    }

    /**
     * Reset when group 1 starts; each later group compares the elapsed time against iReqOutTime.
     */
    public long mFirstRequestTime = System.currentTimeMillis();//第一次请求轮播时间
    public int SHOW_REQUEST_TIME = 3 * 1000;
    public int mGroupId = 1;//当前加载组，默认第一组
    /**
     * Fallback value returned by getShowOutTime when no adapter is showing.
     */
    public int SHOW_TIME = 4 * 1000;


    /**
     * Adapter currently on screen. It is skipped when requests are started and when loads are
     * counted, and it is cleared by onAdClosed and TimeShowRunnable.
     */
    public BaseAdsAdapter mShowAdapter;
    /**
     * Bidding adapter shown through the C2S branch of show; tracked separately so lifecycle calls
     * reach it too.
     */
    public BaseAdsAdapter mC2SShowAdapter;
    /**
     * Holds a millisecond timestamp; reset when a bid wins, and passed to
     * reportRotaRequestAdSuccess on the timeout path of isRequestComplete.
     */
    public double bidStartTime = System.currentTimeMillis();

    /**
     * After the base report, schedules an immediate retry when nothing is loaded and no round is
     * running. Removing the callback first keeps at most one copy pending.
     */
    @Override
    public void reportPlatformRequest() {
        super.reportPlatformRequest();

        if (!isLoaded() && isCompleteRequest) {
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            mHandler.postDelayed(DelayRequestAdRunnable, 0);
        }
    }

    @Override
    public void checkRequestComplete() {
        checkRequestComplete(false);
    }

    /**
     * force makes the current group count as finished even while adapters are still loading;
     * TimeDownRunnable uses it.
     */
    private void checkRequestComplete(boolean force) {
        checkRequestComplete(force, false);
    }

    /**
     * selectSuccessShowAd runs whenever isRequestComplete returns true. That method still returns
     * early until the round is marked complete.
     */
    public void checkRequestComplete(boolean force, boolean isTimeDown) {
        if (isRequestComplete(force, isTimeDown)) {
            selectSuccessShowAd();
        }
    }

    /**
     * True if any adapter of the current group has loaded and is not the one showing; used to end
     * a round whose members needed no new start.
     */
    private boolean groupIsLoad() {
        boolean can = false;
        for (Map.Entry<Integer, BaseAdsAdapter> entry : mRequestGroupAdapters.entrySet()) {
            int platId = entry.getKey();
            BaseAdsAdapter dauAdapter = entry.getValue();
            if (dauAdapter.getStateSuccess() && dauAdapter != mShowAdapter) {
                can = true;
            }
        }
        return can;
    }

    /**
     * 判断配置中是否没有任何可用平台
     */
    private boolean isNoPlatConfig(AdConfig2 adConfig) {
        // Because && binds tighter than ||, this reads as "null, or all three lists empty"; a
        // config with only bid ids is not treated as empty.
        return adConfig == null || adConfig.bidPlatVirIds.isEmpty() && adConfig.adPlatDistribConfigs.isEmpty()
                && adConfig.outAdPlatDistribConfigs.isEmpty();
    }


    /**
     * 判断加载是否完成
     *
     * @param isTimeDown 是否超时
     */
    private boolean isRequestComplete(boolean force, boolean isTimeDown) {

        // Besides answering, this call drives the round: it may start the next group, end the
        // round, or schedule a retry.
        log("isRequestComplete mRequestGroupAdapters : " + mRequestGroupAdapters);

        // An empty map means no round is running. The round is marked complete, and when nothing
        // is showing, a retry after reqInterTime is scheduled if nothing is loaded, and true is
        // returned so a winner is picked. When an ad is showing, false is returned.
        if (mRequestGroupAdapters == null || mRequestGroupAdapters.size() != 0) {
        } else {
            isCompleteRequest = true;
            if (isTimeDown) {
                reportRotaRequestAdSuccess(bidStartTime);
            }
            if (mShowAdapter == null) {
                if (!isLoaded() && isCompleteRequest) {
                    mHandler.removeCallbacks(DelayRequestAdRunnable);
                    mHandler.postDelayed(DelayRequestAdRunnable, reqInterTime);
                }
                return true;
            } else {
                return false;
            }
        }


        boolean noLoad = true;//没有仍在请求中的适配器
        boolean can = false;//逾期间是否有适配加载成功
        int iLoadCount = 0;//组成功加载数
        for (Map.Entry<Integer, BaseAdsAdapter> entry : mRequestGroupAdapters.entrySet()) {
            int platId = entry.getKey();
            BaseAdsAdapter dauAdapter = entry.getValue();
            // can also covers a success from a lower group than the showing ad. Example: the
            // showing adapter is from group 2 and a group-1 adapter has loaded, so can is true.
            if (dauAdapter.getStateSuccess() && (mShowAdapter == null || dauAdapter.getAdGroupId() < mShowAdapter.getAdGroupId())) {
                can = true;
            }
            if (dauAdapter != mShowAdapter && dauAdapter.getStateSuccess()) {
                log("getStateSuccess platid: " + platId);
                // Adds successes not yet stored without replacing an entry onAdLoaded already
                // placed under the same percent.
                if (!mLoadAdapters.containsKey(dauAdapter.getAdPriorityPercent())) {
                    mLoadAdapters.put(dauAdapter.getAdPriorityPercent(), dauAdapter);
                }
                iLoadCount++;
            } else if (dauAdapter != mShowAdapter && (dauAdapter.getStateRequest() || dauAdapter.getStateStart())) {
                log("getStateRequest platid: " + platId);
                noLoad = false;
            }
        }

        //加载完成 || 超时
        if (noLoad || force) {
            // Cancels the group timeout so it cannot fire into a later round.
            mHandler.removeCallbacks(TimeDownRunnable);
            // If nothing loaded, the next group is tried, and that call may recurse or end the
            // whole round. Example: group 1 has A failed and B loaded, so iLoadCount is 1 and the
            // round ends here.
            if (iLoadCount == 0) {
                requestAdaptersByGroup(mGroupId + 1);
            } else {
                mRequestGroupAdapters.clear();
                isCompleteRequest = true;
                reportRotaRequestAdSuccess();
            }
        }

        // can may be true while the group is still loading; checkRequestComplete then calls
        // selectSuccessShowAd, which does nothing while isCompleteRequest is false.
        return can;
    }


    /**
     * Returns true only if at least one loaded adapter's plat id is not among the external
     * adapters. Loads held only by external platforms count as not loaded, so
     * DelayRequestAdRunnable still requests the waterfall.
     */
    public boolean isWaterfallLoaded() {
        log("isLoaded mLoadAdapters : " + mLoadAdapters);
        if (mLoadAdapters != null && mLoadAdapters.size() > 0) {
            Iterator<Map.Entry<Double, BaseAdsAdapter>> it = mLoadAdapters.entrySet().iterator();
            boolean noBin = false;
            while (it.hasNext()) {
                Map.Entry<Double, BaseAdsAdapter> entry = it.next();
                BaseAdsAdapter dauAdapter = entry.getValue();
                if (!mOutPlatIdAdapters.containsKey(dauAdapter.getAdPlatId())) {//服务器给的三方广告ID
                    noBin = true;
                    break;
                }
            }
            return noBin;
        }
        return false;
    }

    /**
     * Checks in this order: a bid win answers from the bid cache alone, then any loaded waterfall
     * adapter, then a loaded C2S bid adapter.
     */
    public boolean isLoaded() {
        log("isLoaded mLoadAdapters : " + mLoadAdapters + " AdState: " + AdState);
        if (AdState == STATE_BIDDING_WIN) {
            return isBidCached();
        }

        if (mLoadAdapters != null && mLoadAdapters.size() > 0) {
            return true;
        }

        return GetLoadC2SBidAdapter() != null;
    }

    /**
     * Requests at once and drops any pending delayed retry so the two do not both fire.
     */
    public Runnable RequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            log("3s-ReQuestAdRunnable");
            mHandler.removeCallbacks(DelayRequestAdRunnable);
            requestAdapters();
        }
    };

    /**
     * Re-checks when it fires, so a retry scheduled earlier does nothing if a waterfall ad loaded
     * or a round started in the meantime.
     */
    public Runnable DelayRequestAdRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isWaterfallLoaded() && isCompleteRequest) {
                requestAdapters();
            }
        }
    };

    @Override
    public void close() {
        super.close();
    }

    /**
     * External adapters keyed by plat id, synced to config.outAdPlatDistribConfigs.
     * requestAdaptersOutPlat starts them all together, not by group.
     */
    public HashMap<Integer, BaseAdsAdapter> mOutPlatIdAdapters = new HashMap<>();

    /**
     * Stops external adapters no longer configured, refreshes existing ones with reSetConfig and
     * creates the rest. With a null config, the list is empty, so every external adapter is
     * stopped and removed. In this class newDAUAdsdapter returns null, so new entries are added
     * only where it is overridden.
     */
    private void addOutPlatAdapter() {
        List<AdPlatConfig> adList = new ArrayList<>();
        if (config != null)
            adList = Collections.synchronizedList(new ArrayList<>(config.outAdPlatDistribConfigs));

        stopOldPlatAdapter(mOutPlatIdAdapters, adList);

        for (int i = 0; i < adList.size(); i++) {
            AdPlatConfig adPlatConfig = adList.get(i);

            Class<?> act = getClassByAdPlatId(adPlatConfig.platId);
            if (act == null) {
                log("addOutPlatAdapter 无此适配器 : " + adPlatConfig.platId);
                continue;
            }
            if (mOutPlatIdAdapters.containsKey(adPlatConfig.platId)) {
                BaseAdsAdapter dauAdapter = mOutPlatIdAdapters.get(adPlatConfig.platId);
                if (dauAdapter != null) {
                    if (config != null) {
                        dauAdapter.reSetConfig(config, adPlatConfig);
                    }
                }
                mOutPlatIdAdapters.put(adPlatConfig.platId, dauAdapter);
            } else {
                BaseAdsAdapter dauAdapter = newDAUAdsdapter(act, adPlatConfig);
                if (dauAdapter == null) {

                    continue;
                }
                mOutPlatIdAdapters.put(adPlatConfig.platId, dauAdapter);
            }
        }
    }

    /**
     * Same sync as for external adapters, but for the waterfall map. Plat ids with no adapter
     * class, and adapters that fail to construct, are skipped.
     */
    private void addNewPlatAdapter(List<AdPlatConfig> adList) {

        for (int i = 0; i < adList.size(); i++) {
            AdPlatConfig adPlatConfig = adList.get(i);

            Class<?> act = getClassByAdPlatId(adPlatConfig.platId);
            if (act == null) {
                log("addNewPlatAdapter 无此适配器 : " + adPlatConfig.platId);
                continue;
            }
            if (mPlatIdAdapters.containsKey(adPlatConfig.platId)) {
                BaseAdsAdapter dauAdapter = mPlatIdAdapters.get(adPlatConfig.platId);
                if (config != null && dauAdapter != null) {
                    dauAdapter.reSetConfig(config, adPlatConfig);
                    mPlatIdAdapters.put(adPlatConfig.platId, dauAdapter);
                }
            } else {
                BaseAdsAdapter dauAdapter = newDAUAdsdapter(act, adPlatConfig);
                if (dauAdapter == null) {

                    continue;
                }
                mPlatIdAdapters.put(adPlatConfig.platId, dauAdapter);
            }
        }
    }


    public boolean isRequestAds() {
        return isRequestAds;
    }

    /**
     * Set by load and never reset here; volatile so readers on other threads see the update.
     */
    private volatile boolean isRequestAds = false;

    /**
     * The order matters: apply the pending config, sync the adapters, then request.
     * requestAdapters finds newConfig already consumed, so it does not sync a second time.
     */
    public void load() {
        log("load 发起请求");
        isRequestAds = true;
        updateNewConfig();
        setRequestAdAdapter();
        requestAdapters();
    }

    /**
     * Consumes newConfig once and reports whether the active config changed, which tells callers
     * to resync the adapters.
     */
    private boolean updateNewConfig() {
        if (newConfig != null) {
            log("updateNewConfig 配置改变 更新配置");
            config = newConfig;
            newConfig = null;
            return true;
        }

        log("updateNewConfig 配置未变 不更新配置");

        return false;

    }

    /**
     * 设置瀑布流数据
     */
    private void setRequestAdAdapter() {
        // Order: stop removed waterfall adapters, add or refresh the listed ones, then sync the
        // external adapters and the bid config. With a null config, every waterfall adapter is
        // stopped and removed.
        List<AdPlatConfig> adList = new ArrayList<>();
        if (config != null)
            adList = Collections.synchronizedList(new ArrayList<>(config.adPlatDistribConfigs));
        stopOldPlatAdapter(mPlatIdAdapters, adList);
        addNewPlatAdapter(adList);
        addOutPlatAdapter();
        setBidConfig();
    }

    /**
     * 关闭配置中不用的适配器
     *
     * @param adList
     */
    private void stopOldPlatAdapter(Map<Integer, BaseAdsAdapter> adapters, List<AdPlatConfig> adList) {
        // Removing through the iterator avoids ConcurrentModificationException while the map is
        // being walked. Each entry is checked against the whole list.
        Iterator<Map.Entry<Integer, BaseAdsAdapter>> it = adapters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BaseAdsAdapter> entry = it.next();
            int platId = entry.getKey();
            boolean has = false;
            for (int i = 0; i < adList.size(); i++) {
                if (platId == adList.get(i).platId) {
                    has = true;
                    break;
                }
            }
            if (!has) {
                BaseAdsAdapter dauAdapter = entry.getValue();
                dauAdapter.stopLoad();
                it.remove();
            }
        }

    }

    /**
     * -1 matches neither win state, so the next show falls through to the C2S comparison branch.
     */
    public void setDefaultAdState() {
        AdState = -1;
    }


    /**
     * 计时结束后请求外部平台并从第一组开始按组请求
     */
    public void requestAdapters() {
        // Nothing starts right away: the external adapters and group 1 are started from the
        // NetStateManager callback registered under this controller's toString.
        if (updateNewConfig()) {
            setRequestAdAdapter();
        }

        log(" requestAdapters:" + AdType);

        NetStateManager.getInstance().addTimeTask(this.toString(), new NetStateManager.TimeTaskCallback() {
            @Override
            public void taskTimeDown() {
                log(" net controller time down :" + DauGroupController.this);
                requestAdaptersOutPlat();
                requestAdaptersByGroup(1);
            }
        });

    }

    private void requestAdaptersOutPlat() {
        // Starts every external adapter that is idle and not showing, all at once, each with a
        // fixed 90 s timeout.
        if (mOutPlatIdAdapters.size() < 1) {
            return;
        }
        for (Map.Entry<Integer, BaseAdsAdapter> entry : mOutPlatIdAdapters.entrySet()) {
            int platId = entry.getKey();
            BaseAdsAdapter dauAdapter = entry.getValue();


            if (!dauAdapter.getStateRequest() && !dauAdapter.getStateSuccess() && dauAdapter != mShowAdapter) {
                dauAdapter.setReqOutTime(90 * 1000);
                dauAdapter.handle(0);
                dauAdapter.setDefaultShowType();
            }
        }
    }

    /**
     * 循环按组加载广告
     */
    public void requestAdaptersByGroup(int group) {
        // With no waterfall adapters, only bidding is requested. Later groups give up once total
        // time passes iReqOutTime. Example: with 300000 ms, a group-3 request 310 s after group 1
        // started reports failure and schedules a retry.
        if (mPlatIdAdapters.size() < 1) {
            log("requestAdaptersByGroup 空轮转  ");
            setRequestBid();
            return;
        }

        mGroupId = group;
        if (mGroupId == 1) {
            mFirstRequestTime = System.currentTimeMillis();
            reportRotaRequestAd();
            setRequestBid();
        } else {
            long current = System.currentTimeMillis();
            if (current - mFirstRequestTime > iReqOutTime) {
                log("requestAdaptersByGroup 总超时超时  ");
                reportReqOutAdFail();
                isCompleteRequest = true;
                DelayRequest();
                return;
            }
        }

        // The previous group's members are dropped so completion checks only see this group.
        mRequestGroupAdapters.clear();

        Iterator<Map.Entry<Integer, BaseAdsAdapter>> it = mPlatIdAdapters.entrySet().iterator();
        groupLoadRunable = new GroupLoadRunnable();
        int iGroupNum = 0;
        int iGroupFind = 0;
        // Tracks the highest group id seen, starting at 1, to tell whether any later group can
        // still be tried.
        int iMaxGroup = 1;//各个组最大值，当前最大组加载后就判定为全加载完成
        while (it.hasNext()) {
            Map.Entry<Integer, BaseAdsAdapter> entry = it.next();
            int platId = entry.getKey();
            BaseAdsAdapter dauAdapter = entry.getValue();
            if (dauAdapter.getAdGroupId() > iMaxGroup) {
                iMaxGroup = dauAdapter.getAdGroupId();
            }
            // Every member is tracked, including ones not restarted, so isRequestComplete counts
            // members that have already loaded.
            if (dauAdapter.getAdGroupId() == mGroupId) {
                iGroupFind++;
                mRequestGroupAdapters.put(platId, dauAdapter);
                if (!dauAdapter.getStateRequest() && !dauAdapter.getStateSuccess() && dauAdapter != mShowAdapter) {
                    boolean isAdd = true;
                    // Skips an adapter whose non-empty adIdVals equals that of one already loaded,
                    // so the same ad unit is not loaded twice.
                    for (Double k : mLoadAdapters.keySet()) {
                        BaseAdsAdapter adapter = mLoadAdapters.get(k);
                        String adIdVals = dauAdapter.getAdPlatConfig().adIdVals;
                        if (!TextUtils.isEmpty(adIdVals)) {
                            if (adIdVals.equals(adapter.getAdPlatConfig().adIdVals)) {
                                isAdd = false;
                                break;
                            }
                        }
                    }
                    if (isAdd) {
                        iGroupNum++;
                        dauAdapter.setReqOutTime(skipOutTime);
                        // Marking the adapter started before its delayed turn lets
                        // isRequestComplete count it as pending.
                        dauAdapter.setStateStart();
                        groupLoadRunable.addAdapter(dauAdapter);
                    }
                }
            }
        }
        // The timeout is skipOutTime plus 2 s, counted from the group's start; 60000 gives 62000
        // ms before TimeDownRunnable forces completion.
        if (iGroupNum > 0) {
            isCompleteRequest = false;
            mHandler.post(groupLoadRunable);
            mHandler.postDelayed(TimeDownRunnable, skipOutTime + 2 * 1000);
        } else {
            // Members exist, but none needed starting (loading, loaded, showing or duplicate). A
            // single-adapter setup at its last group ends the round; otherwise the round ends if a
            // member has loaded, and the next group is tried if none has.
            if (iGroupFind > 0) {
                isCompleteRequest = false;
                if (iMaxGroup == mGroupId && (mPlatIdAdapters.size() == 1)) {
                    isCompleteRequest = true;
                    mRequestGroupAdapters.clear();
                } else {
                    if (groupIsLoad()) {
                        isCompleteRequest = true;
                        mRequestGroupAdapters.clear();
                    } else {
                        requestAdaptersByGroup(mGroupId + 1);
                    }
                }
            } else {
                // No adapter has this group id; gaps are skipped. Example: with groups 1 and 3,
                // group 2 finds nothing and moves on to 3. Past the highest group, the round
                // fails, a retry is scheduled, and the empty-map check runs.
                if (iMaxGroup > mGroupId) {
                    isCompleteRequest = false;
                    requestAdaptersByGroup(mGroupId + 1);
                } else {
                    mRequestGroupAdapters.clear();
                    isCompleteRequest = true;
                    log("requestAdaptersByGroup 全部轮转完 ");
                    reportRotaRequestAdFail(mFirstRequestTime);
                    DelayRequest();
                    checkRequestComplete();
                }
            }
        }

    }

    /**
     * 从加载成功的适配器中选出价格最高的一个
     */
    private BaseAdsAdapter selectAdapter() {
        // Keys are walked in ascending order, and the strictly highest price wins, so on a tie the
        // earlier key stays. The exception is a tie in both price and percent bucket, where the
        // smaller getShowNumPercent wins. setHighPriceShowType is set on every adapter that
        // overtakes, even if a later one then replaces it.
        List<Double> listKey = new ArrayList<>(mLoadAdapters.keySet());
        int iSize = listKey.size();
        if (iSize < 1) {
            log("selectAdapter dauAdapter " + null);
            return null;
        }
        BaseAdsAdapter dauAdapter = mLoadAdapters.get(listKey.get(0));
        // The bucket is the key divided by 100 and truncated; 150.0 and 180.0 both give 1.
        int selectPercent = (int) (listKey.get(0) / 100.0);
        double selectPrice = dauAdapter.getAdPrice();
        for (int i = 1; i < listKey.size(); i++) {
            BaseAdsAdapter _dauAdapter = mLoadAdapters.get(listKey.get(i));
            int _percent = (int) (listKey.get(i) / 100.0);
            double _price = _dauAdapter.getAdPrice();

            if (_price > selectPrice) {
                _dauAdapter.setHighPriceShowType();

                dauAdapter = _dauAdapter;
                selectPercent = _percent;
                selectPrice = _price;
            } else if (_price == selectPrice && _percent == selectPercent && dauAdapter.getShowNumPercent() > _dauAdapter.getShowNumPercent()) {//价格和优先级相同时，选展示占比较小的

                dauAdapter = _dauAdapter;
                selectPercent = _percent;
                selectPrice = _price;
            }

        }
        log("selectAdapter dauAdapter " + "plat：" + dauAdapter.getAdPlatId() + " price：" + dauAdapter.getAdPrice());

        return dauAdapter;

    }

    /**
     * 从加载成功列表中移除指定的瀑布流适配器
     */
    private void removeLoadAdapters(BaseAdsAdapter adapter) {
        // Only waterfall-type adapters are removed, and every entry holding this exact object is
        // dropped.
        AdsBidType adType = adapter.getBiddingType();
        if (adType != AdsBidType.WTF) {
            return;
        }
        Iterator<Map.Entry<Double, BaseAdsAdapter>> it = mLoadAdapters.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Double, BaseAdsAdapter> entry = it.next();
            double key = entry.getKey();
            BaseAdsAdapter dauAdapter = entry.getValue();
            if (dauAdapter == adapter) {
                it.remove();
            }
        }
    }

    /**
     * Per-group timeout; forcing completion moves to the next group or ends the round even while
     * adapters are still pending.
     */
    private Runnable TimeDownRunnable = new Runnable() {
        @Override
        public void run() {
            log("TimeDownRunnable group");
            checkRequestComplete(true);
        }
    };

    /**
     * Tells both showing adapters that showing timed out and clears them, so they can be requested
     * again.
     */
    public Runnable TimeShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (mShowAdapter != null) {
                int _platId = mShowAdapter.getAdPlatId();
                log("TimeShowRunnable platId " + _platId);
                mShowAdapter.notifyShowTimeOut();
                mShowAdapter = null;
            }
            if (mC2SShowAdapter != null) {
                int _platId = mC2SShowAdapter.getAdPlatId();
                log("TimeShowRunnable platId " + _platId);
                mC2SShowAdapter.notifyShowTimeOut();
                mC2SShowAdapter = null;
            }

        }
    };

    /**
     * Runs only after a round is complete, and only when a bid succeeded or there is no bid.
     * Example: waterfall 1.2 against bid 1.5 gives a bidding win, and the bid's lose price becomes
     * 1.2 if that is higher. An equal price goes to the waterfall because the comparison is
     * strict.
     */
    private void selectSuccessShowAd() {
        log(" selectSuccessShowAd isCompleteRequest : " + isCompleteRequest);
        if (!isCompleteRequest) {
            return;
        }
        if (isSuccessBidAd() || isNoBid()) {
            //选择一个可展示的WTF广告
            int mapSize = mLoadAdapters.size();

            BaseAdsAdapter selectAdapter = null;
            int nPlatId = -1;
            double dPrice = 0;
            BaseAdsAdapter bidAdapter = null;
            int bidPlatId = -1;
            double bidPrice = 0;
            if (mapSize > 0) {
                selectAdapter = selectAdapter();
                if (selectAdapter != null) {
                    dPrice = selectAdapter.getAdPrice();
                    nPlatId = selectAdapter.getAdPlatId();
                }

            }


            if (isSuccessBidAd()) {
                //选择一个可展示的bidding广告
                bidAdapter = getBidWinAdapter();
                if (bidAdapter != null) {
                    bidPrice = bidAdapter.getAdPrice();
                    bidPlatId = bidAdapter.getAdPlatId();
                }
            }

            if (bidPrice > dPrice) {
                log(" Bidding win：" + "platId:" + bidPlatId + " price:" + bidPrice);
                AdState = STATE_BIDDING_WIN;//竞价成功
                if (dPrice > bidAdapter.getLosePrice()) {
                    bidAdapter.setLosePrice(dPrice);
                    bidAdapter.setLosePlat(nPlatId);
                }
                setSelectAdapter(bidAdapter);
                bidStartTime = System.currentTimeMillis();
                loadBid();
                notifyBidResult(true, bidPrice);
                if (config != null) {
                    AdsManager.getInstance().ecpmCallBack(config.adzType, bidPrice);
                }
            } else {
                log(" Waterfall win：" + "platId:" + nPlatId + " price:" + dPrice);
                AdState = STATE_WATERFALL_WIN;//标记当前没有竞价成功的广告

                if (isSuccessBidAd()) {
                    notifyBidResult(false, dPrice);
                    setBidFalse();
                }
                if (selectAdapter != null) {
                    selectAdapter.setLosePrice(bidPrice);
                    selectAdapter.setLosePlat(bidPlatId);
                }
                if (config != null) {
                    AdsManager.getInstance().ecpmCallBack(config.adzType, dPrice);
                }
            }
        }
    }

    /**
     * Dispatches on AdState, as set by selectSuccessShowAd or reset by setDefaultAdState.
     */
    public void show(AdShowCallback showCallback) {
        // The state is reset even when the bid ad is not cached, so the next show re-evaluates
        // from scratch.
        if (AdState == STATE_BIDDING_WIN) { //优先当前竞价成功的广告
            if (isBidCached()) {
                showCallback.onAdSuccessShow();
                mShowAdapter = getBidWinAdapter();
                if (mShowAdapter != null) {
                    mShowAdapter.addFullScreenView();
                }
                showBidAd();
            }
            setDefaultAdState();
        } else if (AdState == STATE_WATERFALL_WIN) {//其次是选择加载成功的
            if (mLoadAdapters.size() > 0) {
                startShow(selectAdapter(), showCallback);
            } else {
                setDefaultAdState();
            }
        } else {
            // With no decided winner, the loaded C2S bid ad is compared with the best waterfall
            // ad; either may be null.
            BaseAdsAdapter adapter2s = GetCompareC2SPricePlat(GetLoadC2SBidAdapter(), selectAdapter());
            if (adapter2s != null) {
                if (adapter2s.isBidding()) {
                    adapter2s.setC2SAdvanceShowType();
                    adapter2s.setIsOutPlatC2SShowAdapter(true);
                    showCallback.onAdSuccessShow();
                    mC2SShowAdapter = adapter2s;
                    adapter2s.addFullScreenView();
                    adapter2s.startShowAd();
                } else { //展示三方的，清除dau竞价数据
                    adapter2s.setLosePrice(0);
                    adapter2s.setLosePlat(-1);
                    if (isSuccessBidAd()) {
                        setBidFalse();
                    }
                    startShow(adapter2s, showCallback);
                }

            } else {
                // Neither side is available: the bid winner's full-screen view is attached if
                // there is one, and tryShowC2S handles the rest.
                BaseAdsAdapter bidAdapter = getBidWinAdapter();
                if (bidAdapter != null) {
                    bidAdapter.addFullScreenView();
                }
                tryShowC2S();
            }
        }
    }

    /**
     * A shown waterfall adapter is removed from the loaded list. If that empties the list and the
     * ad type is neither 2 nor icon, onAdFailedToShow also follows the success callback. A
     * waterfall adapter that is not loaded is reloaded and the next one tried; a non-waterfall one
     * that is not loaded gets no callback.
     */
    private void startShow(BaseAdsAdapter adapter, AdShowCallback showCallback) {

        if (adapter.isLoaded()) {
            mShowAdapter = adapter;

            showCallback.onAdSuccessShow();
            adapter.addFullScreenView();
            adapter.startShowAd();
            setDefaultAdState();
            log("startShow mLoadAdapters : " + mLoadAdapters);
            AdsBidType adType = adapter.getBiddingType();
            if (adType == AdsBidType.WTF) {
                if (mLoadAdapters.containsValue(adapter)) {
                    removeLoadAdapters(adapter);
                }
                if (mLoadAdapters.size() < 1) {
                    if (config != null) {
                        if (config.adzType != 2 && config.adzType != AdConfigParser.ADS_TYPE_ICON) {
                            showCallback.onAdFailedToShow("视频全部播放完");
                        }
                    }
                }
            }

        } else {
            AdsBidType adType = adapter.getBiddingType();
            if (adType == AdsBidType.WTF) {
                log("startShow show next ");
                adapter.handle(0);
                adapter.setDefaultShowType();
                showNext(adapter, showCallback);
            }
        }
    }

    public void setVideoStateCallBack() {

    }


    /**
     * Each pass removes one adapter before calling show again, so the recursion ends once the
     * loaded list empties.
     */
    private void showNext(BaseAdsAdapter adapter, AdShowCallback showCallback) {
        if (mLoadAdapters.containsValue(adapter)) {
            removeLoadAdapters(adapter);
        }
        if (mLoadAdapters.size() < 1) {
            setDefaultAdState();
            showCallback.onAdFailedToShow("视频全部播放完");
        } else {
            show(showCallback);
        }
    }

    public interface AdShowCallback {
        void onAdSuccessShow();

        void onAdFailedToShow(String msg);
    }

    /**
     * Order: the showing waterfall adapter first, then the C2S adapter, then SHOW_TIME.
     */
    public int getShowOutTime() {
        if (mShowAdapter != null) {
            return mShowAdapter.getShowOutTime();
        } else if (mC2SShowAdapter != null) {
            return mC2SShowAdapter.getShowOutTime();
        } else {
            return SHOW_TIME;
        }
    }

    /**
     * Both references may be set, so each lifecycle call is forwarded to both.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mShowAdapter != null) {
            mShowAdapter.onActivityResult(requestCode, resultCode, data);
        }
        if (mC2SShowAdapter != null) {
            mC2SShowAdapter.onActivityResult(requestCode, resultCode, data);
        }

    }

    public void pause() {
        if (mShowAdapter != null) {
            mShowAdapter.onPause();
        }
        if (mC2SShowAdapter != null) {
            mC2SShowAdapter.onPause();
        }
    }

    public void resume() {
        if (mShowAdapter != null) {
            mShowAdapter.onResume();
        }
        if (mC2SShowAdapter != null) {
            mC2SShowAdapter.onResume();
        }
    }

    public void onBackPressed() {
        if (mShowAdapter != null) {
            mShowAdapter.onBackPressed();
        }
        if (mC2SShowAdapter != null) {
            mC2SShowAdapter.onBackPressed();
        }
    }

    /**
     * initAd must follow the base init; it reads config and creates mHandler.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        initAd(context);
    }

    /**
     * Waterfall loads are stored by priority percent, replacing any same-key entry, then
     * completion is checked. Bid loads are reported unless the adapter was shown as an external
     * C2S ad.
     */
    public void onAdLoaded(final BaseAdsAdapter adapter) {

        AdsBidType adType = adapter.getBiddingType();
        if (adType == AdsBidType.WTF) {
            mLoadAdapters.put(adapter.getAdPriorityPercent(), adapter);
            checkRequestComplete();
        } else {
            if (!adapter.isOutPlatC2SShowAdapter()) {
                onBidLoad(true);
            }
        }

    }

    @Override
    public void onAdStarted(BaseAdsAdapter adapter) {

    }

    /**
     * A waterfall failure only re-checks the group. A bid failure clears the selected bid adapter
     * and resets AdState.
     */
    public void onAdFailedToLoad(final BaseAdsAdapter adapter, String errMsg) {
        AdsBidType adType = adapter.getBiddingType();
        if (adType == AdsBidType.WTF) {
            checkRequestComplete();
        } else {
            onBidLoad(false);
            setSelectAdapter(null);
            setDefaultAdState();
            setVideoStateCallBack();
        }

    }

    /**
     * The base bid is closed only for a bidding adapter that was not shown via C2S. Both show
     * references are cleared regardless, so those adapters can be requested again.
     */
    public void onAdClosed(BaseAdsAdapter dauAdapter) {
        if (dauAdapter != null) {

            if (dauAdapter.isBidding() && !dauAdapter.isOutPlatC2SShowAdapter()) {
                super.closeBid();
            }
        }
        mShowAdapter = null;
        mC2SShowAdapter = null;


    }

    public void onAdBidPrice(BaseAdsAdapter adapter) {
        super.notifyBidAdapterLoad(adapter);
    }

    public void notifyReceiveAdFailed(String errMsg) {

    }

    /**
     * Each line is prefixed with the tag and ad type, so logs from several controllers can be told
     * apart.
     */
    private void log(String str) {
        LogUtil.LogDByDebug(TAG + "-" + AdType + "-" + str);
    }

    /**
     * The new config is only stored as pending and applied at the next load or requestAdapters. If
     * the current config has no platforms but the new one does, and AdsFacade reports requests
     * active for its adzCode, requesting starts at once.
     */
    @Override
    public void reSetConfig(AdConfig2 config) {
        log("reSetConfig reSetConfig " + config);

        newConfig = config;

        if (isNoPlatConfig(this.config) && !isNoPlatConfig(this.newConfig)) {
            if (AdsFacade.getInstance().isRequestAds(this.newConfig.adzCode)) {
                requestAdapters();
            }
        }
    }

    /**
     * Replaces any pending retry, so only one runs, reqInterTime after the latest call.
     */
    private void DelayRequest() {
        mHandler.removeCallbacks(DelayRequestAdRunnable);
        mHandler.postDelayed(DelayRequestAdRunnable, reqInterTime);
    }
}
