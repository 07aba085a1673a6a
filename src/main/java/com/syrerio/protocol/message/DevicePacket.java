/*
 * Builds a big-endian packet in the buffer inherited from ProtocolMessage: a 5-byte header of
 * length, checksum and opcode, followed by the data. The constructors allocate the exact size and
 * write each field at a fixed offset, and computeChecksum comes last. getOpcode, getPayload and
 * getText read the same offsets back.
 */
package com.syrerio.protocol.message;

import com.syrerio.protocol.ProtocolMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

// Packet layout: length (2 bytes), checksum (1 byte), id (2 bytes), data
public class DevicePacket extends ProtocolMessage {
    /**
     * Stays 0 in the constructor that takes no data, so getSize returns 0 for such a packet.
     */
    private short dataLength = 0;

    /**
     * With no data the packet is 5 bytes and the length field is 3 (checksum plus id).
     */
    public DevicePacket(short opcode) {
        super(Protocol.TIVOLI);

        super.buffer = ByteBuffer.allocate(2 + 1 + 2);
        buffer.order(ByteOrder.BIG_ENDIAN);

        setLength((short) (1 + 2));
        setId(opcode);
        computeChecksum();
    }

    /**
     * The length field counts checksum, id and data but not itself, so 2 data bytes give length 5
     * in a 7-byte buffer. The checksum goes last because it reads the id and data already written.
     */
    public DevicePacket(short opcode, byte[] data) {
        super(Protocol.TIVOLI);

        // The length is cast to short, so data longer than 32767 bytes gives a negative value here
        // and in the length field. The buffer size below uses data.length directly.
        dataLength = (short) data.length;

        super.buffer = ByteBuffer.allocate(2 + 1 + 2 + data.length);
        buffer.order(ByteOrder.BIG_ENDIAN);

        setLength((short) (1 + 2 + dataLength));
        setId(opcode);
        setData(data);
        computeChecksum();
    }

    public void setId(short id) {
        // The id sits at offset 3, after the 2-byte length and the 1-byte checksum.
        buffer.putShort(3, id);
    }

    // Sums every byte after the length and checksum fields
    public void computeChecksum() {
        // Only the low 8 bits are kept. For example, id 0x0001 with data {0x02} gives 0x03.
        byte[] packet = buffer.array();
        int checkSum = 0;
        for (int i = 3; i < packet.length; i++) {
            // Java bytes are signed, so 0xFF adds -1. The low 8 bits still match an unsigned sum:
            // 0xFF plus 0x02 gives 1 here, and 257 & 0xFF is also 0x01.
            checkSum += packet[i];
        }
        // An absolute put writes the checksum byte without moving the buffer's position.
        buffer.put(2, (byte) checkSum);
    }

    public void setLength(short length) {
        buffer.putShort(0, length);
    }

    @Override
    public short getOpcode() {
        // Reads the id back from the same offset 3 that setId writes to.
        return buffer.getShort(3);
    }

    /**
     * Counts data bytes only, not the 5 header bytes.
     */
    @Override
    public int getSize() {
        return dataLength;
    }

    @Override
    public String getText() {
        // Lowercase hex of the data only: {0x0a, 0xff} gives "0x0aff", and no data gives "0x".
        byte[] payload = getPayload();
        StringBuilder bits = new StringBuilder(2 * payload.length + 2);
        bits.append("0x");
        for (byte b : payload) {
            bits.append(String.format("%02x", b));
        }

        return bits.toString();
    }

    @Override
    public byte[] getPayload() {
        byte[] packet = buffer.array();
        // copyOfRange returns a new array, so changing the payload leaves the packet unchanged.
        return Arrays.copyOfRange(packet, 2 + 1 + 2, packet.length);
    }

    /**
     * Writes the data right after the 5-byte header. The position is set back to 0, since the
     * other setters use absolute indexes and never move it.
     */
    private void setData(byte[] data) {
        ((Buffer) buffer).position(2 + 1 + 2);
        buffer.put(data);
        ((Buffer) buffer).position(0);
    }

    @Override
    public String toString() {
        return "TIVOLI" + " -> { " +
                "Id: " + getOpcode() +
                ", Data: " + getText() +
                " }";
    }
}
