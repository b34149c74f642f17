/*
 * Reports how long has passed since the instance was created, plus any accumulated time, as a
 * three-decimal string in the chosen unit, or "0" when the value is out of range or formatting
 * fails.
 */
package com.common.newstatistic;

import android.os.SystemClock;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 一共经过过多少时间，已指定单位的形式输出
 **/
class ElapsedTimeFormatter {
    /**
     * Uses the clock that counts from boot, so changes to the wall-clock time do not affect the
     * result.
     */
    private long startTime = SystemClock.elapsedRealtime();// 开始时间
    private long accumulatedTime;// 累计时间
    /**
     * 时间的单位
     **/
    private TimeUnit timeUnit;

    /**
     * 按指定单位格式化经过的时间，超出一天或为负时返回0
     **/
    String formatElapsedTime() {
        long elapsedRealtime = SystemClock.elapsedRealtime() - startTime + accumulatedTime;
        try {
            // 86400000 ms is one day.
            if (elapsedRealtime < 0L || elapsedRealtime > 86400000L) {
                return String.valueOf(0);
            }

            // A null timeUnit, or any unit not checked below, leaves the value in milliseconds.
            float elapsedTime = elapsedRealtime;
            if (timeUnit == TimeUnit.MILLISECONDS) {
                //默认是毫秒
            } else if (timeUnit == TimeUnit.SECONDS) {
                elapsedTime = elapsedTime / 1000F;
            } else if (timeUnit == TimeUnit.MINUTES) {
                // For example, 90000 ms becomes 90 s, then 1.5, which is printed as "1.500".
                elapsedTime = elapsedTime / 1000F;
                elapsedTime = elapsedTime / 60F;
            } else if (timeUnit == TimeUnit.HOURS) {
                elapsedTime = elapsedTime / 1000F;
                elapsedTime = elapsedTime / 60F;
                elapsedTime = elapsedTime / 60F;
            }

            //用固定格式输出，避免出现类似于5E-4 的科学计数法(Scientific Notation)
            if (elapsedTime < 0f) {
                return String.valueOf(0);
            }
            return String.format(Locale.CHINA, "%.3f", elapsedTime);//保留小数点后3位, 使用固定的Locale.CHINA
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(0);
    }
}
