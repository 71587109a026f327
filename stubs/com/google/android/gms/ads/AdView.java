/** Stand-in for Google Play services' AdView: a plain View that requests nothing from any server. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener;
    /** The last request given to loadAd; nothing is fetched for it. */
    public AdRequest request;
    /** Whether the banner is paused. */
    public boolean paused;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Takes the smart banner's place: the whole width, 50 dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 50 dp; a real smart banner is 32, 50 or 90 dp tall.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (50 * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return this.adListener;
    }

    /** Keeps the request; there is no server to ask for an ad. */
    public void loadAd(AdRequest adRequest) {
        this.request = adRequest;
    }

    public void destroy() {
        this.request = null;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
    }
}
