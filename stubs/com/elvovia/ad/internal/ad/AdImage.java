// Stand-in for the FIVE ad SDK's com.elvovia.ad.internal.ad.AdImage (an image of an ad's creative).
// The custom-layout model classes only hold it and print it, so it has no members.
package com.elvovia.ad.internal.ad;

public final class AdImage {
}
