/*
 * Asks the band for its current activity and reports the result through a GetActivityCallback. The
 * request is the CMD_GET_ACTIVITY opcode with an all-zero payload. processResponse checks the
 * length, switches on the status byte and maps the activity id byte through
 * TGBandConstants.parseActivity before calling onSuccess.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetActivityCommand extends Command {

    private final TGBandClient.GetActivityCallback callback;

    private static final byte RC_OK = 0x00;
    /**
     * As a signed byte, -1 is the status byte 0xFF.
     */
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * This counts the data bytes after the status byte, so a usable response is at least 2 bytes
     * long.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 1;

    public GetActivityCommand(int priority, TGBandClient.GetActivityCallback callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse(byte[] cmdPayload) {
        // With no callback the response is ignored, because the callback is the only way a result
        // leaves this command.
        if (this.callback != null) {
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        // A failure in parsing, in parseActivity or inside onSuccess itself lands
                        // in the catch, so onError can follow a call to onSuccess that threw.
                        try {
                            int activityId = DataUtils.parseUnsignedInt8(cmdPayload[1]);
                            this.callback.onSuccess(TGBandConstants.parseActivity(activityId));
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read activity id from response. ", ex));
                        }
                        break;

                    case RC_INVALID_COMMAND:
                        this.callback.onError(new InternalErrorException("Invalid command."));
                        break;

                    default:
                        this.callback.onError(new InternalErrorException("Unknown response code."));
                }
            } else {
                this.callback.onError(new InternalErrorException("Invalid response."));
            }
        }
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_GET_ACTIVITY;
    }

}
