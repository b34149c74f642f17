// Stand-in for the Chartboost Mediation SDK's com.chartboost.heliumsdk.domain.ChartboostMediationAdException.
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException extends Exception {
    public ChartboostMediationAdException(String message) {
        super(message);
    }
}
