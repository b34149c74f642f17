package com.common.common;

/**
 * 应用密钥的来源：PRIMARY 为应用自身（assets/PrjBuild），"sdk" 之外的名称均读取该文件。
 */
public enum AppChannel {
    PRIMARY("app");

    public final String name;

    AppChannel(String name) {
        this.name = name;
    }
}
