// Stand-in for the FIVE ad SDK's com.elvovia.ad.NeedChildDirectedTreatment (whether ads must be child-directed).
package com.elvovia.ad;

public enum NeedChildDirectedTreatment {
    TRUE,
    FALSE
}
