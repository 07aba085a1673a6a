/*
 * Builds and reads a LUCI packet held in a little-endian ByteBuffer: a fixed ten-byte header
 * followed by an optional null-terminated body. Each header setter writes at a fixed absolute
 * offset (header 0, type 2, id 3, status 5, flags 6, length 8), so setters can run in any order
 * and never move the buffer position. setPayload swaps in a larger buffer, copying the header
 * first and then rewriting the length field. The getters read the same offsets back as enums and
 * numbers, and the body is everything after byte 10.
 */
package com.syrerio.protocol.luci;

import com.syrerio.protocol.ProtocolMessage;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class LuciMessage extends ProtocolMessage {

    /**
     * Builds a header-only packet with status, flags and length all zero.
     */
    public LuciMessage(RequestType type, short id) {
        super(Protocol.LUCI);

        buffer = ByteBuffer.allocate(10);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        setHeader((short) 0);
        setType(type);
        setId(id);
        setStatusCode((byte) 0);
        setFlags((short) 0);
        setLength((short) 0);
    }

    /**
     * The closing setText call replaces the buffer sized here and rewrites the length from the
     * encoded byte count, so text whose byte count exceeds text.length() still gets a correct
     * length field.
     */
    public LuciMessage(RequestType type, short id, String text) {
        super(Protocol.LUCI);

        buffer = ByteBuffer.allocate(10 + text.length() + 1); // body = length + 1 for null character
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        setHeader((short) 0);
        setType(type);
        setId(id);
        setStatusCode((byte) 0);
        setFlags((short) 0);
        setLength((short) text.length());

        setText(text);
    }

    /**
     * Only the ten header bytes are read, so data must hold at most ten bytes for tmp.put to
     * succeed; getPayload returns an empty array until setPayload is called.
     */
    public LuciMessage(byte[] data) {
        super(Protocol.LUCI);

        ByteBuffer tmp = ByteBuffer.allocate(10);
        tmp.put(data);
        ((Buffer) tmp).position(0);

        buffer = ByteBuffer.allocate(10);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        setHeader(tmp.getShort()); // header
        setTypeCode(tmp.get());    // type
        setId(tmp.getShort());     // id
        setStatusCode(tmp.get());  // status code
        setFlags(tmp.getShort());  // flags
        setLength(tmp.getShort()); // body length
    }

    /* Setters for LUCI header */
    /* [2] Packet header, defaults to 0 */
    public void setHeader(short header) {
        buffer.putShort(0, header);
    }

    /* [1] Request type */
    public void setType(RequestType type) {
        // Writes 1 for GET and 2 for any other type, matching RequestType.getValue; getType reads
        // 1 back as GET and every other byte as SET.
        buffer.put(2, (byte) (type == RequestType.GET ? 1 : 2));
    }

    public void setTypeCode(byte type) {
        buffer.put(2, type);
    }

    /* [2] Opcode */
    public void setId(short id) {
        buffer.putShort(3, id);
    }

    /* [1] Response status code */
    private void setStatusCode(byte code) {
        buffer.put(5, code);
    }

    /* [2] Message flags */
    public void setFlags(short flags) {
        buffer.putShort(6, flags);
    }

    /* [2] Body length */
    public void setLength(short length) {
        buffer.putShort(8, length);
    }

    public void setText(String text) {
        setPayload(text.getBytes());
    }

    public void setPayload(byte[] bytes) {
        ByteBuffer temp = ByteBuffer.allocate(10 + bytes.length + 1);
        temp.order(ByteOrder.LITTLE_ENDIAN);

        // The header goes in first so that fields set earlier survive the buffer swap. Example: a
        // 3-byte body gives a 14-byte buffer (10 header, 3 body, 1 null) and length field 3.
        temp.put(buffer.array(), 0, 10); // copy LUCI header
        temp.put(bytes);                 // append body
        temp.put((byte) 0);              // append null byte

        buffer = temp;

        setLength((short) bytes.length);
    }

    /* Getters for interpreted header information */
    public RequestType getType() {
        return buffer.get(2) == 1 ? RequestType.GET : RequestType.SET;
    }

    @Override
    public short getOpcode() {
        return buffer.getShort(3);
    }

    public ResponseStatus getStatus() {
        // Codes 0 to 4 map in declaration order; any other byte is reported as ERROR.
        switch (buffer.get(5)) {
            case 0: return ResponseStatus.INVALID;
            case 1: return ResponseStatus.SUCCESS;
            case 2: return ResponseStatus.ERROR;
            case 3: return ResponseStatus.NOT_READY;
            case 4: return ResponseStatus.CRC_ERROR;
            default: return ResponseStatus.ERROR;
        }
    }

    @Override
    public int getSize() {
        // getChar reads the two length bytes as unsigned, so 0xFFFF gives 65535 rather than -1.
        int length = buffer.getChar(8);
        return length;
    }

    public int getTotalLength() {
        // Header plus body, leaving out the trailing null: a 3-byte body gives 13.
        return getSize() + 10;
    }

    @Override
    public String getText() {
        // The payload ends with the null byte from setPayload; trim removes it along with spaces
        // and other control characters at both ends.
        return new String(getPayload()).trim();
    }

    @Override
    public byte[] getPayload() {
        byte[] bytes = buffer.array();

        // Everything after the ten-byte header, including the trailing null when a body was set.
        return Arrays.copyOfRange(bytes, 10, bytes.length);
    }

    @Override
    public String toString() {
        return "LUCI -> { Type: " + getType().toString() + ", Id: " + getOpcode()
                + ", Status: " + getStatus().toString() + ", Data: " + getText() + " }";
    }

    public enum RequestType {
        GET,
        SET;

        public int getValue() {
            return this.ordinal() + 1;
        }
    }

    public enum ResponseStatus {
        INVALID,
        SUCCESS,
        ERROR,
        NOT_READY,
        CRC_ERROR
    }
}
