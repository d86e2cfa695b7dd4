/*
 * Fetches one workout record from the band and turns it into a workout type plus start and end
 * timestamps in epoch milliseconds. The reply is a status byte followed by a 19-byte record: the
 * type byte, then two 9-byte date-time blocks for start and end. Each block holds a 16-bit year,
 * month, day, hour, minute, second and 16-bit milliseconds. Each block is fed field by field into
 * a Calendar, and a separate status value tells the callback that no entry exists.
 */
package com.Zaltalin.tgbandkit.cmd;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;

import java.util.Arrays;
import java.util.Calendar;

public class GetWorkoutEntryCommand extends Command{

    private static final byte RC_OK = 0x00;

    private static final byte RC_INVALID_COMMAND = -1;

    private static final byte RC_NO_ENTRY = 0x01;

    private final TGBandClient.GetWorkoutEntryCallback callback;

    private static final int RESPONSE_PAYLOAD_SIZE = 19;

    public GetWorkoutEntryCommand(int priority, TGBandClient.GetWorkoutEntryCallback callback){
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

        // The length check runs before the status is read. Even an RC_NO_ENTRY or error reply must
        // carry 20 bytes, or it is reported as an invalid response.
        boolean hasValidResponse = response.length >= RESPONSE_PAYLOAD_SIZE + 1;//ack byte

        if (!hasValidResponse){
            callback.onError(new InternalErrorException("Invalid response."));
            return;
        }

        switch( response[0]){
            case RC_OK:

                try{
                    int workoutType = DataUtils.parseUnsignedInt8(response[1]);

                    //parsing start time
                    int year = DataUtils.parseUnsignedInt16(Arrays.copyOfRange(response, 2, 4));
                    // The band counts months from 1 while Calendar counts from 0, so 1 becomes
                    // Calendar.JANUARY. A lenient Calendar rolls out-of-range values over, so a
                    // month byte of 0 becomes -1 and lands in December of the year before.
                    int month = DataUtils.parseUnsignedInt8(response[4]) - 1;
                    int day = DataUtils.parseUnsignedInt8(response[5]);
                    int hour = DataUtils.parseUnsignedInt8(response[6]);
                    int minute = DataUtils.parseUnsignedInt8(response[7]);
                    int second = DataUtils.parseUnsignedInt8(response[8]);
                    int millisecond = DataUtils.parseUnsignedInt16(Arrays.copyOfRange(response, 9, 11));

                    // getInstance uses the default time zone, so these fields are read as local
                    // wall-clock time, unlike SetTimeUTCCommand, which sends UTC fields.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, second);
                    calendar.set(Calendar.MILLISECOND, millisecond);

                    //start calendar is correctly set and ready
                    long startTimeMillis = calendar.getTimeInMillis();

                    //parsing end time
                    year = DataUtils.parseUnsignedInt16(Arrays.copyOfRange(response, 11, 13));
                    // The end block mirrors the start block shifted by nine bytes: year at 11-12,
                    // month through second at 13 to 17, and milliseconds at 18-19, the last two
                    // bytes of the 20-byte minimum.
                    month = DataUtils.parseUnsignedInt8(response[13]) - 1;
                    day = DataUtils.parseUnsignedInt8(response[14]);
                    hour = DataUtils.parseUnsignedInt8(response[15]);
                    minute = DataUtils.parseUnsignedInt8(response[16]);
                    second = DataUtils.parseUnsignedInt8(response[17]);
                    millisecond = DataUtils.parseUnsignedInt16(Arrays.copyOfRange(response, 18, 20));

                    calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, month);
                    calendar.set(Calendar.DAY_OF_MONTH, day);
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    calendar.set(Calendar.SECOND, second);
                    calendar.set(Calendar.MILLISECOND, millisecond);

                    //end calendar is correctly set and ready
                    long endTimeMillis = calendar.getTimeInMillis();

                    // Any exception thrown by parseWorkout or by the parsing above is reported
                    // through onError instead of escaping processResponse.
                    callback.onSuccess(TGBandConstants.parseWorkout(workoutType), startTimeMillis, endTimeMillis);
                }catch (Exception e){
                    callback.onError(new InternalErrorException("Cannot read workout entry from response. ", e));
                }

                break;

            case RC_INVALID_COMMAND:
                callback.onError(new InternalErrorException("Invalid command."));
                break;

            // Status 0x01 means the band has no workout entry to return, so onNoEntry is called
            // instead of onSuccess or onError.
            case RC_NO_ENTRY:
                callback.onNoEntry();
                break;

            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_GET_WORKOUT_ENTRY;
    }
}
