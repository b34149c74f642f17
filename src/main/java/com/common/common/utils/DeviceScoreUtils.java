/*
 * Rates device performance on a 0 to 10 scale and builds a JSON performance summary. Each result
 * is cached first in a static field and then in PreferenceStore, under a key ending with
 * DeviceKeyProvider's key. getDeviceScore sums sub-scores for CPU core count, total RAM and
 * maximum CPU frequency, subtracts a hardware-name penalty, divides by 9, reports the result
 * through NDStatisticHelper and stores it. getCpuFreqScore leaves the raw frequency in the static
 * cpuMaxFreq, which reportDeviceScore reads afterwards. getCpuMaxFreq tries per-core sysfs files,
 * then /proc/cpuinfo through the byte parsers findValueInStream and parseNumberAt, then a sysfs
 * time-in-state table.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceScoreUtils {

    /**
     * Sends every message in this class through Logger2 under one fixed tag.
     */
    private final static void log(String msg) {
        Logger2.log("COM-DeviceScoreUtil", msg);
    }

    /**
     * -255 marks "not loaded yet"; any other value, including the failure value -1, is returned
     * directly by getDeviceScore.
     */
    private static int score = -255;
    /**
     * Maximum CPU frequency in kHz from the last getCpuFreqScore call; it stays -1 when unknown or
     * when the score came from cache, and it is what reportDeviceScore sends.
     */
    private static int cpuMaxFreq = -1;
    /**
     * Empty means the performance JSON has not yet been built or loaded in this process.
     */
    private static String performanceJson = "";

    private static String getHardwareName() {
        return Build.HARDWARE;
    }

    /**
     * 获取设备分数（0~10，失败时为-1）
     */
    public static int getDeviceScore(Context context) {
        log("loadDeviceScore...start>");
        // In-memory cache: after the first call in a process, no preference read or measurement
        // happens.
        if (score != -255) {
            return score;
        }
        String hardware_name = "unknown";
        String cacheKey = "Device_score_" +
                DeviceKeyProvider.getInstance().getKey(context);
        try {
            // Passing the -255 sentinel as the default means a missing entry leaves score
            // unloaded, so the code falls through to measuring.
            score = PreferenceStore.getInstance().getInt(context, cacheKey,
                    score);
            if (score != -255) {
                return score;
            }

            int totalScore = 0;
            int cpuCoreScore = getCpuCoreScore();
            int ramScore = getRamScore(context);
            int cpuFreqScore = getCpuFreqScore();
            // Without a usable frequency the whole score is -1, whatever the core and RAM
            // sub-scores are, and hardware_name stays "unknown" for the report.
            if (cpuFreqScore == -1) {
                score = -1;
            } else {
                totalScore = cpuCoreScore + ramScore + cpuFreqScore;
                // Sub-scores are multiples of 10, so a positive total is at least 10 and the
                // 10-point penalty can't make it negative.
                if (totalScore > 0) {
                    hardware_name = getHardwareName().toLowerCase();
                    log("hardware " + hardware_name + " totalScore before reduce..>" + totalScore);
                    if (!TextUtils.isEmpty(hardware_name)) {
                        // The checks are ordered, so a name containing "mt" takes only this branch
                        // even if it also contains "hi". Example: "mt6765" parses to 6765, which
                        // is below 6833, so 10 is subtracted; a name with no digits gets no
                        // penalty.
                        if (hardware_name.contains("mt")) {
                            int mtkfq = parseFirstNumber(hardware_name);
                            if (mtkfq != -1 && mtkfq < 6833) {
                                totalScore -= 10;
                            }
                        } else if (hardware_name.contains("helio") || hardware_name.contains("hi")) {
                            totalScore -= 10;
                        } else if (hardware_name.contains("kirin")) {
                            // Example: "kirin970" parses to 970, which is not below 960, so there
                            // is no penalty; "kirin710" loses 10.
                            int kirinfq = parseFirstNumber(hardware_name);
                            if (kirinfq != -1 && kirinfq < 960) {
                                totalScore -= 10;
                            }
                        }
                    }
                }
                // The maximum total is 10 + 30 + 50 = 90, so integer division yields 0 to 10.
                // Example: 8 cores (10) + 8 GB (30) + 2.9 GHz (40) = 80, minus 10 for "mt6765"
                // gives 70, and 70 / 9 = 7.
                score = totalScore / 9;
                log("lastScore..>" + score
                        + "\n" + "totalScore after reduce..>" + totalScore
                        + "\n" + "cpuScore..>" + cpuCoreScore
                        + "\n" + "totalRamScore..>" + ramScore
                        + "\n" +
                        "cpuMaxFreq..>" + cpuFreqScore
                );
            }
        } catch (Exception e) {
            // Any runtime failure, such as a digit run too long for parseInt, yields -1.
            score = -1;
        }
        // Reached only for freshly computed results, including -1; cached values return earlier
        // without being reported.
        reportDeviceScore(score, hardware_name);

        // -1 is stored too, so a failed measurement is not retried on later launches while the
        // stored entry remains.
        PreferenceStore.getInstance().putInt(context, cacheKey, score);
        return score;
    }

    /**
     * Returns the first run of decimal digits in s, or -1 if there is none; a run too long for int
     * throws NumberFormatException to the caller.
     */
    private static int parseFirstNumber(String s) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            String number = matcher.group(0);
            if (!TextUtils.isEmpty(number)) {
                return Integer.parseInt(number);
            }
        }
        return -1;
    }

    /**
     * Starting at pos, skips non-digit bytes up to the end of the line, then parses the digit run
     * found there; pos and newLine advance together, so pos ends on the first digit. Example: for
     * "cpu MHz\t\t: 1804.800" with pos on 'z', it skips to '1' and returns 1804, stopping at '.'.
     * Returns -1 if a newline or the buffer end comes before any digit.
     */
    private static int parseNumberAt(byte[] buffer, int pos) {
        int newLine = pos;
        while (newLine < buffer.length && buffer[newLine] != '\n') {
            if (!Character.isDigit(buffer[newLine])) {
                ++pos;
                ++newLine;
                continue;
            }

            int end = newLine + 1;
            while (end < buffer.length && Character.isDigit(buffer[end])) {
                end++;
            }

            // Uses the String(byte[], hibyte, offset, count) constructor, which treats each byte
            // as one character; that works for the ASCII digits parsed here.
            return Integer.parseInt(new String(buffer, 0, pos, end - pos));
        }
        return -1;
    }

    /**
     * Sends the score, the static cpuMaxFreq and the hardware name as one JSON string to
     * NDStatisticHelper.updateUserInfo.
     */
    private static void reportDeviceScore(int score, String hardware_name) {
        HashMap<String, Object> deviceScoreMap = new HashMap<>();
        deviceScoreMap.put("DeviceLevel", score);
        deviceScoreMap.put("cpu_max_freq", cpuMaxFreq);
        deviceScoreMap.put("hardware_model", hardware_name);

        com.common.common.statistic.NDStatisticHelper.updateUserInfo(new Gson().toJson(deviceScoreMap));
    }

    /**
     * 获取Cpu频率的score
     */
    private static int getCpuFreqScore() {
        // Frequencies below 2000000 kHz keep this 0, so a known but slow CPU scores 0 rather than
        // -1.
        int score = 0;
        cpuMaxFreq = getCpuMaxFreq();
        if (cpuMaxFreq == -1) {
            score = -1;
        } else if (cpuMaxFreq >= 2995000) {
            score = 50;
        } else if (cpuMaxFreq >= 2800000) {
            score = 40;
        } else if (cpuMaxFreq >= 2450000) {
            score = 30;
        } else if (cpuMaxFreq >= 2340000) {
            score = 20;
        } else if (cpuMaxFreq >= 2000000) {
            score = 10;
        }

        return score;
    }

    /**
     * Finds a line that starts with key and returns the number after it on that line; returns -1
     * if the key is not found or on a read or parse failure.
     */
    private static int findValueInStream(String key, FileInputStream stream) {
        //Only the first 1024 bytes are searched
        byte[] buffer = new byte[1024];
        try {
            // A single read call, so fewer bytes than the file holds may arrive; -1 at end of
            // stream means the loop does not run.
            int bytesRead = stream.read(buffer);
            for (int i = 0; i < bytesRead; i++) {
                if (buffer[i] == '\n' || i == 0) {
                    // Steps past the newline so that matching begins at the line's first
                    // character.
                    if (buffer[i] == '\n') i++;
                    for (int j = i; j < bytesRead; j++) {
                        int offset = j - i;
                        if ((buffer[j] == key.charAt(offset))) {
                            if (offset == key.length() - 1) {
                                // j is on the key's last character, so parsing starts just after
                                // the key.
                                return parseNumberAt(buffer, j);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
        return -1;
    }

    /**
     * Thresholds are in bytes: 8 GiB or more scores 30, 7 GiB scores 20, 4 GiB scores 10 and less
     * scores 0. The trailing L makes the last multiplication long, and 8 * 1024 * 1024 alone still
     * fits in an int.
     */
    private static int getRamScore(Context context) {
        long ram = getTotalMemory(context);
        if (ram >= 8 * 1024 * 1024 * 1024L) {
            return 30;
        } else if (ram >= 7 * 1024 * 1024 * 1024L) {
            return 20;
        } else if (ram >= 4 * 1024 * 1024 * 1024L) {
            return 10;
        } else {
            return 0;
        }
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位。
     *
     * @param context 可传入应用程序上下文。
     * @return 当前可用内存。
     */
    public static long getAvailMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        log("..获取当前设备可用运行内存.>" + mi.availMem);

        return mi.availMem;
    }

    /**
     * 获取系统总内存,返回数据以字节为单位。
     *
     * @param context 可传入应用程序上下文。
     * @return 系统总内存。
     */
    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        log("..当前设备总运行内存.>" + mi.totalMem);

        return mi.totalMem;
    }

    /**
     * Returns the highest maximum frequency in kHz from the first of three sources that yields
     * one, or -1.
     */
    private static int getCpuMaxFreq() {
        int result = -1;

        try {
            int maxFreq = -1;

            int cpuCount = DevicesUtils.getCpuCount();
            // Source 1 is each core's cpuinfo_max_freq file, taking the maximum over all readable
            // cores.
            for (int i = 0; i < cpuCount; i++) {
                String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        if (stream.read(buffer) > 0) {
                            int index = 0;
                            // Counts the leading digits, and the file's trailing newline stops the
                            // scan; if there are no digits, parseInt throws and that core is
                            // skipped.
                            while (Character.isDigit(buffer[index])) {
                                index++;
                            }
                            Integer boxedFreq = Integer.parseInt(new String(buffer, 0, index));

                            if (boxedFreq > maxFreq) {
                                maxFreq = boxedFreq;
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Ignored, we will continue to another CPU file
                    } finally {
                        stream.close();
                    }
                }
            }
            // Source 2 is "cpu MHz" in /proc/cpuinfo, multiplied by 1000 to match the kHz of
            // source 1. If the key is missing, -1 * 1000 = -1000 is not greater than -1, so
            // maxFreq stays -1 and source 3 runs.
            if (maxFreq == -1) {
                log("..cpu 频率获取方案1失败，采用方案2..>");
                // If this file cannot be opened, the IOException goes to the outer catch, result
                // stays -1 and source 3 is not tried.
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                int freq;
                try {
                    freq = findValueInStream("cpu MHz", stream) * 1000;
                } finally {
                    stream.close();
                }
                if (freq > maxFreq) {
                    maxFreq = freq;
                }
            }
            if (maxFreq == -1) {
                log("..cpu 频率获取方案2失败，采用方案3..>");
                FileInputStream istream = null;
                InputStreamReader streamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    istream = new FileInputStream("/sys/devices/system/cpu/cpufreq/all_time_in_state");
                    streamReader = new InputStreamReader(istream);
                    bufferedReader = new BufferedReader(streamReader);
                    String line;
                    do {
                        line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Source 3 skips empty lines and the header starting with "freq"; every
                        // other line has the frequency as its first tab-separated field.
                        if (!TextUtils.isEmpty(line) && !line.startsWith("freq")) {
                            String[] split = line.split("\t");
                            int freq = Integer.parseInt(split[0]);
                            if (freq > maxFreq) {
                                maxFreq = freq;
                            }
                        }
                    } while (line != null);
                } catch (NumberFormatException e1) {
                    log("..方式3 获取cpu 频率最大值失败>" + e1.toString());
                } finally {
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                    if (streamReader != null) {
                        streamReader.close();
                    }
                    if (istream != null) {
                        istream.close();
                    }
                }
            }
            log("..cpu 频率最大值..>" + maxFreq);
            result = maxFreq;
        } catch (IOException e) {
            log("..获取cpu 频率最大值失败>" + e.toString());
        }

        return result;
    }

    /**
     * Built once and then persisted, so the used and free RAM figures reflect the first
     * computation, not the time of a later call.
     */
    public static String getPerformanceInfo(Context context) {
        if (!TextUtils.isEmpty(performanceJson)) {
            return performanceJson;
        }
        String cacheKey = "Device_performance_" +
                DeviceKeyProvider.getInstance().getKey(context);
        performanceJson = PreferenceStore.getInstance().getString(context, cacheKey, "");
        if (!TextUtils.isEmpty(performanceJson)) {
            return performanceJson;
        }
        // Converts bytes to gigabytes, then rounds half-up to two decimals; for example,
        // 6,000,000,000 / 1,073,741,824 = 5.588 rounds to 5.59.
        final double GB = 1024 * 1024 * 1024D;
        double totalRam = getTotalMemory(context) / GB;
        // Each memory getter calls getMemoryInfo separately, so used and free may not add up
        // exactly to the total.
        double tUsedRam = getUsedMemory(context) / GB;
        double tFreeRam = getAvailMemory(context) / GB;

        BigDecimal totalRamRound = BigDecimal.valueOf(totalRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal tUsedRamRound = BigDecimal.valueOf(tUsedRam).setScale(2, RoundingMode.HALF_UP);
        BigDecimal tFreeRamRound = BigDecimal.valueOf(tFreeRam).setScale(2, RoundingMode.HALF_UP);

        HashMap<String, Object> deviceScoreMap = new HashMap<>();
        deviceScoreMap.put("cpu_core_num", DevicesUtils.getCpuCount());
        // Calls getCpuMaxFreq directly, so the static cpuMaxFreq read by reportDeviceScore is not
        // updated here.
        deviceScoreMap.put("cpu_max_freq", getCpuMaxFreq());
        deviceScoreMap.put("os_version", android.os.Build.VERSION.SDK_INT);
        deviceScoreMap.put("device_ram", totalRamRound.floatValue());
        deviceScoreMap.put("device_used_ram", tUsedRamRound.floatValue());
        deviceScoreMap.put("device_free_ram", tFreeRamRound.floatValue());
        performanceJson = new Gson().toJson(deviceScoreMap);

        log("performance json..>" + performanceJson);
        PreferenceStore.getInstance().putString(context, cacheKey, performanceJson);
        return performanceJson;
    }


    //根据cpu核数计算分数
    private static int getCpuCoreScore() {
        int cpuCores = DevicesUtils.getCpuCount();
        log("..获取CPU核数.>" + cpuCores);
        // Eight or more cores score 10; anything fewer scores 0.
        return cpuCores >= 8 ? 10 : 0;
    }

    /**
     * 获取已用内存,返回数据以字节为单位。
     *
     * @param context 可传入应用程序上下文。
     * @return 当前内存使用量。
     */
    public static long getUsedMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Used memory is derived as total minus available, both in bytes.
        long userMem = mi.totalMem - mi.availMem;
        log("..获取当前设备已使用运行内存.>" + userMem);

        return userMem;
    }
}
