package sfs2x.client.requests;

/** Replacement for the SmartFox client's logout request. */
public class LogoutRequest extends BaseRequest {
    public LogoutRequest() {
        super("logout");
    }
}
