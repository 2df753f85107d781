package sfs2x.client.entities;

import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSArray;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.ArrayList;
import java.util.List;

import sfs2x.client.entities.variables.Variable;

/**
 * Replacement for the SmartFox client's room, built from what the server stand-in sends: id,
 * name, the room variables and the players.
 */
public class SFSRoom {
    private final ISFSObject data;
    /**
     * Filled once from the "users" array in the constructor, so the list never follows later joins
     * or leaves, unlike a live SmartFox room.
     */
    private final List<User> players = new ArrayList<>();

    public SFSRoom(ISFSObject data, int myId) {
        this.data = data;
        SFSArray users = data.getSFSArray("users");
        for (int i = 0; i < users.size(); i++) {
            players.add(new SFSUser(users.getSFSObject(i), myId));
        }
    }

    public int getId() {
        return data.getInt("id");
    }

    public Variable getVariable(String name) {
        return new Variable(((SFSObject) data.getSFSObject("variables")).get(name));
    }

    public List<User> getPlayerList() {
        return players;
    }

    @Override
    public String toString() {
        return "[Room: " + data.getUtfString("name") + ", Id: " + getId() + "]";
    }
}
