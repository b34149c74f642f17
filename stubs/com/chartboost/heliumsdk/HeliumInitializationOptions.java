// Stand-in for the Chartboost Mediation (Helium) SDK's com.chartboost.heliumsdk.HeliumInitializationOptions
// (start options; the project passes none).
package com.chartboost.heliumsdk;

public class HeliumInitializationOptions {
}
