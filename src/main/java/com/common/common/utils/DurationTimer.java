package com.common.common.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 打点计时：按名字记下时刻，取两次打点或打点至今的间隔（毫秒）。
 */
public class DurationTimer {
    private static final DurationTimer instance = new DurationTimer();
    private final ConcurrentHashMap<String, Long> marks = new ConcurrentHashMap<>();

    public static DurationTimer getInstance() {
        return instance;
    }

    public void recordTime(String key, long time) {
        marks.put(key, time);
    }

    public void recordStart(String key, long time) {
        recordTime(key, time);
    }

    public void markTime(String key, long time) {
        recordTime(key, time);
    }

    public void start(String key) {
        recordTime(key, System.currentTimeMillis());
    }

    /** 结束计时并清除打点，未开始时返回 null */
    public Long stop(String key) {
        Long start = marks.remove(key);
        return start == null ? null : System.currentTimeMillis() - start;
    }

    /** 打点至今的间隔，未打点时返回 null */
    public Long getDuration(String key) {
        Long start = marks.get(key);
        return start == null ? null : System.currentTimeMillis() - start;
    }

    public Long getElapsed(String key) {
        return getDuration(key);
    }

    /** 两次打点的间隔，任一未打点时返回 null */
    public Long getDuration(String startKey, String endKey) {
        Long start = marks.get(startKey);
        Long end = marks.get(endKey);
        return start == null || end == null ? null : end - start;
    }
}
