/* Stand-in for Audience Network's AdError: the "no ad" answer of this stand-in. */
package com.facebook.ads;

public class AdError {
}
