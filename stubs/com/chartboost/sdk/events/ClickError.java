// Stand-in for the Chartboost SDK's com.chartboost.sdk.events.ClickError.
package com.chartboost.sdk.events;

public class ClickError {
}
