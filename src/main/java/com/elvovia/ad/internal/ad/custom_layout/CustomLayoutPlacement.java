/*
 * Places one custom-layout object on the 360 by 640 g canvas: its position, size, stacking order,
 * an optional visibility condition and a repeat count. The constructor copies each value straight
 * into a final field with no range checks, so negative sizes, off-canvas positions or equal zIndex
 * values all pass through.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 動画で表示するビューの定義。
 * ひとつのカスタムオブジェクトがここで定義された1つのビューとなる。
 */
public final class CustomLayoutPlacement {
    /**
     * 表示ビューのオブジェクトを保持
     */
    @NonNull
    public final CustomLayoutObject object;
    /**
     * ビューを配置する位置(x方向)を定義。
     * 絶対座標指定。定義した値の単位はgです。ここで、360gがデバイスサイズ(holderサイズ)的に1.0とみなされる。
     * holder上のx方向絶対座標にマッピング・表示する。
     */
    public final int positionX;
    /**
     * ビューを配置する位置(y方向)を定義。
     * 絶対座標指定。定義した値の単位はgです。ここで、640gがデバイスサイズ(holderサイズ)的に1.0とみなされる。
     * holder上のy方向絶対座標にマッピング・表示する。
     */
    public final int positionY;
    /**
     * ビューの幅を定義。
     * 定義した値の単位はgです。ここで、360gがデバイスサイズ(holderサイズ)的に1.0とみなされる。
     * holderのX方向に対してのサイズとしてマッピングされる。
     */
    public final int width;
    /**
     * ビューの高さを定義。
     * 定義した値の単位はgです。ここで、640gがデバイスサイズ(holderサイズ)的に1.0とみなされる。
     * holderの高さに対してのサイズとしてマッピングされる。
     */
    public final int height;
    /**
     * ビューの表示順をz座標が大きい順に定義。
     * たとえば、MOVIEオブジェクトがzIndex = 0のものだとする→MOVIEオブジェクトが最背面に表示。
     */
    public final int zIndex;
    /**
     * このオブジェクトの表示/非表示のタイミングを定義。
     */
    @Nullable
    public final CustomLayoutCondition condition;
    /**
     * 動画の1回の再生でこのオブジェクトを表示する回数を定義。
     */
    @Nullable
    public final int repeatCount;

    public CustomLayoutPlacement(
            @NonNull CustomLayoutObject object,
            int positionX,
            int positionY,
            int width,
            int height,
            int zIndex,
            @Nullable CustomLayoutCondition condition,
            @Nullable int repeatCount) {
        this.object = object;
        // Under the scale described on the fields, with a 1080-pixel-wide holder, positionX 90
        // maps to 90 / 360 * 1080 = 270 pixels.
        this.positionX = positionX;
        this.positionY = positionY;
        this.width = width;
        this.height = height;
        this.zIndex = zIndex;
        this.condition = condition;
        // repeatCount is a primitive int, so it can never be null despite its annotation; an
        // absent value must arrive as an int chosen by the caller.
        this.repeatCount = repeatCount;
    }
}
