/*
 * Reads one user attribute from the band. The attribute is chosen by the opcode the caller passes
 * in, so the same class serves every single-byte feature query. The request payload is all zeros,
 * and on status 0x00 the value byte is delivered to the callback as an int.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetUserFeatureCommand extends Command {

    /**
     * This is the opcode supplied at construction, and getOperationCode returns it unchanged.
     */
    private final byte userFeatureOperationCode;
    private final TGBandClient.GetUserFeatureCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * There is one value byte after the status byte, which gives a minimum response length of 2.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 1;

    public GetUserFeatureCommand(int priority, byte operationCode, TGBandClient.GetUserFeatureCallback callback) {
        super(priority);
        this.userFeatureOperationCode = operationCode;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return userFeatureOperationCode;
    }

    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse(byte[] cmdPayload) {
        if (this.callback != null) {
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // Only index 1 is read; the same decoding applies whichever feature
                            // the opcode asked for.
                            int userFeature = DataUtils.parseUnsignedInt8(cmdPayload[1]);
                            this.callback.onSuccess(userFeature);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read user feature from response. ", ex));
                        }
                        break;

                    // Status 0xFF reports an invalid command, for example when the band does not
                    // accept the opcode that was supplied.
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

}
