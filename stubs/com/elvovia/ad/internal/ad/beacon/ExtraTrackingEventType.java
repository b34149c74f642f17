// Stand-in for the FIVE ad SDK's com.elvovia.ad.internal.ad.beacon.ExtraTrackingEventType (the event an
// extra tracking beacon fires on). ExtraTrackingBeacon only holds and prints it; its values are not known.
package com.elvovia.ad.internal.ad.beacon;

public enum ExtraTrackingEventType {
}
