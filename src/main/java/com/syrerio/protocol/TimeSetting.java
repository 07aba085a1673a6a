/*
 * Reads a five-byte channel, slot and time-of-day record and converts the time to milliseconds.
 */
package com.syrerio.protocol;

public class TimeSetting
{
	private int channel;
	private int slot;
	private int seconds;
	private int minutes;
	private int hours;

	public TimeSetting( byte[] data )
	{
		// Needs at least five bytes, and each byte is signed, so values above 127 become negative.
		channel = data[ 0 ];
		slot = data[ 1 ];
		seconds = data[ 2 ];
		minutes = data[ 3 ];
		hours = data[ 4 ];
	}

	public int getChannel()
	{
		return channel;
	}

	public int getSlot()
	{
		return slot;
	}

	public int toMillis()
	{
		// For example, 1 h 2 min 3 s gives 3723 × 1000 = 3,723,000 ms.
		return ( ( hours * 60 * 60 ) + ( minutes * 60 ) + seconds ) * 1000;
	}
}
