package com.common.common;

/**
 * 调试工具名：APP_TOOLS 目录下以此命名的文件用于调试时覆盖渠道与地区。
 */
public enum ToolConstants {
    APP_TOOL("app_tool");

    public final String name;

    ToolConstants(String name) {
        this.name = name;
    }
}
