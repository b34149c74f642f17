/*
 * Stand-in for the ShareSDK configuration type (third-party share SDK), which can't be had: it only
 * names the parameter type of GameActHelper.initShareSDK, which does nothing.
 */
package com.common.game;

public class ShareSdkConfig {
}
