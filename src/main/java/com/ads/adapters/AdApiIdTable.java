/*
 * Holds two fixed tables of id pairs and looks rows up by their first element. Each getter scans
 * its table in order and returns the matching row itself, whose second element is the paired id.
 */
package com.ads.adapters;

public class AdApiIdTable {

    //有对应关系的广告Api列表
    public static final int[][] ADV_API_IDS = {
            {501, 2}, {502, 4}, {503, 5}, {504, 6}, {505, 7}, {506, 8}, {507, 9},
            {508, 10}, {509, 11}, {510, 12}, {511, 13}, {512, 14}, {513, 15}, {514, 16}, {515, 17}, {516, 18}, {517, 1},
            {518, 3}, {519, 19}, {520, 20}, {521, 21}, {522, 22}, {523, 23}, {524, 24}, {525, 25}, {526, 26}, {527, 27},
            {528, 28}, {529, 29}, {530, 30}, {531, 31}, {532, 32}, {533, 33}, {534, 34}, {535, 35}, {536, 36},
            {537, 37}, {538, 38}, {539, 39}, {540, 40}
    };

    //有对应关系的激励插屏广告Api列表
    public static final int[][] ADV_VIDEO_INTERS_API_IDS = {
            {522, 22},
            {524, 24}
    };

    public static int[] getApiIds(int advId) {
        for (int[] rowIds : ADV_API_IDS) {
            if (rowIds[0] == advId) {
                return rowIds;
            }
        }
        // Returns null when no row's first element matches, so callers must check before indexing.
        // Only the first matching row is ever returned.
        return null;
    }

    public static int[] getVideoIntersApiIds(int advId) {
        for (int[] rowIds : ADV_VIDEO_INTERS_API_IDS) {
            if (rowIds[0] == advId) {
                return rowIds;
            }
        }
        return null;
    }

}
