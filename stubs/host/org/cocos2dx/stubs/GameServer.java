/*
 * Runs an in-memory game server on loopback port 9933, started at most once per process. An accept
 * thread gives each socket a Session with a new user id and its own reader thread. Every incoming
 * message is handled under the server's lock, dispatched first by its request field and then, for
 * extension requests, by command, so accounts, rooms and boards change on one thread at a time. A
 * handler's runtime exception is printed and the connection stays open.
 */
package org.cocos2dx.stubs;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import org.cocos2dx.cpp.CmdDefine;
import org.cocos2dx.cpp.ErrorType;
import org.cocos2dx.cpp.Lines98Logic;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the game's server (SmartFoxServer 2X with the game's extension, zone "Lines98"):
 * plain and in memory, started in-process on 127.0.0.1:9933. It speaks the wire format of the
 * SmartFox client replacement in stubs/java (one serialized SFSObject per message) and answers
 * the requests and extension commands that the game sends. What the real server starts on its
 * own (an admin message, a kick, a closed or broken connection) are public methods here.
 */
public class GameServer {
    public static final int PORT = 9933;
    private static final int[] BETS = {100, 500, 1000, 5000};
    private static final int MAX_SCORE = 1000;
    private static final int TIME_GAME = 300;
    private static final int TURN_TIME = 30;
    private static GameServer instance;

    private final List<Session> sessions = new ArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<Room> rooms = new ArrayList<>();
    private int nextUserId = 1;
    private int nextRoomId = 1;

    static class Account {
        int id;
        String username = "";
        String password = "";
        String token = "";
        String fullname;
        long gold = 10000;
        int win;
        int lose;
        int exp;
        long numPlay;
        boolean isRate;
        boolean liked;
        boolean installed;
        LocalDate awardDay;
    }

    static class Session {
        final Socket socket;
        final ObjectOutputStream out;
        final int userId;
        Account account;
        Room room;
        int playerId;

        Session(Socket socket, int userId) throws IOException {
            this.socket = socket;
            this.userId = userId;
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
        }

        synchronized void send(SFSObject message) {
            try {
                out.writeObject(message);
                out.flush();
                out.reset();
            } catch (IOException e) {
                System.out.println("GameServer: not sent: " + e);
            }
        }
    }

    /** A room's board: the project's own new-game logic, read through the protected cells. */
    static class Board extends Lines98Logic {
        short[][] cells() {
            return board;
        }
    }

    static class Room {
        int id;
        String name;
        String password;
        int bet;
        final List<Session> players = new ArrayList<>();
        final List<Session> ready = new ArrayList<>();
        Board board;
        int currentPlayerId;
    }

    /** Starts the server once for this process and returns it. */
    public static synchronized GameServer start() throws IOException {
        if (instance == null) {
            ServerSocket server = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
            GameServer game = new GameServer();
            daemon(() -> game.accept(server));
            instance = game;
        }
        return instance;
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "GameServer");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept(ServerSocket server) {
        while (true) {
            try {
                Socket socket = server.accept();
                Session session;
                synchronized (this) {
                    session = new Session(socket, nextUserId++);
                    sessions.add(session);
                }
                daemon(() -> read(session));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void read(Session session) {
        try (ObjectInputStream in = new ObjectInputStream(session.socket.getInputStream())) {
            while (true) {
                SFSObject message = (SFSObject) in.readObject();
                synchronized (this) {
                    try {
                        handle(session, message);
                    } catch (RuntimeException e) {
                        System.out.println("GameServer: bad request " + message.getUtfString("request") + ": " + e);
                    }
                }
            }
        } catch (EOFException e) {
            // The client closed its connection.
        } catch (IOException | ClassNotFoundException e) {
            System.out.println("GameServer: connection ended: " + e);
        }
        synchronized (this) {
            sessions.remove(session);
            leaveRoom(session);
        }
    }

    private static SFSObject event(String type) {
        SFSObject event = new SFSObject();
        event.putUtfString("event", type);
        return event;
    }

    private static void respond(Session session, String cmd, SFSObject params) {
        SFSObject event = event("extensionResponse");
        event.putUtfString("cmd", cmd);
        event.putSFSObject("params", params);
        session.send(event);
    }

    private static SFSObject error(int code) {
        SFSObject params = new SFSObject();
        params.putInt("error", code);
        return params;
    }

    private void handle(Session session, SFSObject message) {
        switch (message.getUtfString("request")) {
            case "login":
                login(session, message);
                break;
            case "logout":
                leaveRoom(session);
                session.account = null;
                session.send(event("logout"));
                break;
            case "leaveRoom":
                leaveRoom(session);
                break;
            case "publicMessage":
                if (session.room != null) {
                    SFSObject event = event("publicMessage");
                    event.putSFSObject("sender", user(session));
                    event.putUtfString("message", message.getUtfString("message"));
                    for (Session player : session.room.players) {
                        player.send(event);
                    }
                }
                break;
            case "extension":
                extension(session, message.getUtfString("cmd"), message.getSFSObject("params"));
                break;
            default:
                System.out.println("GameServer: unknown request " + message.getUtfString("request"));
        }
    }

    private void login(Session session, SFSObject message) {
        ISFSObject params = message.getSFSObject("params");
        SFSObject data = new SFSObject();
        if (params == null) {
            // An anonymous session, used to sign up.
            session.account = null;
        } else {
            int type = params.getInt("type");
            String token = params.getUtfString("token");
            Account account = null;
            if (type == 1) {
                account = find(message.getUtfString("userName"));
                String error = account == null ? ErrorType.LOGIN_WRONG_USERNAME
                        : account.password.equals(message.getUtfString("password")) ? null : ErrorType.LOGIN_WRONG_PASSWORD;
                if (error != null) {
                    SFSObject event = event("loginError");
                    event.putShort("errorCode", (short) 2);
                    event.putUtfString("errorMessage", error);
                    session.send(event);
                    return;
                }
            } else if ((type == 2 || type == 4) && token != null && !token.isEmpty()) {
                for (Account a : accounts) {
                    if (a.token.equals(token)) {
                        account = a;
                    }
                }
                if (account == null) {
                    account = newAccount((type == 2 ? "Player " : "Guest ") + (accounts.size() + 1));
                    account.token = token;
                }
            } else {
                SFSObject event = event("loginError");
                event.putShort("errorCode", (short) 2);
                event.putUtfString("errorMessage", ErrorType.LOGIN_TOKEN_INVALID);
                session.send(event);
                return;
            }
            session.account = account;
            data.putSFSObject("extraFields", profile(account));
        }
        SFSObject event = event("login");
        event.putSFSObject("user", user(session));
        event.putSFSObject("data", data);
        session.send(event);
        if (session.account != null) {
            respond(session, CmdDefine.CMD_GET_TOP, top());
        }
    }

    private Account find(String username) {
        for (Account account : accounts) {
            if (!username.isEmpty() && account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    private Account newAccount(String fullname) {
        Account account = new Account();
        account.id = accounts.size() + 1;
        account.fullname = fullname;
        accounts.add(account);
        return account;
    }

    private static SFSObject profile(Account account) {
        SFSObject profile = new SFSObject();
        profile.putInt("id", account.id);
        profile.putUtfString("fullname", account.fullname);
        profile.putLong("gold", account.gold);
        profile.putInt("win", account.win);
        profile.putInt("lose", account.lose);
        profile.putInt("exp", account.exp);
        profile.putUtfString("avatar_url", "");
        profile.putBool("isRate", account.isRate);
        profile.putInt("is_liked", account.liked ? 1 : 0);
        return profile;
    }

    private static SFSObject user(Session session) {
        SFSObject user = new SFSObject();
        user.putInt("id", session.userId);
        user.putInt("playerId", session.playerId);
        SFSObject variables = new SFSObject();
        if (session.account != null) {
            variables.putSFSObject("extraFields", profile(session.account));
        }
        user.putSFSObject("variables", variables);
        return user;
    }

    private static SFSObject room(Room room) {
        SFSObject data = new SFSObject();
        data.putInt("id", room.id);
        data.putUtfString("name", room.name);
        SFSObject variables = new SFSObject();
        variables.putInt("maxScore", MAX_SCORE);
        variables.putInt("timeGame", TIME_GAME);
        data.putSFSObject("variables", variables);
        SFSArray users = new SFSArray();
        for (Session player : room.players) {
            users.addSFSObject(user(player));
        }
        data.putSFSArray("users", users);
        return data;
    }

    private SFSObject top() {
        SFSObject params = new SFSObject();
        params.putSFSArray("topNumPlay", ranking(Comparator.comparingLong(a -> -a.numPlay)));
        params.putSFSArray("topExp", ranking(Comparator.comparingInt(a -> -a.exp)));
        return params;
    }

    private SFSArray ranking(Comparator<Account> order) {
        List<Account> sorted = new ArrayList<>(accounts);
        sorted.sort(order);
        SFSArray array = new SFSArray();
        for (Account account : sorted.subList(0, Math.min(10, sorted.size()))) {
            SFSObject item = new SFSObject();
            item.putLong("num_play", account.numPlay);
            item.putUtfString("fullname", account.fullname);
            item.putInt("win", account.win);
            item.putInt("lose", account.lose);
            item.putInt("exp", account.exp);
            item.putUtfString("avatar_url", "");
            array.addSFSObject(item);
        }
        return array;
    }

    private void extension(Session session, String cmd, ISFSObject params) {
        Account account = session.account;
        if (cmd.equals(CmdDefine.CMD_SUBMIT)) {
            signUp(session, params);
            return;
        }
        if (account == null) {
            System.out.println("GameServer: not logged in, ignored " + cmd);
            return;
        }
        SFSObject answer = new SFSObject();
        switch (cmd) {
            case CmdDefine.CMD_CONFIG:
                List<Integer> bets = new ArrayList<>();
                for (int bet : BETS) {
                    bets.add(bet);
                }
                answer.putIntArray("bets", bets);
                SFSArray ranges = new SFSArray();
                int[] bounds = {0, 100, 500, 2000, 10000};
                for (int i = 0; i + 1 < bounds.length; i++) {
                    SFSObject range = new SFSObject();
                    range.putInt("begin", bounds[i]);
                    range.putInt("end", bounds[i + 1]);
                    ranges.addSFSObject(range);
                }
                answer.putSFSArray("expRanges", ranges);
                break;
            case CmdDefine.CMD_GET_LIST_ROOM:
                SFSArray list = new SFSArray();
                for (Room room : rooms) {
                    SFSObject item = new SFSObject();
                    item.putInt("betId", room.bet);
                    item.putInt("id", room.id);
                    item.putInt("countUsers", room.players.size());
                    item.putUtfString("name", room.name);
                    item.putByte("hasPass", (byte) (room.password.isEmpty() ? 0 : 1));
                    list.addSFSObject(item);
                }
                answer.putSFSArray("rooms", list);
                break;
            case CmdDefine.CMD_JOIN_ROOM:
                joinRoom(session, params);
                return;
            case CmdDefine.CMD_READY:
            case CmdDefine.CMD_MOVE:
            case CmdDefine.CMD_ASK_LOSE:
            case CmdDefine.CMD_ASK_DRAW:
            case CmdDefine.CMD_ACCEPT_DRAW:
            case CmdDefine.CMD_GET_BOARD_INFO:
                if (session.room != null) {
                    play(session, session.room, cmd, params);
                }
                return;
            case CmdDefine.CMD_UPDATE_INFO_USER:
                updateName(session, params.getUtfString("fullname"));
                return;
            case CmdDefine.CMD_GET_AWARD:
                if (Boolean.TRUE.equals(params.getBool("isAdsReward"))) {
                    answer = gold(account, 500);
                } else if (LocalDate.now().equals(account.awardDay)) {
                    answer = error(ErrorType.NO_AWARD_FOUND_ERROR);
                } else {
                    account.awardDay = LocalDate.now();
                    answer = gold(account, 1000);
                }
                break;
            case CmdDefine.CMD_VOTE_APP:
                answer = account.isRate ? error(ErrorType.GET_AWARD_ERROR) : gold(account, 2000);
                account.isRate = true;
                break;
            case CmdDefine.CMD_LIKE_PAGE:
                answer = account.liked ? error(ErrorType.ALREADY_LIKED_PAGE_ERROR) : gold(account, 2000);
                account.liked = true;
                break;
            case CmdDefine.CMD_INSTALL:
                answer = account.installed ? error(ErrorType.GET_AWARD_ERROR) : gold(account, 2000);
                account.installed = true;
                break;
            case CmdDefine.CMD_UPDATE_GOLD:
                account.gold = params.getInt("gold");
                account.win = params.getInt("win");
                account.lose = params.getInt("lose");
                return;
            case CmdDefine.UPDATE_PLAYED_MATCH:
                account.numPlay++;
                return;
            case CmdDefine.CMD_OFFLINE_RESULT:
                account.exp += params.getInt("exp");
                if (params.getBool("win")) {
                    account.win++;
                } else {
                    account.lose++;
                }
                answer.putInt("exp", account.exp);
                respond(session, CmdDefine.CMD_UPDATE_EXP, answer);
                return;
            default:
                System.out.println("GameServer: unknown command " + cmd);
                return;
        }
        respond(session, cmd, answer);
    }

    private static SFSObject gold(Account account, long amount) {
        account.gold += amount;
        SFSObject params = new SFSObject();
        params.putLong("gold", amount);
        return params;
    }

    private void signUp(Session session, ISFSObject params) {
        String username = params.getUtfString("username");
        SFSObject answer = new SFSObject();
        if (username == null || username.isEmpty() || find(username) != null) {
            answer.putBool("success", false);
            answer.putUtfString("errorMessage", ErrorType.REGISTER_USERNAME + " " + username + " is empty or taken");
        } else {
            Account account = newAccount(params.getUtfString("fullname"));
            account.username = username;
            account.password = params.getUtfString("password");
            answer.putBool("success", true);
        }
        respond(session, CmdDefine.CMD_SUBMIT, answer);
    }

    private void updateName(Session session, String fullname) {
        SFSObject answer;
        if (fullname == null || fullname.isEmpty()) {
            answer = error(ErrorType.MISS_FULLNAME_ERROR);
        } else {
            for (Account other : accounts) {
                if (other != session.account && fullname.equals(other.fullname)) {
                    respond(session, CmdDefine.CMD_UPDATE_INFO_USER, error(ErrorType.FULLNAME_EXISTED));
                    return;
                }
            }
            session.account.fullname = fullname;
            answer = error(ErrorType.UPDATE_SUCCESS);
            answer.putUtfString("fullname", fullname);
            if (session.room != null) {
                SFSObject change = new SFSObject();
                change.putSFSObject("user", profile(session.account));
                change.putInt("playerId", session.playerId);
                for (Session player : session.room.players) {
                    if (player != session) {
                        respond(player, CmdDefine.CMD_UPDATE_INFO_USER, change);
                    }
                }
            }
        }
        respond(session, CmdDefine.CMD_UPDATE_INFO_USER, answer);
    }

    private Room roomById(int id) {
        for (Room room : rooms) {
            if (room.id == id) {
                return room;
            }
        }
        return null;
    }

    /** The three forms of QuickJoinGame: join by id, create, or quick join. */
    private void joinRoom(Session session, ISFSObject params) {
        Room room;
        int bet;
        if (params.containsKey("joinRoom")) {
            room = roomById(params.getInt("roomId"));
            int error = room == null ? CmdDefine.ROOM_NOT_FOUND
                    : room.players.size() >= 2 ? CmdDefine.ROOM_FULL
                    : !room.password.isEmpty() && !room.password.equals(params.getUtfString("password")) ? CmdDefine.ROOM_WRONG_PASSWORD
                    : 0;
            if (error != 0) {
                respond(session, CmdDefine.CMD_QUICK_JOIN_ERROR, error(error));
                return;
            }
            bet = room.bet;
        } else {
            bet = params.containsKey("bet") ? params.getByte("bet") : 0;
            room = null;
            String name = params.getUtfString("roomName");
            int error = 0;
            if (params.containsKey("createRoom")) {
                error = name.length() < 3 ? CmdDefine.ROOM_NAME_LEN_LT_3
                        : name.length() > 50 ? CmdDefine.ROOM_NAME_LEN_GT_50 : 0;
                for (Room other : rooms) {
                    if (other.name.equals(name)) {
                        error = CmdDefine.ROOM_NAME_EXISTS;
                    }
                }
            } else {
                for (Room waiting : rooms) {
                    if (room == null && waiting.players.size() == 1 && waiting.password.isEmpty()
                            && (!params.containsKey("bet") || waiting.bet == bet)) {
                        room = waiting;
                    }
                }
                bet = room == null ? bet : room.bet;
            }
            if (error != 0) {
                respond(session, CmdDefine.CMD_QUICK_JOIN_ERROR, error(error));
                return;
            }
        }
        if (BETS[bet] > session.account.gold) {
            respond(session, CmdDefine.CMD_QUICK_JOIN_ERROR, error(CmdDefine.GOLD_LT_BET_ERROR));
            return;
        }
        if (room == null) {
            room = new Room();
            room.id = nextRoomId++;
            room.name = params.containsKey("createRoom") ? params.getUtfString("roomName") : "Room " + room.id;
            room.password = params.containsKey("createRoom") ? params.getUtfString("password") : "";
            room.bet = bet;
            rooms.add(room);
        }
        leaveRoom(session);
        session.room = room;
        session.playerId = room.players.isEmpty() || room.players.get(0).playerId == 2 ? 1 : 2;
        room.players.add(session);
        SFSObject joined = event("roomJoin");
        joined.putSFSObject("room", room(room));
        session.send(joined);
        SFSObject entered = event("userEnterRoom");
        entered.putSFSObject("user", user(session));
        entered.putSFSObject("room", room(room));
        for (Session player : room.players) {
            if (player != session) {
                player.send(entered);
            }
        }
    }

    private void play(Session session, Room room, String cmd, ISFSObject params) {
        SFSObject answer = new SFSObject();
        Session other = null;
        for (Session player : room.players) {
            if (player != session) {
                other = player;
            }
        }
        switch (cmd) {
            case CmdDefine.CMD_READY:
                if (!room.ready.contains(session)) {
                    room.ready.add(session);
                }
                answer.putInt("id", session.account.id);
                toRoom(room, cmd, answer);
                if (room.ready.size() == 2) {
                    room.ready.clear();
                    room.board = new Board();
                    room.board.initNewGame();
                    room.currentPlayerId = 1;
                    List<Short> cells = new ArrayList<>();
                    for (short[] row : room.board.cells()) {
                        for (short cell : row) {
                            cells.add(cell);
                        }
                    }
                    SFSObject start = new SFSObject();
                    start.putShortArray("board", cells);
                    toRoom(room, CmdDefine.CMD_START, start);
                }
                break;
            case CmdDefine.CMD_MOVE:
                room.currentPlayerId = session.playerId == 1 ? 2 : 1;
                if (other != null) {
                    respond(other, cmd, (SFSObject) params);
                }
                break;
            case CmdDefine.CMD_ASK_DRAW:
                if (other != null) {
                    respond(other, cmd, answer);
                }
                break;
            case CmdDefine.CMD_ASK_LOSE:
            case CmdDefine.CMD_ACCEPT_DRAW:
                if (cmd.equals(CmdDefine.CMD_ACCEPT_DRAW) && params.getInt("accept") != 1) {
                    break;
                }
                answer.putInt("indexWin", cmd.equals(CmdDefine.CMD_ACCEPT_DRAW) || other == null ? 0 : other.playerId);
                room.board = null;
                toRoom(room, CmdDefine.CMD_GAME_OVER, answer);
                break;
            default:
                boardInfo(session, room);
        }
    }

    private static void toRoom(Room room, String cmd, SFSObject params) {
        for (Session player : room.players) {
            respond(player, cmd, params);
        }
    }

    private static void boardInfo(Session session, Room room) {
        List<String> rows = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        List<String> pieces = new ArrayList<>();
        List<String> owners = new ArrayList<>();
        List<String> dead = new ArrayList<>();
        for (int r = 0; room.board != null && r < 9; r++) {
            for (int c = 0; c < 9; c++) {
                short piece = room.board.cells()[r][c];
                if (piece != 0) {
                    rows.add(String.valueOf(r));
                    columns.add(String.valueOf(c));
                    pieces.add(String.valueOf(piece));
                    // The opening balls belong to neither player and none is dead.
                    owners.add("0");
                    dead.add("0");
                }
            }
        }
        SFSObject answer = new SFSObject();
        answer.putUtfString("row", String.join(",", rows));
        answer.putUtfString("column", String.join(",", columns));
        answer.putUtfString("pieceId", String.join(",", pieces));
        answer.putUtfString("playerId", String.join(",", owners));
        answer.putUtfString("isDead", String.join(",", dead));
        answer.putInt("currentPlayerId", room.currentPlayerId);
        answer.putInt("turnTime", TURN_TIME);
        answer.putInt("timeOne", TIME_GAME);
        answer.putInt("timeTwo", TIME_GAME);
        respond(session, CmdDefine.CMD_GET_BOARD_INFO, answer);
    }

    private void leaveRoom(Session session) {
        Room room = session.room;
        if (room == null) {
            return;
        }
        SFSObject exit = event("userExitRoom");
        exit.putSFSObject("user", user(session));
        room.players.remove(session);
        room.ready.remove(session);
        session.room = null;
        session.playerId = 0;
        exit.putSFSObject("room", room(room));
        for (Session player : room.players) {
            player.send(exit);
        }
        if (room.players.isEmpty()) {
            rooms.remove(room);
            SFSObject removed = event("roomRemove");
            removed.putSFSObject("room", room(room));
            for (Session other : sessions) {
                if (other.account != null) {
                    other.send(removed);
                }
            }
        }
    }

    private Session session(int accountId) {
        for (Session session : sessions) {
            if (session.account != null && session.account.id == accountId) {
                return session;
            }
        }
        throw new IllegalArgumentException("no session of account " + accountId);
    }

    /** Sends an admin message to every logged-in user. */
    public synchronized void adminMessage(String message) {
        SFSObject event = event("adminMessage");
        event.putUtfString("message", message);
        for (Session session : sessions) {
            if (session.account != null) {
                session.send(event);
            }
        }
    }

    /** Kicks the account's user from its room, telling it why. */
    public synchronized void kick(int accountId, int reason) {
        Session session = session(accountId);
        SFSObject params = new SFSObject();
        params.putInt("id", accountId);
        params.putInt("reason", reason);
        respond(session, CmdDefine.CMD_KICK_FROM_ROOM, params);
        leaveRoom(session);
    }

    /** Closes the account's connection; with reset, breaks it instead (a TCP reset). */
    public synchronized void disconnect(int accountId, boolean reset) throws IOException {
        Session session = session(accountId);
        if (reset) {
            session.socket.setSoLinger(true, 0);
        }
        session.socket.close();
    }
}
