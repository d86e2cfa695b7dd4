/*
 * Tells the band its offset from UTC in minutes. The offset is written as a signed 16-bit value
 * into the first two payload bytes, and the rest of the payload is left zero. The reply's status
 * byte is mapped to the callback. A rejected offset is reported as InvalidParametersException
 * carrying the value sent, while the other failures use InternalErrorException.
 */
package com.Zaltalin.tgbandkit.cmd;

import android.support.annotation.Nullable;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;
import com.Zaltalin.tgbandkit.error.InvalidParametersException;

public class SetTimeOffsetCommand extends Command{

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_INVALID_PARAMS = 0x01;

    /**
     * Signed, so zones west of UTC are negative: UTC+2 is 120 and UTC-5 is -300.
     */
    private final short utcOffsetMinutes;

    private final TGBandClient.SetTimeOffsetCallback callback;

    public SetTimeOffsetCommand(int priority, short utcOffsetMinutes, @Nullable TGBandClient.SetTimeOffsetCallback callback) {
        super(priority);
        this.utcOffsetMinutes = utcOffsetMinutes;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_SET_TIME_ZONE;
    }

    @Override
    public byte[] getPayload() {
        byte[] bytes = new byte[TGBandConstants.PAYLOAD_SIZE];


        // Byte order is whatever serializeShortToSignedInt16 produces, and both bytes are copied
        // in the order returned.
        byte[] mm = DataUtils.serializeShortToSignedInt16(utcOffsetMinutes);
        bytes[0] = mm[0];
        bytes[1] = mm[1];

        return bytes;
    }

    @Override
    public void processResponse(byte[] response) {
        if (callback == null){
            return;
        }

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

            case RC_INVALID_PARAMS:
                // Puts the offset in the message so the caller can see which value the band
                // refused.
                callback.onError(new InvalidParametersException("Invalid parameters. UTC offset minutes: " + utcOffsetMinutes));
                break;

            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }

    }
}
