/*
 * Holds the extension command names that CaroSendFactory passes to ExtensionRequest, plus numeric
 * error codes for creating and joining rooms. Almost every command is prefixed "$Lines98.", which
 * ties it to that extension. CMD_SUBMIT uses a separate "$SignUp." prefix. The error codes are
 * plain ints, kept apart from the command strings, and are grouped by the operation they concern.
 */
package org.cocos2dx.cpp;

public class CmdDefine {
	public static final String CMD_CONNECT  	 				= "$Lines98.Connect";
	public static final String CMD_DISCONNECT				 	= "$Lines98.Disconnect";
	public static final String CMD_SYSTEM				 	= "$Lines98.SystemMessage";
	public static final String CMD_HANDSHAKE			 		= "$Lines98.Handshake";
	public static final String CMD_LOGOUT						= "$Lines98.Logout";
	/**
	 * This is the only command here outside the Lines98 prefix; sendRegister sends to it.
	 */
	public static final String CMD_SUBMIT						= "$SignUp.Submit";
	public static final String CMD_LOGIN 						= "$Lines98.Login";
	public static final String CMD_UPDATE_INFO_USER 			= "$Lines98.UpdateInfoUser";
	public static final String CMD_MESSAGE 						= "$Lines98.Message";
	public static final String CMD_GET_TOP						= "$Lines98.GetTop";
	public static final String CMD_MOVE 						= "$Lines98.Move";
	public static final String CMD_ROOM_REMOVE 					= "$Lines98.RoomRemove";
	public static final String CMD_KICK_FROM_ROOM 				= "$Lines98.KickUserFromRoom";
	public static final String CMD_USER_ENTER_ROOM 				= "$Lines98.UserEnterRoom";
	public static final String CMD_USER_EXIT_ROOM 				= "$Lines98.UserExitRoom";
	public static final String CMD_START						= "$Lines98.Start";
	public static final String CMD_UPDATE_EXP					= "$Lines98.UpdateExp";
	public static final String CMD_UPDATE_GOLD					= "$Lines98.UpdateGold";
	public static final String CMD_QUICK_JOIN_ERROR				= "$Lines98.QuickJoinGameError";
	/**
	 * Despite its name, this string is shared by join, quick join and create-room requests, which
	 * are told apart by their payload keys.
	 */
	public static final String CMD_JOIN_ROOM					= "$Lines98.QuickJoinGame";
	public static final String CMD_GAME_OVER					= "$Lines98.GameOver";
	public static final String CMD_CONFIG						= "$Lines98.GetConfig";
	public static final String CMD_GET_LIST_ROOM				= "$Lines98.GetListRooms";
	public static final String CMD_GET_AWARD					= "$Lines98.GetAward";
	public static final String CMD_VOTE_APP						= "$Lines98.VoteApp";
	public static final String CMD_LIKE_PAGE					= "$Lines98.LikePage";
	public static final String CMD_INSTALL						= "$Lines98.InstallApp";
	public static final String CMD_ON_SUPPORT						= "$Lines98.OnSupport";
	public static final String CMD_OFFLINE_RESULT					= "$Lines98.OfflineResult";
	public static final String CMD_ASK_DRAW					= "$Lines98.AskDraw";
	public static final String CMD_ASK_LOSE					= "$Lines98.AskLose";
	public static final String CMD_ACCEPT_DRAW					= "$Lines98.AcceptDraw";
	public static final String CMD_GET_BOARD_INFO					= "$Lines98.GetBoardInfo";
	public static final String CMD_WIN						= "$Lines98.Win";
	public static final String UPDATE_PLAYED_MATCH 					= "$Lines98.UpdatePlayedMatch";
	public static final String CMD_READY								= "$Lines98.PlayerReady";
	
	

	//errors
	//create room
	public static final int CREATE_ROOM_ERROR  	 				= 200;
	/**
	 * The room-creation codes run 200, 201 and 203, with 202 not assigned in this class.
	 */
	public static final int JOIN_ROOM_ERROR  	 				= 201;	
	public static final int GOLD_LT_BET_ERROR  	 				= 203;	
	
	//join room
	public static final int ROOM_NOT_FOUND						= 216;
	/**
	 * The join-room codes form the run 216 to 221.
	 */
	public static final int ROOM_NAME_LEN_LT_3	 				= 217;
	public static final int ROOM_NAME_LEN_GT_50  	 				= 218;
	public static final int ROOM_NAME_EXISTS 	 				= 219;
	public static final int ROOM_FULL  	 				= 220;
	public static final int ROOM_WRONG_PASSWORD  	 				= 221;
	
	

}
