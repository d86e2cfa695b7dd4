package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.TGBandGoal;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

/**
 * Sets a goal: byte 0 holds the goal type and bytes 1 to 8 hold its value.
 */
public class SetGoalCommand extends Command {

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_INVALID_PARAMS = 0x01;

    private final TGBandGoal goal;

    private final TGBandClient.SetUserFeatureCallback callback;

    /**
     * Creates and returns a command that configures a TGBand goal.
     * @param priority The priority of the command in the queue.
     * @param goal A valid TGBandGoal.
     * @param callback An instance of a callback to receive the response. If null, no response according
     *                 the setting of a goal will be notified.
     */
    public SetGoalCommand(int priority, TGBandGoal goal, TGBandClient.SetUserFeatureCallback callback) {
        super(priority);
        this.goal = goal;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_SET_GOAL;
    }

    @Override
    public byte[] getPayload() {
        byte[] bytes = new byte[TGBandConstants.PAYLOAD_SIZE];
        // The goal type always goes first, because the value is written from index 1.
        bytes[0] = goal.getGoalType();

        byte[] goalTypeValue = goal.getGoalValue();
        // Only 8 value bytes fit after the type byte; longer values are cut off and shorter ones
        // leave the rest zero.
        for( int i = 0; i < goalTypeValue.length && i < 8; i ++){
            bytes[i+1] = goalTypeValue[i];
        }

        return bytes;
    }

    @Override
    public void processResponse(byte[] response) {
        if (callback == null){
            return;
        }

        // This reply must have at least 2 bytes, although only the status byte is read.
        boolean hasValidResponse = response.length >= 2;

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
                callback.onError(new InternalErrorException("Invalid params."));
                break;
            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }
}
