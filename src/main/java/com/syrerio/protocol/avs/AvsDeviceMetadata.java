/*
 * Holds device sign-in metadata parsed by Gson from JSON keyed "Title" and "Window CONTENTS", and
 * carries it between Android components as a Parcelable. The nested WindowContents holds the code
 * challenge, its method, DSN, locale, product ID and session ID, and several getters return those
 * same values under other names. The ready flag has no @SerializedName key; markReady is the only
 * method here that sets it, and it travels through the parcel as one byte.
 */
package com.syrerio.protocol.avs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AvsDeviceMetadata implements Parcelable {

    @SerializedName(value = "Title")
    private String title;
    @SerializedName(value = "Window CONTENTS")
    private WindowContents windowContents;

    private boolean ready;

    /**
     * Reads fields in exactly the order writeToParcel writes them: title, window contents, then
     * the ready byte. Changing one side without the other corrupts the restored object.
     */
    protected AvsDeviceMetadata(Parcel in) {
        title = in.readString();
        // Passes WindowContents' class loader so the nested Parcelable can be found and rebuilt
        // through its CREATOR.
        windowContents = in.readParcelable(WindowContents.class.getClassLoader());
        // Any nonzero byte restores as true, but writeToParcel only writes 0 or 1.
        ready = in.readByte() != 0;
    }

    public void markReady() {
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public WindowContents getWindowContents() {
        return windowContents;
    }

    /** The speaker's voice-assistant locale, under the name the view models read it. */
    public WindowContents getLocaleSettings() {
        return getWindowContents();
    }

    /**
     * Leaves out the ready flag, so two objects that differ only in readiness print the same.
     */
    @Override
    public String toString() {
        return "AvsDeviceMetadata{" +
                "mTitle='" + title + '\'' +
                ", mWindowContents=" + windowContents +
                '}';
    }

    /**
     * Gson uses this no-argument constructor when present and then fills the fields reflectively,
     * so ready starts false unless the JSON supplies it.
     */
    public AvsDeviceMetadata() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither this object nor its nested contents hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        // Passes the incoming flags on, so the nested object is written under the same
        // parcel-write flags.
        dest.writeParcelable(windowContents, flags);
        dest.writeByte((byte) (ready ? 1 : 0));
    }

    /**
     * Android rebuilds instances and arrays through this field, which must stay public, static and
     * named CREATOR.
     */
    public static final Creator<AvsDeviceMetadata> CREATOR = new Creator<AvsDeviceMetadata>() {
        @Override
        public AvsDeviceMetadata createFromParcel(Parcel in) {
            return new AvsDeviceMetadata(in);
        }

        @Override
        public AvsDeviceMetadata[] newArray(int size) {
            return new AvsDeviceMetadata[size];
        }
    };

    /**
     * Gson-mapped sign-in parameters, parceled as six strings in a fixed order. Several getters
     * are aliases that return the same fields as the plain getters.
     */
    public static class WindowContents implements Parcelable {
        @SerializedName(value = "CODE_CHALLENGE")
        private String codeChallenge;
        @SerializedName(value = "CODE_CHALLENGE_METHOD")
        private String codeChallengeMethod;
        @SerializedName(value = "DSN")
        private String dsn;
        @SerializedName(value = "LOCALE")
        private String locale;
        @SerializedName(value = "PRODUCT_ID")
        private String productId;
        @SerializedName(value = "SESSION_ID")
        private String sessionId;

        /**
         * Must match writeToParcel's order: code challenge, method, DSN, locale, product ID,
         * session ID.
         */
        protected WindowContents(Parcel in) {
            codeChallenge = in.readString();
            codeChallengeMethod = in.readString();
            dsn = in.readString();
            locale = in.readString();
            productId = in.readString();
            sessionId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(codeChallenge);
            dest.writeString(codeChallengeMethod);
            dest.writeString(dsn);
            dest.writeString(locale);
            dest.writeString(productId);
            dest.writeString(sessionId);
        }

        public static final Creator<WindowContents> CREATOR = new Creator<WindowContents>() {
            @Override
            public WindowContents createFromParcel(Parcel in) {
                return new WindowContents(in);
            }

            @Override
            public WindowContents[] newArray(int size) {
                return new WindowContents[size];
            }
        };

        public String getCodeChallenge() {
            return codeChallenge;
        }

        public String getCodeChallengeMethod() {
            return codeChallengeMethod;
        }

        public String getDsn() {
            return dsn;
        }

        public String getLocale() {
            return locale;
        }

        public String getProductId() {
            return productId;
        }

        public String getSessionId() {
            return sessionId;
        }

        /**
         * Alias of getLocale that returns the same LOCALE value.
         */
        public String getLocaleId() {
            return getLocale();
        }

        /** The speaker's serial number (DSN), under the name the sign-in reads it. */
        public String getDeviceSerialNumber() {
            return getDsn();
        }

        /** The sign-in session the speaker opened, which the code exchange (SESSION_ID) returns to it. */
        public String getDeviceId() {
            return getSessionId();
        }

        /**
         * Prints all six fields, including the session ID and code challenge.
         */
        @Override
        public String toString() {
            return "WindowContents{" +
                    "mCodeChallenge='" + codeChallenge + '\'' +
                    ", mCodeChallengeMethod='" + codeChallengeMethod + '\'' +
                    ", mDsn='" + dsn + '\'' +
                    ", mLocale='" + locale + '\'' +
                    ", mProductId='" + productId + '\'' +
                    ", mSessionId='" + sessionId + '\'' +
                    '}';
        }
    }
}
