// Stand-in for the Chartboost SDK's com.chartboost.sdk.Mediation (the mediation an ad is loaded through;
// the project passes none).
package com.chartboost.sdk;

public class Mediation {
}
