package com.common.route.ranklist;

import provider.BaseProvider;

/**
 * Every rank request returns nothing, and results arrive only through IRanklistCallback.
 */
public interface RankListProvider extends BaseProvider {
    String TAG = "RankListProvider";

    /**
     * 排行榜添加接口
     *
     * @param service_code
     * @param nick_name
     * @param icon_url
     * @param uuid
     * @param score
     * @param total_time
     * @param request_type
     * @param callback
     */
    void addRankData(String service_code, String nick_name, String icon_url, String uuid, String score, String total_time, int request_type, IRanklistCallback callback);

    /**
     * 排行榜查询 单个
     *
     * @param uuid
     * @param service_code
     * @param callback
     */
    void queryRank(String uuid, String service_code, IRanklistCallback callback);

    /**
     * 排行榜查询 总榜
     *
     * @param gameId
     * @param type
     * @param start_time
     * @param day
     * @param level
     * @param num
     * @param from
     * @param packageName
     * @param callback
     */
    void queryRankList(String gameId, String type, String start_time, int day, int level, int num, String from, String packageName, IRanklistCallback callback);

    /**
     * Unlike queryRankList, this takes service_uuid, server_list and utm_source and no gameId.
     */
    void queryUserRankList(String service_uuid, String server_list, String uuid, int day, String from, String utm_source, IRanklistCallback callback);
}
