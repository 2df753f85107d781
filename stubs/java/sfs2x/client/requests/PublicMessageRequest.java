package sfs2x.client.requests;

/** Replacement for the SmartFox client's public message to the room. */
public class PublicMessageRequest extends BaseRequest {
    public PublicMessageRequest(String message) {
        super("publicMessage");
        this.message.putUtfString("message", message);
    }
}
