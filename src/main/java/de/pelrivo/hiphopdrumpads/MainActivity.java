/*
 * Hosts the libGDX drum pad view with a banner ad on top, and sets up interstitial ads, in-app
 * billing for sound packs and the shared AppState objects. onCreate must run first, because it
 * fills AppState.activity, sound, settings, dialogs and drawer, which the lifecycle handlers and
 * runnables read. A null purchasedFlags means billing is not ready. The show methods post
 * runnables to the UI thread. A purchase carries a payload built by createPurchasePayload, and
 * verifyPayload checks a payload against a sound pack.
 */
package de.pelrivo.hiphopdrumpads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.common.GooglePlayServicesUtil;

import de.pelrivo.hiphopdrumpads.a.BillingHelper;
import de.pelrivo.hiphopdrumpads.a.SkuDetails;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public final class MainActivity extends AndroidApplication {
    public boolean paused;
    AdView adView;
    InterstitialAd interstitialAd;
    BillingHelper billingHelper;
    /**
     * Indexed by the same byte index as soundPackNames.
     */
    boolean[] purchasedFlags;
    SkuDetails[] soundPacks;
    boolean localInterstitialLoaded;
    boolean admobInterstitial;
    /**
     * Time in milliseconds of the last interstitial shown. Its starting value of 0 lets the first
     * timed check pass the one-hour gap.
     */
    long lastInterstitialTime;

    /**
     * Product IDs passed to the purchase flow. Their order defines the index used by
     * purchasedFlags and purchaseSoundPack.
     */
    static final String[] soundPackNames = new String[]{
            "0_retro_button",
            "1_sound_pack_1"
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, which comes later in this
        // method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.maxSimultaneousSounds = 30;
        configuration.numSamples = 0;
        configuration.depth = 0;
        configuration.stencil = 0;
        configuration.useAccelerometer = false;
        configuration.useCompass = false;
        configuration.useWakelock = true;
        configuration.useImmersiveMode = false;

        // AppState is filled before initializeForView and before the dialog and drawer objects are
        // created, since those read these shared fields.
        AppState.activity = this;
        AppState.sound = new GameScreen();
        AppState.settings = new Prefs(this);

        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId("");
        this.adView.setAdListener(new SmartBannerAdListener(this));
        this.adView.loadAd(new AdRequest.Builder().addTestDevice("").addTestDevice("")
                .addTestDevice("").build());

        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId("");

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        setContentView(R.layout.main);
        RelativeLayout rl = (RelativeLayout) this.findViewById(R.id.content);
        // Later views are drawn above earlier ones. The game view sits at the bottom, then a blank
        // full-size View, with the banner aligned to the top above both.
        rl.addView(this.initializeForView(AppState.sound, configuration));
        rl.addView(new View(this), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rl.addView(this.adView, adParams);

        AppState.dialogs = new DialogPresenter(this);
        AppState.drawer = new DrawerController(this, (DrawerLayout) this.findViewById(R.id.drawer_layout));

        try {
            // The key is read from bytes returned by getBillingKeyBytes, decoded as UTF-16, with
            // the first 10 characters dropped.
            this.billingHelper = new BillingHelper(this, "" +
                    new String(AppState.sound.getBillingKeyBytes(), "UTF-16").substring(10));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.billingHelper.enableDebugLogging(false);

        // Setup runs asynchronously, and BillingSetupListener receives the result.
        this.billingHelper.startSetup(new BillingSetupListener(this));
    }

    @Override
    protected final void onDestroy() {
        this.adView.destroy();
        super.onDestroy();
        this.billingHelper.dispose();
    }

    @Override
    protected final void onPause() {
        // Sends queued analytics hits before the activity stops being in the foreground.
        GoogleAnalytics.getInstance(this.getBaseContext()).dispatchLocalHits();
        this.adView.pause();
        super.onPause();
        AppState.drawer.hideCurrentScreen();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        this.adView.resume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The listener is set on every start. A load is requested only if no ad is already loaded,
        // so a ready ad is kept.
        this.interstitialAd.setAdListener(new InterstitialEventListener(this));
        if (!this.interstitialAd.isLoaded()) {
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is handled by the drawer first, then by the game screen. The default behaviour runs
        // only when neither of them consumes it.
        if (!AppState.drawer.showCurrentScreen() && !AppState.sound.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!this.billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final boolean isBillingReady() {
        // purchasedFlags being non-null is the only signal that billing is ready.
        return this.purchasedFlags != null;
    }

    public final boolean isSoundPackPurchased(byte index) {
        // The null check short-circuits before the array is read. index must be within the array's
        // length.
        return this.purchasedFlags != null && this.purchasedFlags[index];
    }

    public final void purchaseSoundPack(final byte index, final Runnable packSelector) {
        int isAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // 0 means Google Play services are available
        if (isAvailable == 0) {
            // Request code 10001 tags the purchase result that onActivityResult passes to
            // billingHelper. An unavailable Play services status instead shows the library's error
            // dialog with request code 9999.
            this.billingHelper.launchPurchaseFlow(this, soundPackNames[index], "inapp", 10001,
                    new PackSelectListener(this, packSelector), createPurchasePayload(soundPackNames[index]));
        }
        else {
            GooglePlayServicesUtil.getErrorDialog(isAvailable, this, 9999).show();
        }
    }

    public final int getAdViewHeight() {
        return this.adView.getHeight();
    }

    public final void showTimedAd() {
        this.runOnUiThread(new TimedAdRunnable(this));
    }

    public final void showAdIfReady() {
        this.runOnUiThread(new ShowInterstitialRunnable(this));
    }

    public final void showToast(final int text, final int duration) {
        this.runOnUiThread(new ToastRunnable(this, text, duration));
    }

    /**
     * Builds a random tag from 4 random bytes written as 8 lowercase hex characters, each byte
     * padded to two digits (for example 0x0A gives "0a" and -1 gives "ff"). The tag is appended to
     * the sound pack name and hashed. If the first hash returns null, hashString is tried again.
     * The result is "AA", then the prefix, then the tag, then the hash.
     */
    private static final String createPurchasePayload(String soundPack) {
        byte[] bytes = new byte[4];
        new Random().nextBytes(bytes);

        String uuid = "";
        for (byte b : bytes) {
            String s = Integer.toHexString(b & 0xFF);
            for (int j = s.length(); j < 2; j++) {
                s = "0" + s;
            }
            uuid += s;
        }

        String text = uuid + soundPack;

        String x = hashString(text, new String(new byte[]{}));
        String prefix;
        if (x == null) {
            x = hashString(text, new String(new byte[]{}));
            prefix = "";
        } else {
            prefix = "";
        }

        return "AA" + prefix + uuid + x;
    }

    /**
     * Reads a payload laid out as "AA", one selector character at index 2 ('X' or 'Y'), 8
     * characters at indexes 3 to 10 that are put in front of soundPack, and a hash from index 11
     * onward. Any other start or selector returns false. A payload that starts with "AA" but is
     * shorter than 11 characters throws from substring.
     */
    static final boolean verifyPayload(String payload, String soundPack) {
        boolean valid = false;
        if (payload.startsWith("AA")) {
            String uuid = payload.substring(11);
            soundPack = payload.substring(3, 11) + soundPack;
            switch (payload.charAt(2)) {
                case 'X':
                    valid = hashString(soundPack, new String(new byte[]{})).equals(uuid);
                    break;
                case 'Y':
                    valid = hashString(soundPack, new String(new byte[]{})).equals(uuid);
                    break;
            }
        }
        return valid;
    }

    /**
     * Returns the digest as lowercase hex, with each byte padded to two digits. It returns null if
     * the algorithm is unavailable. The text is encoded with the platform's default charset.
     */
    private static final String hashString(String text, String algorithm) {
        String hash = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(text.getBytes());
            byte[] hashAnswer = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : hashAnswer) {
                String s = Integer.toHexString(b & 0xFF);
                for (int k = s.length(); k < 2; k++) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            hash = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }
}
