package com.common.game;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.common.common.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 游戏音效（Cocos2d-x 的 playEffect / preload / pause / stop …），放在 SoundPool 上。
 * 路径以 "/" 开头时按文件读取，否则按 assets 读取。
 */
public class Cocos2dSound {
    private static final String TAG = "COM-Cocos2dSound";
    private static final int MAX_STREAMS = 5;

    private final Activity activity;
    private final SoundPool soundPool;
    // 路径 -> soundId
    private final HashMap<String, Integer> soundIds = new HashMap<>();
    // 路径 -> 播放中的 streamId
    private final HashMap<String, ArrayList<Integer>> streamIds = new HashMap<>();
    // 已加载完成的 soundId（soundIds 里的音效在加载完成前也有 soundId）
    private final HashSet<Integer> loadedIds = new HashSet<>();
    // 尚未加载完成就要播放的音效: soundId -> 播放
    private final HashMap<Integer, WaitingPlay> pendingPlays = new HashMap<>();
    // 等待加载的播放: 给游戏的播放号 -> 播放（加载完成后带 streamId），stop / pause / resume 按它找到 streamId
    private final HashMap<Integer, WaitingPlay> waitingPlays = new HashMap<>();
    private int lastWaitingId = -1;
    private float volume = 1.0f;
    private boolean focus = true;

    public Cocos2dSound(Activity activity) {
        this.activity = activity;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                synchronized (Cocos2dSound.this) {
                    WaitingPlay play = pendingPlays.remove(sampleId);
                    if (status != 0) {
                        if (play != null) {
                            waitingPlays.remove(play.id);
                        }
                        return;
                    }
                    loadedIds.add(sampleId);
                    if (play != null) {
                        play.streamId = doPlay(play.path, sampleId, play.isLoop, play.pitch, play.pan, play.gain);
                        if (play.paused) {
                            soundPool.pause(play.streamId);
                        }
                    }
                }
            }
        });
    }

    public synchronized int preload(String path) {
        Integer soundId = soundIds.get(path);
        if (soundId == null) {
            soundId = load(path);
            if (soundId > 0) {
                soundIds.put(path, soundId);
            }
        }
        return soundId;
    }

    /**
     * @return streamId；音效还在加载时为等待加载的播放号（-2 起的负数，加载完成后再播放，stop / pause / resume 可用），加载失败为 -1
     */
    public int playEffect(String path, boolean isLoop, float pitch, float pan, float gain) {
        int soundId;
        synchronized (this) {
            soundId = preload(path);
            if (soundId <= 0) {
                return -1;
            }
            if (!loadedIds.contains(soundId)) {
                WaitingPlay play = new WaitingPlay(--lastWaitingId, path, isLoop, pitch, pan, gain);
                pendingPlays.put(soundId, play);
                waitingPlays.put(play.id, play);
                return play.id;
            }
        }
        return doPlay(path, soundId, isLoop, pitch, pan, gain);
    }

    private int doPlay(String path, int soundId, boolean isLoop, float pitch, float pan, float gain) {
        float level = volume * gain * (focus ? 1.0f : 0.1f);
        float left = level * (1.0f - clamp(pan, 0.0f, 1.0f));
        float right = level * (1.0f + clamp(pan, -1.0f, 0.0f));
        int streamId = soundPool.play(soundId, clamp(left, 0.0f, 1.0f), clamp(right, 0.0f, 1.0f), 1,
                isLoop ? -1 : 0, clamp(pitch, 0.5f, 2.0f));
        if (streamId != 0) {
            synchronized (this) {
                ArrayList<Integer> streams = streamIds.get(path);
                if (streams == null) {
                    streams = new ArrayList<>();
                    streamIds.put(path, streams);
                }
                streams.add(streamId);
            }
        }
        return streamId;
    }

    public synchronized void unloadEffect(String path) {
        ArrayList<Integer> streams = streamIds.remove(path);
        if (streams != null) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        Integer soundId = soundIds.remove(path);
        if (soundId != null) {
            soundPool.unload(soundId);
            loadedIds.remove(soundId);
            WaitingPlay play = pendingPlays.remove(soundId);
            if (play != null) {
                waitingPlays.remove(play.id);
            }
        }
    }

    public synchronized void pause(int streamId) {
        WaitingPlay play = waitingPlays.get(streamId);
        if (play != null && play.streamId == 0) {
            play.paused = true;
            return;
        }
        soundPool.pause(play != null ? play.streamId : streamId);
    }

    public void pauseAll() {
        soundPool.autoPause();
    }

    public synchronized void resume(int streamId) {
        WaitingPlay play = waitingPlays.get(streamId);
        if (play != null && play.streamId == 0) {
            play.paused = false;
            return;
        }
        soundPool.resume(play != null ? play.streamId : streamId);
    }

    public void resumeAll() {
        soundPool.autoResume();
    }

    public synchronized void stop(int streamId) {
        WaitingPlay play = waitingPlays.remove(streamId);
        if (play != null && play.streamId == 0) {
            pendingPlays.values().remove(play);
            return;
        }
        if (play != null) {
            streamId = play.streamId;
        }
        soundPool.stop(streamId);
        for (ArrayList<Integer> streams : streamIds.values()) {
            streams.remove(Integer.valueOf(streamId));
        }
    }

    public synchronized void stopAll() {
        for (ArrayList<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                soundPool.stop(streamId);
            }
        }
        streamIds.clear();
    }

    public float getEffectsVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = clamp(volume, 0.0f, 1.0f);
        applyVolume();
    }

    /**
     * 失去音频焦点时音效降到一成音量
     */
    public void setFocus(boolean focus) {
        this.focus = focus;
        applyVolume();
    }

    public synchronized void release() {
        soundPool.release();
        soundIds.clear();
        streamIds.clear();
        loadedIds.clear();
        pendingPlays.clear();
        waitingPlays.clear();
    }

    private synchronized void applyVolume() {
        float level = volume * (focus ? 1.0f : 0.1f);
        for (ArrayList<Integer> streams : streamIds.values()) {
            for (Integer streamId : streams) {
                soundPool.setVolume(streamId, level, level);
            }
        }
    }

    private int load(String path) {
        try {
            if (path.startsWith("/")) {
                return soundPool.load(path, 1);
            }
            AssetFileDescriptor fd = activity.getAssets().openFd(path);
            return soundPool.load(fd, 1);
        } catch (Exception e) {
            Logger2.e(TAG, "load effect failed: " + path + ", " + e.getMessage());
            return -1;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** 等音效加载完成后的播放 */
    private static class WaitingPlay {
        final int id;
        final String path;
        final boolean isLoop;
        final float pitch;
        final float pan;
        final float gain;
        int streamId;
        boolean paused;

        WaitingPlay(int id, String path, boolean isLoop, float pitch, float pan, float gain) {
            this.id = id;
            this.path = path;
            this.isLoop = isLoop;
            this.pitch = pitch;
            this.pan = pan;
            this.gain = gain;
        }
    }
}
