/*
 * Writes a SoundGroup into an Android Parcel and reads it back, checking that its master device,
 * play source and now-playing data survive the round trip.
 */
package com.syrerio.model.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.StringPayload;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.protocol.luci.ViewWindow;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundGroupParcelTest {

    @Test
    public void parcelledGroupKeepsSourceAndNowPlaying() throws Exception {
        // These are the discovery headers the master Device2 is built from; its name comes from
        // DeviceName.
        Map<String, String> headers = new HashMap<>();
        headers.put("DeviceName", "Kitchen");
        headers.put("State", "M");
        headers.put("SPEAKERTYPE", "0");
        headers.put("DDMSConcurrentSSID", "Home");
        headers.put("PORT", "7777");
        SoundGroup group = new SoundGroup("Home", new Device2(InetAddress.getByName("127.0.0.2"), headers));
        group.setPlaySource(new PlaySource(PlaySource.LuciSource.SPOTIFY, PlaySource.TivoliSource.WIFI));
        // The payload's last four bytes spell Song, the track name checked on the copy.
        group.setUiData(new ViewWindow(new StringPayload(new byte[]{0, 0, 'S', 'o', 'n', 'g'})));

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(group, 0);
        // Writing left the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        SoundGroup copy = parcel.readParcelable(SoundGroup.class.getClassLoader());
        // The copy is read out before recycling hands the parcel back to the pool.
        parcel.recycle();

        assertEquals("Kitchen", copy.getMaster().getName());
        assertEquals(group.getPlaySource(), copy.getPlaySource());
        assertTrue(copy.getPlaySource().isSpotify());
        assertTrue(copy.getUiData().hasTrackInfo());
        assertEquals("Song", copy.getUiData().getContents().getTrackName());
    }
}
