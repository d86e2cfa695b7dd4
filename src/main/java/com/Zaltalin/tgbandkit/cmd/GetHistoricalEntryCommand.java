/*
 * Fetches one stored activity record from the band. A successful response is a fixed 25-byte
 * record after the status byte: two float distances, a step count, calories, four user attributes,
 * an activity type and a full timestamp. The timestamp fields are put into a Calendar to produce
 * epoch milliseconds. Status 0x01 is routed to onNoEntry, which is kept apart from errors.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;
import java.util.Calendar;

public class GetHistoricalEntryCommand extends Command {

    private final TGBandClient.GetHistoricalEntryCallback callback;

    private static final byte RC_OK = 0x00;
    /**
     * Status 0x01 means there is no entry to return, and it calls onNoEntry instead of onError.
     */
    private static final byte RC_NO_ENTRY = 0x01;
    private static final byte RC_INVALID_COMMAND = -1;

    /**
     * The layout is: 1-4 distance t, 5-8 distance t-1, 9-10 steps, 11 calories, 12 weight, 13 age,
     * 14 gender, 15 step length, 16 activity, 17-18 year, 19 month, 20 day, 21 hour, 22 minute, 23
     * second, 24-25 milliseconds.
     */
    private static final int RESPONSE_PAYLOAD_SIZE = 25;

    public GetHistoricalEntryCommand(int priority, TGBandClient.GetHistoricalEntryCallback callback) {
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
            // This check runs before the switch, so even a no-entry or invalid-command reply must
            // be at least 26 bytes long to reach its case.
            if (cmdPayload.length >= RESPONSE_PAYLOAD_SIZE + 1) {
                switch (cmdPayload[0]) {
                    case RC_OK:
                        try {
                            byte[] distanceTBytes = Arrays.copyOfRange(cmdPayload, 1, 1 + 4);
                            float distanceT = DataUtils.parseFloat32(distanceTBytes);

                            byte[] distanceTT1Bytes = Arrays.copyOfRange(cmdPayload, 5, 5 + 4);
                            float distanceTT1 = DataUtils.parseFloat32(distanceTT1Bytes);

                            byte[] stepsTBytes = Arrays.copyOfRange(cmdPayload, 9, 9 + 2);
                            int stepsT = DataUtils.parseUnsignedInt16(stepsTBytes);

                            int caloriesT = DataUtils.parseUnsignedInt8(cmdPayload[11]);

                            int userWeight = DataUtils.parseUnsignedInt8(cmdPayload[12]);

                            int userAge = DataUtils.parseUnsignedInt8(cmdPayload[13]);

                            // Any non-zero gender byte gives true; for example, both 0x01 and 0x02
                            // map to true.
                            boolean userGender = DataUtils.parseUnsignedInt8(cmdPayload[14]) != 0;

                            int userStepLength = DataUtils.parseUnsignedInt8(cmdPayload[15]);

                            int activityType = DataUtils.parseUnsignedInt8(cmdPayload[16]);

                            byte[] yearBytes = Arrays.copyOfRange(cmdPayload, 17, 17 + 2);
                            int year = DataUtils.parseUnsignedInt16(yearBytes);

                            // The month byte is taken as 1-based and Calendar.MONTH is 0-based, so
                            // a byte of 3 becomes 2, which is March.
                            int month = DataUtils.parseUnsignedInt8(cmdPayload[19]) - 1;

                            int day = DataUtils.parseUnsignedInt8(cmdPayload[20]);

                            int hour = DataUtils.parseUnsignedInt8(cmdPayload[21]);

                            int minute = DataUtils.parseUnsignedInt8(cmdPayload[22]);

                            int second = DataUtils.parseUnsignedInt8(cmdPayload[23]);

                            byte[] millisecondsBytes = Arrays.copyOfRange(cmdPayload, 24, 24 + 2);
                            int millisecond = DataUtils.parseUnsignedInt16(millisecondsBytes);

                            // getInstance uses the default time zone, so the same bytes give
                            // different epoch values on devices in different zones. Every field
                            // from year to millisecond is set, so nothing from the current time
                            // remains.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.YEAR, year);
                            // Calendar is lenient by default, so out-of-range values roll over
                            // instead of failing; a month byte of 0 gives -1, which becomes
                            // December of the year before.
                            calendar.set(Calendar.MONTH, month);
                            calendar.set(Calendar.DATE, day);
                            calendar.set(Calendar.HOUR_OF_DAY, hour);
                            calendar.set(Calendar.MINUTE, minute);
                            calendar.set(Calendar.SECOND, second);
                            calendar.set(Calendar.MILLISECOND, millisecond);
                            // getTimeInMillis is where the set fields are resolved into
                            // milliseconds since the epoch.
                            long timeMillis = calendar.getTimeInMillis();

                            this.callback.onSuccess(distanceT,         //  Distance t
                                    distanceTT1,       //  Distance t-1
                                    stepsT,            //  Steps t
                                    caloriesT,         //  Calories t
                                    userWeight,        //  User's weight
                                    userAge,           //  User's age
                                    userGender,        //  User's gender
                                    userStepLength,    //  User's step length
                                    TGBandConstants.parseActivity(activityType),          //  Activity type
                                    timeMillis);       //  Epoch milliseconds
                        } catch (Exception ex) {
                            this.callback.onError(new InternalErrorException("Cannot read historical entry from response. ", ex));
                        }
                        break;

                    case RC_INVALID_COMMAND:
                        this.callback.onError(new InternalErrorException("Invalid command."));
                        break;

                    // A no-entry reply still needs the full 26 bytes to get here.
                    case RC_NO_ENTRY:
                        this.callback.onNoEntry();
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
        return TGBandConstants.CMD_GET_HISTORICAL_ENTRY;
    }

}
