/* Stand-in for Audience Network's Ad: an ad unit handed back to the listener. */
package com.facebook.ads;

public interface Ad {
}
