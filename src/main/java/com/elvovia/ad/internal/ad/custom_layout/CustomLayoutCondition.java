/*
 * Display condition for one custom-layout object, combining an optional time window with rules
 * based on sound state and playback state. The constructor turns an unset rule into ALWAYS, so
 * readers of the fields never see the unset value.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.ToStringBuilder;

/**
 * カスタム動画でオブジェクトが表示される条件
 */
public final class CustomLayoutCondition {

    public CustomLayoutCondition(
            @Nullable TimeRange timeRange,
            @Nullable @SoundCondition.T int soundCondition,
            @Nullable @PlaybackCondition.T int playbackCondition) {
        this.timeRange = timeRange;
        // 0 is not a SoundCondition code, since the codes start at 1, so 0 marks this primitive as
        // unset. For example, 0 becomes ALWAYS (1), while 2 is kept. Non-zero codes are stored
        // without validation.
        this.soundCondition = soundCondition != 0 ? soundCondition : SoundCondition.ALWAYS;
        // The playback rule follows the same default: 0 becomes PlaybackCondition.ALWAYS.
        this.playbackCondition = playbackCondition != 0 ? playbackCondition : PlaybackCondition.ALWAYS;
    }

    @Override
    public String toString() {
        return ToStringBuilder.begin("CustomLayoutCondition{timeRange=").append(timeRange)
                .append(", soundCondition=").append(SoundCondition.toName(soundCondition))
                .append(", playbackCondition=").append(PlaybackCondition.toName(playbackCondition))
                .append('}').toString();
    }

    /**
     * オブジェクト表示の時間範囲の設定
     */
    @Nullable
    public final TimeRange timeRange;
    /**
     * 音声ON/OFF時のオブジェクト表示制御。
     * defaultは常時表示 (soundCondition = SoundCondition.ALWAYS)
     */
    @NonNull
    public final int soundCondition;
    /**
     * 動画再生状態に基づいたオブジェクト表示制御
     * defaultは常時表示 (playbackCondition = PlaybackCondition.ALWAYS)
     */
    @NonNull
    public final int playbackCondition;
}
