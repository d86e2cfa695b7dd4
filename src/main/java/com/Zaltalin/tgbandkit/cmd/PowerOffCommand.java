/*
 * Asks the band to power off and reports the one-byte status of the reply to the callback. The
 * payload is blank, so only the operation code carries the request. With no callback the reply is
 * ignored. Any status other than 0x00 or 0xFF becomes an "Unknown response code" error.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class PowerOffCommand extends Command{

    private final TGBandClient.PowerOffCallback callback;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_OK = 0x00;


    public PowerOffCommand(int priority, TGBandClient.PowerOffCallback callback) {
        super(priority);
        this.callback = callback;
    }
    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse(byte[] response) {
        if (callback == null){
            return;
        }

        // Only the status byte is needed; an empty reply counts as invalid.
        boolean hasValidResponse = response.length >= 1;

        if (!hasValidResponse){
            callback.onError(new InternalErrorException("Invalid response."));
            return;
        }

        switch( response[0]){
            case RC_OK:
                callback.onSuccess();
                break;

            case RC_INVALID_COMMAND:
                callback.onError(new InternalErrorException("Invalid command."));
                break;

            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_POWER_OFF;
    }
}
