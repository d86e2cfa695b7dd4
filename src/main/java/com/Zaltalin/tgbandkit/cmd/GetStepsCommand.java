/*
 * Reads the day's step count. It sends CMD_GET_STEPS with a zeroed payload, and on status 0x00 it
 * parses the 4 bytes after the status as an unsigned 32-bit count, which it delivers as a long.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetStepsCommand extends Command {

    private final TGBandClient.GetDayStepsCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * The step count field is 4 bytes wide, so a usable response holds at least 5 bytes.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 4;

    public GetStepsCommand(int priority, TGBandClient.GetDayStepsCallback callback) {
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
            // Responses that are 1 to 4 bytes long, including ones with status 0xFF, report
            // "Invalid response." because this check comes first.
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // This copies indices 1 through 4; the copyOfRange end index of 5 is
                            // exclusive.
                            byte[] stepsBytes = Arrays.copyOfRange(cmdPayload, 1, (1 + RESPONSE_PAYLOAD_SIZE));
                            // The count is kept in a long so that values above the signed int
                            // limit stay positive.
                            long steps = DataUtils.parseUnsignedInt32(stepsBytes);
                            this.callback.onSuccess(steps);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read steps from response. ", ex));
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
        return TGBandConstants.CMD_GET_STEPS;
    }

}
