package com.ads.adapters;

public class AdvApiTagHolder extends AdsSdkAdapterBase {
    private static String TAG = "AdvApiApp";
}
