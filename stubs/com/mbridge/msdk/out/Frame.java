// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.Frame (a template ad frame; only named in a callback).
package com.mbridge.msdk.out;

public class Frame {
}
