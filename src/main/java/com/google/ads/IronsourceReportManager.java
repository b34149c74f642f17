package com.google.ads;

import ads3.BiddingReportManager;
import config.ChildConfig;

/**
 * ironSource 聚合下子通道（按子通道实例 id）的价格上报；竞价价格在展示前保存，随价格一起上报
 */
public class IronsourceReportManager extends MaxReportManager {
    private static volatile IronsourceReportManager instance;

    public static IronsourceReportManager getInstance() {
        if (instance == null) {
            synchronized (IronsourceReportManager.class) {
                if (instance == null) {
                    instance = new IronsourceReportManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected ChildConfig findChildConfig(String pid, String unitId) {
        return BiddingReportManager.getInstance().getIrsVirIdsByUnitid(pid, unitId);
    }

    @Override
    protected int subPlatType() {
        return 5;
    }
}
