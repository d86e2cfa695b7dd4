/*
 * Sends a synchronize request with a blank payload and reports the band's status byte to the
 * callback. 0x00 is success, 0xFF (signed -1) is an invalid command, and anything else is an
 * unknown code. No reply handling happens when the callback is null.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class SynchronizeCommand extends Command{

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private final TGBandClient.SynchronizeFlagCallback callback;


    public SynchronizeCommand(int priority, TGBandClient.SynchronizeFlagCallback callback) {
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

        // Only the status byte is read, so any non-empty reply passes this check and an empty one
        // is an invalid response.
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
        return TGBandConstants.CMD_SYNCHRONIZE;
    }
}
