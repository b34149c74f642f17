/*
 * Hands out one lazily built, process-wide cached thread pool through a singleton.
 */
package com.common.common.utils;

import com.common.common.AppType;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {


    private static String defaultName = "common";
    private static String sdkName = "COM-sdk";
    private static Map<String,Object> cache = new HashMap<String, Object>();

    private static ExecutorService executor = null;
    private static ExecutorProvider instance;
    private ExecutorProvider(String key){
        defaultName = key;
    }

    /**
     * Only the first call creates the instance: a key equal to AppType.SDK.name sets defaultName
     * to sdkName, any other keeps it, and later keys are ignored; key must be non-null.
     */
    public static ExecutorProvider getInstance(String key){
        String executorName = defaultName;
        if(key.equals(AppType.SDK.name)){
            executorName = sdkName;
        }
        if(instance == null){
            instance = new ExecutorProvider(executorName);
        }
        return instance;
    }

    public ExecutorService getExecutor(){
        if(executor == null){
             // The pool is static and shared by every caller, and its thread factory gets this
             // fixed name rather than defaultName.
             executor = Executors.newCachedThreadPool(new NamedThreadFactory("ThreadUtilsThreadPool"));
        }
        return executor;
    }
}
