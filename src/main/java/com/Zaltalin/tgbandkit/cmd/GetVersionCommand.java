/*
 * Queries a version number from the band and reports it as major, minor and an optional revision.
 * The caller supplies the operation code, so the same parsing serves any version query whose reply
 * has this layout: status byte, major, minor, then an optional revision byte. Without a callback
 * the reply is ignored.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

public class GetVersionCommand extends Command{
    /**
     * Returned unchanged by getOperationCode, and it chooses which version the band reports.
     */
    private final byte versionOperationCode;
    private final TGBandClient.GetVersionCallback callback;
    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;
    private static final int RESPONSE_PAYLOAD_SIZE = 2; //2 bytes for the two version numbers without the revision number

    public GetVersionCommand(int priority, byte versionOperationCode, TGBandClient.GetVersionCallback callback) {
        super(priority);
        this.callback = callback;
        this.versionOperationCode = versionOperationCode;
    }

    @Override
    public byte getOperationCode() {
        return versionOperationCode;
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

        // Needs at least the status, major and minor bytes, three in all. The revision byte is not
        // required.
        boolean hasValidResponse = response.length >= RESPONSE_PAYLOAD_SIZE+1;//+1 for the status response

        if (!hasValidResponse){
            callback.onError(new InternalErrorException("Invalid response."));
            return;
        }

        switch( response[0]){
            case RC_OK:
                try{
                    int major = DataUtils.parseUnsignedInt8(response[1]);
                    int minor = DataUtils.parseUnsignedInt8(response[2]);
                    int revision;
                    // A revision is reported only when a fourth byte exists and is not 0xFF, which
                    // reads as -1 in a signed byte; otherwise the callback gets -1. For example,
                    // {0x00, 2, 5} and {0x00, 2, 5, 0xFF} both yield (2, 5, -1), while {0x00, 2,
                    // 5, 3} yields (2, 5, 3).
                    if (response.length > 3 && response[3] != -1){
                        revision = DataUtils.parseUnsignedInt8(response[3]);
                        callback.onSuccess(major, minor, revision);
                    }else {
                        callback.onSuccess(major, minor, -1);
                    }
                }catch (Exception e){
                    callback.onError(new InternalErrorException("Cannot get version from response. ", e));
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
}
