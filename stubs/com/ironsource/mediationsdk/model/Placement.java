// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.model.Placement (a rewarded placement).
package com.ironsource.mediationsdk.model;

public class Placement {
}
