/*
 * Int codes for what happens when a shown custom-layout object is tapped, with a source-only
 * IntDef so lint can flag raw ints, and a toName lookup for logging. The class has no run-time
 * validator, and toName maps codes outside 1 to 8 to the string "null".
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * カスタム動画で表示したオブジェクトのタップ時の挙動
 */
public final class CustomLayoutActionType {
    @IntDef({NONE, PAUSE_RESUME, REDIRECT, PLAY_IN_FULL_SCREEN, TOGGLE_SOUND, REPLAY, CLOSE, OPEN_URL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface T {
    }

    /**
     * 何もしない。
     */
    public static final int NONE = 1;
    /**
     * 動画の再生/一時停止をトグルする。
     */
    public static final int PAUSE_RESUME = 2;
    /**
     * 設定された url に遷移して、広告をエンドカードに遷移して一時停止する。
     */
    public static final int REDIRECT = 3;
    /**
     * 動画を全画面再生する。
     */
    public static final int PLAY_IN_FULL_SCREEN = 4;
    /**
     * 動画の音声ON/OFFをトグルする。
     */
    public static final int TOGGLE_SOUND = 5;
    /**
     * 動画をはじめから再生する。
     */
    public static final int REPLAY = 6;
    /**
     * 広告を閉じる
     */
    public static final int CLOSE = 7;
    public static final int OPEN_URL = 8;

    @NonNull
    public static String toName(@NonNull @T int x) {
        switch (x) {
            case NONE:
                return "NONE";
            case PAUSE_RESUME:
                return "PAUSE_RESUME";
            case REDIRECT:
                return "REDIRECT";
            case PLAY_IN_FULL_SCREEN:
                // The returned name is PLAY_IN_FULLSCREEN, without the underscore in the
                // constant's name, so anything matching these strings must use that spelling.
                return "PLAY_IN_FULLSCREEN";
            case TOGGLE_SOUND:
                return "TOGGLE_SOUND";
            case REPLAY:
                return "REPLAY";
            case CLOSE:
                return "CLOSE";
            case OPEN_URL:
                return "OPEN_URL";
        }
        return "null";
    }
}
