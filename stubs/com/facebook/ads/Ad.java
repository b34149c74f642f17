// Stand-in for the Meta Audience Network SDK's com.facebook.ads.Ad.
package com.facebook.ads;

public interface Ad {
}
