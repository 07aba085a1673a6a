/*
 * Turns a raw battery reading and a state byte from a device message into level and state enums.
 * The level comes from 66-wide buckets starting at 1496, with FULL covering 1760 to 1899. It is
 * Parcelable so Android components can pass it along. Each enum is written to the parcel as its
 * ordinal, with -1 for null, and read back in the same order.
 */
package com.syrerio.protocol.message;

import android.os.Parcel;
import android.os.Parcelable;

public class BatteryInformation implements Parcelable {

    public enum BatteryLevel {
        EMPTY, LEVEL_1, LEVEL_2, LEVEL_3, LEVEL_4, FULL
    }

    public enum BatteryState {
        ONLY_BATTERY, BATTERY_AND_ADAPTER, ONLY_ADAPTER, FULL_BATTERY, UNKNOWN
    }

    private BatteryLevel batteryLevel;
    private BatteryState batteryState;

    public BatteryInformation() {
        batteryLevel = BatteryLevel.EMPTY;
        batteryState = BatteryState.UNKNOWN;
    }

    /**
     * Example: 1600 falls in 1562–1627 and gives LEVEL_2. The state byte maps 1 to ONLY_BATTERY
     * through 5 to UNKNOWN; 0, a negative value or anything above 5 makes the array lookup throw.
     */
    public BatteryInformation(short batteryValue, byte batteryStateValue) {

        // Raw readings outside the known range are reported as empty
        if (batteryValue < 1496) {
            batteryLevel = BatteryLevel.EMPTY;
        } else if (batteryValue >= 1496 && batteryValue < 1562) {
            batteryLevel = BatteryLevel.LEVEL_1;
        } else if (batteryValue >= 1562 && batteryValue < 1628) {
            batteryLevel = BatteryLevel.LEVEL_2;
        } else if (batteryValue >= 1628 && batteryValue < 1694) {
            batteryLevel = BatteryLevel.LEVEL_3;
        } else if (batteryValue >= 1694 && batteryValue < 1760) {
            batteryLevel = BatteryLevel.LEVEL_4;
        } else if (batteryValue >= 1760 && batteryValue < 1900) {
            batteryLevel = BatteryLevel.FULL;
        } else {
            batteryLevel = BatteryLevel.EMPTY;
        }

        // The device reports states starting at 1
        batteryState = BatteryState.values()[batteryStateValue - 1];
    }

    public BatteryLevel getBatteryLevel() {
        return batteryLevel;
    }

    public BatteryState getBatteryState() {
        return batteryState;
    }

    @Override
    public String toString() {
        return "BatteryInformation{" +
                "mBatteryPower=" + batteryLevel +
                ", mBatteryState=" + batteryState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, so its read order must match
     * writeToParcel.
     */
    public static final Creator<BatteryInformation> CREATOR = new Creator<BatteryInformation>() {
        @Override
        public BatteryInformation createFromParcel(Parcel in) {
            return new BatteryInformation(in);
        }

        @Override
        public BatteryInformation[] newArray(int size) {
            return new BatteryInformation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Ordinals are written, so reordering or inserting enum constants changes how previously
        // written parcels decode; -1 stands for null.
        parcel.writeInt(batteryLevel == null ? -1 : batteryLevel.ordinal());
        parcel.writeInt(batteryState == null ? -1 : batteryState.ordinal());
    }

    protected BatteryInformation(Parcel in) {
        int tmpBatteryLevel = in.readInt();
        batteryLevel = tmpBatteryLevel == -1 ? null : BatteryLevel.values()[tmpBatteryLevel];
        int tmpBatteryState = in.readInt();
        batteryState = tmpBatteryState == -1 ? null : BatteryState.values()[tmpBatteryState];
    }
}
