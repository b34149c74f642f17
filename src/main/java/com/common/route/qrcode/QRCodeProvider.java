/*
 * Provider contract for QR codes, returned either as a Bitmap or as a file path String. The longer
 * overloads add a title, a description and an optional logo bitmap, which may be null.
 */
package com.common.route.qrcode;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import provider.BaseProvider;

public interface QRCodeProvider extends BaseProvider {
    String TAG = "COM-QRCodeProvider";

    Bitmap Create2DCode(String str, int size);

    String getPathQRCode(String content, int size, int showTextPosSize);

    Bitmap Create2DCode(String data, int width, String describeTitle, String describe, @Nullable Bitmap logoImg);

    String getPathQRCode(String content, int size, int showTextPosSize, String describeTitle, String describe, @Nullable Bitmap logoImg);
}
