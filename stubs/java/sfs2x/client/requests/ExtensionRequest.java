package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

import sfs2x.client.entities.SFSRoom;

/** Replacement for the SmartFox client's request to a server extension command. */
public class ExtensionRequest extends BaseRequest {
    public ExtensionRequest(String cmd, ISFSObject params) {
        this(cmd, params, null);
    }

    public ExtensionRequest(String cmd, ISFSObject params, SFSRoom room) {
        super("extension");
        message.putUtfString("cmd", cmd);
        message.putSFSObject("params", params);
        if (room != null) {
            message.putInt("roomId", room.getId());
        }
    }
}
