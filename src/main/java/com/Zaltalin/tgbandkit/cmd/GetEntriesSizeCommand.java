/*
 * Fetches a count of stored entries. The opcode is supplied by the caller rather than fixed, so
 * one class can send whichever count query that opcode selects. The request payload is all zeros,
 * and a successful response carries a 4-byte count that is parsed as unsigned 32-bit and delivered
 * as a long.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetEntriesSizeCommand extends Command {

    /**
     * The opcode is fixed at construction and returned unchanged by getOperationCode, so toBytes
     * puts it at packet index 0.
     */
    private final byte operationCode;
    private final TGBandClient.GetEntriesSizeCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * The count field is 4 bytes, so a response needs 5 or more bytes: status plus count.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 4;

    public GetEntriesSizeCommand(int priority, byte operationCode, TGBandClient.GetEntriesSizeCallback callback) {
        super(priority);
        this.operationCode = operationCode;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return operationCode;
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
                            // The copy takes indices 1 to 4 of the response.
                            byte[] entriesNoBytes = Arrays.copyOfRange(cmdPayload, 1, (1 + RESPONSE_PAYLOAD_SIZE));
                            // A long holds the whole unsigned 32-bit range; for example, bytes
                            // that all equal 0xFF stay positive rather than wrapping to -1.
                            long entriesNo = DataUtils.parseUnsignedInt32(entriesNoBytes);
                            this.callback.onSuccess(entriesNo);
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read number of entries from response. ", ex));
                        }
                        break;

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
