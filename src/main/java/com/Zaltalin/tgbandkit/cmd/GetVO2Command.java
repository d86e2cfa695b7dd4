/*
 * Requests the band's stored VO2 value and hands the decoded float to the callback. The payload
 * sent is blank, so the operation code alone selects the request. The reply is read as one status
 * byte followed by the four bytes of a 32-bit float.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetVO2Command extends Command{

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private final TGBandClient.GetVO2Callback callback;

    private static final int RESPONSE_PAYLOAD_SIZE = 4;

    public GetVO2Command(int priority, TGBandClient.GetVO2Callback callback){
        super(priority);
        this.callback = callback;
    }

    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse( byte[] response) {
        if (callback == null){
            return;
        }

        // The reply must hold the status byte plus the four float bytes. Shorter replies are
        // reported as invalid before the status is looked at.
        boolean hasValidResponse = response.length >= 5;

        if (!hasValidResponse){
            callback.onError(new InternalErrorException("Invalid response."));
            return;
        }

        // Status bytes are signed, so a device byte 0xFF matches RC_INVALID_COMMAND (-1).
        switch( response[0]){
            case RC_OK:
                try{

                    // Takes indexes 1 to 4, since the end index 5 is exclusive, and skips the
                    // status byte.
                    byte[] bytes = Arrays.copyOfRange(response, 1 , 5);
                    float vo2 = DataUtils.parseFloat32(bytes);
                    callback.onSuccess(vo2);
                }catch (Exception e){
                    callback.onError(new InternalErrorException("Cannot read VO2 from response. ", e));
                }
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
        return TGBandConstants.CMD_GET_VO2;
    }
}
