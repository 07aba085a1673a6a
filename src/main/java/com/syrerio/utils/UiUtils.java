/*
 * Static helpers for the UI. They cover duration formatters, keyboard hiding and a ViewPager page
 * transformer. They also map battery state to icons, open settings or an app (falling back when
 * the target is missing), and do small number and string conversions. None of the methods keeps
 * state between calls.
 */
package com.syrerio.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syrerio.R;
import com.syrerio.protocol.message.BatteryInformation;

import java.util.List;
import java.util.Random;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class UiUtils {

    /**
     * Prints minutes and seconds, each padded to two digits, as "mm:ss". For example, 1 minute 5
     * seconds gives "01:05", and a zero minute still prints "00".
     */
    public static PeriodFormatter shortDurationFormat = new PeriodFormatterBuilder().
            printZeroAlways().minimumPrintedDigits(2).appendMinutes()
            .appendSuffix(":").printZeroAlways().minimumPrintedDigits(2).appendSeconds()
            .toFormatter();

    /**
     * Like shortDurationFormat but with hours first, as "hh:mm:ss". For example, 2 hours 3 minutes
     * 4 seconds gives "02:03:04".
     */
    public static PeriodFormatter longDurationFormat = new PeriodFormatterBuilder().
            printZeroAlways().minimumPrintedDigits(2).appendHours()
            .appendSuffix(":").printZeroAlways().minimumPrintedDigits(2).appendMinutes()
            .appendSuffix(":").printZeroAlways().minimumPrintedDigits(2).appendSeconds()
            .toFormatter();

    public static void hideKeyboard(View view) {
        // A null view does nothing. Otherwise the soft keyboard tied to the view's window token is
        // hidden, with no flags.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static ViewPager.PageTransformer createPageTransformer(){
        return  createPageTransformer(false);
    }
    /**
     * Scales pages down toward 0.8 as they move from the centre. When fadeEnabled is true it also
     * fades them toward 0.7 alpha; otherwise they stay fully opaque.
     */
    public static ViewPager.PageTransformer createPageTransformer(boolean fadeEnabled){
        return new ViewPager.PageTransformer(){
            private final float minScale = 0.80f;
            private final float minAlpha = 0.7f;

            @Override
            public void transformPage(View page, float position) {
                float mPosition = Math.abs(position);
                float scale = 1.0f - mPosition;
                // position is 0 for the centred page and ±1 for its neighbours. For example, 0.1
                // gives a scale of 0.9, and 0.3 gives 0.7, which is clamped up to 0.8.
                float normalizedScale = Math.max(minScale, scale);

                // Pages at or beyond ±1 keep this smallest scale; pages inside the range overwrite
                // it just below.
                page.setScaleX(minScale);
                page.setScaleY(minScale);

                if (position > -1.0f && position < 1.0f){
                    page.setScaleX(normalizedScale);
                    page.setScaleY(normalizedScale);
                    // Maps scale 0.8..1.0 onto alpha 0.7..1.0. For example, scale 0.9 gives 0.7 +
                    // (0.1 / 0.2) × 0.3 = 0.85.
                    float alpha = minAlpha + (((normalizedScale - minScale) / (1 - minScale)) * (1 - minAlpha));
                    if(fadeEnabled) {
                        page.setAlpha(alpha);
                    }else{
                        page.setAlpha(1);
                    }
                }else{
                    if(fadeEnabled) {
                        page.setAlpha(minAlpha);
                    }else{
                        page.setAlpha(1);
                    }
                }
            }
        };
    }

    /**
     * Returns -1 (no icon) when only the adapter is present or the state is unknown. On battery
     * alone it picks a level icon; with the adapter it picks a charging icon, and full battery
     * also uses the charging-full icon. A null argument, or a state or level not listed, gives the
     * error icon.
     */
    public static int getBatteryIconRes(BatteryInformation batteryInformation) {
        if (batteryInformation != null) {
            if (batteryInformation.getBatteryState().equals(BatteryInformation.BatteryState.ONLY_ADAPTER)) {
                return -1;
            } else {
                if (batteryInformation.getBatteryState().equals(BatteryInformation.BatteryState.UNKNOWN)) {
                    return -1;
                } else {
                    if (batteryInformation.getBatteryState().equals(BatteryInformation.BatteryState.ONLY_BATTERY)) {
                        if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.EMPTY))
                            return R.drawable.icn_batter_state_empty;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_1))
                            return R.drawable.icn_batter_state_level_1;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_2))
                            return R.drawable.icn_batter_state_level_2;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_3))
                            return R.drawable.icn_batter_state_level_3;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_4))
                            return R.drawable.icn_batter_state_level_4;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.FULL))
                            return R.drawable.icn_batter_state_full;
                    } else if (batteryInformation.getBatteryState().equals(BatteryInformation.BatteryState.BATTERY_AND_ADAPTER)) {
                        if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.EMPTY))
                            return R.drawable.icn_batter_charging_empty;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_1))
                            return R.drawable.icn_batter_charging_level_1;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_2))
                            return R.drawable.icn_batter_charging_level_2;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_3))
                            return R.drawable.icn_batter_charging_level_3;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.LEVEL_4))
                            return R.drawable.icn_batter_charging_level_4;
                        else if (batteryInformation.getBatteryLevel().equals(BatteryInformation.BatteryLevel.FULL))
                            return R.drawable.icn_batter_charging_level_full;
                    } else if (batteryInformation.getBatteryState().equals(BatteryInformation.BatteryState.FULL_BATTERY)) {
                        return R.drawable.icn_batter_charging_level_full;
                    }
                }
            }
        } else {
            return R.drawable.icn_batter_state_error;
        }
        // Reached by any state or level that none of the branches above returns for.
        return R.drawable.icn_batter_state_error;
    }

    public static void openWifiSettings(Context context){

            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            PackageManager manager = context.getPackageManager();
            // Only activities matching the default category count, so the Wi-Fi screen is opened
            // only if some activity can handle it.
            List<ResolveInfo> infos = manager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (infos.size() > 0) {
                context.startActivity(intent);
            }else {
                // With no Wi-Fi settings screen available, the general settings screen opens
                // instead.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
    }

    /** The settings screen the settings dialog opens: Wi-Fi, else the general one. */
    public static void openSettings(Context context) {
        openWifiSettings(context);
    }

    /**
     * Writes the long big-endian, lowest byte into the last slot. For example, 0x0102 gives
     * {0,0,0,0,0,0,1,2}.
     */
    public static byte[] toBytes(long i) {
        byte[] result = new byte[8];
        for (int j = 7; j>=0; j--) {
            result[j] = (byte)(i & 0xFF);
            i >>= 8;
        }
        return result;
    }

    /**
     * Rounds value up to a multiple of parSize's last decimal digit, or of 10 when that digit is
     * 0. A parSize of 0 returns value unchanged.
     */
    public static int roundUp(int value, int parSize) {
        int roundVal = parSize;

        if(parSize == 0) {
            return value;
        }

        if(parSize%10 == 0) {
            roundVal = 10;
        } else {
            roundVal = parSize%10;
        }

        // Integer ceiling. For example, value 23 with parSize 15 gives step 5 and (23 + 4) / 5 × 5
        // = 25, and with parSize 20 it gives step 10 and 30.
        return ((value + (roundVal - 1)) / roundVal) * roundVal;
    }

    public static int randomInRange(int min, int max) {
        Random rand = new Random();
        // Both ends are included. max must be at least min, because nextInt throws when its bound
        // is zero or negative.
        return (rand.nextInt((max - min) + 1) + min);
    }

    public static int getScreenWidth() {
        // Uses the system display metrics, so the width is that of the whole device display in
        // pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static float toFraction(int progress) {
        // Turns a 0–100 progress value into a fraction; for example, 50 gives 0.5.
        return ((float) progress) / 100.0F;
    }


    /**
     * Returns the index of the first digit, for example 3 for "abc12", or -1 when there is none.
     */
    public static int indexOfFirstDigit(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public static void launchPackage(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                context.startActivity(intent);
            } else throw new PackageManager.NameNotFoundException();
        } catch (PackageManager.NameNotFoundException error) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The package name fills the placeholder of the market URL string resource, which is
            // then opened with a view intent.
            String url = String.format(context.getString(R.string.url_for_market), packageName);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
