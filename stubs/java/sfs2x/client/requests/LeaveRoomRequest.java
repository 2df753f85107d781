package sfs2x.client.requests;

/** Replacement for the SmartFox client's request to leave the last joined room. */
public class LeaveRoomRequest extends BaseRequest {
    public LeaveRoomRequest() {
        super("leaveRoom");
    }
}
