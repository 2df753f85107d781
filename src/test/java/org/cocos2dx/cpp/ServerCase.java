/*
 * Base class for server-backed tests. Before each test it starts a GameServer, drops the static
 * SmartFoxClient, clears the native log and launches AppActivity; after each test it disconnects
 * the app's client and every opponent made through opponent(). loginGuest logs the app's player in
 * the way the native game does, and inRoom builds on it to seat that player in an opponent's room.
 * Opponent is a second SmartFox client that queues the events it receives, so tests can wait for a
 * given type with next or response.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.cocos2dx.stubs.GameServer;
import org.cocos2dx.stubs.NativeLayer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LoginRequest;

/** The app's player under a launched AppActivity, with a fresh client, and the server stand-in. */
public abstract class ServerCase {
    protected GameServer server;
    protected AppActivity activity;
    /**
     * Every opponent is kept here so that close can disconnect it.
     */
    private final List<Opponent> opponents = new ArrayList<>();

    @Before
    public void launch() throws Exception {
        server = GameServer.start();
        // The static client left by the previous test is dropped, so its connection does not carry
        // over.
        SmartFoxClient._instance = null;
        NativeLayer.clear();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void close() {
        SmartFoxClient.getInstance().smartFox.disconnect();
        for (Opponent opponent : opponents) {
            opponent.smartFox.disconnect();
        }
    }

    /** Logs the app's player in as a guest, as the native game does, and returns the profile. */
    protected JSONObject loginGuest(String token) throws Exception {
        CaroSendFactory.loginGuest(token);
        // The connection must report status 1 before login is sent.
        assertEquals(1, NativeLayer.take("$Lines98.Connect").getInt("status"));
        CaroSendFactory.login();
        return NativeLayer.take("$Lines98.Login");
    }

    protected Opponent opponent(String token) {
        Opponent opponent = new Opponent(token);
        opponents.add(opponent);
        return opponent;
    }

    /** The app's player joins a room that the opponent made; the opponent has player id 1. */
    protected Opponent inRoom(String name) throws Exception {
        loginGuest(name + " me");
        Opponent opponent = opponent(name + " other");
        int roomId = opponent.createRoom(name, "");
        CaroSendFactory.sendJoinRoom("", roomId);
        assertEquals(2, NativeLayer.take("$Lines98.QuickJoinGame").getInt("type"));
        // The test waits until the opponent has seen the app's player enter, so later commands
        // reach a full room.
        opponent.next("userEnterRoom", null);
        return opponent;
    }

    /** A second player: a client of the replacement, driven directly. */
    protected static class Opponent {
        final SmartFox smartFox = new SmartFox(false);
        final ISFSObject profile;
        private final List<BaseEvent> events = new ArrayList<>();

        Opponent(String token) {
            // Each event is appended under the list's lock, and notifyAll wakes a next call that
            // is waiting.
            for (String type : new String[] {"connection", "login", "roomJoin", "userEnterRoom", "publicMessage", "extensionResponse"}) {
                smartFox.addEventListener(type, event -> {
                    synchronized (events) {
                        events.add(event);
                        events.notifyAll();
                    }
                });
            }
            smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT);
            // The constructor blocks until the connection event arrives, then logs in to the
            // "Lines98" zone as a guest with the token.
            next("connection", null);
            SFSObject params = new SFSObject();
            params.putUtfString("token", token);
            params.putInt("type", CaroSendFactory.GUEST);
            smartFox.send(new LoginRequest("", "", "Lines98", params));
            // The profile is the extraFields object inside the login event's data.
            profile = ((ISFSObject) next("login", null).get("data")).getSFSObject("extraFields");
        }

        void send(String cmd, SFSObject params) {
            smartFox.send(new ExtensionRequest(cmd, params, smartFox.getLastJoinedRoom()));
        }

        int createRoom(String name, String password) {
            SFSObject params = new SFSObject();
            params.putByte("bet", (byte) 0);
            // The createRoom key is set with a null value, and the room's id comes from the
            // roomJoin event that follows.
            params.putNull("createRoom");
            params.putUtfString("roomName", name);
            params.putUtfString("password", password);
            send(CmdDefine.CMD_JOIN_ROOM, params);
            return ((SFSRoom) next("roomJoin", null).get("room")).getId();
        }

        /** Waits for the next event of the type (of the command, for extension responses). */
        Map<String, Object> next(String type, String cmd) {
            // The deadline is 10 seconds from the call, checked after each full scan of the queue.
            long end = System.currentTimeMillis() + 10000;
            synchronized (events) {
                while (true) {
                    for (BaseEvent event : events) {
                        if (event.getType().equals(type) && (cmd == null || cmd.equals(event.getArguments().get("cmd")))) {
                            // The first match is removed and returned straight away, so the
                            // for-each loop never continues after the removal; events that do not
                            // match stay queued for later calls.
                            events.remove(event);
                            return event.getArguments();
                        }
                    }
                    if (System.currentTimeMillis() > end) {
                        throw new AssertionError("no " + type + " " + cmd);
                    }
                    try {
                        // The wait lasts at most 100 ms, so the deadline is checked again even
                        // when no new event arrives.
                        events.wait(100);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }

        ISFSObject response(String cmd) {
            // Returns the params of the next extension response for that command.
            return (ISFSObject) next("extensionResponse", cmd).get("params");
        }
    }
}
