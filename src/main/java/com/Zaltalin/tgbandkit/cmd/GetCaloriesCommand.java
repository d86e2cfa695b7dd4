/*
 * Reads the calorie count from the band. The request is CMD_GET_CALORIES with an all-zero payload.
 * A successful response carries a 2-byte field after the status byte, which is copied out and
 * parsed as an unsigned 16-bit value before being handed to the callback.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetCaloriesCommand extends Command {

    private final TGBandClient.GetCaloriesCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * The calories field is 2 bytes wide, so a response must be at least 3 bytes: status at index
     * 0 and the value at indices 1 and 2.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 2;

    public GetCaloriesCommand(int priority, TGBandClient.GetCaloriesCallback callback) {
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
            // Extra bytes after index 2 are allowed and ignored; anything shorter than 3 bytes
            // reports "Invalid response."
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // The end index of copyOfRange is exclusive, so the range (1, 3)
                            // copies exactly indices 1 and 2.
                            byte[] caloriesBytes = Arrays.copyOfRange(cmdPayload, 1, (1 + RESPONSE_PAYLOAD_SIZE));
                            // The 2 bytes become an int, which leaves room for the full unsigned
                            // 16-bit range.
                            int calories = DataUtils.parseUnsignedInt16(caloriesBytes);
                            this.callback.onSuccess(calories);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read calories from response. ", ex));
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
        return TGBandConstants.CMD_GET_CALORIES;
    }

}
