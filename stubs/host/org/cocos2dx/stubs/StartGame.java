package org.cocos2dx.stubs;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.CaroSendFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches AppActivity under Robolectric (the Android host here) with the server
 * stand-in running, and makes the game's opening calls as the native game would, each on the
 * message that comes before it. The native-layer stand-in prints every message. Surefire runs it
 * only when named: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        GameServer.start();
        Robolectric.buildActivity(AppActivity.class).setup();
        CaroSendFactory.loginGuest("this-device");
        if (NativeLayer.take("$Lines98.Connect").getInt("status") != 1) {
            throw new AssertionError("no connection to the server");
        }
        CaroSendFactory.login();
        NativeLayer.take("$Lines98.Login");
        CaroSendFactory.sendGetConfig();
        CaroSendFactory.sendGetListRoom();
        NativeLayer.take("$Lines98.GetListRooms");
    }
}
