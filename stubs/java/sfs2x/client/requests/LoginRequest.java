package sfs2x.client.requests;

import com.smartfoxserver.v2.entities.data.ISFSObject;

/** Replacement for the SmartFox client's login request to a zone. */
public class LoginRequest extends BaseRequest {
    public LoginRequest(String userName, String password, String zoneName) {
        this(userName, password, zoneName, null);
    }

    public LoginRequest(String userName, String password, String zoneName, ISFSObject params) {
        super("login");
        message.putUtfString("userName", userName);
        message.putUtfString("password", password);
        message.putUtfString("zoneName", zoneName);
        if (params != null) {
            message.putSFSObject("params", params);
        }
    }
}
