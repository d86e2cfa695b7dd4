/*
 * Sends the band a reset request with a blank payload and maps the single status byte of the reply
 * to success or an error on the callback. The callback may be null, and then the reply is not
 * examined at all.
 */
package com.Zaltalin.tgbandkit.cmd;

import android.support.annotation.Nullable;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class ResetCommand extends Command{
    private final TGBandClient.ResetCallback callback;

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    public ResetCommand(int priority, @Nullable TGBandClient.ResetCallback callback) {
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

        // An empty reply is reported as invalid, and any bytes after the status are ignored.
        boolean hasValidResponse = response.length >= 1;

        if (!hasValidResponse){
            callback.onError(new InternalErrorException("Invalid response."));
            return;
        }

        // 0x00 succeeds and 0xFF (signed -1) means the band rejected the command. Every other
        // value is reported as an unknown code.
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
        return TGBandConstants.CMD_RESET;
    }
}
