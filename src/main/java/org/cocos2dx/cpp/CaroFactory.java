/*
 * Forwards SmartFoxServer client events to the native game layer as JSON strings. initEvent
 * attaches one listener per event type to the current SmartFoxClient instance. Each listener
 * copies the event's arguments or extension-response fields into a JSONObject. It then passes the
 * result to sendToNative, which wraps a type and content pair and hands it to the native
 * nativeData method on the GL thread. The static isLogout flag and CaroSendFactory.nextStep are
 * shared login state, and SmartFoxClient must hold a SmartFox instance before initEvent runs,
 * which resetSmartFox ensures by creating one first.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;
import com.smartfoxserver.v2.exceptions.SFSException;

import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.SmartFox;
import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.entities.User;

/**
 * All members are static, so the listeners, the flags and the native bridge exist once per process
 * and are shared by every SmartFox instance that resetSmartFox creates.
 */
public class CaroFactory {
    public final static String REMOTE_HOST = "game-server.example";
    /**
     * 9933 is the default SmartFoxServer socket port; it is paired with REMOTE_HOST wherever a
     * connection is opened.
     */
    public final static int PORT = 9933;

    /**
     * Starts true, becomes false only after a login that returns the full profile, and goes back
     * to true when the server confirms a logout.
     */
    public static boolean isLogout = true;

    public static boolean isKick = false;


    public static String tag = "CaroFactory";


    /**
     * Implemented in the native library through JNI; it receives one JSON string per event, built
     * by sendToNative.
     */
    public static native void nativeData(String data);


    /**
     * Builds {"type": type, "content": content}, where content is already a JSON string, so it
     * arrives string-escaped inside the outer object rather than nested. For example,
     * sendToNative("$Lines98.GetAward", "{\"type\":2}") delivers
     * {"type":"$Lines98.GetAward","content":"{\"type\":2}"}. If a put fails, the trace is printed
     * and the partly filled object is still sent.
     */
    public static void sendToNative(String type, String content) {
        final JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("content", content);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // SmartFox listeners run on the client's own thread, so the call is queued onto the
        // cocos2d-x GL thread, where the native side expects its callbacks. obj is final so the
        // Runnable can capture it. This requires AppActivity.instance to be set before any event
        // arrives.
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeData(obj.toString());
            }
        });
    }

    /**
     * Listeners belong to a single SmartFox instance, so the fresh client gets no handlers from
     * the old one; initEvent must follow the assignment because every init method reads the client
     * back through SmartFoxClient.getInstance().
     */
    public static void resetSmartFox() {
        SmartFoxClient.getInstance().smartFox = new SmartFox(false);
        initEvent();
    }

    /**
     * Registers every handler on the current client, so calling it twice on the same instance adds
     * a second copy of each listener and each event is forwarded twice.
     */
    public static void initEvent() {
        // Turns off the BlueBox HTTP tunnelling fallback, so the client connects over the plain
        // socket only.
        SmartFoxClient.getInstance().smartFox.setUseBlueBox(false);

        initConnectEvent();
        initLoginEvent();
        initLobbyEvent();
        initInGameEvent();
        initDisconnectEvent();

        // Server-wide admin text is passed on unchanged under the "message" key and shown through
        // the SystemMessage channel.
        SmartFoxClient.getInstance().smartFox.addEventListener("adminMessage", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                System.out.println("ADMIN_MESSAGE");
                String message = (String) baseEvent.getArguments().get("message");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("message", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CaroFactory.sendToNative("$Lines98.SystemMessage", obj.toString());
            }
        });
    }

    /**
     * Both a connect attempt and a socket error report on the same "$Lines98.Connect" channel, so
     * the native side only sees status 1 for success and 0 for any failure.
     */
    public static void initConnectEvent() {
        SmartFoxClient.getInstance().smartFox.addEventListener("connection", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                // The "success" argument is a boxed Boolean; it is unboxed in the if below to pick
                // status 1 or 0, for example false gives {"status":0}.
                Boolean success = (Boolean) baseEvent.getArguments().get("success");
                Log.i(tag, "CONNEcT RESULT " + success);
                JSONObject obj = new JSONObject();
                if (success) {
                    try {
                        obj.put("status", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        obj.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                CaroFactory.sendToNative("$Lines98.Connect", obj.toString());
            }
        });

        // A socket error is reported as a failed connection and then torn down with disconnect
        // followed by killConnection, so a later connect attempt starts from a closed socket.
        SmartFoxClient.getInstance().smartFox.addEventListener("socketError", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("status", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CaroFactory.sendToNative("$Lines98.Connect", obj.toString());
                SmartFoxClient.getInstance().smartFox.disconnect();
                SmartFoxClient.getInstance().smartFox.killConnection();

            }
        });

        SmartFoxClient.getInstance().smartFox.addEventListener("handshake", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                Log.i(tag, "NHAN GOI TIN HANSHAKE ");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("status", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A dropped connection is sent with empty content, so the native side gets only the type
     * string and no status or reason.
     */
    private static void initDisconnectEvent() {
        //DISCONNECTION
        SmartFoxClient.getInstance().smartFox.addEventListener("connectionLost", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                CaroFactory.sendToNative("$Lines98.Disconnect", "");
            }
        });
    }

    /**
     * Login failures and successes share the "$Lines98.Login" channel; the native side tells them
     * apart by errorCode, which is 1 on success and the server's code otherwise.
     */
    public static void initLoginEvent() {
        SmartFoxClient.getInstance().smartFox.addEventListener("loginError", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                Map<String, Object> args = baseEvent.getArguments();
                // The server sends errorCode as a Short, so it is cast to Short before being
                // stored as a number.
                short errorCode = (Short) baseEvent.getArguments().get("errorCode");
                String errorMessage = (String) args.get("errorMessage");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("errorCode", errorCode);
                    obj.put("errorMessage", errorMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CaroFactory.sendToNative("$Lines98.Login", obj.toString());

            }
        });
        // On success the profile comes from the "extraFields" object nested inside the event's
        // "data" argument.
        SmartFoxClient.getInstance().smartFox.addEventListener("login", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                JSONObject obj = new JSONObject();
                // The full profile is read only when nextStep is LOGIN; any other value reports
                // success with errorCode 1 alone and leaves isLogout unchanged.
                if (CaroSendFactory.nextStep == CaroSendFactory.LOGIN) {
                    SFSObject outData = (SFSObject) baseEvent.getArguments().get("data");
                    SFSObject ext = (SFSObject) outData.getSFSObject("extraFields");
                    try {
                        obj.put("gold", ext.getLong("gold"));
                        obj.put("win", ext.getInt("win"));
                        obj.put("lose", ext.getInt("lose"));
                        obj.put("exp", ext.getInt("exp"));
                        obj.put("id", ext.getInt("id"));
                        obj.put("fullname", ext.getUtfString("fullname"));
                        obj.put("avatar_url", ext.getUtfString("avatar_url"));
                        // The server's boolean isRate is stored under the key isInstalled as 1 or
                        // 0, so true becomes 1.
                        obj.put("isInstalled", ext.getBool("isRate") ? 1 : 0);
                        int liked = 0;
                        // is_liked may be absent or of another type; any exception from the read
                        // is swallowed and liked stays 0, so the login reply is still sent.
                        try {
                            liked = ext.getInt("is_liked");
                        } catch (Exception e) {
                        }
                        obj.put("liked", liked);

                        obj.put("errorCode", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CaroFactory.sendToNative("$Lines98.Login", obj.toString());
                    // Set only after the reply has been queued, so isLogout flips even if a
                    // profile field failed to be written into the JSON.
                    isLogout = false;

                } else {
                    try {
                        obj.put("errorCode", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CaroFactory.sendToNative("$Lines98.Login", obj.toString());
                }
            }
        });
    }

    /**
     * Handles room joins, logout and the single extension command that belongs to the lobby;
     * initInGameEvent registers a second extensionResponse listener, and both see every extension
     * response.
     */
    public static void initLobbyEvent() {
        SmartFoxClient.getInstance().smartFox.addEventListener("roomJoin", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                // The room argument is cast straight to SFSRoom and passed to joinRoomSuccess,
                // which builds the native reply from its variables and player list.
                CaroFactory.joinRoomSuccess((SFSRoom) baseEvent.getArguments().get("room"));
                System.out.println("Successfully joined Room: " + baseEvent.getArguments().get("room"));
            }
        });
        // A confirmed logout resets isLogout and notifies the native side with empty content.
        SmartFoxClient.getInstance().smartFox.addEventListener("logout", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                isLogout = true;
                CaroFactory.sendToNative("$Lines98.Logout", "");
            }
        });
        // Only QuickJoinGameError is handled here; every other command is ignored by this listener
        // and left to the in-game listener.
        SmartFoxClient.getInstance().smartFox.addEventListener("extensionResponse", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                String cmd = baseEvent.getArguments().get("cmd").toString();
                ISFSObject dataObj = (ISFSObject) baseEvent.getArguments().get("params");
                // The server's integer error code is forwarded under the same key, for example
                // {"error":3} on the QuickJoinGameError channel.
                if (cmd.equals("$Lines98.QuickJoinGameError")) {
                    int error = dataObj.getInt("error");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("error", error);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    CaroFactory.sendToNative("$Lines98.QuickJoinGameError", obj.toString());

                }

            }
        });

    }

    /**
     * Tells the native side whether the local user created the room or joined an existing one. It
     * reports the room's maxScore and timeGame variables, and in the joined case the opponent's
     * profile. All branches end in one "$Lines98.QuickJoinGame" message.
     */
    public static void joinRoomSuccess(SFSRoom room) {
        // Both room variables are read before any branch, so a room missing either one fails here
        // before anything is sent.
        int maxScore = room.getVariable("maxScore").getIntValue();
        int timeGame = room.getVariable("timeGame").getIntValue();
        int roomId = room.getId();
        JSONObject objJoinSuccess = new JSONObject();
        // A single player in the list is taken to be the local user, who is then the room's first
        // occupant.
        if (room.getPlayerList().size() == 1) {
            //Truong hop la chu phong
            try {
                objJoinSuccess.put("type", 1);
                // With one player, index 0 is the only entry, so its player slot becomes
                // playerMyID.
                int playerID = room.getPlayerList().get(0).getPlayerId();
                objJoinSuccess.put("playerMyID", playerID);
                objJoinSuccess.put("maxScore", maxScore);
                objJoinSuccess.put("timeGame", timeGame);
                objJoinSuccess.put("roomId", roomId);
            } catch (JSONException e) {
                e.printStackTrace();
            }


        } else {
            //Truong hop khong phai la chu phong
            try {
                // Type 2 marks a joined room; unlike type 1, maxScore, timeGame and roomId are
                // written only inside the loop for a user who is not the local one.
                objJoinSuccess.put("type", 2);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every user's extraFields is read, including the local user's, even though only the
            // other users' values are used. With more than two players, each later opponent
            // overwrites the keys written by the one before.
            for (User user : room.getPlayerList()) {
                SFSObject userInfo = (SFSObject) user.getVariable("extraFields").getSFSObjectValue();
                // For a room with the local user in slot 1 and an opponent in slot 2, the result
                // carries playerMyID 1 and playerId 2 plus the opponent's profile.
                if (!user.isItMe()) {
                    try {
                        objJoinSuccess.put("fullname", userInfo.getUtfString("fullname"));
                        objJoinSuccess.put("playerId", user.getPlayerId());
                        objJoinSuccess.put("id", userInfo.getInt("id"));
                        objJoinSuccess.put("lose", userInfo.getInt("lose"));
                        objJoinSuccess.put("win", userInfo.getInt("win"));
                        objJoinSuccess.put("gold", userInfo.getLong("gold"));
                        objJoinSuccess.put("avatar_url", userInfo.getUtfString("avatar_url"));
                        objJoinSuccess.put("exp", userInfo.getInt("exp"));
                        objJoinSuccess.put("maxScore", maxScore);
                        objJoinSuccess.put("timeGame", timeGame);
                        objJoinSuccess.put("roomId", roomId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    try {
                        objJoinSuccess.put("playerMyID", user.getPlayerId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }
        // The message is sent even if some puts failed, so the native side can receive a partly
        // filled object.
        CaroFactory.sendToNative("$Lines98.QuickJoinGame", objJoinSuccess.toString());
    }


    /**
     * Registers the in-game handlers for chat, players entering and leaving, room removal and game
     * extension commands, all forwarded one event to one native message.
     */
    public static void initInGameEvent() {
        SmartFoxClient.getInstance().smartFox.addEventListener("publicMessage", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                JSONObject objMess = new JSONObject();
                // senderId is the sender's player slot, not the profile id, so the native side
                // matches it against playerId values from joinRoomSuccess.
                User sender = (User) baseEvent.getArguments().get("sender");
                String message = (String) baseEvent.getArguments().get("message");
                try {
                    objMess.put("senderId", sender.getPlayerId());
                    objMess.put("message", message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CaroFactory.sendToNative("$Lines98.Message", objMess.toString());
            }
        });
        // The keys here differ from joinRoomSuccess: fullname becomes username, avatar_url becomes
        // avatar, and the slot is written as playerID. The native side must read each message with
        // its own key names.
        SmartFoxClient.getInstance().smartFox.addEventListener("userEnterRoom", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                User user = (SFSUser) baseEvent.getArguments().get("user");
                SFSObject ext = (SFSObject) user.getVariable("extraFields").getSFSObjectValue();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("username", ext.getUtfString("fullname"));
                    obj.put("playerID", user.getPlayerId());
                    obj.put("id", ext.getInt("id"));
                    obj.put("lose", ext.getInt("lose"));
                    obj.put("win", ext.getInt("win"));
                    obj.put("gold", ext.getLong("gold"));
                    obj.put("avatar", ext.getUtfString("avatar_url"));
                    obj.put("exp", ext.getInt("exp"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CaroFactory.sendToNative("$Lines98.UserEnterRoom", obj.toString());
            }
        });
        // Each branch below reads the params of one command, copies selected fields into obj and
        // sends under a matching type. A command with no branch produces no message, and a
        // JSONException in any branch is caught once at the end, so nothing is sent for it.
        SmartFoxClient.getInstance().smartFox.addEventListener("extensionResponse", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                // The listener is only registered for extensionResponse, so this check always
                // passes here.
                if (baseEvent.getType().equalsIgnoreCase("extensionResponse")) {
                    String cmd = baseEvent.getArguments().get("cmd").toString();
                    ISFSObject dataObj = (ISFSObject) baseEvent.getArguments().get("params");
                    JSONObject obj = new JSONObject();
                    try {
                        if (cmd.equals("$Lines98.PlayerReady")) {
                            Integer id = dataObj.getInt("id");
                            obj.put("id", id);
                            CaroFactory.sendToNative("$Lines98.PlayerReady", obj.toString());

                        } else if (cmd.equals("$Lines98.UpdateExp")) {

                            int exp = dataObj.getInt("exp");
                            obj.put("exp", exp);
                            CaroFactory.sendToNative("$Lines98.UpdateExp", obj.toString());

                        } else if (cmd.equals("$Lines98.Start")) {
                            // The board arrives as a short array; its iteration order is kept, so
                            // a board of [0,3,0] is sent as "board":[0,3,0].
                            Collection<Short> boardList = dataObj.getShortArray("board");
                            Short[] boardArray = new Short[boardList.size()];
                            boardList.toArray(boardArray);
                            JSONArray jsArray = new JSONArray();
                            for (int i = 0; i < boardList.size(); i++) {
                                System.out.println("ID **** " + boardArray[i]);
                                jsArray.put(boardArray[i]);
                            }
                            obj.put("board", jsArray);
                            CaroFactory.sendToNative("$Lines98.Start", obj.toString());
                        } else if (cmd.equals("$Lines98.Move")) {
                            // All ten move fields are required and forwarded unchanged; a missing
                            // key fails before any put, so no Move message is sent.
                            int from = dataObj.getInt("from");
                            int to = dataObj.getInt("to");
                            int score = dataObj.getInt("score");
                            int next1 = dataObj.getInt("next1");
                            int next2 = dataObj.getInt("next2");
                            int next3 = dataObj.getInt("next3");
                            int pos1 = dataObj.getInt("pos1");
                            int pos2 = dataObj.getInt("pos2");
                            int pos3 = dataObj.getInt("pos3");
                            int posReplace = dataObj.getInt("posReplace");

                            obj.put("from", from);
                            obj.put("to", to);
                            obj.put("score", score);
                            obj.put("next1", next1);
                            obj.put("next2", next2);
                            obj.put("next3", next3);
                            obj.put("pos1", pos1);
                            obj.put("pos2", pos2);
                            obj.put("pos3", pos3);
                            obj.put("posReplace", posReplace);
                            CaroFactory.sendToNative("$Lines98.Move", obj.toString());

                        } else if (cmd.equals("$Lines98.GameOver")) {
                            int indexWin = dataObj.getInt("indexWin");
                            obj.put("indexWin", indexWin);
                            CaroFactory.sendToNative("$Lines98.GameOver", obj.toString());
                        } else if (cmd.equals("$Lines98.GetConfig")) {
                            // The bet values are copied into a JSON array in server order under
                            // the new key arrayBet.
                            Collection<Integer> arrayBetList = dataObj.getIntArray("bets");
                            Integer[] betArray = new Integer[arrayBetList.size()];
                            arrayBetList.toArray(betArray);

                            JSONArray jsArrayBet = new JSONArray();
                            for (int i = 0; i < betArray.length; i++) {
                                jsArrayBet.put(betArray[i]);
                            }
                            obj.put("arrayBet", jsArrayBet);

                            // Each range object contributes its begin and end to two parallel
                            // arrays, so index i of arrayBegin and arrayEnd describe the same
                            // range.
                            SFSArray expRanges = (SFSArray) dataObj.getSFSArray("expRanges");

                            JSONArray arrayBegin = new JSONArray();
                            JSONArray arrayEnd = new JSONArray();

                            // Example: expRanges [{begin:0,end:100},{begin:101,end:300}] gives
                            // arrayBegin [0,101] and arrayEnd [100,300].
                            for (int i = 0; i < expRanges.size(); i++) {
                                SFSObject range = (SFSObject) expRanges.getSFSObject(i);
                                arrayBegin.put(range.getInt("begin"));
                                arrayEnd.put(range.getInt("end"));
                            }
                            obj.put("arrayBegin", arrayBegin);
                            obj.put("arrayEnd", arrayEnd);
                            CaroFactory.sendToNative("$Lines98.GetConfig", obj.toString());

                        } else if (cmd.equals("$Lines98.UpdateInfoUser")) {
                            // An error reply returns early with type 1; fullname is included only
                            // for UPDATE_SUCCESS. Success replies use type 2 and carry the full
                            // profile.
                            if (dataObj.containsKey("error")) {
                                int error = dataObj.getInt("error");
                                obj.put("error", error);
                                obj.put("type", 1);
                                if (error == ErrorType.UPDATE_SUCCESS) {
                                    String name = dataObj.getUtfString("fullname");
                                    obj.put("fullname", name);
                                }
                                CaroFactory.sendToNative("$Lines98.UpdateInfoUser", obj.toString());
                                return;
                            }
                            // On success the player slot comes from the top-level params while the
                            // profile comes from the nested "user" object.
                            SFSObject userInfo = (SFSObject) dataObj.getSFSObject("user");
                            Integer playerID = dataObj.getInt("playerId");
                            obj.put("type", 2);
                            obj.put("playerID", playerID);
                            obj.put("id", userInfo.getInt("id"));
                            obj.put("lose", userInfo.getInt("lose"));
                            obj.put("win", userInfo.getInt("win"));
                            obj.put("gold", userInfo.getLong("gold"));
                            obj.put("avatar", userInfo.getUtfString("avatar_url"));
                            obj.put("exp", userInfo.getInt("exp"));
                            // This inner catch lets the message still go out without fullname if
                            // that one put fails; the other puts rely on the outer catch.
                            try {
                                obj.put("fullname", userInfo.getUtfString("fullname"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CaroFactory.sendToNative("$Lines98.UpdateInfoUser", obj.toString());

                        } else if (cmd.equals("$Lines98.GetTop")) {
                            // Both leaderboards use the same six fields per entry, but they are
                            // renamed on the way out: topNumPlay becomes arrayTopCount and topExp
                            // becomes arrayTopScore.
                            SFSArray topNumPlay = (SFSArray) dataObj.getSFSArray("topNumPlay");
                            SFSArray topExp = (SFSArray) dataObj.getSFSArray("topExp");

                            JSONArray arrayTopPlay = new JSONArray();
                            for (int i = 0; i < topNumPlay.size(); i++) {
                                SFSObject tempObj = (SFSObject) topNumPlay.getSFSObject(i);
                                JSONObject objInside = new JSONObject();
                                objInside.put("num_play", tempObj.getLong("num_play"));
                                objInside.put("fullname", tempObj.getUtfString("fullname"));
                                objInside.put("win", tempObj.getInt("win"));
                                objInside.put("lose", tempObj.getInt("lose"));
                                objInside.put("exp", tempObj.getInt("exp"));
                                objInside.put("avatar_url", tempObj.getUtfString("avatar_url"));
                                arrayTopPlay.put(objInside);
                            }
                            obj.put("arrayTopCount", arrayTopPlay);

                            JSONArray arrayTopExp = new JSONArray();
                            for (int i = 0; i < topExp.size(); i++) {
                                SFSObject tempObj = (SFSObject) topExp.getSFSObject(i);
                                JSONObject objInside = new JSONObject();
                                objInside.put("num_play", tempObj.getLong("num_play"));
                                objInside.put("fullname", tempObj.getUtfString("fullname"));
                                objInside.put("win", tempObj.getInt("win"));
                                objInside.put("lose", tempObj.getInt("lose"));
                                objInside.put("exp", tempObj.getInt("exp"));
                                objInside.put("avatar_url", tempObj.getUtfString("avatar_url"));
                                arrayTopExp.put(objInside);
                            }
                            obj.put("arrayTopScore", arrayTopExp);

                            CaroFactory.sendToNative("$Lines98.GetTop", obj.toString());

                        } else if (cmd.equals("$Lines98.GetAward")) {
                            // An error key takes precedence: type 1 carries only the error, and
                            // type 2 carries the awarded gold.
                            if (dataObj.containsKey("error")) {
                                int error = dataObj.getInt("error");
                                obj.put("type", 1);
                                obj.put("error", error);
                            } else {
                                Long gold = dataObj.getLong("gold");
                                obj.put("type", 2);
                                obj.put("gold", gold);
                            }
                            CaroFactory.sendToNative("$Lines98.GetAward", obj.toString());
                        } else if (cmd.equals("$Lines98.LikePage") ||
                                cmd.equals("$Lines98.VoteApp") ||
                                cmd.equals("$Lines98.InstallApp")) {
                            // LikePage, VoteApp and InstallApp all reply on one
                            // "$Lines98.OnSupport" channel. Only isInstall, true solely for
                            // InstallApp, tells them apart, so a LikePage and a VoteApp reward
                            // look the same to the native side.
                            if (dataObj.containsKey("error")) {
                                int error = dataObj.getInt("error");
                                obj.put("type", 1);
                                obj.put("error", error);
                            } else {
                                Long gold = dataObj.getLong("gold");
                                obj.put("type", 2);
                                obj.put("gold", gold);
                                boolean isInstall = cmd.equals("$Lines98.InstallApp");
                                obj.put("isInstall", isInstall);

                            }
                            CaroFactory.sendToNative("$Lines98.OnSupport", obj.toString());
                        } else if (cmd.equals("$Lines98.KickUserFromRoom")) {
                            // id and reason are forwarded unchanged, so the native side decides
                            // whether the kicked id is the local user.
                            int id = dataObj.getInt("id");
                            int reason = dataObj.getInt("reason");
                            obj.put("id", id);
                            obj.put("reason", reason);
                            CaroFactory.sendToNative("$Lines98.KickUserFromRoom", obj.toString());
                        } else if (cmd.equals("$SignUp.Submit")) {
                            // The flag is inverted on the way out: {"success":true} becomes
                            // {"success":0}, while a false or missing flag becomes {"success":1}
                            // with the server's errorMessage.
                            if (dataObj.containsKey("success") && dataObj.getBool("success")) {
                                obj.put("success", 0);
                            } else {
                                String error = dataObj.getUtfString("errorMessage");
                                obj.put("success", 1);
                                obj.put("errorMessage", error);
                            }
                            CaroFactory.sendToNative("$SignUp.Submit", obj.toString());


                        } else if (cmd.equals("$Lines98.GetListRooms")) {
                            // Each room entry is forwarded with countUsers renamed to count and
                            // hasPass kept as the raw byte value.
                            SFSArray rooms = (SFSArray) dataObj.getSFSArray("rooms");
                            JSONArray arrRoom = new JSONArray();
                            for (int i = 0; i < rooms.size(); i++) {
                                SFSObject roomInfo = (SFSObject) rooms.getSFSObject(i);
                                JSONObject objInside = new JSONObject();

                                objInside.put("betId", roomInfo.getInt("betId"));
                                objInside.put("id", roomInfo.getInt("id"));
                                objInside.put("count", roomInfo.getInt("countUsers"));
                                objInside.put("name", roomInfo.getUtfString("name"));
                                objInside.put("hasPass", roomInfo.getByte("hasPass"));
                                arrRoom.put(objInside);
                            }
                            obj.put("arrayRoom", arrRoom);

                            CaroFactory.sendToNative("$Lines98.GetListRooms", obj.toString());
                        } else if (cmd.equals("$Lines98.GetBoardInfo")) {
                            // row, column, pieceId, playerId and isDead are read as strings and
                            // passed through unparsed; only the turn and clock values are
                            // integers.
                            String row = dataObj.getUtfString("row");
                            String column = dataObj.getUtfString("column");
                            String pieceId = dataObj.getUtfString("pieceId");
                            String playerId = dataObj.getUtfString("playerId");
                            String isDead = dataObj.getUtfString("isDead");
                            int currentPlayerId = dataObj.getInt("currentPlayerId");
                            int turnTime = dataObj.getInt("turnTime");
                            int timeOne = dataObj.getInt("timeOne");
                            int timeTwo = dataObj.getInt("timeTwo");

                            obj.put("row", row);
                            obj.put("column", column);
                            obj.put("pieceId", pieceId);
                            obj.put("playerId", playerId);
                            obj.put("isDead", isDead);
                            obj.put("currentPlayerId", currentPlayerId);
                            obj.put("turnTime", turnTime);
                            obj.put("timeOne", timeOne);
                            obj.put("timeTwo", timeTwo);
                            CaroFactory.sendToNative("$Lines98.GetBoardInfo", obj.toString());


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        // The leaving user is identified by the id in its extraFields, not by its player slot,
        // together with the room it left.
        SmartFoxClient.getInstance().smartFox.addEventListener("userExitRoom", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                SFSObject ext = (SFSObject) ((SFSUser) baseEvent.getArguments().get("user")).getVariable("extraFields").getSFSObjectValue();
                SFSRoom room = (SFSRoom) baseEvent.getArguments().get("room");
                int userID = ext.getInt("id");
                JSONObject objUserExit = new JSONObject();
                try {
                    objUserExit.put("id", userID);
                    objUserExit.put("roomId", room.getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                CaroFactory.sendToNative("$Lines98.UserExitRoom", objUserExit.toString());
            }
        });
        // Room removal carries no details; the native side receives only the type with empty
        // content.
        SmartFoxClient.getInstance().smartFox.addEventListener("roomRemove", new IEventListener() {
            @Override
            public void dispatch(BaseEvent baseEvent) throws SFSException {
                CaroFactory.sendToNative("$Lines98.RoomRemove", "");
            }
        });
    }

    /**
     * The token is wrapped as {"token": accessToken} and sent under the fixed type
     * "TokenFacebook"; like every message, it goes through sendToNative onto the GL thread.
     */
    public static void receiveAccesstoken(String accessToken) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", accessToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendToNative("TokenFacebook", obj.toString());
    }


}
