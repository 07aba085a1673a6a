/*
 * Value holding a Wi-Fi connected flag and a normalised SSID, compared through equals and hashCode
 * on both fields.
 */
package com.syrerio.playback;

public class WifiState {
    private boolean mIsConnected;
    private String mSsid;

    public WifiState(boolean isConnected, String ssid) {
        mIsConnected = isConnected;
        // Null, or any SSID containing unknown in any letter case, becomes the literal Unknown;
        // other SSIDs lose one pair of surrounding quotes.
        if (ssid == null || ssid.toLowerCase().contains("unknown")) {
            mSsid = "Unknown";
        } else {
            mSsid = stripQuotes(ssid);
        }
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public String getSsid() {
        return mSsid;
    }

    // Strip surrounding quotes from the SSID.
    private String stripQuotes(String ssid) {
        // Only a pair at both ends is removed: the quoted form of Home becomes Home, while a value
        // quoted on one side only is kept unchanged.
        if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WifiState wifiState = (WifiState) o;
        if (mIsConnected != wifiState.mIsConnected) return false;
        return mSsid != null ? mSsid.equals(wifiState.mSsid) : wifiState.mSsid == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal states produce equal hashes.
        int result = mIsConnected ? 1 : 0;
        result = 31 * result + (mSsid != null ? mSsid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WifiState{" +
            "mIsConnected=" + mIsConnected +
            ", mSsid='" + mSsid + '\'' +
            '}';
    }
}
