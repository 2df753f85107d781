package sfs2x.client;

import com.smartfoxserver.v2.entities.data.SFSObject;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sfs2x.client.core.BaseEvent;
import sfs2x.client.core.IEventListener;
import sfs2x.client.entities.SFSRoom;
import sfs2x.client.entities.SFSUser;
import sfs2x.client.requests.BaseRequest;
import sfs2x.client.requests.LeaveRoomRequest;

/**
 * Small working replacement for the SmartFoxServer 2X Java client. It keeps a plain TCP
 * connection to the server stand-in; each message either way is one serialized SFSObject. What
 * the server sends carries its event type under "event" and the event's arguments under the
 * other keys; users and rooms among them become SFSUser and SFSRoom. Events are dispatched on
 * the connection's own thread, to every listener of their type in the order added.
 */
public class SmartFox {
    private final Map<String, List<IEventListener>> listeners = new HashMap<>();
    private volatile Socket socket;
    private ObjectOutputStream out;
    private volatile boolean connected;
    private volatile SFSRoom lastJoinedRoom;
    private int myId = -1;

    /**
     * The debug flag is ignored, unlike the SmartFox client, where it turns on debug logging.
     */
    public SmartFox(boolean debug) {
    }

    /** The replacement always uses the plain socket. */
    public void setUseBlueBox(boolean useBlueBox) {
    }

    public void addEventListener(String type, IEventListener listener) {
        synchronized (listeners) {
            listeners.computeIfAbsent(type, k -> new ArrayList<>()).add(listener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public SFSRoom getLastJoinedRoom() {
        return lastJoinedRoom;
    }

    /** Connects in the background and dispatches "connection" with its success. */
    public void connect(String host, int port) {
        new Thread(() -> run(host, port), "SmartFox").start();
    }

    private void run(String host, int port) {
        Socket s = new Socket();
        ObjectInputStream in;
        try {
            s.connect(new InetSocketAddress(host, port), 5000);
            out = new ObjectOutputStream(s.getOutputStream());
            out.flush();
            in = new ObjectInputStream(s.getInputStream());
        } catch (IOException e) {
            dispatch("connection", Map.of("success", false));
            return;
        }
        socket = s;
        connected = true;
        dispatch("connection", Map.of("success", true));
        try {
            while (true) {
                receive((SFSObject) in.readObject());
            }
        } catch (IOException | ClassNotFoundException e) {
            if (socket != s) {
                return;
            }
            socket = null;
            connected = false;
            if (e instanceof EOFException) {
                dispatch("connectionLost", Map.of("reason", "unknown"));
            } else {
                dispatch("socketError", Map.of("errorMessage", String.valueOf(e.getMessage())));
            }
        }
    }

    private void receive(SFSObject message) {
        if (message.containsKey("user") && "login".equals(message.getUtfString("event"))) {
            myId = message.getSFSObject("user").getInt("id");
        }
        Map<String, Object> arguments = new HashMap<>();
        for (String key : message.getKeys()) {
            Object value = message.get(key);
            if (key.equals("user") || key.equals("sender")) {
                value = new SFSUser((SFSObject) value, myId);
            } else if (key.equals("room")) {
                value = new SFSRoom((SFSObject) value, myId);
            }
            arguments.put(key, value);
        }
        String type = message.getUtfString("event");
        if (type.equals("roomJoin")) {
            lastJoinedRoom = (SFSRoom) arguments.get("room");
        }
        dispatch(type, arguments);
    }

    private void dispatch(String type, Map<String, Object> arguments) {
        List<IEventListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<>(listeners.getOrDefault(type, List.of()));
        }
        for (IEventListener listener : targets) {
            try {
                listener.dispatch(new BaseEvent(type, arguments));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void send(BaseRequest request) {
        if (request instanceof LeaveRoomRequest) {
            lastJoinedRoom = null;
        }
        if (!connected) {
            System.out.println("SmartFox: not connected, request dropped");
            return;
        }
        try {
            synchronized (this) {
                out.writeObject(request.getMessage());
                out.flush();
                out.reset();
            }
        } catch (IOException e) {
            System.out.println("SmartFox: request not sent: " + e);
        }
    }

    /** Closes the connection; no event follows. */
    public void disconnect() {
        // The SmartFox client instead dispatches connectionLost with reason "manual" after a
        // disconnect.
        Socket s = socket;
        socket = null;
        connected = false;
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Drops the connection at once, as disconnect does. */
    public void killConnection() {
        disconnect();
    }
}
