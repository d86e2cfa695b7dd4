/*
 * Reads the user's goal from the band. After status 0x00, byte 1 names the goal type, and that
 * type sets how many value bytes are taken from index 2 onward. Those raw bytes go to the
 * TGBandGoal constructor together with the type, and the new goal is passed to onSuccess. Unknown
 * goal types, unknown statuses and short responses are all reported through onError.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.TGBandGoal;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;

public class GetGoalCommand extends Command {

    private final TGBandClient.GetUserGoalCallback callback;

    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;

    public GetGoalCommand(int priority, TGBandClient.GetUserGoalCallback callback) {
        super(priority);
        this.callback = callback;
    }

    @Override
    public byte[] getPayload() {
        return new byte[TGBandConstants.PAYLOAD_SIZE];
    }

    @Override
    public void processResponse(byte[] cmdPayload) {
        if (this.callback != null) {
            // Only status and type are checked here; the goal value's width is not known until the
            // type byte has been read.
            if (cmdPayload.length >= 2) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            // The type stays a signed byte so that it can be matched directly
                            // against the TGBandConstants goal type constants.
                            byte type = cmdPayload[1];
                            switch (type) {
                                case TGBandConstants.GOAL_TYPE_CALORIES:
                                    // Calories use 2 bytes, at indices 2 and 3. If the response
                                    // ends before index 4, copyOfRange fills the missing bytes
                                    // with zeros, so a 3-byte response yields {byte 2, 0} and no
                                    // exception.
                                    byte[] caloriesBytes = Arrays.copyOfRange(cmdPayload, 2, (2 + 2));
                                    this.callback.onSuccess(new TGBandGoal(type, caloriesBytes));
                                    break;

                                case TGBandConstants.GOAL_TYPE_DISTANCE:
                                    // Distance and steps both take 4 bytes, at indices 2 to 5, and
                                    // are zero-padded the same way when the response is shorter.
                                    byte[] distanceBytes = Arrays.copyOfRange(cmdPayload, 2, (2 + 4));
                                    this.callback.onSuccess(new TGBandGoal(type, distanceBytes));
                                    break;

                                case TGBandConstants.GOAL_TYPE_STEPS:
                                    byte[] stepsBytes = Arrays.copyOfRange(cmdPayload, 2, (2 + 4));
                                    this.callback.onSuccess(new TGBandGoal(type, stepsBytes));
                                    break;

                                // An unknown type is reported directly inside the try, without
                                // throwing, so the outer catch does not wrap it a second time.
                                default:
                                    this.callback.onError(new InternalErrorException("Unknown goal type. "));
                            }
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot user goal from response. ", ex));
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

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_GET_GOAL;
    }

}
