package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.SFSObject;

/**
 * Replacement for the SmartFox client's request: the message that SmartFox.send writes to the
 * server stand-in, its kind under "request".
 */
public abstract class BaseRequest {
    protected final SFSObject message = new SFSObject();

    protected BaseRequest(String request) {
        message.putUtfString("request", request);
    }

    public SFSObject getMessage() {
        return message;
    }
}
