/*
 * Keeps two antenna signal readings, parsed from a comma-separated string or copied, and sent
 * through a Parcel as two ints, antenna1 first.
 */
package com.syrerio.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public class RssiData implements Parcelable
{
	/**
	 * Integer.MAX_VALUE marks an antenna with no reading, and the no-argument constructor leaves
	 * both at that.
	 */
	private int antenna1 = Integer.MAX_VALUE;
	private int antenna2 = Integer.MAX_VALUE;

	public RssiData()
	{
		super();
	}

	/**
	 * For example, "-40,-52" gives -40 and -52, while "-40" gives -40 and MAX_VALUE. Parts after
	 * the second are ignored, and a part with spaces, such as " -52", makes parseInt throw
	 * NumberFormatException.
	 */
	public RssiData( String rssi )
	{
		super();

		String[] rssiValues = rssi.split( "," );
		antenna1 = Integer.parseInt( rssiValues[ 0 ] );

		if ( rssiValues.length > 1 )
		{
			antenna2 = Integer.parseInt( rssiValues[ 1 ] );
		}
		else
		{
			antenna2 = Integer.MAX_VALUE;
		}
	}

	public RssiData( final RssiData rssiData )
	{
		this.antenna1 = rssiData.antenna1;
		this.antenna2 = rssiData.antenna2;
	}

	/**
	 * Field order must match writeToParcel, or the antennas swap.
	 */
	protected RssiData( Parcel in )
	{
		antenna1 = in.readInt();
		antenna2 = in.readInt();
	}

	@Override
	public String toString()
	{
		return "RssiData{" + "mAntenna1=" + antenna1 + ", mAntenna2=" + antenna2 + '}';
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		dest.writeInt( antenna1 );
		dest.writeInt( antenna2 );
	}

	public static final Creator<RssiData> CREATOR = new Creator<RssiData>()
	{
		@Override
		public RssiData createFromParcel( Parcel in )
		{
			return new RssiData(in);
		}

		@Override
		public RssiData[] newArray( int size )
		{
			return new RssiData[size];
		}
	};
}
