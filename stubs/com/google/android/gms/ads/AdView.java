// Stand-in for the ad network's banner view: no ad network is reached here, so it serves no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdRequest loadedRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the request; with no ad network here the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
        loadedRequest = adRequest;
    }

    /** The request this banner last loaded, or null. */
    public AdRequest getLoadedRequest() {
        // Only this stub has this getter; the real AdView offers none.
        return loadedRequest;
    }
}
