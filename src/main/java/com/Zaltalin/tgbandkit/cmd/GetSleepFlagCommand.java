/*
 * Reads the band's sleep flag. The request sends CMD_GET_SLEEP with an empty payload, and a
 * successful response's value byte is turned into a boolean before it goes to the callback.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetSleepFlagCommand extends Command {

    private final TGBandClient.GetSleepFlagCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    public GetSleepFlagCommand(int priority, TGBandClient.GetSleepFlagCallback callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public byte[] getPayload() {
        // Because the payload is empty, toBytes copies nothing, and every byte after the opcode
        // stays zero. The wire packet is therefore the same as with a zero-filled payload.
        return new byte[0];
    }

    @Override
    public void processResponse(byte[] cmdPayload) {
        if (this.callback != null) {
            // At least 2 bytes are needed: the status and then the flag.
            if (cmdPayload.length >= 2) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // Any non-zero value counts as set; for example, 0x01 and 0x80 both
                            // give true, and only 0x00 gives false.
                            boolean sleepFlag = (DataUtils.parseUnsignedInt8(cmdPayload[1]) != 0);
                            this.callback.onSuccess(sleepFlag);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read sleep flag from response. ", ex));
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
        return TGBandConstants.CMD_GET_SLEEP;
    }

}
