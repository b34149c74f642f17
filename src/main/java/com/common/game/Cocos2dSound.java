package com.common.game;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.common.common.utils.Logger2;

import java.util.ArrayList;
import java.util.HashMap;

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
    // 尚未加载完成就要播放的音效: soundId -> 播放参数
    private final HashMap<Integer, Object[]> pendingPlays = new HashMap<>();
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
                Object[] play;
                synchronized (Cocos2dSound.this) {
                    play = pendingPlays.remove(sampleId);
                }
                if (play != null && status == 0) {
                    doPlay((String) play[0], sampleId, (Boolean) play[1], (Float) play[2], (Float) play[3], (Float) play[4]);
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
     * @return streamId；音效还在加载时为 0（加载完成后再播放），加载失败为 -1
     */
    public int playEffect(String path, boolean isLoop, float pitch, float pan, float gain) {
        boolean loaded;
        int soundId;
        synchronized (this) {
            loaded = soundIds.containsKey(path);
            soundId = preload(path);
            if (soundId <= 0) {
                return -1;
            }
            if (!loaded) {
                pendingPlays.put(soundId, new Object[]{path, isLoop, pitch, pan, gain});
                return 0;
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
            pendingPlays.remove(soundId);
        }
    }

    public void pause(int streamId) {
        soundPool.pause(streamId);
    }

    public void pauseAll() {
        soundPool.autoPause();
    }

    public void resume(int streamId) {
        soundPool.resume(streamId);
    }

    public void resumeAll() {
        soundPool.autoResume();
    }

    public synchronized void stop(int streamId) {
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
        pendingPlays.clear();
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
}
