/*
 * Reads the band's battery charge. It sends CMD_GET_BATTERY_CHARGE with a zeroed payload and
 * passes the value byte of a successful response to the callback as a plain int, with no mapping.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetBatteryChargeCommand extends Command {

    private final TGBandClient.GetBatteryChargeCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * A null callback is allowed; processResponse then does nothing.
     */
    public GetBatteryChargeCommand(int priority, TGBandClient.GetBatteryChargeCallback callback) {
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
            // The 2 bytes are the status byte plus one charge byte; an empty or 1-byte response
            // reports "Invalid response." and never reaches the switch.
            if (cmdPayload.length >= 2) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // The charge sits at index 1, straight after status 0x00.
                            int batteryCharge = DataUtils.parseUnsignedInt8(cmdPayload[1]);
                            this.callback.onSuccess(batteryCharge);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read battery charge from response. ", ex));
                        }
                        break;

                    // Status 0xFF means the band rejected the opcode; any status other than 0x00
                    // or 0xFF falls to the default case.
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
        return TGBandConstants.CMD_GET_BATTERY_CHARGE;
    }

}
