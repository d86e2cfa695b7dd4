/*
 * Holds a goal as a one-byte type code plus its value already serialized to bytes through
 * DataUtils. The static builders pair each type with its encoding, and each getXFromValue method
 * decodes with the matching parser. The caller must therefore pick the decoder that fits
 * getGoalType.
 */
package com.Zaltalin.tgbandkit;

@SuppressWarnings("unused")
public class TGBandGoal {
    private final byte goalType;
    private final byte[] goalValue;

    public static TGBandGoal buildCaloriesGoal(int calories) {
        return new TGBandGoal(TGBandConstants.GOAL_TYPE_CALORIES, DataUtils.serializeIntToUnsignedInt16(calories));
    }

    public static TGBandGoal buildDistanceGoal(float distance) {
        return new TGBandGoal(TGBandConstants.GOAL_TYPE_DISTANCE, DataUtils.serializeFloatToFloat32(distance));
    }

    public static TGBandGoal buildStepsGoal(long steps) {
        return new TGBandGoal(TGBandConstants.GOAL_TYPE_STEPS, DataUtils.serializeLongToUnsignedInt32(steps));
    }

    public TGBandGoal(byte goalType, byte[] goalValue) {
        this.goalType = goalType;
        this.goalValue = goalValue;
    }

    public byte getGoalType() {
        return goalType;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it alter this goal's value.
     */
    public byte[] getGoalValue() {
        return goalValue;
    }

    public int getCaloriesFromValue() {
        return DataUtils.parseUnsignedInt16(goalValue);
    }

    public float getDistanceFromValue() {
        return DataUtils.parseFloat32(goalValue);
    }

    public long getStepsFromValue() {
        return DataUtils.parseUnsignedInt32(goalValue);
    }
}
