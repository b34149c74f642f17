package com.common.common.crop;

/**
 * 裁剪图片回调接口
 *
 */
public interface CropCallback
{
    /**
     * 裁剪开始回调
     */
    public void onCropStart();

    /**
     * 裁剪完成回调
     */
    public void onCropFinish();

    /**
     * 取消裁剪回调
     */
    public void onCropCancel();
}
