/*
 * Writes one user setting to the band. The caller picks the operation code, so the same class
 * serves any setting that takes a single byte value. The value goes in the first payload byte and
 * the remaining bytes stay zero. The reply's status byte is turned into success, an
 * invalid-command error, an invalid-params error or an unknown-code error.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class SetUserFeatureCommand extends Command{

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_INVALID_PARAMS = 0x01;

    private final int value;

    private final TGBandClient.SetUserFeatureCallback callback;

    /**
     * Chosen by the caller and returned unchanged by getOperationCode. It decides which setting
     * the value applies to.
     */
    private final byte setUserFeatureOperationCode;

    public SetUserFeatureCommand(int priority, byte setUserFeatureOperationCode, int value, TGBandClient.SetUserFeatureCallback callback) {
        super(priority);
        this.value = value;
        this.setUserFeatureOperationCode = setUserFeatureOperationCode;
        this.callback = callback;
    }
    @Override
    public byte getOperationCode() {
        return setUserFeatureOperationCode;
    }

    @Override
    public byte[] getPayload() {
        byte[] bytes = new byte[TGBandConstants.PAYLOAD_SIZE];

        // Only one byte is sent, so the int is narrowed through serializeIntToUnsignedInt8.
        bytes[0] = DataUtils.serializeIntToUnsignedInt8(value);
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

            // Status 0x01 means the band refused the value.
            case RC_INVALID_PARAMS:
                callback.onError(new InternalErrorException("Invalid params."));
                break;
            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }
}
