/*
 * Main screen of the image recovery app. On creation it requests a Facebook interstitial that
 * shows itself as soon as it loads, fills the native ad container, and preloads an AdMob
 * interstitial for later display. It also sets RESTORE_DIR, using the path saved in
 * SessionManagement when its flag is set and the "Restored Photos" folder on external storage
 * otherwise. It repeats that choice in onResume, so a change made in SettingsActivity applies on
 * return. Each tap of the scan button hides it, resets the counter text and loader, and runs a new
 * Scanner task, which calls back into showAdmobIntrestitial when the user opens the results.
 */
package brasalia.recoverimages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cleveroad.androidmanimation.LoadingAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is registered as the listener of fbInterstitialAd only, so the interstitial
 * callbacks below serve that ad and not the native ad, which has its own listener.
 */
public class MainActivity extends AppCompatActivity implements InterstitialAdListener{
    private TextView number_text;
    Scanner scanner;
    /**
     * Static and assigned in onCreate. SettingsActivity reads it to build its share and rate
     * intents, so it holds a value only after this activity has been created in the process.
     */
    public static String PKG;
    private LoadingAnimationView progressBar;
    private LinearLayout loader_layout;
    private ImageView scan_btn,show_button;

    AlertDialog lala;
    TextView ct;
    View dialoglayout;
    Bundle params;
    /**
     * Static so other classes can read the destination folder; it is recomputed in both onCreate
     * and onResume.
     */
    public static String RESTORE_DIR;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd fbInterstitialAd;
/**
 * Creates the AdMob interstitial with the unit id from resources; loading is a separate step done
 * by loadAdmobInterstitial. The listener defers to the base class everywhere except on close.
 */
private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new request is made as soon as the user closes the ad, so the next
                // showAdmobIntrestitial call can find one already loaded.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void loadAdmobInterstitial() {
        // The null check lets this run before initAdmobInterstitial without throwing; in that case
        // no request is made.
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
    /**
     * Only creates and requests the ad; showing happens in onAdLoaded once the SDK reports it
     * ready. Each call replaces fbInterstitialAd with a new instance.
     */
    private void showFbFullAd() {
        fbInterstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        // Set a listener to get notified on changes or when the user interact with the ad.
        fbInterstitialAd.setAdListener(this);
        fbInterstitialAd.loadAd();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("FB_ERROR_CODE", " " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        // Show the ad
        if (fbInterstitialAd != null || fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        showFbFullAd();
        // findViewById is generic, so its result is inferred as the LinearLayout that showNativeAd
        // takes; the container in activity_main must be a LinearLayout or this cast fails at
        // runtime.
        showNativeAd(findViewById(R.id.native_ad_container));
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        PKG = "com.example.restoreimage";
        number_text = findViewById(R.id.number_text);
        scan_btn= findViewById(R.id.scan_button);
        show_button= findViewById(R.id.show_button);
        loader_layout = findViewById(R.id.loader_layout);
        // The scan button starts visible and the counter hidden; onResume resets the same state
        // each time the screen returns.
        scan_btn.setVisibility(View.VISIBLE);
        progressBar= findViewById(R.id.progress_bar);
       SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
        number_text.setVisibility(View.INVISIBLE);

        // The saved path is used only while the checked flag is true; a path stored with the flag
        // cleared is ignored.
        if (sessionManagement.isCheckedd()) {
            RESTORE_DIR = sessionManagement.getPath();

        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Settings");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item opens SettingsActivity without checking which one was picked; this holds
        // because onCreateOptionsMenu adds only the Settings entry.
        Intent intent=new Intent(MainActivity.this,SettingsActivity.class);
        startActivity(intent);
        return false;
    }

    @Override
    protected void onResume() {

        // Resets the loader and counter each time the activity comes to the front, including after
        // returning from ListActivity or SettingsActivity. The click listener is also attached
        // again here, replacing the previous one.
        loader_layout.setVisibility(View.GONE);
        number_text.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loader_layout.setVisibility(View.GONE);
        scan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Disabling and hiding the button keeps a second Scanner from starting while one
               // runs; Scanner's onPostExecute enables it again.
               scan_btn.setEnabled(false);
                scan_btn.setVisibility(View.GONE);
               number_text.setVisibility(View.VISIBLE);
                // Shows the zero state until Scanner publishes its first folder that holds images.
                number_text.setText("Detected images: 0 Picture (0 B)");
                progressBar.setVisibility(View.VISIBLE);
                loader_layout.setVisibility(View.VISIBLE);
               progressBar.startAnimation();
               // Argument order matters: the scan button, then the result button that Scanner
               // wires to ListActivity.
               scanner= new Scanner(MainActivity.this,number_text,scan_btn,show_button,progressBar);
                scanner.execute();

            }
        });
        SessionManagement sessionManagement = new SessionManagement(getApplicationContext());
        if (sessionManagement.isCheckedd()) {
            RESTORE_DIR = sessionManagement.getPath();

        } else {
            RESTORE_DIR = Environment.getExternalStorageDirectory().toString() + "/Restored Photos/";

        }



        super.onResume();
    }

    /**
     * Called from Scanner's result button right after ListActivity is started. It shows the
     * preloaded AdMob interstitial only if loading has finished and otherwise does nothing.
     */
    public void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Requests a Facebook native ad. When it loads, this inflates R.layout.ad_unit into the
     * container, replacing whatever the container held, and binds the advertiser name, social
     * context, body, call to action and sponsored label. The container is made visible only on
     * load; on error its visibility is left as it was.
     */
    public void showNativeAd(final LinearLayout container) {

        final NativeAd nativeAd = new NativeAd(this, getString(R.string.native_fb));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode()+" "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                container.setVisibility(View.VISIBLE);
                // Inflate Native Ad into Container
                LinearLayout adView = (LinearLayout) LayoutInflater.from(MainActivity.this).inflate(R.layout.ad_unit, container, false);
                if (container != null) {
                    container.removeAllViews();
                }
                container.addView(adView);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                // When the ad has no call to action the button becomes INVISIBLE rather than GONE,
                // so it still takes up its space in the layout.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Add the AdOptionsView
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, Arrays.asList(nativeAdTitle, nativeAdCallToAction));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


}
