/*
 * Holds a firmware version string as announced, e.g. 300.1.0, along with three numbers parsed from
 * its dotted parts. Only the string constructor parses; the copy and Parcel constructors take the
 * numbers as they are, and the Parcel order is the string followed by the three ints. When the
 * string is empty or malformed the numbers stay 0 and only a log line records the failure.
 */
package com.syrerio.protocol.discovery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import timber.log.Timber;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionDetails implements Parcelable {

    public static final Creator<VersionDetails> CREATOR = new Creator<VersionDetails>() {
        @Override
        public VersionDetails createFromParcel(Parcel in) {
            return new VersionDetails(in);
        }

        @Override
        public VersionDetails[] newArray(int size) {
            return new VersionDetails[size];
        }
    };

    private String versionString;

    private int firmwareVersion;

    private int mcuVersion;

    private int tertiaryVersion;

    public VersionDetails(String versionString) {
        this.versionString = versionString;
        parseVersion();
    }

    public VersionDetails(VersionDetails other) {
        this.versionString = other.versionString;
        this.firmwareVersion = other.firmwareVersion;
        this.mcuVersion = other.mcuVersion;
        this.tertiaryVersion = other.tertiaryVersion;
    }

    protected VersionDetails(Parcel in) {
        this.versionString = in.readString();
        this.firmwareVersion = in.readInt();
        this.mcuVersion = in.readInt();
        this.tertiaryVersion = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.versionString);
        dest.writeInt(this.firmwareVersion);
        dest.writeInt(this.mcuVersion);
        dest.writeInt(this.tertiaryVersion);
    }

    private void parseVersion() {
        // TextUtils.isEmpty counts null as empty, so a missing version leaves all three numbers at
        // 0.
        if (TextUtils.isEmpty(versionString)) {
            Timber.e("Invalid firmware version string.");
            return;
        }

        // split drops trailing empty parts, so 300.1. yields two parts and is rejected just like
        // 300.1.
        String[] versionArray = versionString.split("\\.");

        if (versionArray.length != 3) {
            Timber.e("Unknown firmware version format.");
        }
        else {
            // The first part only needs a run of digits somewhere in it, so FW300.12.5 gives 300,
            // 12 and 5; the other two parts must parse as whole integers.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(versionArray[0]);

            if (m.find()) {
                try {
                    int firmware = Integer.parseInt(m.group(0));
                    int mcu = Integer.parseInt(versionArray[1]);
                    int tertiary = Integer.parseInt(versionArray[2]);
                    // Fields are assigned only after all three parses succeed, so 300.1.0b leaves
                    // every number at 0 rather than keeping 300 and 1.
                    this.firmwareVersion = firmware;
                    this.mcuVersion = mcu;
                    this.tertiaryVersion = tertiary;
                }
                catch (NumberFormatException ex) {
                    Timber.e("Unknown firmware version format.");
                }
            }
            else {
                Timber.e("Unknown firmware version format.");
            }
        }
    }

    @Override
    public String toString() {
        return "VersionDetails{" +
                "mVersionString='" + versionString + '\'' +
                ", mVersionFirmware=" + firmwareVersion +
                ", mVersionMcu=" + mcuVersion +
                ", mVersionTertiary=" + tertiaryVersion +
                '}';
    }

    public String getVersionString() {
        return versionString;
    }

    public int getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getMcuVersion() {
        return mcuVersion;
    }

    public int getVersionCode() {
        // Only the first, firmware number; the mcu and tertiary parts play no part in it.
        return getFirmwareVersion();
    }
}
