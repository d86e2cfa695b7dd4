/*
 * Stores a VO2 value, in millilitres per kilogram per minute, on the band. The float is serialized
 * as a 32-bit float and copied to the start of the payload. The reply's status byte is mapped to
 * success or one of three errors. GetVO2Command reads the same four-byte format back from index 1
 * of its reply, because its byte 0 is a status byte.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class SetVO2Command extends Command{
    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_INVALID_PARAMS = 0x01;

    private final float mlKgMin;

    private final TGBandClient.SetUserFeatureCallback callback;

    public SetVO2Command(int priority, float mlKgMin, TGBandClient.SetUserFeatureCallback callback) {
        super(priority);
        this.mlKgMin = mlKgMin;
        this.callback = callback;
    }
    @Override
    public byte[] getPayload() {
        byte[] bytes = new byte[TGBandConstants.PAYLOAD_SIZE];
        byte value[] = DataUtils.serializeFloatToFloat32(mlKgMin);

        // Copies at most eight bytes. A four-byte float fills indexes 0 to 3 and leaves the rest
        // zero.
        for (int i = 0; i < value.length && i < 8; i++){
            bytes[i] = value[i];
        }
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

            // Status 0x01 means the band did not accept the VO2 value sent.
            case RC_INVALID_PARAMS:
                callback.onError(new InternalErrorException("Invalid params."));
                break;
            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_SET_VO2;
    }
}
