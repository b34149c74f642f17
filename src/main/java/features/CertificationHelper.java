package features;

import android.content.Context;

import com.common.route.certification.CertificationResultCallback;

import bridge.CertificationManager;

public class CertificationHelper {
    public static void startCertification(Context context, boolean showDialog, CertificationResultCallback callback) {
        CertificationManager.startCertification(context, showDialog, callback);
    }
}
