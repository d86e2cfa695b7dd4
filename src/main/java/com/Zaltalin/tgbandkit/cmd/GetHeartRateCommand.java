/*
 * Reads a heart rate value from the band. The caller picks the opcode, so the same class serves
 * every heart-rate query that shares this response shape: a status byte followed by one value
 * byte, which is delivered as an int.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetHeartRateCommand extends Command {

    /**
     * This opcode is kept for getOperationCode, which means toBytes sends whatever the caller
     * passed in.
     */
    private final byte heartRateOperationCode;
    private final TGBandClient.GetHeartRateCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * There is one value byte after the status, so at least 2 bytes must arrive.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 1;

    public GetHeartRateCommand(int priority, byte operationCode, TGBandClient.GetHeartRateCallback callback) {
        super(priority);
        this.heartRateOperationCode = operationCode;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return heartRateOperationCode;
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
                            // The rate comes from index 1 only; any later bytes are ignored.
                            int heartRate = DataUtils.parseUnsignedInt8(cmdPayload[1]);
                            this.callback.onSuccess(heartRate);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read heart rate from response. ", ex));
                        }
                        break;

                    // Status 0xFF reports an invalid command, which can happen when the opcode the
                    // caller chose is not one the band accepts.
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
