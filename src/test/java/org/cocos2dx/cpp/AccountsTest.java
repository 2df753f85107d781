/*
 * Account tests that call CaroSendFactory the way the native game does. They then read, through
 * NativeLayer.take, the JSON that reached the native layer under callback names such as
 * "$Lines98.Login". ServerCase starts the server, a fresh client and the activity before each
 * test, and its loginGuest and inRoom helpers set up the usual starting states. The tests cover
 * registration, password and token logins, logout, name changes, daily and support awards, stats
 * and top lists, server-pushed messages, and the reset and hand-off calls. Each callback is taken
 * in the order the app is expected to emit it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.smartfoxserver.v2.entities.data.SFSObject;

import org.cocos2dx.stubs.NativeLayer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ServerCase {
    @Test
    public void signUpThenLoginWithNameAndPassword() throws Exception {
        // The Connect callback is taken and dropped, so that the next take reads the answer to the
        // login.
        CaroSendFactory.connect();
        NativeLayer.take("$Lines98.Connect");
        // loginToRegister answers with errorCode 1 but no id, which is a session with no account
        // yet that registration can use.
        CaroSendFactory.loginToRegister();
        JSONObject anonymous = NativeLayer.take("$Lines98.Login");
        assertEquals(1, anonymous.getInt("errorCode"));
        assertFalse(anonymous.has("id"));
        // For registration, success 0 marks a new account and 1 marks a taken name; the second
        // "alice" comes back with 1 and an errorMessage.
        CaroSendFactory.sendRegister("alice", "pw");
        assertEquals(0, NativeLayer.take("$SignUp.Submit").getInt("success"));
        CaroSendFactory.sendRegister("alice", "other");
        JSONObject taken = NativeLayer.take("$SignUp.Submit");
        assertEquals(1, taken.getInt("success"));
        assertTrue(taken.has("errorMessage"));

        // For logins, errorCode 1 is success, so a wrong password must give another code, with
        // LOGIN_WRONG_PASSWORD as the message.
        CaroSendFactory.sendLogin("alice", "bad", "", CaroSendFactory.DEFAULT);
        JSONObject wrong = NativeLayer.take("$Lines98.Login");
        assertNotEquals(1, wrong.getInt("errorCode"));
        assertEquals(ErrorType.LOGIN_WRONG_PASSWORD, wrong.getString("errorMessage"));
        // The client is disconnected first, so loginDefault has to open a new connection, and
        // status 1 confirms it did.
        SmartFoxClient.getInstance().smartFox.disconnect();
        CaroSendFactory.loginDefault("alice", "pw");
        assertEquals(1, NativeLayer.take("$Lines98.Connect").getInt("status"));
        CaroSendFactory.login();
        JSONObject login = NativeLayer.take("$Lines98.Login");
        assertEquals(1, login.getInt("errorCode"));
        assertEquals("alice", login.getString("fullname"));
        // A completed login leaves CaroFactory.isLogout false, while sendLogout in the next test
        // sets it true.
        assertFalse(CaroFactory.isLogout);
    }

    @Test
    public void tokenLoginFindsTheSameAccountAndLogoutEnds() throws Exception {
        // The same facebook token logs in twice with the same id, and a guest token then gives a
        // different id.
        CaroSendFactory.loginFacebook("facebook token");
        NativeLayer.take("$Lines98.Connect");
        CaroSendFactory.login();
        int id = NativeLayer.take("$Lines98.Login").getInt("id");
        CaroSendFactory.loginFacebook("facebook token");
        assertEquals(id, NativeLayer.take("$Lines98.Login").getInt("id"));
        CaroSendFactory.loginGuest("guest token");
        assertNotEquals(id, NativeLayer.take("$Lines98.Login").getInt("id"));

        CaroSendFactory.sendLogout();
        NativeLayer.take("$Lines98.Logout");
        assertTrue(CaroFactory.isLogout);
    }

    @Test
    public void nameChangeAnswersAndReachesTheRoomMate() throws Exception {
        // inRoom seats the opponent as player 1 and the app's player as player 2.
        Opponent other = inRoom("Rename table");
        // The sender's own answer has type 1; the error field carries UPDATE_SUCCESS, or
        // FULLNAME_EXISTED when the name is the opponent's.
        CaroSendFactory.changeUser("New name");
        JSONObject changed = NativeLayer.take("$Lines98.UpdateInfoUser");
        assertEquals(1, changed.getInt("type"));
        assertEquals(ErrorType.UPDATE_SUCCESS, changed.getInt("error"));
        assertEquals("New name", changed.getString("fullname"));
        CaroSendFactory.changeUser(other.profile.getUtfString("fullname"));
        assertEquals(ErrorType.FULLNAME_EXISTED, NativeLayer.take("$Lines98.UpdateInfoUser").getInt("error"));

        SFSObject name = new SFSObject();
        name.putUtfString("fullname", "Mate name");
        // When the opponent renames, the app gets type 2 with playerID 1, which is the opponent's
        // seat.
        other.send(CmdDefine.CMD_UPDATE_INFO_USER, name);
        JSONObject mate = NativeLayer.take("$Lines98.UpdateInfoUser");
        assertEquals(2, mate.getInt("type"));
        assertEquals("Mate name", mate.getString("fullname"));
        assertEquals(1, mate.getInt("playerID"));
    }

    @Test
    public void dailyAwardOnceAndAdsRewardEachTime() throws Exception {
        loginGuest("award");
        // The first award comes back as type 2 with gold. A second request the same day gets type
        // 1 with NO_AWARD_FOUND_ERROR, while the ad reward pays type 2 again.
        CaroSendFactory.sendGetAward();
        JSONObject award = NativeLayer.take("$Lines98.GetAward");
        assertEquals(2, award.getInt("type"));
        assertTrue(award.getLong("gold") > 0);
        CaroSendFactory.sendGetAward();
        JSONObject again = NativeLayer.take("$Lines98.GetAward");
        assertEquals(1, again.getInt("type"));
        assertEquals(ErrorType.NO_AWARD_FOUND_ERROR, again.getInt("error"));
        CaroSendFactory.sendGetAwardReward();
        assertEquals(2, NativeLayer.take("$Lines98.GetAward").getInt("type"));
    }

    @Test
    public void supportPaysOncePerAccount() throws Exception {
        loginGuest("support");
        // The three requests are answered in the order they were sent, so only the third answer,
        // for the install, has isInstall true.
        CaroSendFactory.sendVoteApp();
        CaroSendFactory.sendLikePage();
        CaroSendFactory.sendInstall();
        for (boolean install : new boolean[] {false, false, true}) {
            JSONObject paid = NativeLayer.take("$Lines98.OnSupport");
            assertEquals(2, paid.getInt("type"));
            assertTrue(paid.getLong("gold") > 0);
            assertEquals(install, paid.getBoolean("isInstall"));
        }
        // Liking the page a second time is refused with ALREADY_LIKED_PAGE_ERROR instead of paying
        // again.
        CaroSendFactory.sendLikePage();
        JSONObject repeat = NativeLayer.take("$Lines98.OnSupport");
        assertEquals(1, repeat.getInt("type"));
        assertEquals(ErrorType.ALREADY_LIKED_PAGE_ERROR, repeat.getInt("error"));
    }

    @Test
    public void statsShowInTheNextLoginAndTop() throws Exception {
        String name = loginGuest("stats").getString("fullname");
        // A GetTop callback follows the login and is taken here, so the one after the second login
        // can be checked.
        NativeLayer.take("$Lines98.GetTop");
        // After these calls the next login shows gold 777, win 6 (the 5 sent plus one more
        // recorded by the later calls), lose 4 and exp 30.
        CaroSendFactory.sendUpdateGold(777, 5, 4);
        CaroSendFactory.sendUpdateMatch(1);
        CaroSendFactory.sendOfflineResult(true, 30);
        assertEquals(30, NativeLayer.take("$Lines98.UpdateExp").getInt("exp"));
        CaroSendFactory.loginGuest("stats");
        JSONObject login = NativeLayer.take("$Lines98.Login");
        assertEquals(777, login.getLong("gold"));
        assertEquals(6, login.getInt("win"));
        assertEquals(4, login.getInt("lose"));
        assertEquals(30, login.getInt("exp"));
        JSONObject top = NativeLayer.take("$Lines98.GetTop");
        // Under this test's player, arrayTopCount holds num_play 1 from the single
        // sendUpdateMatch, and arrayTopScore leads with exp 30.
        JSONObject first = top.getJSONArray("arrayTopCount").getJSONObject(0);
        assertEquals(name, first.getString("fullname"));
        assertEquals(1, first.getLong("num_play"));
        JSONArray byExp = top.getJSONArray("arrayTopScore");
        assertEquals(30, byExp.getJSONObject(0).getInt("exp"));
    }

    @Test
    public void serverMessagesReachNative() throws Exception {
        int id = loginGuest("server messages").getInt("id");
        // isConnected reports 1 or 0 rather than a boolean.
        assertEquals(1, CaroSendFactory.isConnected());
        server.adminMessage("Maintenance soon");
        assertEquals("Maintenance soon", NativeLayer.take("$Lines98.SystemMessage").getString("message"));
        // The player joins a room first, so that the kick has something to remove them from; the
        // reason 3 comes back unchanged.
        CaroSendFactory.sendQuickJoinRoom(-1);
        NativeLayer.take("$Lines98.QuickJoinGame");
        server.kick(id, 3);
        JSONObject kick = NativeLayer.take("$Lines98.KickUserFromRoom");
        assertEquals(id, kick.getInt("id"));
        assertEquals(3, kick.getInt("reason"));

        // With false, the server's disconnect gives a Disconnect callback and leaves isConnected
        // at 0.
        server.disconnect(id, false);
        NativeLayer.take("$Lines98.Disconnect");
        assertEquals(0, CaroSendFactory.isConnected());
        loginGuest("server messages");
        // With true, the app reports a Connect callback with status 0 instead of a Disconnect.
        server.disconnect(id, true);
        assertEquals(0, NativeLayer.take("$Lines98.Connect").getInt("status"));
        assertEquals(0, CaroSendFactory.isConnected());
        // A connect to the wrong port fails, and the failure is also reported as Connect status 0.
        SmartFoxClient.getInstance().smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT - 1);
        assertEquals(0, NativeLayer.take("$Lines98.Connect").getInt("status"));
    }

    @Test
    public void resetsAndHandOffs() throws Exception {
        // After resetSmartFox the guest login still works, and asking for the config does not
        // cause another Login callback.
        CaroFactory.resetSmartFox();
        loginGuest("reset");
        CaroSendFactory.sendGetConfig();
        NativeLayer.take("$Lines98.GetConfig");
        assertFalse(NativeLayer.calls().toString().contains("$Lines98.Login"));

        // With "old name" set, loadOldPreferences emits SAVE_DATA carrying that username.
        CaroSendFactory.loadOldPreferences();
        CaroSendFactory.oldUserName = "old name";
        CaroSendFactory.loadOldPreferences();
        // The static field is set back, so the name does not carry into other tests.
        CaroSendFactory.oldUserName = "";
        assertEquals("old name", NativeLayer.take("SAVE_DATA").getString("username"));
        // receiveAccesstoken passes the token to the native layer as TokenFacebook, and it does
        // not emit SAVE_DATA.
        CaroFactory.receiveAccesstoken("access token");
        assertEquals("access token", NativeLayer.take("TokenFacebook").getString("token"));
        assertFalse(NativeLayer.calls().toString().contains("SAVE_DATA"));
    }
}
