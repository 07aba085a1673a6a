/*
 * Holds one of two device modes, taken from a mode string or copied from another instance. isApms
 * and isDdms test the mode and toString gives its name. It crosses Android components as a Parcel
 * holding the mode's ordinal.
 */
package com.syrerio.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceMode implements Parcelable
{
	private enum Mode
	{
		DDMS,
		APMS
	}

	private Mode mode;

	public DeviceMode( String mode )
	{
		// Only the exact string "APMS" selects APMS; anything else, including null or "apms",
		// falls back to DDMS.
		if ( "APMS".equals( mode ) )
		{
			this.mode = Mode.APMS;
		}
		else
		{
			this.mode = Mode.DDMS;
		}
	}

	public DeviceMode( DeviceMode other )
	{
		mode = other.mode;
	}

	protected DeviceMode( Parcel in )
	{
		// Reads the ordinal that writeToParcel wrote, so DDMS is 0 and APMS is 1; reordering Mode
		// changes that mapping.
		mode = Mode.values()[ in.readInt() ];
	}

	public boolean isApms()
	{
		return mode.equals( Mode.APMS );
	}

	public boolean isDdms()
	{
		return mode.equals( Mode.DDMS );
	}

	@Override
	public String toString()
	{
		return mode.toString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( mode.ordinal() );
	}

	public static final Creator<DeviceMode> CREATOR = new Creator<DeviceMode>()
	{
		@Override
		public DeviceMode createFromParcel( Parcel in )
		{
			return new DeviceMode(in);
		}

		@Override
		public DeviceMode[] newArray( int size )
		{
			return new DeviceMode[size];
		}
	};
}
