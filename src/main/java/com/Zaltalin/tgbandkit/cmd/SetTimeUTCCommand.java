/*
 * Sets the band's clock from a Date by breaking it into UTC calendar fields and packing them into
 * the payload. The layout is a 16-bit year at bytes 0-1, then month, day, hour, minute and second
 * in bytes 2 to 6, and 16-bit milliseconds at bytes 7-8. The reply is a single status byte mapped
 * to the callback. A date the band rejects is reported as InvalidParametersException naming that
 * date.
 */
package com.Zaltalin.tgbandkit.cmd;

import android.support.annotation.Nullable;

import com.Zaltalin.tgbandkit.DataUtils;
import com.Zaltalin.tgbandkit.TGBandClient;
import com.Zaltalin.tgbandkit.TGBandConstants;
import com.Zaltalin.tgbandkit.error.InternalErrorException;
import com.Zaltalin.tgbandkit.error.InvalidParametersException;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SetTimeUTCCommand extends Command{
    private static final byte RC_OK = 0x00;
    private static final byte RC_INVALID_COMMAND = -1;
    private static final byte RC_INVALID_PARAMS = 0x01;

    private final Date date;

    private final TGBandClient.SetTimeUTCCallback callback;

    public SetTimeUTCCommand(int priority, Date date, @Nullable TGBandClient.SetTimeUTCCallback callback) {
        super(priority);
        this.date = date;
        this.callback = callback;
    }

    @Override
    public byte getOperationCode() {
        return TGBandConstants.CMD_SET_TIME;
    }

    @Override
    public byte[] getPayload() {
        byte[] bytes = new byte[TGBandConstants.PAYLOAD_SIZE];

        Calendar calendar = Calendar.getInstance();
        // The instant is set first and the zone changed after it. Calendar keeps the instant and
        // recomputes the fields in UTC on the next get, so the values below are UTC, not local
        // time.
        calendar.setTime(date);
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));

        byte[] yyyy = DataUtils.serializeIntToUnsignedInt16(calendar.get(Calendar.YEAR));
        bytes[0] = yyyy[0];
        bytes[1] = yyyy[1];

        // Calendar months start at 0 and the band expects 1 to 12, hence the +1.
        bytes[2] = DataUtils.serializeIntToUnsignedInt8(calendar.get(Calendar.MONTH) + 1);
        bytes[3] = DataUtils.serializeIntToUnsignedInt8(calendar.get(Calendar.DAY_OF_MONTH));
        // HOUR_OF_DAY gives 0 to 23. For example, 14:05:09.250 local time in a UTC+2 zone is sent
        // as hour 12, minute 5, second 9 and 250 milliseconds.
        bytes[4] = DataUtils.serializeIntToUnsignedInt8(calendar.get(Calendar.HOUR_OF_DAY));
        bytes[5] = DataUtils.serializeIntToUnsignedInt8(calendar.get(Calendar.MINUTE));
        bytes[6] = DataUtils.serializeIntToUnsignedInt8(calendar.get(Calendar.SECOND));

        byte[] mm = DataUtils.serializeIntToUnsignedInt16(calendar.get(Calendar.MILLISECOND));
        bytes[7] = mm[0];
        bytes[8] = mm[1];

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
                callback.onError(new InvalidParametersException("Invalid parameters. Date: " + date));
                break;

            default:
                callback.onError(new InternalErrorException("Unknown response code."));
                break;
        }
    }
}
