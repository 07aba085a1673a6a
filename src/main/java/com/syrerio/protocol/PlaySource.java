/*
 * Records what a speaker is playing from in four enum slots, one per family of numeric source
 * codes, and each slot starts at UNKNOWN. Constructors fill slots directly or look up a numeric
 * code among an enum's values. The int constructor lets the DeviceModel decide which of the three
 * Tivoli-side slots receives the code. The is... queries then test across slots, so isBluetooth is
 * true when any of three slots holds BLUETOOTH. Instances travel as a Parcel of four ordinals.
 */
package com.syrerio.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrerio.protocol.discovery.DeviceModel;

import java.util.Objects;

public class PlaySource implements Parcelable
{
	/**
	 * The unset slots keep UNKNOWN, so a PlaySource normally has at most one Tivoli-side slot set
	 * besides the Luci slot.
	 */
	private LuciSource luciSource = LuciSource.UNKNOWN;
	private TivoliSource tivoliSource = TivoliSource.UNKNOWN;
	private M1Source tivoliM1Cd = M1Source.UNKNOWN;
	private MsSource tivoliMs = MsSource.UNKNOWN;

	public PlaySource()
	{
		super();
	}

	public PlaySource( String luciSource )
	{
		super();
		parseLuciSource( luciSource );
	}

	/**
	 * isModelCd is checked first, so a model answering true to both checks fills tivoliM1Cd. The
	 * same number means different sources per model: 4 gives DAB here but AM for a music-system
	 * model.
	 */
	public PlaySource( int tivoliSource, DeviceModel model )
	{
		super();

		if ( model.isModelCd() )
		{
			findM1Cd( tivoliSource );
		}
		else if ( model.isMusicSystemHome() )
		{
			findMs( tivoliSource );
		}
		else
		{
			findTivoliSource( tivoliSource );
		}
	}

	public PlaySource( LuciSource luciSource, TivoliSource tivoliSource )
	{
		super();
		this.luciSource = luciSource;
		this.tivoliSource = tivoliSource;
	}

	public PlaySource( LuciSource luciSource, M1Source tivoliM1Cd )
	{
		super();
		this.luciSource = luciSource;
		this.tivoliM1Cd = tivoliM1Cd;
	}

	public PlaySource( LuciSource luciSource, MsSource tivoliMs )
	{
		super();
		this.luciSource = luciSource;
		this.tivoliMs = tivoliMs;
	}

	public PlaySource( LuciSource luciSource )
	{
		super();
		this.luciSource = luciSource;
	}

	public PlaySource( TivoliSource tivoliSource )
	{
		super();
		this.tivoliSource = tivoliSource;
	}

	public PlaySource( M1Source tivoliM1Cd )
	{
		super();
		this.tivoliM1Cd = tivoliM1Cd;
	}

	public PlaySource( MsSource tivoliMs )
	{
		super();
		this.tivoliMs = tivoliMs;
	}

	/**
	 * Copies all four slots, including any still UNKNOWN.
	 */
	public PlaySource( PlaySource source )
	{
		super();
		luciSource = source.getLuciSource();
		tivoliSource = source.getTivoliSource();
		tivoliM1Cd = source.getTivoliM1Cd();
		tivoliMs = source.getTivoliMs();
	}

	/**
	 * Reads in the order writeToParcel writes: Luci, Tivoli, M1, Ms. An ordinal outside an enum's
	 * range throws ArrayIndexOutOfBoundsException.
	 */
	protected PlaySource( Parcel in )
	{
		luciSource = LuciSource.values()[ in.readInt() ];
		tivoliSource = TivoliSource.values()[ in.readInt() ];
		tivoliM1Cd = M1Source.values()[ in.readInt() ];
		tivoliMs = MsSource.values()[ in.readInt() ];
	}

	/**
	 * The string must be a decimal integer, otherwise parseInt throws NumberFormatException. For
	 * example, "21" gives DEEZER, while "3", which no LuciSource has, leaves UNKNOWN.
	 */
	private void parseLuciSource( String luciSource )
	{
		for ( LuciSource source : LuciSource.values() )
		{
			if ( source.getValue() == Integer.parseInt( luciSource ) )
			{
				this.luciSource = source;
				break;
			}
		}
	}

	/**
	 * Linear search in which the first constant whose code matches wins. An unmatched code leaves
	 * the slot UNKNOWN, as do findM1Cd and findMs.
	 */
	private void findTivoliSource( int tivoliSource )
	{
		for ( TivoliSource source : TivoliSource.values() )
		{
			if ( source.getValue() == tivoliSource )
			{
				this.tivoliSource = source;
				break;
			}
		}
	}

	private void findM1Cd( int tivoliSource )
	{
		for ( M1Source source : M1Source.values() )
		{
			if ( source.getValue() == tivoliSource )
			{
				tivoliM1Cd = source;
				break;
			}
		}
	}

	private void findMs( int tivoliMs )
	{
		for ( MsSource source : MsSource.values() )
		{
			if ( source.getValue() == tivoliMs )
			{
				this.tivoliMs = source;
				break;
			}
		}
	}

	public LuciSource getLuciSource()
	{
		return luciSource;
	}

	public TivoliSource getTivoliSource()
	{
		return tivoliSource;
	}

	public M1Source getTivoliM1Cd()
	{
		return tivoliM1Cd;
	}

	public MsSource getTivoliMs()
	{
		return tivoliMs;
	}

	/**
	 * True only when all four slots are UNKNOWN, so a source with just the Luci slot set is not
	 * unknown.
	 */
	public boolean isUnknown()
	{
		return isLuciUnknown() && isTivoliUnknown();
	}

	public boolean isTivoliUnknown()
	{
		return tivoliSource.equals( TivoliSource.UNKNOWN )
			   && tivoliM1Cd.equals( M1Source.UNKNOWN )
			   && tivoliMs.equals( MsSource.UNKNOWN );
	}

	public boolean isLuciUnknown()
	{
		return luciSource.equals( LuciSource.UNKNOWN );
	}

	/**
	 * The M1 slot never counts as radio, and AM can only come from the Ms slot.
	 */
	public boolean isRadio()
	{
		return tivoliSource.equals( TivoliSource.FM )
			   || tivoliSource.equals( TivoliSource.DAB )
			   || tivoliMs.equals( MsSource.FM )
			   || tivoliMs.equals( MsSource.AM )
			   || tivoliMs.equals( MsSource.DAB );
	}

	public boolean isFm()
	{
		return tivoliSource.equals( TivoliSource.FM ) || tivoliMs.equals( MsSource.FM );
	}

	public boolean isAm()
	{
		return tivoliMs.equals( MsSource.AM );
	}

	public boolean isDab()
	{
		return tivoliSource.equals( TivoliSource.DAB ) || tivoliMs.equals( MsSource.DAB );
	}

	public boolean isBluetooth()
	{
		return tivoliSource.equals( TivoliSource.BLUETOOTH )
			   || tivoliMs.equals( MsSource.BLUETOOTH )
			   || luciSource.equals( LuciSource.BLUETOOTH );
	}

	public boolean isAuxIn()
	{
		return tivoliSource.equals( TivoliSource.AUX_IN )
			   || tivoliMs.equals( MsSource.AUX_IN )
			   || luciSource.equals( LuciSource.AUX_IN );
	}

	/**
	 * TivoliSource has no CD, so only the M1 and Ms slots can make this true.
	 */
	public boolean isCd()
	{
		return tivoliM1Cd.equals( M1Source.CD ) || tivoliMs.equals( MsSource.CD );
	}

	public boolean isSpotify()
	{
		return luciSource.equals( LuciSource.SPOTIFY );
	}

	public boolean isDeezer()
	{
		return luciSource.equals( LuciSource.DEEZER );
	}

	public boolean isTidal()
	{
		return luciSource.equals( LuciSource.TIDAL );
	}

	public boolean isTuneIn()
	{
		return luciSource.equals( LuciSource.TUNEIN );
	}

	public boolean isAlexa()
	{
		return luciSource.equals( LuciSource.ALEXA );
	}

	public boolean isDmr()
	{
		return luciSource.equals( LuciSource.DMR );
	}

	@Override
	public String toString()
	{
		return "PlaySource{"
			   + "mLuciPlaySource="
			   + luciSource
			   + ", mTivoliPlaySource="
			   + tivoliSource
			   + ", mTivoliPlaySourceM1Cd="
			   + tivoliM1Cd
			   + ", mTivoliPlaySourceMS="
			   + tivoliMs
			   + '}';
	}

	/**
	 * Compares all four slots. Enum constants are singletons, so == is exact, and hashCode hashes
	 * the same four fields to stay consistent.
	 */
	@Override
	public boolean equals( final Object o )
	{
		if ( this == o )
		{
			return true;
		}
		if ( o == null || getClass() != o.getClass() )
		{
			return false;
		}
		final PlaySource that = (PlaySource) o;
		return luciSource == that.luciSource
			   && tivoliSource == that.tivoliSource
			   && tivoliM1Cd == that.tivoliM1Cd
			   && tivoliMs == that.tivoliMs;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash( luciSource, tivoliSource, tivoliM1Cd, tivoliMs );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags )
	{
		// Writes ordinals, not getValue codes. For example, BLUETOOTH is written as 3, its
		// position, although its code is 19, so reordering or inserting constants changes the ints
		// and both ends must share one enum order.
		dest.writeInt( luciSource.ordinal() );
		dest.writeInt( tivoliSource.ordinal() );
		dest.writeInt( tivoliM1Cd.ordinal() );
		dest.writeInt( tivoliMs.ordinal() );
	}

	public static final Creator<PlaySource> CREATOR = new Creator<PlaySource>()
	{
		@Override
		public PlaySource createFromParcel( Parcel in )
		{
			return new PlaySource( in );
		}

		@Override
		public PlaySource[] newArray( int size )
		{
			return new PlaySource[ size ];
		}
	};

	/**
	 * Codes are not in declaration order, so ordinal and getValue differ: lookups use the code and
	 * parcels use the ordinal.
	 */
	public enum LuciSource
	{
		UNKNOWN( 0 ),
		DMR( 2 ),
		AUX_IN( 14 ),
		BLUETOOTH( 19 ),
		SPOTIFY( 4 ),
		SD_CARD( 6 ),
		VTUNER( 8 ),
		TUNEIN( 9 ),
		DEEZER( 21 ),
		TIDAL( 22 ),
		ALEXA( 28 ),
		DIRECT( 17 ),
		USB( 5 );

		private int mValue;

		LuciSource( final int i )
		{
			mValue = i;
		}

		public int getValue()
		{
			return mValue;
		}
	}

	public enum M1Source
	{
		UNKNOWN( 0 ),
		WIFI( 1 ),
		CD( 2 );

		private int mValue;

		M1Source( final int i )
		{
			mValue = i;
		}

		public int getValue()
		{
			return mValue;
		}
	}

	public enum MsSource
	{
		UNKNOWN( 0 ),
		AUX_IN( 1 ),
		BLUETOOTH( 2 ),
		FM( 3 ),
		AM( 4 ),
		DAB( 5 ),
		CD( 6 ),
		WIFI( 7 );

		private int mValue;

		MsSource( final int i )
		{
			mValue = i;
		}

		public int getValue()
		{
			return mValue;
		}
	}

	public enum TivoliSource
	{
		UNKNOWN( 0 ),
		AUX_IN( 1 ),
		BLUETOOTH( 2 ),
		FM( 3 ),
		DAB( 4 ),
		WIFI( 5 );

		private int mValue;

		TivoliSource( final int i )
		{
			mValue = i;
		}

		public int getValue()
		{
			return mValue;
		}
	}

	// The names the controller uses for the members above.

	public TivoliSource getSpeakerSource()
	{
		return getTivoliSource();
	}

	public M1Source getM1Source()
	{
		return getTivoliM1Cd();
	}

	public MsSource getMsSource()
	{
		return getTivoliMs();
	}

	/**
	 * Same test as isUnknown: every slot UNKNOWN.
	 */
	public boolean isUnset()
	{
		return isUnknown();
	}

	/**
	 * Only the Luci slot is checked, because no Tivoli-side enum has a USB constant.
	 */
	public boolean isUsb()
	{
		return luciSource.equals( LuciSource.USB );
	}
}
