/*
 * Room tests in which the app's player, driven through CaroSendFactory, plays against an Opponent
 * client from ServerCase. Most steps check both the native callback the app receives and the event
 * or extension response the opponent sees. The tests cover quick join by bet, joining by id and
 * its errors, the room list, chat, ready and board info, moves, game over, and leaving. In a room
 * made by inRoom the opponent is player 1 and the app's player is player 2.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.cocos2dx.stubs.NativeLayer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sfs2x.client.requests.LeaveRoomRequest;

@RunWith(RobolectricTestRunner.class)
public class RoomsTest extends ServerCase {
    /**
     * The parameter names in the order sendMove takes its ten arguments, matched by index with the
     * values below.
     */
    private static final String[] MOVE = {"from", "to", "score", "next1", "next2", "next3", "pos1", "pos2", "pos3", "posReplace"};

    @Test
    public void quickJoinAloneThenWithASecondPlayer() throws Exception {
        loginGuest("quick me");
        // With nobody waiting at bet 3, quick join creates a room: type 1, with the app's player
        // as player 1.
        CaroSendFactory.sendQuickJoinRoom(3);
        JSONObject alone = NativeLayer.take("$Lines98.QuickJoinGame");
        assertEquals(1, alone.getInt("type"));
        assertEquals(1, alone.getInt("playerMyID"));
        assertTrue(alone.has("maxScore") && alone.has("timeGame") && alone.has("roomId"));

        SFSObject bet = new SFSObject();
        bet.putByte("bet", (byte) 3);
        Opponent second = opponent("quick second");
        // An opponent joining with the same bet of 3 ends up in the app's room as player 2.
        second.send(CmdDefine.CMD_JOIN_ROOM, bet);
        JSONObject enter = NativeLayer.take("$Lines98.UserEnterRoom");
        assertEquals((int) second.profile.getInt("id"), enter.getInt("id"));
        assertEquals(2, enter.getInt("playerID"));

        CaroSendFactory.sendLeaveRoom();
        bet.putByte("bet", (byte) 2);
        Opponent first = opponent("quick first");
        first.send(CmdDefine.CMD_JOIN_ROOM, bet);
        // The test waits for roomJoin so the opponent's bet-2 room exists before the app
        // quick-joins with bet 2 and lands in it as player 2.
        first.next("roomJoin", null);
        CaroSendFactory.sendQuickJoinRoom(2);
        JSONObject joined = NativeLayer.take("$Lines98.QuickJoinGame");
        assertEquals(2, joined.getInt("type"));
        assertEquals(first.profile.getUtfString("fullname"), joined.getString("fullname"));
        assertEquals(2, joined.getInt("playerMyID"));
    }

    @Test
    public void createAndJoinByIdWithTheirErrors() throws Exception {
        loginGuest("join me");
        int roomId = opponent("join other").createRoom("Locked table", "secret");
        // Each bad request gets its own code: a wrong password, room id -1 for a room not found,
        // and the two-letter name "ab" for ROOM_NAME_LEN_LT_3.
        CaroSendFactory.sendJoinRoom("wrong", roomId);
        assertEquals(CmdDefine.ROOM_WRONG_PASSWORD, NativeLayer.take("$Lines98.QuickJoinGameError").getInt("error"));
        CaroSendFactory.sendJoinRoom("secret", -1);
        assertEquals(CmdDefine.ROOM_NOT_FOUND, NativeLayer.take("$Lines98.QuickJoinGameError").getInt("error"));
        CaroSendFactory.sendCreateRoom("ab", "", 0);
        assertEquals(CmdDefine.ROOM_NAME_LEN_LT_3, NativeLayer.take("$Lines98.QuickJoinGameError").getInt("error"));
        CaroSendFactory.sendJoinRoom("secret", roomId);
        assertEquals(2, NativeLayer.take("$Lines98.QuickJoinGame").getInt("type"));

        CaroSendFactory.sendLeaveRoom();
        // After leaving, creating a room makes the app's player its first player (type 1) in a
        // room other than the one it left.
        CaroSendFactory.sendCreateRoom("My own table", "", 1);
        JSONObject created = NativeLayer.take("$Lines98.QuickJoinGame");
        assertEquals(1, created.getInt("type"));
        assertTrue(created.getInt("roomId") != roomId);
    }

    @Test
    public void roomListShowsTheRoomsMade() throws Exception {
        loginGuest("list me");
        opponent("list other").createRoom("Listed locked", "pw");
        CaroSendFactory.sendCreateRoom("Listed open", "", 1);
        NativeLayer.take("$Lines98.QuickJoinGame");
        CaroSendFactory.sendGetListRoom();
        JSONArray rooms = NativeLayer.take("$Lines98.GetListRooms").getJSONArray("arrayRoom");
        int found = 0;
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.getJSONObject(i);
            // Only rooms named "Listed " are counted, so rooms made elsewhere do not matter;
            // hasPass is 1 only for the locked one, and each has one player.
            if (room.getString("name").startsWith("Listed ")) {
                assertEquals(room.getString("name").endsWith("locked") ? 1 : 0, room.getInt("hasPass"));
                assertEquals(1, room.getInt("count"));
                found++;
            }
        }
        assertEquals(2, found);
    }

    @Test
    public void chatReachesBothPlayers() throws Exception {
        Opponent other = inRoom("Chat table");
        // The message is sent as the number 7, "%split%", then the text; the app's own copy names
        // sender 2, its seat, and the opponent gets the same text.
        CaroSendFactory.sendMessage("hello", 7);
        JSONObject message = NativeLayer.take("$Lines98.Message");
        assertEquals(2, message.getInt("senderId"));
        assertEquals("7%split%hello", message.getString("message"));
        assertEquals("7%split%hello", other.next("publicMessage", null).get("message"));
    }

    @Test
    public void readyStartsAGameWhoseBoardInfoMatches() throws Exception {
        Opponent other = inRoom("Ready table");
        CaroSendFactory.sendReady();
        NativeLayer.take("$Lines98.PlayerReady");
        // Once both players are ready the game starts, and the board is sent as 81 cells in rows
        // of 9.
        other.send(CmdDefine.CMD_READY, new SFSObject());
        assertEquals((int) other.profile.getInt("id"), NativeLayer.take("$Lines98.PlayerReady").getInt("id"));
        JSONArray board = NativeLayer.take("$Lines98.Start").getJSONArray("board");
        assertEquals(81, board.length());

        CaroSendFactory.sendGetBoardInfo();
        JSONObject info = NativeLayer.take("$Lines98.GetBoardInfo");
        // row, column and pieceId are parallel comma lists; each piece must sit at row*9+column,
        // so row 2, column 3 is cell 21.
        String[] rows = info.getString("row").split(",");
        String[] columns = info.getString("column").split(",");
        String[] pieces = info.getString("pieceId").split(",");
        assertEquals(8, pieces.length);
        for (int i = 0; i < pieces.length; i++) {
            assertEquals(Integer.parseInt(pieces[i]), board.getInt(Integer.parseInt(rows[i]) * 9 + Integer.parseInt(columns[i])));
        }
        assertEquals(8, info.getString("isDead").split(",").length);
        // Player 1, the opponent who made the room, has the first turn.
        assertEquals(1, info.getInt("currentPlayerId"));
        assertTrue(info.has("turnTime") && info.has("timeOne") && info.has("timeTwo"));
    }

    @Test
    public void moveReachesTheOtherPlayer() throws Exception {
        Opponent other = inRoom("Move table");
        CaroSendFactory.sendMove(10, 20, 30, 1, 2, 3, 40, 50, 60, 70);
        // The opponent receives the app's move and sends the same parameters back, so both
        // directions are checked against the same ten values.
        ISFSObject sent = other.response(CmdDefine.CMD_MOVE);
        other.send(CmdDefine.CMD_MOVE, (SFSObject) sent);
        JSONObject move = NativeLayer.take("$Lines98.Move");
        int[] values = {10, 20, 30, 1, 2, 3, 40, 50, 60, 70};
        for (int i = 0; i < MOVE.length; i++) {
            assertEquals(MOVE[i], values[i], (int) sent.getInt(MOVE[i]));
            assertEquals(MOVE[i], values[i], move.getInt(MOVE[i]));
        }
    }

    @Test
    public void losingAndDrawingEndTheGame() throws Exception {
        Opponent other = inRoom("End table");
        // Giving up ends the game with indexWin 1, the opponent's seat; an accepted draw ends it
        // with indexWin 0.
        CaroSendFactory.sendAskLose();
        assertEquals(1, NativeLayer.take("$Lines98.GameOver").getInt("indexWin"));
        CaroSendFactory.sendAskDraw();
        // The opponent must receive the draw request before it can accept.
        other.response(CmdDefine.CMD_ASK_DRAW);
        SFSObject accept = new SFSObject();
        accept.putInt("accept", 1);
        other.send(CmdDefine.CMD_ACCEPT_DRAW, accept);
        assertEquals(0, NativeLayer.take("$Lines98.GameOver").getInt("indexWin"));
    }

    @Test
    public void leavingTellsTheOtherAndTheLastRemovesTheRoom() throws Exception {
        Opponent other = inRoom("Leave table");
        // The opponent leaves first, so the app's player gets UserExitRoom for the room it is
        // still in.
        other.smartFox.send(new LeaveRoomRequest());
        JSONObject exit = NativeLayer.take("$Lines98.UserExitRoom");
        assertEquals((int) other.profile.getInt("id"), exit.getInt("id"));
        assertEquals(SmartFoxClient.getInstance().smartFox.getLastJoinedRoom().getId(), exit.getInt("roomId"));
        // The last player leaving removes the room, and the client then has no joined room left.
        CaroSendFactory.sendLeaveRoom();
        NativeLayer.take("$Lines98.RoomRemove");
        assertNull(SmartFoxClient.getInstance().smartFox.getLastJoinedRoom());
    }
}
