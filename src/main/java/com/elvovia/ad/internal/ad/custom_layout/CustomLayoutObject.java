/*
 * One drawable custom-layout object: objectType selects the kind, and the matching nullable
 * payload carries its data (text, image, format config, animated image, progress bar, count circle
 * or carousel). The constructor stores every argument without checking that the payload for
 * objectType is present or that the others are null, so readers must null-check the field they
 * select. There is no equals, hashCode or toString, so instances compare by identity.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.AdImage;
import com.elvovia.ad.internal.ad.format_config.FormatConfig;

/**
 * カスタム動画で表示するオブジェクト（スプライト）の定義
 */
public final class CustomLayoutObject {

    public CustomLayoutObject(
            @NonNull int objectType,
            @Nullable CustomLayoutObjectText text,
            @Nullable AdImage image,
            @Nullable FormatConfig formatConfig,
            @Nullable CustomLayoutObjectAnimatedImage animatedImage,
            @Nullable CustomLayoutObjectProgressBar progressBar,
            @Nullable CustomLayoutObjectCountCircle countCircle,
            @Nullable CustomLayoutObjectCarousel carousel) {
        // objectType is stored unchecked, and this class declares no set of codes for it.
        this.objectType = objectType;
        this.text = text;
        this.image = image;
        this.formatConfig = formatConfig;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircle;
        this.carousel = carousel;
    }

    /**
     * オブジェクトの表示タイプの選択。表示するオブジェクトのデータを選択する。
     */
    @NonNull
    public final int objectType;
    /**
     * テキストオブジェクトの設定。
     */
    @Nullable
    public final CustomLayoutObjectText text;
    /**
     * 画像オブジェクトの設定。
     */
    @Nullable
    public final AdImage image;
    /**
     * フォーマットオブジェクトの設定。
     */
    @Nullable
    public final FormatConfig formatConfig;
    /**
     * パラパラ漫画オブジェクトの設定。
     */
    @Nullable
    public final CustomLayoutObjectAnimatedImage animatedImage;
    /**
     * プログレスバーオブジェクトの設定。
     */
    @Nullable
    public final CustomLayoutObjectProgressBar progressBar;
    /**
     * カウントオブジェクトの設定。
     * カウントオブジェクトはカウントダウン途中の円形の切り替わり表示と背景部分と残りの数字の表示で構成されるオブジェクト。
     */
    @Nullable
    public final CustomLayoutObjectCountCircle countCircle;
    /**
     * カルーセルオブジェクトの設定。
     */
    @Nullable
    public final CustomLayoutObjectCarousel carousel;

}
