// Stand-in for the ad network's SDK, which is not rebuilt here: the error a listener may be told of.
package com.facebook.ads;

public class AdError {
}
