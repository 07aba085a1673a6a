/*
 * Base for the messages of the two protocols named in Protocol. Subclasses supply the text,
 * payload, opcode and size, and fill buffer with the encoded bytes.
 */
package com.syrerio.protocol;

import java.nio.ByteBuffer;

public abstract class ProtocolMessage
{
	protected ByteBuffer buffer;
	private Protocol protocolType;

	public ProtocolMessage( Protocol protocolType )
	{
		this.protocolType = protocolType;
	}

	public abstract String getText();

	public abstract byte[] getPayload();

	/**
	 * Returns the buffer's whole backing array, regardless of position or limit. A subclass must
	 * have set buffer before this is called.
	 */
	public byte[] toByteArray()
	{
		return buffer.array();
	}

	public abstract short getOpcode();

	public abstract int getSize();

	public Protocol getProtocol()
	{
		return protocolType;
	}

	public enum Protocol
	{
		LUCI,
		TIVOLI
	}
}
