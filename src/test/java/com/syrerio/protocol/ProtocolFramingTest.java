/*
 * Checks the exact bytes of two wire formats. A LuciMessage request is built and serialised, and a
 * LuciMessage reply is parsed as a header first and then its payload. A DevicePacket frame is
 * checked with its checksum byte. A change to field order, byte order or the checksum fails one of
 * these assertions.
 */
package com.syrerio.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.syrerio.protocol.luci.LuciMessage;
import com.syrerio.protocol.message.DevicePacket;
import com.syrerio.utils.UiUtils;

import java.util.Arrays;

import org.junit.Test;

public class ProtocolFramingTest {

    @Test
    public void luciRequestIsWrittenLittleEndianWithTrailingZero() {
        byte[] read = new LuciMessage(LuciMessage.RequestType.SET, (short) 208, "READ_Model").toByteArray();
        // Type SET is 2 in byte 2, and command 208 sits in byte 3 with byte 4 zero. The body
        // length 10 is in bytes 8 and 9, low byte first.
        byte[] header = {0, 0, 2, (byte) 208, 0, 0, 0, 0, 10, 0};
        assertArrayEquals(header, Arrays.copyOf(read, 10));
        assertEquals("READ_Model", new String(read, 10, 10));
        // 21 = 10 header bytes + 10 text bytes + 1 trailing zero.
        assertEquals(21, read.length);
        assertEquals(0, read[20]);

        // a body-less GET is the bare 10-byte header
        byte[] get = new LuciMessage(LuciMessage.RequestType.GET, (short) 50).toByteArray();
        // GET is 1 in byte 2 and command 50 is in byte 3. With no body the length bytes are zero
        // and no trailing zero is written.
        assertArrayEquals(new byte[]{0, 0, 1, 50, 0, 0, 0, 0, 0, 0}, get);
    }

    @Test
    public void luciReplyIsFramedAsTheParserReadsIt() {
        // device -> app: big-endian header, then exactly `length` body bytes
        byte[] body = "M,0,MyGroup".getBytes();
        byte[] frame = new byte[10 + body.length];
        // Type 2 is in byte 2 and command 103 is in bytes 3 and 4. The length 11 is in bytes 8 and
        // 9, high byte first, the reverse of the request's order.
        byte[] header = {0, 0, 2, 0, 103, 1, 0, 0, 0, (byte) body.length};
        System.arraycopy(header, 0, frame, 0, 10);
        System.arraycopy(body, 0, frame, 10, body.length);

        // Only the 10 header bytes are parsed first. getTotalLength comes from the header's length
        // field, 10 + 11 = 21, which tells the caller how many bytes to take for setPayload.
        LuciMessage reply = new LuciMessage(Arrays.copyOf(frame, 10));
        assertEquals(frame.length, reply.getTotalLength());
        reply.setPayload(Arrays.copyOfRange(frame, 10, reply.getTotalLength()));

        assertEquals(LuciMessage.RequestType.SET, reply.getType());
        assertEquals(LuciMessage.ResponseStatus.SUCCESS, reply.getStatus());
        assertEquals("M,0,MyGroup", reply.getText());
    }

    @Test
    public void devicePacketFramingAndChecksum() {
        // the local-time packet sent on connect: 8 big-endian bytes of seconds
        byte[] time = new DevicePacket((short) 4, UiUtils.toBytes(0x0102030405L)).toByteArray();
        // Length 11 = 2 command bytes + 8 payload bytes + 1 checksum byte. The checksum 19 is 4 +
        // 1 + 2 + 3 + 4 + 5, and the command 4 follows it big-endian.
        assertArrayEquals(new byte[]{0, 11, 19, 0, 4, 0, 0, 0, 1, 2, 3, 4, 5}, time);

        // the checksum keeps the low byte of the unsigned sum: 0x02 + 0x07 + 0xFF + 0x80 = 0x188
        DevicePacket track = new DevicePacket((short) 519, new byte[]{(byte) 0xFF, (byte) 0x80});
        // Command 519 is 0x0207 big-endian. The length 5 counts 2 command bytes, 2 payload bytes
        // and the checksum byte.
        assertArrayEquals(new byte[]{0, 5, (byte) 0x88, 2, 7, (byte) 0xFF, (byte) 0x80}, track.toByteArray());

        // Command 1 with no payload gives length 3 and a checksum of just the command bytes, 1.
        assertArrayEquals(new byte[]{0, 3, 1, 0, 1}, new DevicePacket((short) 1).toByteArray());
    }
}
