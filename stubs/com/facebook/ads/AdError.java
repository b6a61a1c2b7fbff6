// Stand-in for Facebook's Audience Network SDK (not available here): why an ad did not load.
package com.facebook.ads;

public class AdError {
}
