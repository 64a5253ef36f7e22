/* Stand-in for Audience Network's banner: it serves no ad and shows nothing. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd() {
    }

    /** Nothing is held, so nothing is released. */
    public void destroy() {
    }
}
