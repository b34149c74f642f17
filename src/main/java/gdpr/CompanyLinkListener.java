/*
 * Opens a link picked from the link menu in a browser. It uses the dialog task's context, which
 * must be an Activity.
 */
package gdpr;

import android.app.Activity;

import com.common.common.utils.Logger2;

import dialog.LinkMenu;

import link.LinkData;

public class CompanyLinkListener    implements LinkMenu.LinkMenuListener {
    public final GdprDialogTask task;
    public CompanyLinkListener(GdprDialogTask dialogTask){
        task =dialogTask;
    }
    @Override
    public void onLinkClick(LinkData.LinkDataItem item, int position) {
        Logger2.log("GDPRProvider", "Company == " + item.getCompany() + ",Link == " + item.getLink());
        // The link is opened only while that Activity is not finishing; the company name is passed
        // along with the link.
        GdprPolicyProvider.openLink((Activity) task.context, item.getCompany(), item.getLink(), item.getLink());
    }
}
