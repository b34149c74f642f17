/*
 * Turns the result code of the GDPR privacy dialog into stored consent flags, delegate callbacks
 * and statistic events. Each instance reads the shared GdprDialogTask for the provider, context
 * and the flag that tells an in-app request from a launcher request. Results fall into three
 * groups: the policy link, a consent choice (zero or any value of 10 and up), and any other value,
 * which counts as going back. A consent choice is written to GdprStorage first. Then the
 * provider's showing flag is cleared. Only after that is the matching stored delegate told, so
 * callers see the dialog as closed.
 */
package gdpr;

import com.common.common.utils.Logger2;
import com.google.ads.consent.GDPRHelper;

import java.util.Locale;

import dialog.PrivacyDialog;

import consent.GdprStorage;

public class ConsentResultListener implements PrivacyDialog.PrivacyDialogListener {
    public final GdprDialogTask task;
    public ConsentResultListener(GdprDialogTask dialogTask){
        task =dialogTask;
    }
    @Override
    public void onClose() {

    }

    @Override
    public boolean onResult(int functionId, int result) {
        // The policy result opens the privacy policy and returns false; every other branch falls
        // through and returns true.
        if (result == PrivacyDialog.RESULT_POLICY) {
            GdprPolicyProvider.navigateToPrivacyPolicy(task.provider, task.context);
            return false;
        } else if (result == 0 || result >= 10) {
            boolean allowDataCollection;//是否允许收集数据
            // 个位十位为10表示允许收集数据，百位为1表示允许个性化广告
            if(result % 100 == 10){
                allowDataCollection = true;
            }else {
                allowDataCollection = false;
            }
            boolean allowPA = (result / 100 == 1);

            // Both flags are saved before any delegate runs, so a delegate that reads the stored
            // state code sees the new choice.
            GdprStorage.getInstance().setAllowCollectData(GdprPolicyProvider.contextOf(task.provider), allowDataCollection);
            GdprStorage.getInstance().setAllowPersonalAds(GdprPolicyProvider.contextOf(task.provider), allowPA);
            GdprPolicyProvider.setShowingDialog(task.provider, false);
            // Both branches send the same codes: 2 means ads only, 3 means neither, 12 means both
            // and 13 means data collection only. The in-app path passes back the request code
            // stored by showGDPRInApp, while the launcher path always passes 0.
            if (task.fromApp) {
                if (GdprPolicyProvider.getInAppDelegate(task.provider) != null) {
                    if (!allowDataCollection) {
                        if (allowPA) {
                            GdprPolicyProvider.getInAppDelegate(task.provider).onComplete(GdprPolicyProvider.getPendingState(task.provider), 2, null);
                        } else {
                            GdprPolicyProvider.getInAppDelegate(task.provider).onComplete(GdprPolicyProvider.getPendingState(task.provider), 3, null);
                        }
                    } else {
                        if (allowPA) {
                            GdprPolicyProvider.getInAppDelegate(task.provider).onComplete(GdprPolicyProvider.getPendingState(task.provider), 12, null);
                        } else {
                            GdprPolicyProvider.getInAppDelegate(task.provider).onComplete(GdprPolicyProvider.getPendingState(task.provider), 13, null);
                        }
                    }
                }
            } else {//启动页弹框，初始化
                // The launcher show flag is saved only for a consent choice made from the launcher
                // dialog.
                GDPRHelper.getInstance().saveLauncherActShowFlag(task.context);
                if (GdprPolicyProvider.getLauncherDelegate(task.provider) != null) {
                    if (!allowDataCollection) {
                        if (allowPA) {
                            GdprPolicyProvider.getLauncherDelegate(task.provider).onComplete(0, 2, null);
                        } else {
                            GdprPolicyProvider.getLauncherDelegate(task.provider).onComplete(0, 3, null);
                        }
                    } else {
                        if (allowPA) {
                            GdprPolicyProvider.getLauncherDelegate(task.provider).onComplete(0, 12, null);
                        } else {
                            GdprPolicyProvider.getLauncherDelegate(task.provider).onComplete(0, 13, null);
                        }
                    }
                }
            }
            Logger2.log("GDPRProvider", String.format(Locale.ENGLISH, "\u7528\u6237\u4fdd\u5b58GDPR\u8bbe\u7f6e Allow Collect Data == %s, Allow Ads Personalized == %s.", allowDataCollection ? "true" : "false", allowPA ? "true" : "false"));

            // Page "3" marks this dialog in the "new_gdpr_dialog" event. The agreeResult tag
            // follows the same four combinations as the delegate codes.
            if (allowDataCollection && allowPA) {
                task.provider.reportEvent("3","confirmation", "TYPE_ALLOW_BOTH");
            }else if (allowDataCollection) {
                task.provider.reportEvent("3","confirmation", "TYPE_ALLOW_DATA_COLLECTION");
            }else if (allowPA) {
                task.provider.reportEvent("3","confirmation", "TYPE_ALLOW_PA_ONLY");
            }else {
                task.provider.reportEvent("3","confirmation", "NOT_ALLOW_BOTH");
            }
        } else {
            // Going back from an in-app request ends it with code 4 for the delegate.
            if (task.fromApp) {
                if (GdprPolicyProvider.getInAppDelegate(task.provider) != null) {
                    GdprPolicyProvider.getInAppDelegate(task.provider).onComplete(GdprPolicyProvider.getPendingState(task.provider), 4, null);
                }
                task.provider.reportEvent("3","goBack", null);
            } else {
                task.provider.reportEvent("3","goBack", null);
                // From the launcher there is no exit code: the event is reported and the launcher
                // dialog is shown again, so the user must still choose.
                GdprPolicyProvider.launchLauncherDialog(task.provider, task.context);
            }
        }
        return true;
    }
}
