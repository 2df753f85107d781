/*
 * Checks that launch registers the activity as AppActivity.instance and nests the AdMob banner two
 * levels below the content view's first child, and that a guest login answers errorCode 1 with
 * every listed profile field present.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerCase {
    @Test
    public void launchShowsBannerAndGuestLoginReachesNative() throws Exception {
        assertSame(activity, AppActivity.instance);
        View frame = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The banner's own parent is an intermediate container, so the root frame is compared with
        // the banner's grandparent, not its parent.
        assertSame(frame, ((View) activity.adViewAdmob.getParent()).getParent());

        JSONObject login = loginGuest("start");
        assertEquals(1, login.getInt("errorCode"));
        for (String key : new String[] {"gold", "win", "lose", "exp", "id", "fullname", "avatar_url", "isInstalled", "liked"}) {
            assertTrue(key, login.has(key));
        }
    }
}
