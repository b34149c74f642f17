package rank;

import com.common.common.managers.ManagerClient;
import com.common.common.net.GameServerRequest;
import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

/**
 * 排行榜：有注册的 RankListProvider 时交给它，否则请求排行榜服务（biz "ranklist"）。
 */
public class RanklistManager {
    private static final String BIZ = "ranklist";

    public static void addRankData(String gameId, String rankName, String rankValue, String userId, String rankProperty,
                                   String customName, int timeSection, IRanklistCallback callback) {
        RankListProvider provider = ManagerClient.findManager(RankListProvider.class);
        if (provider != null) {
            provider.addRankData(gameId, rankName, rankValue, userId, rankProperty, customName, timeSection, callback);
            return;
        }
        post("/RankServ/rank/add", callback, "gameId", gameId, "rankName", rankName, "rankValue", rankValue,
                "userId", userId, "rankProperty", rankProperty, "customName", customName, "timeSection", timeSection);
    }

    public static void queryRank(String gameId, String userId, IRanklistCallback callback) {
        RankListProvider provider = ManagerClient.findManager(RankListProvider.class);
        if (provider != null) {
            provider.queryRank(gameId, userId, callback);
            return;
        }
        post("/RankServ/rank/queryRank", callback, "gameId", gameId, "userId", userId);
    }

    public static void queryRankList(String gameId, String userId, String rankName, int rank, int size, int timeSection,
                                     String rankProperty, String countryCode, IRanklistCallback callback) {
        RankListProvider provider = ManagerClient.findManager(RankListProvider.class);
        if (provider != null) {
            provider.queryRankList(gameId, userId, rankName, rank, size, timeSection, rankProperty, countryCode, callback);
            return;
        }
        post("/RankServ/rank/queryRankList", callback, "gameId", gameId, "userId", userId, "rankName", rankName,
                "rank", rank, "size", size, "timeSection", timeSection, "rankProperty", rankProperty, "countryCode", countryCode);
    }

    public static void queryUserRankList(String gameId, String userId, String rankProperty, int timeSection,
                                         String customName, String countryCode, IRanklistCallback callback) {
        RankListProvider provider = ManagerClient.findManager(RankListProvider.class);
        if (provider != null) {
            provider.queryUserRankList(gameId, userId, rankProperty, timeSection, customName, countryCode, callback);
            return;
        }
        post("/RankServ/rank/queryUserRankList", callback, "gameId", gameId, "userId", userId,
                "rankProperty", rankProperty, "timeSection", timeSection, "customName", customName, "countryCode", countryCode);
    }

    private static void post(String path, final IRanklistCallback callback, Object... keyValues) {
        GameServerRequest.post(BIZ, path, new GameServerRequest.Callback() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(String code, String msg) {
                callback.onFail(code, msg);
            }
        }, keyValues);
    }
}
