/*
 * Checks, command by command, the bytes a ready client writes and how it turns the band's answer
 * into callback values, with a bonded FakeBand and client set up before each test. A test scripts
 * answers with answer(operation code, status, payload...), queues commands against one or more
 * Reply objects, idles the main looper so the queue runs to the end, then compares written frames
 * through assertFrames and the recorded strings. Status 0x00 marks success in the scripts, and
 * multi-byte values in frames and answers are little-endian, as the worked numbers below show.
 */
package com.Zaltalin.tgbandkit;

import com.Zaltalin.newme.NewMeTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The frames each command of a ready TGBandClient writes to the band (operation code and
 * 9 payload bytes) and how it reads the band's answer, then the answer rules they share.
 */
public class TGBandCommandsTest extends NewMeTestBase {

    private FakeBand band;
    private TGBandClient client;

    @Before
    public void connect() {
        // Already bonded, so start() reaches ready with no bond broadcast.
        band = new FakeBand().bonded();
        client = TGBandClientFactory.getTGBandClient(RuntimeEnvironment.getApplication(), band.device);
        client.start();
        idle();
        assertTrue(client.isReady());
    }

    @Test
    public void readFirmwareVersions() {
        // The bootloader answer ends in 0xFF and the application answer carries only two numbers;
        // both come back with -1 in third place.
        band.answer(0x00, 0x00, 1, 2, 3).answer(0x01, 0x00, 4, 5, 0xFF).answer(0x02, 0x00, 7, 8);
        Reply protocol = new Reply();
        Reply bootloader = new Reply();
        Reply application = new Reply();
        client.getProtocolVersion(protocol);
        client.getBootloaderVersion(bootloader);
        client.getApplicationVersion(application);
        idle();

        assertFrames(new int[]{0x00}, new int[]{0x01}, new int[]{0x02});
        assertEquals("ok 1 2 3", protocol.only());
        // A missing third number, or 0xFF, is -1.
        assertEquals("ok 4 5 -1", bootloader.only());
        assertEquals("ok 7 8 -1", application.only());
    }

    @Test
    public void setTheBandClock() {
        band.answer(0x20, 0x00).answer(0x21, 0x00);
        Reply time = new Reply();
        Reply offset = new Reply();
        TimeZone local = TimeZone.getDefault();
        // The default zone is moved away from UTC to show it has no effect on the frame, and
        // restored in finally so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2024-03-05 06:07:08.009 UTC goes as UTC fields whatever the phone's zone.
            client.setTimeUTC(new Date(1709618828009L), time);
            client.setTimeOffset((short) -300, offset);
            idle();
        } finally {
            TimeZone.setDefault(local);
        }

        // Time frame: 0xE8 0x07 is 0x07E8 = 2024, then month 3, day 5, 6:07:08 and millis 9 as two
        // bytes 0x09 0x00. Offset -300 as a 16-bit two's-complement value is 0xFED4, written low
        // byte first as 0xD4 0xFE.
        assertFrames(new int[]{0x20, 0xE8, 0x07, 3, 5, 6, 7, 8, 9, 0}, new int[]{0x21, 0xD4, 0xFE});
        assertEquals("ok", time.only());
        assertEquals("ok", offset.only());
    }

    @Test
    public void readAndWriteTheUserProfile() {
        for (int code : new int[]{0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6, 0xD7}) {
            band.answer(code, 0x00);
        }
        // The VO2 bytes 00 00 2A 42 are 42.5f as an IEEE 754 float (0x422A0000) low byte first,
        // the same bytes setVO2(42.5f) must write in its frame.
        band.answer(0xD8, 0x00, 200).answer(0xD9, 0x00, 1).answer(0xDA, 0x00, 180).answer(0xDB, 0x00, 75)
                .answer(0xDC, 0x00, 0x00, 0x00, 0x2A, 0x42).answer(0xDD, 0x00, 190).answer(0xDE, 0x00, 50);
        Reply set = new Reply();
        Reply get = new Reply();
        client.setAge(30, set);
        client.setGender(1, set);
        client.setHeight(180, set);
        client.setWeight(75, set);
        client.setVO2(42.5f, set);
        client.setUserMaxHeartRate(190, set);
        client.setUserMinHeartRate(50, set);
        client.getAge(get);
        client.getGender(get);
        client.getHeight(get);
        client.getWeight(get);
        client.getVO2(get);
        client.getUserMaxHeartRate(get);
        client.getUserMinHeartRate(get);
        idle();

        assertFrames(new int[]{0xD1, 30}, new int[]{0xD2, 1}, new int[]{0xD3, 180}, new int[]{0xD4, 75},
                new int[]{0xD5, 0x00, 0x00, 0x2A, 0x42}, new int[]{0xD6, 190}, new int[]{0xD7, 50},
                new int[]{0xD8}, new int[]{0xD9}, new int[]{0xDA}, new int[]{0xDB}, new int[]{0xDC},
                new int[]{0xDD}, new int[]{0xDE});
        // set and get are each shared by seven commands, so their lists follow queue order.
        assertEquals(Arrays.asList("ok", "ok", "ok", "ok", "ok", "ok", "ok"), set.got);
        assertEquals(Arrays.asList("ok 200", "ok 1", "ok 180", "ok 75", "ok 42.5", "ok 190", "ok 50"), get.got);
    }

    @Test
    public void readOrSetTheDailyGoal() {
        // The read-back goal is type 0x02 with 0x00002710 = 10000 in four little-endian bytes, the
        // same bytes setGoal writes for buildStepsGoal(10000).
        band.answer(0xD0, 0x00, 0x00).answer(0xDF, 0x00, 0x02, 0x10, 0x27, 0x00, 0x00);
        Reply set = new Reply();
        Reply get = new Reply();
        client.setGoal(TGBandGoal.buildStepsGoal(10000), set);
        client.getGoal(get);
        idle();

        assertFrames(new int[]{0xD0, 0x02, 0x10, 0x27, 0x00, 0x00}, new int[]{0xDF});
        assertEquals("ok", set.only());
        assertEquals(TGBandConstants.GOAL_TYPE_STEPS, get.goal.getGoalType());
        assertEquals(10000L, get.goal.getStepsFromValue());
    }

    @Test
    public void readLiveMetrics() {
        // Decoding worked through: 10 27 00 00 is 10000 steps, F4 01 is 500 calories, 00 00 2A 42
        // is 42.5f distance, activity byte 5 maps to WALKING and sleep byte 1 to true; heart rates
        // are single bytes.
        band.answer(0x10, 0x00, 5).answer(0x11, 0x00, 0x10, 0x27, 0x00, 0x00).answer(0x12, 0x00, 0xF4, 0x01)
                .answer(0x13, 0x00, 0x00, 0x00, 0x2A, 0x42).answer(0x15, 0x00, 1)
                .answer(0x16, 0x00, 72).answer(0x17, 0x00, 150).answer(0x18, 0x00, 48).answer(0x19, 0x00, 80);
        Reply reply = new Reply();
        client.getActivity(reply);
        client.getDaySteps(reply);
        client.getCalories(reply);
        client.getDistance(reply);
        client.getSleepFlag(reply);
        client.getCurrentHeartRate(reply);
        client.getMaxHeartRate(reply);
        client.getMinHeartRate(reply);
        client.getAverageHeartRate(reply);
        idle();

        assertFrames(new int[]{0x10}, new int[]{0x11}, new int[]{0x12}, new int[]{0x13}, new int[]{0x15},
                new int[]{0x16}, new int[]{0x17}, new int[]{0x18}, new int[]{0x19});
        assertEquals(Arrays.asList("ok " + TGBandConstants.Activity.WALKING, "ok 10000", "ok 500", "ok 42.5",
                "ok true", "ok 72", "ok 150", "ok 48", "ok 80"), reply.got);
    }

    @Test
    public void downloadTheHistoryAndMarkItSynchronized() {
        // Size 2 as four little-endian bytes; the two 0xE1 answers differ only in status, 0x00
        // giving a record and 0x01 giving no entry.
        band.answer(0xE0, 0x00, 0x02, 0x00, 0x00, 0x00)
                .answer(0xE1, historicalRecord(0x00))
                .answer(0xE1, historicalRecord(0x01))
                .answer(0xF0, 0x00);
        Reply size = new Reply();
        Reply entries = new Reply();
        Reply flag = new Reply();
        client.getHistoricalSize(size);
        client.getHistoricalEntry(entries);
        client.getHistoricalEntry(entries);
        client.setSynchronizeFlag(flag);
        idle();

        assertFrames(new int[]{0xE0}, new int[]{0xE1}, new int[]{0xE1}, new int[]{0xF0});
        assertEquals("ok 2", size.only());
        assertEquals(2, entries.got.size());
        // Distance (float 1.5), steps (1234) and the local time of the record.
        String[] entry = entries.got.get(0).split(" ");
        assertEquals("1.5", entry[1]);
        assertEquals("1234", entry[3]);
        // The record's date fields are read as local time, so the expectation is built with
        // localMillis in the default zone.
        assertEquals(String.valueOf(localMillis(2024, 3, 5, 6, 7, 8, 9)), entry[10]);
        assertEquals("no entry", entries.got.get(1));
        assertEquals("ok", flag.only());
    }

    @Test
    public void downloadWorkoutEntries() {
        // After the workout type come two 9-byte timestamps in the layout setTimeUTC writes: start
        // 2024-03-05 06:07:08.009 and end 07:00:00.000.
        band.answer(0xE2, 0x00, 0x01, 0x00, 0x00, 0x00)
                .answer(0xE3, 0x00, TGBandConstants.Workout.BIKE,
                        0xE8, 0x07, 3, 5, 6, 7, 8, 9, 0,
                        0xE8, 0x07, 3, 5, 7, 0, 0, 0, 0);
        Reply size = new Reply();
        Reply entry = new Reply();
        client.getWorkoutEntriesSize(size);
        client.getWorkoutEntry(entry);
        idle();

        assertFrames(new int[]{0xE2}, new int[]{0xE3});
        assertEquals("ok 1", size.only());
        assertEquals("ok " + TGBandConstants.Workout.BIKE + " " + localMillis(2024, 3, 5, 6, 7, 8, 9)
                + " " + localMillis(2024, 3, 5, 7, 0, 0, 0), entry.only());
    }

    @Test
    public void readTheBattery() {
        band.answer(0xB0, 0x00, 2).answer(0xB1, 0x00, 87);
        Reply reply = new Reply();
        client.getBatteryStatus(reply);
        client.getBatteryCharge(reply);
        idle();

        assertFrames(new int[]{0xB0}, new int[]{0xB1});
        assertEquals(Arrays.asList("ok " + TGBandConstants.Battery.CHARGING, "ok 87"), reply.got);
    }

    @Test
    public void resetOrPowerOffTheBand() {
        // Three answers are scripted, one per frame including the reset with no callback, since
        // that command is still written.
        band.answer(0xA1, 0x00).answer(0xA1, 0x00).answer(0xA2, 0x00);
        Reply reply = new Reply();
        client.reset(reply);
        // Without a callback the answer is dropped and the queue goes on.
        client.reset(null);
        client.powerOff(reply);
        idle();

        assertFrames(new int[]{0xA1}, new int[]{0xA1}, new int[]{0xA2});
        // Only the first reset and the power-off reach reply.
        assertEquals(Arrays.asList("ok", "ok"), reply.got);
    }

    @Test
    public void statusCodesOfTheBandAndShortAnswers() {
        // One answer per command in queue order: statuses 0xFF, 0x01 and 0x07 for set time, 0x01
        // for set age, then a get-age answer with no value, a version answer with one number, a
        // historical answer with status 0x01 and no record, and a set-goal answer with only its
        // status.
        band.answer(0x20, 0xFF).answer(0x20, 0x01).answer(0x20, 0x07)
                .answer(0xD1, 0x01).answer(0xD8, 0x00).answer(0x00, 0x00, 1)
                .answer(0xE1, 0x01).answer(0xD0, 0x00);
        Reply reply = new Reply();
        Date date = new Date(1709618828009L);
        client.setTimeUTC(date, reply);
        client.setTimeUTC(date, reply);
        client.setTimeUTC(date, reply);
        client.setAge(30, reply);
        client.getAge(reply);
        client.getProtocolVersion(reply);
        // "No entry" still needs the full 26-byte record; a set-goal answer needs 2 bytes.
        client.getHistoricalEntry(reply);
        client.setGoal(TGBandGoal.buildCaloriesGoal(500), reply);
        idle();

        // All eight frames are written, so an error answer ends only its own command and the queue
        // moves on.
        assertEquals(8, band.frames().size());
        // Status 0x01 is reported per command: setTimeUTC raises InvalidParametersException with
        // the date appended, setAge an InternalErrorException; a version answer needs at least two
        // numbers.
        assertEquals(Arrays.asList(
                "error InternalErrorException: Invalid command.",
                "error InvalidParametersException: Invalid parameters. Date: " + date,
                "error InternalErrorException: Unknown response code.",
                "error InternalErrorException: Invalid params.",
                "error InternalErrorException: Invalid response.",
                "error InternalErrorException: Invalid response.",
                "error InternalErrorException: Invalid response.",
                "error InternalErrorException: Invalid response."), reply.got);
    }

    @Test
    public void valuesAreUnsignedLittleEndianAndUnknownCodesMapToUnknown() {
        // Byte 0xFF reads as 255 and four 0xFF bytes as 4294967295, so values are unsigned;
        // activity 42 and battery status 0 map to UNKNOWN. Goal type 0x00 holds calories in two
        // bytes (F4 01 = 500), type 0x01 distance as a float (42.5), and type 0x03 is rejected.
        band.answer(0x16, 0x00, 0xFF).answer(0x11, 0x00, 0xFF, 0xFF, 0xFF, 0xFF)
                .answer(0x10, 0x00, 42).answer(0xB0, 0x00, 0)
                .answer(0xDF, 0x00, 0x00, 0xF4, 0x01)
                .answer(0xDF, 0x00, 0x01, 0x00, 0x00, 0x2A, 0x42)
                .answer(0xDF, 0x00, 0x03, 0x00, 0x00);
        Reply reply = new Reply();
        client.getCurrentHeartRate(reply);
        client.getDaySteps(reply);
        client.getActivity(reply);
        client.getBatteryStatus(reply);
        Reply calories = new Reply();
        Reply distance = new Reply();
        client.getGoal(calories);
        client.getGoal(distance);
        client.getGoal(reply);
        idle();

        assertEquals(Arrays.asList("ok 255", "ok 4294967295", "ok " + TGBandConstants.Activity.UNKNOWN,
                "ok " + TGBandConstants.Battery.UNKNOWN, "error InternalErrorException: Unknown goal type. "),
                reply.got);
        assertEquals(500, calories.goal.getCaloriesFromValue());
        assertEquals(42.5f, distance.goal.getDistanceFromValue(), 0f);
    }

    /** A 26-byte historical record with the given status, dated 2024-03-05 06:07:08.009. */
    private static int[] historicalRecord(int status) {
        // The layout adds up to 26 bytes: status 1, two floats 8, steps 2, six single bytes 6,
        // date 7 and millis 2.
        return new int[]{status,
                0x00, 0x00, 0xC0, 0x3F,       // distance t: 1.5
                0x00, 0x00, 0x80, 0x3F,       // distance t-1: 1.0
                0xD2, 0x04,                   // steps: 1234
                55, 70, 30, 1, 75, 6,         // calories, weight, age, gender, step length, activity
                0xE8, 0x07, 3, 5, 6, 7, 8,    // 2024-03-05 06:07:08
                0x09, 0x00};                  // .009
    }

    private static long localMillis(int year, int month, int day, int hour, int minute, int second, int millis) {
        // Month is 1-based here and shifted for Calendar; milliseconds are set separately because
        // set(...) leaves the current time's milliseconds in place. The default zone is used, as
        // the band's dates are compared in local time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, second);
        calendar.set(Calendar.MILLISECOND, millis);
        return calendar.getTimeInMillis();
    }

    /** Each frame is 10 bytes: the given leading bytes, then zeros. */
    private void assertFrames(int[]... expected) {
        // Pads each expected start to 10 zero-filled bytes and compares whole lists of string
        // forms, so frame count, order and every byte must match.
        String[] want = new String[expected.length];
        for (int i = 0; i < expected.length; i++) {
            byte[] frame = new byte[10];
            byte[] start = FakeBand.bytes(expected[i]);
            System.arraycopy(start, 0, frame, 0, start.length);
            want[i] = Arrays.toString(frame);
        }
        String[] got = new String[band.frames().size()];
        for (int i = 0; i < got.length; i++) {
            got[i] = Arrays.toString(band.frames().get(i));
        }
        assertEquals(Arrays.asList(want), Arrays.asList(got));
    }

    private static void idle() {
        // Runs the main looper until its queue is empty, letting queued commands and scripted
        // answers play out.
        shadowOf(getMainLooper()).idle();
    }
}
