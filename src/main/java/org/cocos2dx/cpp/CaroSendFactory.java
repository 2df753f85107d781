/*
 * Builds and sends the game's client requests to a SmartFox server through the shared
 * SmartFoxClient connection, and keeps login state in static fields. The login paths
 * (loginDefault, loginFacebook, loginGuest) first store the type, token and credentials. They then
 * call login() if already connected, or only open a connection otherwise, so login() must run
 * after those fields are set. Game-table requests pass the last joined room so they reach that
 * room's extension, while account, reward and lobby requests go to the zone extension.
 * loadOldPreferences packs the old* fields into JSON and hands them to the native side.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import com.smartfoxserver.v2.entities.data.SFSObject;

import org.json.JSONException;
import org.json.JSONObject;

import sfs2x.client.requests.ExtensionRequest;
import sfs2x.client.requests.LeaveRoomRequest;
import sfs2x.client.requests.LoginRequest;
import sfs2x.client.requests.LogoutRequest;
import sfs2x.client.requests.PublicMessageRequest;

public class CaroSendFactory {
	
	public static String tag			= "CaroSendFactory";
	public static String userName 		= "";
	public static String passWord 		= "";
	public static final int LOGIN = 1;
	public static final int REGISTER = 2;
	/**
	 * Set to LOGIN by each login path and to REGISTER by loginToRegister; no method in this class
	 * reads it back.
	 */
	public static int nextStep;
	
	public static String token 			= "";
	/**
	 * Holds one of DEFAULT, FACEBOOK or GUEST and is sent as "type" by login(); it stays 0 until a
	 * login path sets it.
	 */
	public static int type;
	public static final int DEFAULT = 1;
	public static final int FACEBOOK = 2;
	public static final int GUEST = 4;
	
	/**
	 * With the defaults (empty oldUserName and oldIdPosture of 1), loadOldPreferences sends
	 * nothing.
	 */
	public static String oldUserName = "";
	public static String oldPassword = "";
	public static int oldTypeLogin = -1;
	public static int oldIdPosture = 1;
	
	public static int isGuest = 0;
	
	/**
	 * Sent as "version" in the parameters of both login() and sendLogin.
	 */
	public static int version = 22;

	public static void sendMessage(String totalMessage, int id) {
		// The id comes first, joined by the literal %split% marker: id 3 and text "hi" give
		// "3%split%hi".
		String message 		= id + "%split%" + totalMessage;
		SmartFoxClient.getInstance().smartFox.send(new PublicMessageRequest(message));
	}
	
	public static void testNetwork() {
		
	}

	public static void sendOfflineResult(boolean win, int exp) {
		SFSObject sfs = new SFSObject();
		sfs.putBool("win", win);
		sfs.putInt("exp", exp);
		// Passing the last joined room sends this to that room's extension rather than the zone's.
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_OFFLINE_RESULT, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}
	
	/**
	 * Reports the connection state as 1 or 0 instead of a boolean.
	 */
	public static int isConnected()
	{
		if(SmartFoxClient.getInstance().smartFox.isConnected())
			return 1;
		else
			return 0;
	}
	
	public static void connect() {
		System.out.println("CONNECT SMARTFOX SERVER ");
		SmartFoxClient.getInstance().smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT);
	}
	
	/**
	 * Unlike login(), this uses only its arguments: the token parameter hides the static field,
	 * and nextStep is the only stored field it changes.
	 */
	public static void sendLogin(String name, String password, String token, int type)
	{
		nextStep = LOGIN;
		
		Log.i(tag, "" + name + " " + type + "");
		SFSObject sfs 		= new SFSObject();
		sfs.putUtfString("token", token);
		sfs.putInt("type", type);
		sfs.putInt("version", version);
		
		// "Lines98" is the zone name, and the SFSObject travels as the login parameters.
		SmartFoxClient.getInstance().smartFox.send(new LoginRequest(name, password, "Lines98", sfs));
	}
	
	public static void sendLogout()
	{
		SmartFoxClient.getInstance().smartFox.send(new LogoutRequest());
	}
	
	public static void login() {
		SFSObject sfs 		= new SFSObject();
		sfs.putUtfString("token", token);
		sfs.putInt("type", type);
		sfs.putInt("version", version);
		
		// For FACEBOOK and GUEST logins, userName and passWord keep whatever an earlier
		// loginDefault stored.
		SmartFoxClient.getInstance().smartFox.send(new LoginRequest(userName, passWord, "Lines98", sfs));
	}
	
	public static void loginFacebook(String token) {
		type = FACEBOOK;
		// Class-qualified because the parameter of the same name hides the static token.
		CaroSendFactory.token 	= token;
		nextStep = LOGIN;
		if (SmartFoxClient.getInstance().smartFox.isConnected()) {
			login();
		} else {
			SmartFoxClient.getInstance().smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT);
		}
	}

	
	public static void loginGuest(String token) {
		type = GUEST;
		CaroSendFactory.token 	= token;
		nextStep = LOGIN;
		if (SmartFoxClient.getInstance().smartFox.isConnected()) {
			login();
		} else {
			SmartFoxClient.getInstance().smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT);
		}
	}
	
	public static String getDeviceId() {
		return "lfdjk";
	}


	public static void loginDefault(String username, String password) {
		type 			= DEFAULT;
		userName 		= username;
		passWord 		= password;
		nextStep = LOGIN;
		
		if (SmartFoxClient.getInstance().smartFox.isConnected()) {
			Log.i(tag, "NOT CONNECTED");
			login();
			
		} else {
			// Only opens the connection here; the stored username, password and type stay in place
			// for login().
			SmartFoxClient.getInstance().smartFox.connect(CaroFactory.REMOTE_HOST, CaroFactory.PORT);
			Log.i(tag, "CONNECT ");
		}
	}
	
	public static void loginToRegister() {
		nextStep = REGISTER;
		// Logs in with an empty name and password and no parameters, while nextStep is set to
		// REGISTER instead of LOGIN.
		SmartFoxClient.getInstance().smartFox.send(new LoginRequest("", "", "Lines98"));
	}
	
	/**
	 * Goes to the SignUp extension command rather than a Lines98 one; the username also fills
	 * fullname, and email is sent empty.
	 */
	public static void sendRegister(String username, String password)
	{
		SFSObject sfs 		= new SFSObject();
		sfs.putUtfString("username", username);
		sfs.putUtfString("password", password);
		sfs.putUtfString("email", "");
		sfs.putUtfString("fullname", username);
		sfs.putUtfString("birthday", "2013-04-07");
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_SUBMIT, sfs));
	}
	
	
	public static void sendGetAward() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_GET_AWARD, sfs));
	}
	
	/**
	 * Uses the same command as sendGetAward and differs from it only by the isAdsReward flag.
	 */
	public static void sendGetAwardReward() {
		System.out.println(" GET ADS REWARD");
		SFSObject sfs 		= new SFSObject();
		sfs.putBool("isAdsReward", true);
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_GET_AWARD, sfs));
	}
	
	public static void sendGetConfig() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_CONFIG, sfs));
	}
	
	public static void sendVoteApp() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_VOTE_APP, sfs));
	}
	
	public static void sendLikePage() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_LIKE_PAGE, sfs));
	}
	
	public static void sendInstall() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_INSTALL, sfs));
	}
	
	/**
	 * Each argument gets a key of its own: move and nextMove become from and to, and the three
	 * next positions plus the replacement position become pos1 to pos3 and posReplace.
	 */
	public static void sendMove(int move, int nextMove, int score, int next1, int next2, int next3, int posNext1, int posNext2, int posNext3, int posNextReplace) {
		SFSObject sfs 		= new SFSObject();
		sfs.putInt("from", move);
		sfs.putInt("to", nextMove);
		sfs.putInt("score", score);
		sfs.putInt("next1", next1);
		sfs.putInt("next2", next2);
		sfs.putInt("next3", next3);
		sfs.putInt("pos1", posNext1);
		sfs.putInt("pos2", posNext2);
		sfs.putInt("pos3", posNext3);
		sfs.putInt("posReplace", posNextReplace);
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_MOVE, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}
	
	public static void sendAcceptDraw(int accept) {
		SFSObject sfs 		= new SFSObject();
		sfs.putInt("accept", accept);
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_ACCEPT_DRAW, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}
	
	public static void sendAskDraw() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_ASK_DRAW, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}
	
	public static void sendAskLose() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_ASK_LOSE, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}
	
	public static void sendUpdateMatch(int matchId) {
		SFSObject sfs 		= new SFSObject();
		sfs.putInt("matchId", matchId);
		// Sent without a room, so it reaches the zone extension.
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.UPDATE_PLAYED_MATCH, sfs));
	}
	
	
	public static void changeUser(String userName) {
		SFSObject sfs 		= new SFSObject();
		sfs.putUtfString("fullname", userName);
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_UPDATE_INFO_USER, sfs));
	}


	
	public static void sendGetListRoom() {
		SFSObject sfs 		= new SFSObject();
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_GET_LIST_ROOM, sfs));
	}
	
	public static void sendJoinRoom(String password, int roomId) {
		SFSObject sfs 		= new SFSObject();
		// The null-valued keys joinRoom and createRoom are what set apart the three requests that
		// share CMD_JOIN_ROOM; quick join sends neither key.
		sfs.putNull("joinRoom");
		sfs.putInt("roomId", roomId);
		sfs.putUtfString("password", password);
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_JOIN_ROOM, sfs));
	}
	
	public static void sendQuickJoinRoom(int minBet) {
		SFSObject sfs 		= new SFSObject();
		// A negative minBet sends no bet key, so -1 gives an empty object. The byte cast keeps
		// only the low eight bits, so only 0 to 127 arrive unchanged.
		if(minBet >= 0)
		{
			sfs.putByte("bet", (byte)minBet);
		}
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_JOIN_ROOM, sfs));
	}
	
	public static void sendCreateRoom(String roomName, String password, int minBet) {
		SFSObject sfs 		= new SFSObject();
		// Here bet is always sent, with the same byte narrowing as in quick join.
		sfs.putByte("bet", (byte)minBet);
		sfs.putNull("createRoom");
		sfs.putUtfString("roomName", roomName);
		sfs.putUtfString("password", password);
		
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_JOIN_ROOM, sfs));
	}

	public static void sendReady() {
		SFSObject sfs 		= new SFSObject();
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_READY, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
	}


	public static void sendLeaveRoom() {
		// A plain LeaveRoomRequest rather than an extension command.
		SmartFoxClient.getInstance().smartFox.send(new LeaveRoomRequest());
	}
	
	public static void sendUpdateGold(int gold, int win, int lose) {
		SFSObject sfs 		= new SFSObject();
		sfs.putInt("gold", gold);
		sfs.putInt("win", win);
		sfs.putInt("lose", lose);
		// Sent without a room, so it reaches the zone extension.
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_UPDATE_GOLD, sfs));		
	}
	
	public static void loadOldPreferences()
	{
		System.out.println("LOAD OLD PREFERENCES ");
		// Runs only when an old username exists or the posture id is above its default of 1. For
		// example, an empty name with posture 2 still sends.
		if(CaroSendFactory.oldUserName.compareTo("") != 0 || oldIdPosture > 1)
		{
			JSONObject json = new JSONObject();
			try {
				json.put("username", oldUserName);
				json.put("password", oldPassword);
				json.put("typeLogin", oldTypeLogin);
				json.put("idPosture", oldIdPosture);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			CaroFactory.sendToNative("SAVE_DATA", json.toString());
		}
	}

	public static void sendGetBoardInfo() {
		SFSObject sfs 		= new SFSObject();
		// Targets the last joined room, like the other in-game requests.
		SmartFoxClient.getInstance().smartFox.send(new ExtensionRequest(CmdDefine.CMD_GET_BOARD_INFO, sfs, SmartFoxClient.getInstance().smartFox.getLastJoinedRoom()));
		
	}

}
