package gdpr;

import android.content.Context;

import com.common.common.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

import dialog.PrivacyDialog;

import link.LinkData;

/**
 * 展示 GDPR 选项页（启动页或游戏内），结果交给 ConsentResultListener
 */
public class GdprDialogTask implements Runnable {
    public final GdprPolicyProvider provider;
    public final boolean fromApp;
    public final Context context;
    public final String from;

    public GdprDialogTask(GdprPolicyProvider provider, boolean fromApp, Context context, String from) {
        this.provider = provider;
        this.fromApp = fromApp;
        this.context = context;
        this.from = from;
    }

    @Override
    public void run() {
        List<LinkData.LinkDataItem> links = new ArrayList<>();
        try {
            links = LinkData.parse(provider.readAssetJson());
        } catch (Exception e) {
            Logger2.log("GDPRProvider", "no partner links: " + e);
        }
        GdprPolicyProvider.setShowingDialog(provider, true);
        new PrivacyDialog(context, links, new ConsentResultListener(this), new CompanyLinkListener(this),
                new DialogDismissListener(this)).show();
        provider.reportEvent("3", "show", null);
    }
}
