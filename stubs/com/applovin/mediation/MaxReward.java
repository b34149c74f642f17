// Stand-in for the AppLovin MAX SDK's com.applovin.mediation.MaxReward (passed to onUserRewarded).
package com.applovin.mediation;

public class MaxReward {
}
