package consent;

import com.google.ads.consent.ConsentInfoUpdateListener;

/**
 * GDPR 信息请求结果：是否位于欧盟（或未知），以及请求失败的原因
 */
public abstract class ConsentInfoCallback implements ConsentInfoUpdateListener {

    public abstract void onFailedToUpdate(String errorDescription);

    @Override
    public final void onFailedToUpdateConsentInfo(String errorDescription) {
        onFailedToUpdate(errorDescription);
    }
}
