/*
 * Reads the distance covered from the band. It sends CMD_GET_DISTANCE with a zeroed payload and,
 * on status 0x00, decodes the 4 bytes after the status byte as a 32-bit float before passing the
 * result to the callback.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetDistanceCommand extends Command {

    private final TGBandClient.GetDistanceCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * The distance is a 4-byte float, so a valid response needs at least 5 bytes.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 4;

    public GetDistanceCommand(int priority, TGBandClient.GetDistanceCallback callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse(byte[] cmdPayload) {
        if (this.callback != null) {
            // The length is checked before the status byte, so a short error response reports
            // "Invalid response." rather than its own status.
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {

                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // This copies indices 1 through 4; the exclusive end is 1 + 4 = 5.
                            byte[] distanceBytes = Arrays.copyOfRange(cmdPayload, 1, (1 + RESPONSE_PAYLOAD_SIZE));
                            float distance = DataUtils.parseFloat32(distanceBytes);
                            this.callback.onSuccess(distance);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read distance from response. ", ex));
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
        return TGBandConstants.CMD_GET_DISTANCE;
    }

}
