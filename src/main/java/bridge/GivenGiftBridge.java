package bridge;

import com.common.route.givengift.callback.GetGivenGiftCallback;

import platform.GiftManager;

public class GivenGiftBridge {
    public static void queryGivenGift(GetGivenGiftCallback callback) {
        GiftManager.queryGivenGift(callback);
    }
}
