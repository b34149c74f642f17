/*
 * Top-level layout of a custom video ad: the canvas width and height, the placed objects and the
 * click definitions. The constructor stores all of them as given in final fields.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.ToStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * カスタム動画のレイアウトを定義して、SDK側はこの定義に従って1つ以上のviewを作成する。
 * viewのレイアウトはひとつのrelative layoutに配置することを想定している。
 *
 * 仕様
 * - 幅360g x 高さ640gに設定されたviewにレイアウトエディタの配置に従ってviewを配置する（クリエイティブ作成でのサイズ演算はすでに済でレイアウトエディタでは、ここの値の整数倍となっていたり、エディタ上からはみ出るようなサイズになっている可能性がある）
 * - 動画レイアウトエディタで設定したオブジェクトがここで定義された1つのviewに対応
 * - sdkはこのviewをCustomLayoutPlacementに定義された順番（object_id）に従ってレイヤー表示する
 * - sdkはclicksに定義されたオプションの実行をする。
 *
 */
public final class CustomLayoutConfig {

    /**
     * The constructor requires ArrayLists, but the fields are typed as List. The same list
     * instances are kept, so changes the caller makes to them later show up here.
     */
    public CustomLayoutConfig(
            int width,
            int height,
            @NonNull ArrayList<CustomLayoutPlacement> objects,
            @NonNull ArrayList<CustomLayoutClick> clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutConfig{width=").append(width)
                .append(", height=").append(height)
                .append(", objects=").append(objects)
                .append(", clicks=").append(clicks)
                .append('}').toString();
    }

    /**
     * width and height are stored as given; nothing here enforces the 360 by 640 canvas described
     * above.
     */
    public final int width;
    public final int height;
    @NonNull
    public final List<CustomLayoutPlacement> objects;
    @NonNull
    public final List<CustomLayoutClick> clicks;

}
