// Stand-in for the Vungle SDK's com.vungle.ads.AdConfig (no options are set by the project).
package com.vungle.ads;

public class AdConfig {
}
