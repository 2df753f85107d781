/*
 * Sets up a cocos2d-x game activity with three ad networks (AdMob, Facebook Audience Network and
 * Unity Ads), Google Play Games sign-in and leaderboards, and Firebase Analytics events. The field
 * idAdsBanner picks one network: initMyAds sets up that network's banner and preloads its
 * full-screen ads, and showAdsFullBase and showRewardBase route to the same network. Value 1
 * selects AdMob, 2 selects Facebook, and any other value selects Unity. Every reward reaches the
 * game through the native method nativeOnReward, either with the amount an ad reports or with a
 * fallback of 1. Scores go through submitScoreBase, which parks a score in the wait fields when no
 * account is signed in; onActivityResult or signInSilently submits it once sign-in succeeds.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdListener;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.IOException;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The activity itself is the Facebook banner listener (AdListener, passed by initFacebook) and the
 * Unity banner listener (BannerView.IListener, set in ShowBannerAdUnity); for Unity full-screen
 * events initUnity registers the inner UnityAdsListener instead of this activity.
 */
public class BaseActivity extends Cocos2dxActivity implements BannerView.IListener, IUnityAdsListener, AdListener {

    /**
     * Assigned only in loginGoogle; until then sendEventBase skips every event because of its null
     * check.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Request code passed by startSignInIntent and matched in onActivityResult; the field is not
     * final, so changing it at runtime changes both sides together.
     */
    public static int RC_SIGN_IN = 9001;
    /**
     * Request code for the leaderboard screen; onActivityResult only prints it and takes no other
     * action for this code.
     */
    public static final int RC_LEADERBOARD_UI = 9004;
    public GoogleSignInClient mGoogleSignInClient;
    /**
     * Leaderboard chosen by the type argument in submitScoreBase and showLeaderboard: 0 uses
     * LEADERBOARD_ID, 1 the time board, 2 the extra board, and any other value, for example 7, the
     * level board.
     */
    public String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";
    public String LEADERBOARD_TIME_ID = "YOUR_LEADERBOARD_TIME_ID";
    public String LEADERBOARD_EXTRA_ID = "YOUR_LEADERBOARD_EXTRA_ID";
    public String LEADERBOARD_LEVEL_ID = "YOUR_LEADERBOARD_LEVEL_ID";
    /**
     * These three fields hold a pending score submission; submitScoreBase sets them together when
     * no account is signed in, and the sign-in success paths read waitScore and waitType and then
     * clear the flag.
     */
    public boolean waitShowLeaderBoard = false;
    public int waitScore = 0;
    public int waitType = 0;
    public int idAdsFull = 1;
    /**
     * Selects the network for banners, interstitials and rewarded ads alike; it is read each time
     * an ad call runs, so changing it after initMyAds routes show calls to a network whose objects
     * may never have been created.
     */
    public int idAdsBanner = 1;
    /**
     * Codes compared against idAdsBanner; only ADMOB_ID and FACEBOOK_ID are tested explicitly, so
     * UNITY_ID matters only because every unmatched value falls through to Unity.
     */
    public static int ADMOB_ID = 1;
     public static int FACEBOOK_ID = 2;
    public static int UNITY_ID = 3;
    //GOOGLE ADS  INIT DECLARE
    public String interAdmobId = "";
    /**
     * The AdMob unit ids are read when each request is built, so the banner id must be set before
     * initMyAds and the interstitial id before the first loadInterAdmob.
     */
    public String bannerAdmobId = "";
    public String admobAppId = "";
    public String rewardAdmobId = "YOUR_ADMOB_REWARD_AD_UNIT_ID";
    /**
     * Null until a load succeeds, and cleared again after the ad is dismissed or fails to show;
     * loadInterAdmob skips loading while this holds an ad.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAdmob;
    /**
     * Holds at most one loaded rewarded ad; its full-screen callback clears it and starts the next
     * load, so each loaded ad is shown no more than once.
     */
    public RewardedAd rewardedAdmob;
    public AdView adViewAdmob ;
    public boolean adsGoogleBannerFail = false;
    public boolean adsGoogleInterFail = false;
    /**
     * Epoch milliseconds of the last banner open. It starts at 0, so on the first open the
     * difference is the whole current time and the banner stays visible.
     */
    long lastTimeClickBanner = 0 ;
    /**
     * Epoch milliseconds of the last accepted call to showAdsFullBase; starting at 0 lets the
     * first call pass the 20-second check.
     */
    long lastTimeShowAdsFull = 0 ;
    //GOOGLE ADS INIT END

    public static void setString(String string , String string1){
    }

    /**
     * Virtual buttons are disabled before super.onCreate, so the setting is in place while the
     * base activity runs its own setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Cocos2dxActivity.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);


        // Ends onCreate early when this instance is not the root of its task, so any setup placed
        // after this check runs only for the root instance.
        if (!isTaskRoot()) {
            // This activity is not the root of its task.
            return;
        }
    }

    /**
     * Must run before startSignInIntent, which uses mGoogleSignInClient, and before sendEventBase
     * can log anything. Each step has its own try, so a failure creating the sign-in client still
     * lets Firebase Analytics be fetched.
     */
    public void loginGoogle(){
        try{
            mGoogleSignInClient = GoogleSignIn.getClient(this, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts the Mobile Ads SDK; the completion callback only logs each adapter's description and
     * latency, and the banner load in initMyAds does not wait for it.
     */
    public void initAdmob(){

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Get a hashmap of the class name and corresponding adapter status.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);

                    Log.d(
                            "MyApp",
                            String.format(
                                    "Adapter name: %s, Description: %s, Latency: %d",
                                    adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

    }
    /**
     * The work runs on the UI thread because it creates views and attaches them to mFrameLayout,
     * the frame inherited from the cocos2d-x activity. Each call builds a new banner and layout,
     * so calling it twice stacks two banners.
     */
    public void initMyAds(){
        System.out.println("INIT MY ADS");
        runOnUiThread(new Runnable() {
            public void run() {
                if ( idAdsBanner == ADMOB_ID){
                    initAdmob();
                    //======   bannerGoogle
                    MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
                                    .build());

                    // The banner request also carries the G content rating in these network extras.
                    Bundle extras = new Bundle();
                    extras.putString("max_ad_content_rating", "G");

                    AdRequest adRequest =
                            new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    .build();

                    // The banner is created here and kept in adViewAdmob, so onResume, onPause and
                    // onDestroy can forward lifecycle calls to it.
                    adViewAdmob = new AdView(BaseActivity.this);
                    adViewAdmob.setAdSize(AdSize.BANNER);
                    adViewAdmob.setAdUnitId(bannerAdmobId);

                    adViewAdmob.loadAd(adRequest);
                    adViewAdmob.setBackgroundColor(Color.BLACK);
                    // This call overrides the previous one, so the banner background ends up
                    // transparent.
                    adViewAdmob.setBackgroundColor(Color.TRANSPARENT);
                    adViewAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            System.out.println("onAdLoaded");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // Code to be executed when an ad request fails.

                            System.out.println("onAdFailedToLoad " + adError.getMessage());
                        }

                        @Override
                        public void onAdOpened() {
                            // Code to be executed when the ad is displayed.
                            System.out.println("onAdOpened *****");

                            // Hide the banner if it is opened twice within 20 seconds
                            long previousOpen = lastTimeClickBanner;
                            // Worked example: a previous open at 100000 ms and this one at 115000
                            // ms differ by 15000, which is below 20000, so the banner becomes
                            // INVISIBLE; this class has no call that makes it visible again.
                            lastTimeClickBanner = System.currentTimeMillis();
                            if (lastTimeClickBanner  - previousOpen < 20000 ){
                                adViewAdmob.setVisibility(View.INVISIBLE);
                            }

                        }

                        @Override
                        public void onAdClicked() {
                            // Code to be executed when the user clicks on an ad.
                            super.onAdClicked();
                            System.out.println("onAdClicked");
                        }

                        @Override
                        public void onAdClosed() {
                            // Code to be executed when the user is about to return
                            // to the app after tapping on an ad.
                            System.out.println("onAdClosed");
                        }
                    });

                    // The banner gets its own RelativeLayout so that layout rules can place it at
                    // the bottom, centred, on top of the game view inside the frame.
                    RelativeLayout mainLayout = new RelativeLayout(BaseActivity.this);
                    mFrameLayout.addView(mainLayout);

                    //Create ad layoutParams
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                    //Add adView
                    mainLayout.addView(adViewAdmob, params);
                    // Full-screen ads are preloaded only in the AdMob branch; the Facebook branch
                    // loads its interstitial inside initFacebook, and the Unity branch checks
                    // Unity's readiness at show time.
                    loadInterAdmob();
                    loadReward();



                }else if( idAdsBanner == FACEBOOK_ID){
                    initFacebook();
                }else{
                    initUnity();
                }

            }
        });
    }

    /**
     * Unlike loadInterAdmob, this method starts a new load on every call, even when an ad is
     * already held; a later successful load replaces rewardedAdmob. A failed load is not retried
     * here, and the next attempt comes from showRewardBase finding no ad.
     */
    public void loadReward(){

        System.out.println("START LOAD REWARD");
        runOnUiThread(new Runnable() {
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(BaseActivity.this, rewardAdmobId,
                        adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                System.out.println("LOAD REWARD FAIL " + loadAdError.getMessage());
                                rewardedAdmob = null;


                            }


                            @Override
                            public void onAdLoaded(@NonNull RewardedAd ad) {
                                // Prints 1 when the ad is null and 0 otherwise.
                                System.out.println("onAdLoaded adreward " + ((ad == null) ? 1 : 0));
                                rewardedAdmob = ad;
                                if (rewardedAdmob == null) {
                                    System.out.println("ADMOB NULL ");
                                }

                                // The callback is attached as soon as the ad loads, before any
                                // show, so every dismissal or show failure clears the field and
                                // starts exactly one new load.
                                rewardedAdmob.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        System.out.println("onAdShowedFullScreenContent");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        rewardedAdmob = null;
                                        System.out.println("onAdShowedFullScreenContent");
                                     loadReward();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Don't forget to set the ad reference to null so you
                                        // don't show the ad a second time.
                                        rewardedAdmob = null;
                                        System.out.println("onAdDismissedFullScreenContent");
                                     loadReward();
                                    }

                                });
                            }

                        });
            }
        });
    }

    /**
     * The null check runs on the calling thread before the load is posted. Two calls made before
     * the first load completes both find null and both start loads, and the later onAdLoaded
     * overwrites the earlier ad.
     */
    public void loadInterAdmob(){
        System.out.println("LOAD ADS FULL *** ");

        if ( interstitialAdmob == null) {

            runOnUiThread(new Runnable() {
                public void run() {
                    System.out.println("LOAD ADS MOI");


                AdRequest request = new AdRequest.Builder()
                        .build();

                com.google.android.gms.ads.interstitial.InterstitialAd.load(BaseActivity.this, interAdmobId, request,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                                // The interstitialAdmob reference will be null until
                                // an ad is loaded.
                                interstitialAdmob = ad;
                                // Clearing the field before reloading is required, because
                                // loadInterAdmob starts a load only when interstitialAdmob is
                                // null.
                                interstitialAdmob.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        Log.d("TAG", "The ad was dismissed.");
                                        interstitialAdmob = null;
                                        loadInterAdmob();

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.d("TAG", "The ad failed to show.");
                                        interstitialAdmob  = null;
                                        loadInterAdmob();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.d("TAG", "The ad was shown.");
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // Handle the error
                                System.out.println("onAdFailedToLoad Inter Google Fail " + loadAdError.getMessage());
                                // No retry is scheduled here; the next load starts when
                                // showAdsFullBase finds no ad or when some other code calls
                                // loadInterAdmob.
                                interstitialAdmob = null;

                            }
                        });
                }
            });

        }else{
            System.out.println("DUNG ADS CU");
        }


    }


    /**
     * Worked example: with the last show at 50000 ms, a call at 65000 ms returns early (15000 <
     * 20000), while a call at 71000 ms proceeds and stores 71000. The time is stored before
     * anything is known to display, so a call that finds no loaded ad still starts a new 20-second
     * window.
     */
    public void showAdsFullBase(){
        // Show at most one full-screen ad every 20 seconds
        long now = System.currentTimeMillis();
        if (now - lastTimeShowAdsFull < 20000){
            return ;
        }else{
            lastTimeShowAdsFull = now;
        }
        System.out.println("SHOW ADS FULL ");

        runOnUiThread(new Runnable() {
            public void run() {
                // With AdMob, a missing ad only triggers a load, and nothing is shown on this
                // call. Facebook and Unity get their own readiness checks inside their show
                // methods.
                if ( idAdsBanner == ADMOB_ID) {
                    if (interstitialAdmob != null) {
                        System.out.println("SHOW ADS FULL GOOGLE");
                        interstitialAdmob.show(BaseActivity.this);
                    } else{
                        System.out.println("SHOW ADS FULL NOT LOAD ");

                            loadInterAdmob();

                    }

                }else if( idAdsBanner == FACEBOOK_ID){
                   showInterFacebook();
                }else{
                    ShowInterstitialAdUnity();
                }
            }
        });

    }
    /**
     * Each network grants the fallback reward of 1 when no ad is ready: AdMob here after a toast
     * and a reload, Facebook in showRewardFacebook, and Unity in ShowRewardUnity. When an ad is
     * shown, the reward comes from that network's completion callback.
     */
    public void showRewardBase(){
        runOnUiThread(new Runnable() {
            public void run() {
                if ( idAdsBanner == ADMOB_ID) {
                    if (rewardedAdmob == null) {
                        Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                        Toast.makeText(BaseActivity.this, "You must finish watching the video ad to receive the Gift", Toast.LENGTH_SHORT).show();
                        loadReward();
                        // The reward is granted right away although no ad was watched, in the same
                        // call that starts a new load.
                        nativeOnReward(1);
                    } else {
                        rewardedAdmob.show(BaseActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                                // The amount comes from the RewardItem of the ad that was shown
                                // and is passed unchanged to the game.
                                int rewardAmount = rewardItem.getAmount();

                                System.out.println("ON REWARD SUCCESS " + rewardAmount);
                                nativeOnReward(rewardAmount);


                            }
                        });
                    }

                }else if( idAdsBanner == FACEBOOK_ID){
                    showRewardFacebook();
                }else{
                    ShowRewardUnity();
                }
            }
        });
    }
    /**
     * Requires initFacebook to have run, because it uses interFacebook and
     * interstitialAdListenerFacebook, both created there.
     */
    public void loadInterFacebook(){
        interFacebook.loadAd(
                interFacebook.buildLoadAdConfig()
                        .withAdListener(interstitialAdListenerFacebook)
                        .build());


    }
    /**
     * Also requires initFacebook, because it uses rewardFacebook and rewardAdListenerFacebook.
     */
    public void loadRewardFacebook(){
        rewardFacebook.loadAd(rewardFacebook.buildLoadAdConfig().withAdListener(rewardAdListenerFacebook).build());
    }
    /**
     * There are three outcomes: an ad that is not loaded gets a load, a loaded but invalidated ad
     * gets a reload, and only a valid loaded ad is shown. In the first two cases nothing displays
     * on this call.
     */
    public void showInterFacebook(){
        runOnUiThread(new Runnable() {
            public void run() {

                if (interFacebook == null  || !(interFacebook.isAdLoaded()) ){
                    System.out.println("GO INTER FACEBOOK HERE 1");
                    loadInterFacebook();
                }else{
                    if (interFacebook.isAdInvalidated()){
                        System.out.println("GO INTER FACEBOOK HERE 2");
                        loadInterFacebook();
                    }else{
                        System.out.println("GO INTER FACEBOOK HERE 3");
                        interFacebook.show();
                    }
                }
            }
        });
    }
    /**
     * This method does not post to the UI thread itself; showRewardBase already calls it from
     * inside runOnUiThread. When no valid ad is loaded it reloads and grants 1 at once; otherwise
     * the reward comes later from onRewardedVideoCompleted.
     */
    public void showRewardFacebook(){
        if (rewardFacebook == null  || !(rewardFacebook.isAdLoaded()) ){
            loadRewardFacebook();
            nativeOnReward(1);
        }else{
            if (rewardFacebook.isAdInvalidated()){
                loadRewardFacebook();
                nativeOnReward(1);
            }else{
                rewardFacebook.show();
            }
        }
    }
    /**
     * The Facebook banner; initFacebook creates it and onDestroy destroys it when it is non-null.
     */
    public com.facebook.ads.AdView adViewFacebook;

    /**
     * These four AdListener callbacks serve only the Facebook banner, because initFacebook passes
     * this activity as the banner's listener. The interstitial and rewarded ads have separate
     * listeners.
     */
    @Override
    public void onError(Ad ad, com.facebook.ads.AdError adError) {
        Log.i("FACEBOOK BANNER ","onError" + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.i("FACEBOOK BANNER ","onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.i("FACEBOOK BANNER ","onAdClicked");

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.i("FACEBOOK BANNER ","onLoggingImpression");
    }

    public InterstitialAd interFacebook ;
    public RewardedVideoAd rewardFacebook;
    public String BannerFacebookId= "YOUR_FACEBOOK_BANNER_PLACEMENT_ID" ;
    public String InterFacebookId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID" ;
    public String RewardFacebookId = "YOUR_FACEBOOK_REWARDED_PLACEMENT_ID" ;

    /**
     * Runs on the UI thread when called from initMyAds. The interstitial listener is built before
     * loadInterFacebook reads it. The rewarded ad and its listener are created here but not
     * loaded, so the first showRewardFacebook always takes the reload-and-grant-1 path.
     */
    public void initFacebook(){
        AudienceNetworkAds.initialize(this);
        adViewFacebook = new com.facebook.ads.AdView(this, BannerFacebookId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewFacebook.loadAd(adViewFacebook.buildLoadAdConfig().withAdListener(this).build());

        RelativeLayout mainLayout = new RelativeLayout(this);
        mFrameLayout.addView(mainLayout);

        //Create ad layoutParams
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        //Add adView
        mainLayout.addView(adViewFacebook, params);


        // Assigned before the loadInterFacebook call below, which passes this listener into the
        // load config; reversing the order would pass null.
        interstitialAdListenerFacebook = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // Reloading after dismissal prepares the next show; without it the next
                // showInterFacebook would find no loaded ad and show nothing.
                loadInterFacebook();
            }

            // Errors are not retried; the next showInterFacebook finds the ad not loaded and
            // requests a new one.
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };

        interFacebook = new InterstitialAd(this, InterFacebookId);
        loadInterFacebook();


        rewardFacebook = new RewardedVideoAd(this, RewardFacebookId);
        rewardAdListenerFacebook = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Rewarded video ad failed to load
                Log.e("TAG", "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d("TAG", "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d("TAG", "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
                Log.d("TAG", "Rewarded video ad impression logged!");
            }

            // Facebook grants a fixed 1 here; no amount is read from the ad.
            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video has been played to the end.
                Log.d("TAG", "Rewarded video completed!");

                // Give the reward
                nativeOnReward(1);
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed.
                Log.d("TAG", "Rewarded video ad closed!");
                // Reloads after close, so the next showRewardFacebook finds a loaded ad instead of
                // granting the fallback reward.
                loadRewardFacebook();
            }
        };


    }
    /**
     * Package-private fields that stay null until initFacebook assigns them.
     */
    InterstitialAdListener interstitialAdListenerFacebook;
    RewardedVideoAdListener rewardAdListenerFacebook;


    /**
     * Game id passed to UnityAds.initialize; the placement ids below are the names given to
     * isReady, show and BannerView.
     */
    public String unityGameID = "YOUR_UNITY_GAME_ID" ;
    public Boolean testMode = true ;
    public String InterstitialUnityId = "Interstitial_Android";
    public String BannerUnityId = "Banner_Android";
    public String RewardUnityId = "Rewarded_Android";
    public boolean isInitUnity = false;
    public BannerView adViewUnity;


    /**
     * Created and registered by initUnity, and removed in onDestroy.
     */
    IUnityAdsListener unityAdsListener;

    /**
     * Readiness is asynchronous: the SDK is initialized and the listener registered before the
     * banner is requested, and the interstitial and reward show methods check UnityAds.isReady at
     * each call instead of waiting here.
     */
    public void initUnity(){
        unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, unityGameID, false);
        UnityAds.addListener(unityAdsListener);
        isInitUnity = true;

        ShowBannerAdUnity();

    }

    /**
     * When the placement is not ready, nothing is shown and no load is requested; loading is left
     * to the Unity SDK.
     */
    public void ShowInterstitialAdUnity(){
        System.out.println("ShowInterstitialAdUnity ****");
        if ( UnityAds.isReady(InterstitialUnityId)){
            System.out.println("ShowInterstitialAdUnity ****1 ");
            UnityAds.show(this,InterstitialUnityId);
        }else{
            System.out.println("ShowInterstitialAdUnity ****2 ");

        }

    }
    /**
     * When the placement is not ready, the game gets the fallback reward of 1 at once; when it is
     * shown, the reward is granted by UnityAdsListener on a COMPLETED finish.
     */
    public void ShowRewardUnity(){
        System.out.println("ShowRewardUnity ****");
        if ( UnityAds.isReady(RewardUnityId)){
            System.out.println("ShowRewardUnity ****1 ");
            UnityAds.show(this,RewardUnityId);

        }else{
            System.out.println("ShowRewardUnity ****2 ");
            nativeOnReward(1);
        }

    }
    /**
     * The banner is fixed at 320 by 50 and placed bottom-centred like the other networks' banners;
     * this activity receives its load, click and failure callbacks.
     */
    public void ShowBannerAdUnity(){
        System.out.println("ShowBannerAdUnity ****");
        runOnUiThread(new Runnable() {
            public void run() {
                adViewUnity = new BannerView(BaseActivity.this, BannerUnityId, new UnityBannerSize(320, 50));
                adViewUnity.load();
                adViewUnity.setListener(BaseActivity.this);
                RelativeLayout mainLayout = new RelativeLayout(BaseActivity.this);
                mFrameLayout.addView(mainLayout);

                //Create ad layoutParams
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                //Add adView
                mainLayout.addView(adViewUnity, params);

            }
        });

    }
    /**
     * The activity's own IUnityAdsListener methods only print; the listener registered with
     * UnityAds is the inner UnityAdsListener, which holds the reward logic.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        System.out.println("onUnityAdsReady");
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        System.out.println("onUnityAdsStart");
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        System.out.println("onUnityAdsFinish");
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        System.out.println("onUnityAdsError" + unityAdsError.name() + " " + message);
    }


    /**
     * Banner callbacks for adViewUnity only print; a failed banner load is not retried.
     */
    @Override
    public void onBannerLoaded(BannerView bannerAdView) {
            System.out.println("onBannerLoaded");
    }


    @Override
    public void onBannerClick(BannerView bannerAdView) {
        System.out.println("onBannerClick");
    }

    @Override
    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        // Both the error message and the error code are printed.
        System.out.println("onBannerFailedToLoad" + errorInfo.errorMessage + " " + errorInfo.errorCode);
    }

    @Override
    public void onBannerLeftApplication(BannerView bannerAdView) {
        System.out.println("onBannerLeftApplication");
    }


    /**
     * Implemented on the native game side; each reward path in this class ends here, with either
     * the amount from an AdMob RewardItem or a fixed 1.
     */
    public static native void nativeOnReward(int rewardAmount);

    /**
     * Empty bodies, so initApplovin, initMopub and makeCrashBase do nothing when called.
     */
    public void initApplovin(){
    }

    public void initMopub(){
    }

    public void makeCrashBase(){
    }
    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not be called on the main thread,
     * so callers must run this method on a background thread. The three checked exceptions are
     * swallowed and leave idInfo null, and the method then returns without output.
     */
    public void getIdThread(){

        AdvertisingIdClient.Info idInfo = null;
        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
        }
        if (idInfo == null) {
            return;
        }
        String advertId = idInfo.getId();
        System.out.println("ID NE " + "************ " + advertId);

    }

    /**
     * Only RC_SIGN_IN is handled. On success a pending score is submitted, which also opens its
     * leaderboard. On failure a dialog shows the status message, or a fixed text when that message
     * is null or empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("request code " + requestCode);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // Signed in successfully
                System.out.println("LOGIN GOOGLE SUCCESS");

                // When set, the stored score is submitted now; submitScoreBase finds the newly
                // signed-in account and submits to the board chosen by waitType.
                if (waitShowLeaderBoard){
                    submitScoreBase(waitScore,waitType);
                    waitShowLeaderBoard = false;
                }


            }
             else{
                String message = result.getStatus().getStatusMessage();
                if (message == null || message.isEmpty()) {
                    message = "LOGIN GOOGLE ERROR";
                }
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();
            }

        }


    }
    /**
     * Silent sign-in is attempted on every resume, which can also flush a pending score. The AdMob
     * banner is resumed only when it exists, and each step has its own try so a failure in one
     * does not skip the other.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            signInSilently();
        }catch(Exception e){
            e.printStackTrace();
        }
        try {

            if (adViewAdmob != null) {
                adViewAdmob.resume();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the AdMob banner is paused; the Facebook and Unity banners get no pause call.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (adViewAdmob != null) {
                adViewAdmob.pause();
            }
        } catch (Exception e) {
        }

    }

    /**
     * Each banner is destroyed only if it was created. All steps share one try, so an exception in
     * an early step skips the later ones, but super.onDestroy still runs after the try.
     */
    @Override
    protected void onDestroy() {
        try {


            if (adViewAdmob != null) {
                adViewAdmob.removeAllViews();
                adViewAdmob.destroy();
            }
            if (adViewFacebook != null){
                adViewFacebook.destroy();
            }
            if (adViewUnity != null){
                adViewUnity.destroy();
            }
            UnityAds.removeListener(unityAdsListener);


        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * With an account, the score goes to the board chosen by type, and the leaderboard is opened
     * right after. The submit call does not wait for or check its result. Without an account, the
     * score and type are parked and the interactive sign-in starts.
     */
    public void submitScoreBase(int score,int type){
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (googleSignInAccount != null){
            System.out.println("LOGIN NE " + type);
            runOnUiThread(new Runnable() {
                public void run() {
                    if (type == 0){
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .submitScore(LEADERBOARD_ID, score);
                    }else if ( type == 1){
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .submitScore(LEADERBOARD_TIME_ID, score);
                    }else if ( type == 2){
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .submitScore(LEADERBOARD_EXTRA_ID, score);
                    }else{
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .submitScore(LEADERBOARD_LEVEL_ID, score);
                    }
                    showLeaderboard(type);
                }
            });

        }else{

            // Remember the score and submit it after sign-in
            System.out.println("SIGN IN ******* ");
            // These values are read back in onActivityResult or signInSilently; a second call made
            // before sign-in finishes overwrites the first pending score.
            waitShowLeaderBoard = true;
            waitScore = score;
            waitType = type;
            runOnUiThread(new Runnable() {
                public void run() {
                    startSignInIntent();
                }
            });



        }

    }

    /**
     * Each branch posts to the UI thread, requests the leaderboard intent asynchronously, and
     * starts it with RC_LEADERBOARD_UI. The outer try blocks only guard the posting; exceptions
     * thrown inside the posted runnable are not caught by them.
     */
    public void showLeaderboard(int type){

        Log.i( "SHOW NE ","SHOW LEADER BOARD " + type );
        if (type == 0){
            try{
                Log.i( "SHOW LEADER ","NORMAL NE *** " );
                runOnUiThread(new Runnable() {
                    public void run() {
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .getLeaderboardIntent(LEADERBOARD_ID)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        try {
                                            // The try guards against a failure to start the
                                            // returned intent; the exception is printed and no
                                            // screen opens.
                                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                });

            }catch (Exception e){
            }
        }else if ( type == 1){
            try{
                Log.i( "SHOW LEADER ","TIME NE *** " );
                runOnUiThread(new Runnable() {
                    public void run() {
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .getLeaderboardIntent(LEADERBOARD_TIME_ID)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        try {
                                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                });

            }catch (Exception e){
            }
        }else if ( type == 2){
            try{
                Log.i( "SHOW LEADER ","EXTRa NE *** " );
                runOnUiThread(new Runnable() {
                    public void run() {
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .getLeaderboardIntent(LEADERBOARD_EXTRA_ID)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        try {
                                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                });

            }catch (Exception e){
            }
        }else{
            Log.i( "SHOW LEADER ","EXTRa NE *** " );
            try{
                runOnUiThread(new Runnable() {
                    public void run() {
                        Games.getLeaderboardsClient(BaseActivity.this, GoogleSignIn.getLastSignedInAccount(BaseActivity.this))
                                .getLeaderboardIntent(LEADERBOARD_LEVEL_ID)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        try {
                                            startActivityForResult(intent, RC_LEADERBOARD_UI);
                                        } catch (Exception e) {

                                            e.printStackTrace();
                                        }

                                    }
                                });
                    }
                });

            }catch (Exception e){
            }
        }
    }

    /**
     * When the last signed-in account already holds the games scopes, it counts as signed in and a
     * pending score is flushed here. When a silent sign-in succeeds, the result is only printed,
     * so a pending score waits for a later onResume or for the interactive sign-in.
     */
    private void signInSilently() {
        System.out.println("LOGIN SILENTY ** ");
        GoogleSignInOptions signInOption = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;

        if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this), signInOption.getScopeArray())) {
            // Already signed in.
            Log.i("SIGIN IN ","SIGIN IN SILENTLY SUCCESS ");
            if (waitShowLeaderBoard){
                submitScoreBase(waitScore,waitType);
                waitShowLeaderBoard = false;
            }
        } else {
            // Haven't been signed-in before. Try the silent sign-in first.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOption);
            signInClient
                    .silentSignIn()
                    .addOnCompleteListener(
                            this,
                            new OnCompleteListener<GoogleSignInAccount>() {
                                @Override
                                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                                    if (task.isSuccessful()) {
                                        System.out.println("LOGIN SILENTLY SUCCESS ");

                                    } else {
                                        // Player will need to sign-in explicitly via UI.
                                        System.out.println("SHOULD LOGIN UI ");
                                        // The task's exception is cast to ApiException so its
                                        // status code can be printed.
                                        ApiException apiException = (ApiException) task.getException();
                                        System.out.println("MA LOI " + apiException.getStatusCode());
                                        System.out.println("LOI " + apiException.getMessage());
                                    }
                                }
                            });
        }
    }

    /**
     * Uses mGoogleSignInClient from loginGoogle; if loginGoogle has not run, the call fails, the
     * exception is printed and no sign-in screen appears. The result arrives in onActivityResult
     * under RC_SIGN_IN.
     */
    private void startSignInIntent() {

        try {
            System.out.println("START SIGNIN INTENT ");
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * The value argument becomes the Firebase event name, and data is sent under the bundle key
     * "data"; events are dropped while mFirebaseAnalytics is null.
     */
    public void sendEventBase(String value , String data){
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data",data);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(value, bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * This listener grants 1 on COMPLETED and shows a notice on SKIPPED or ERROR. initUnity
     * registers it with UnityAds.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            System.out.println("onUnityAdsReady");
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            System.out.println("onUnityAdsStart");
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            System.out.println("onUnityAdsFinish");
            // The placementId is not checked, so a COMPLETED finish of any placement, the
            // interstitial included, calls nativeOnReward(1).
            if(finishState.equals(UnityAds.FinishState.COMPLETED)) {
                nativeOnReward(1);
                //Reward the player; add, coins, extra life, power up...

            } else if(finishState.equals(UnityAds.FinishState.SKIPPED)) {
                Toast.makeText(BaseActivity.this, "Can hoan thanh viec xem Quang cao de co Phan Thuong!", Toast.LENGTH_SHORT).show();
                //Do not reward the player, he skipped the video, don't reward half-way through
            } else if(finishState.equals(UnityAds.FinishState.ERROR)) {
                Toast.makeText(BaseActivity.this, "Can hoan thanh viec xem Quang cao de co Phan Thuong!", Toast.LENGTH_SHORT).show();
                //Video finished due to error, do not reward the user
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            // Errors are only printed; no reload or fallback reward follows.
            System.out.println("onUnityAdsError");
        }
    }


}
