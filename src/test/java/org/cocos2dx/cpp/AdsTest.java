/*
 * Robolectric tests for the banner, interstitial and rewarded ads that AppActivity gets from
 * BaseActivity. Ad callbacks and reloads are posted to the main looper, so each step is followed
 * by idle, and the 20-second limits are tested by moving the looper clock with later. Rewards are
 * checked as the strings recorded in NativeLayer.calls, such as "nativeOnReward 10". Switching
 * idAdsBanner and calling initMyAds again brings up the Facebook or Unity banner in place of the
 * default AdMob one.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import org.cocos2dx.stubs.NativeLayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void setUp() {
        // NativeLayer is cleared before each test, so calls() holds only the current test's
        // callbacks.
        NativeLayer.clear();
    }

    private static void idle() {
        // idle runs every task that is due on the main looper, which includes ad loads finishing
        // and their listeners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock that BaseActivity's 20-second rules read. */
    private static void later(int seconds) {
        // The tasks that come due as time moves on are run as well, so reloads set off by a show
        // also finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static AppActivity launch() {
        // setup takes the activity through onCreate to resume, and the idle afterwards lets the
        // first banner and full-screen loads finish.
        AppActivity a = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return a;
    }

    /** At the bottom, centred, in a RelativeLayout of its own on the game's frame. */
    private static void assertBottomCentre(AppActivity a, View banner) {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The cast fails if the banner's parent is not a RelativeLayout, so a wrong wrapper also
        // fails the test.
        assertSame(content.getChildAt(0), ((RelativeLayout) banner.getParent()).getParent());
        // getRules returns an array indexed by rule verb, where TRUE marks a rule as set.
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
    }

    @Test
    public void admobStartAddsLoadedBannerAndPreloadsFullScreenAds() {
        AppActivity a = launch();
        assertBottomCentre(a, a.adViewAdmob);
        // One child in the AdMob view means a loaded banner was added.
        assertEquals(1, a.adViewAdmob.getChildCount());
        assertNotNull(a.interstitialAdmob);
        assertNotNull(a.rewardedAdmob);
        assertEquals(RequestConfiguration.MAX_AD_CONTENT_RATING_G,
                MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void admobInterstitialShowsAtMostOnceIn20Seconds() {
        AppActivity a = launch();
        // Moving 21 seconds past launch puts the first show outside the 20-second window.
        later(21);
        Object first = a.interstitialAdmob;
        // A shown interstitial is replaced by a newly loaded object, so a changed reference proves
        // the ad was shown.
        a.showAdsFullBase();
        idle();
        Object next = a.interstitialAdmob;
        assertNotNull(next);
        assertNotSame(first, next);
        // At 19 seconds after the last show nothing is shown; one more second, reaching 20, allows
        // the next show.
        later(19);
        a.showAdsFullBase();
        idle();
        assertSame(next, a.interstitialAdmob);
        later(1);
        a.showAdsFullBase();
        idle();
        assertNotSame(next, a.interstitialAdmob);
    }

    @Test
    public void admobRewardSendsAmountOrLoadsWhenMissing() {
        AppActivity a = launch();
        // With a loaded rewarded ad, the reward of 10 reaches the native layer once idle runs the
        // callbacks.
        a.showRewardBase();
        idle();
        assertEquals(List.of("nativeOnReward 10"), NativeLayer.calls());

        NativeLayer.clear();
        // With no rewarded ad, the toast and "nativeOnReward 1" come before any idle, and a new
        // rewarded ad is loaded afterwards.
        a.rewardedAdmob = null;
        a.showRewardBase();
        assertEquals("You must finish watching the video ad to receive the Gift",
                ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("nativeOnReward 1"), NativeLayer.calls());
        idle();
        assertNotNull(a.rewardedAdmob);
    }

    @Test
    public void admobBannerOpenedTwiceWithin20SecondsHides() {
        AppActivity a = launch();
        later(21);
        // A click at 21 seconds keeps the banner visible, and a second click 19 seconds later
        // turns it INVISIBLE.
        a.adViewAdmob.performClick();
        assertEquals(View.VISIBLE, a.adViewAdmob.getVisibility());
        later(19);
        a.adViewAdmob.performClick();
        assertEquals(View.INVISIBLE, a.adViewAdmob.getVisibility());
    }

    @Test
    public void facebookBannerInterstitialAndRewardedVideo() {
        AppActivity a = launch();
        a.idAdsBanner = BaseActivity.FACEBOOK_ID;
        a.initMyAds();
        assertBottomCentre(a, a.adViewFacebook);
        idle();
        assertTrue(a.interFacebook.isAdLoaded());
        later(21);
        a.showAdsFullBase();
        // Showing the interstitial uses it up at once, and it is loaded again on the next idle.
        assertFalse(a.interFacebook.isAdLoaded());
        idle();
        assertTrue(a.interFacebook.isAdLoaded());

        // This first call sends its reward without waiting for idle.
        a.showRewardBase();
        assertEquals(List.of("nativeOnReward 1"), NativeLayer.calls());
        NativeLayer.clear();
        idle();
        // The second call shows the loaded video, which leaves rewardFacebook unloaded; its reward
        // arrives only when idle runs the callback.
        a.showRewardBase();
        assertFalse(a.rewardFacebook.isAdLoaded());
        assertEquals(List.of(), NativeLayer.calls());
        idle();
        assertEquals(List.of("nativeOnReward 1"), NativeLayer.calls());
    }

    @Test
    public void unityBannerAndRewardOnceInitializedWithTheGameId() {
        AppActivity a = launch();
        a.idAdsBanner = BaseActivity.UNITY_ID;
        a.unityGameID = "1234567";
        a.initMyAds();
        idle();
        assertBottomCentre(a, a.adViewUnity);
        // measure(0, 0) uses UNSPECIFIED specs, so the view takes its own 320 by 50 dp size; at
        // density 2 that is 640 by 100 pixels.
        a.adViewUnity.measure(0, 0);
        float dp = a.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(320 * dp), a.adViewUnity.getMeasuredWidth());
        assertEquals(Math.round(50 * dp), a.adViewUnity.getMeasuredHeight());
        a.showRewardBase();
        idle();
        assertEquals(List.of("nativeOnReward 1"), NativeLayer.calls());

        NativeLayer.clear();
        // After initMyAds runs with unityGameID cleared, a reward request still ends in
        // "nativeOnReward 1".
        a.unityGameID = "";
        a.initMyAds();
        a.showRewardBase();
        idle();
        assertEquals(List.of("nativeOnReward 1"), NativeLayer.calls());
    }

    @Test
    public void lifecyclePausesResumesAndDestroysBanners() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity a = controller.get();
        // The Facebook banner is set up as well, so destroy can be checked on both banners.
        a.idAdsBanner = BaseActivity.FACEBOOK_ID;
        a.initMyAds();
        idle();
        // Pausing disables the AdMob banner, resuming enables it again, and destroy leaves both
        // banners GONE.
        controller.pause();
        assertFalse(a.adViewAdmob.isEnabled());
        controller.resume();
        assertTrue(a.adViewAdmob.isEnabled());
        controller.destroy();
        assertEquals(View.GONE, a.adViewAdmob.getVisibility());
        assertEquals(View.GONE, a.adViewFacebook.getVisibility());
    }
}
