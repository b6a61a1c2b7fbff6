// Stand-in for Facebook's Audience Network SDK (not available here): an ad handed to a listener.
package com.facebook.ads;

public interface Ad {
}
