/*
 * Parses a tagged text payload: the first byte says which of three string fields receives the
 * text, and the other two stay empty.
 */
package com.syrerio.protocol;

import java.util.Arrays;

public class StringPayload
{
	private String primary = "";
	private String secondary = "";
	private String tertiary = "";

	public StringPayload( byte[] payload )
	{
		// A one-byte payload also leaves every field empty.
		if ( payload.length > 1 ) // the payload may be empty
		{
			// first byte selects the field, the text starts at offset 2
			byte type = payload[ 0 ];
			// For example, {0x01, x, 'H', 'i'} sets secondary to "Hi", and the byte at offset 1 is
			// skipped.
			byte[] value = Arrays.copyOfRange( payload, 2, payload.length );
			// Any other type byte leaves all three fields empty. The text is decoded with the
			// platform default charset.
			switch (type)
			{
				case 0x00:
					primary = new String( value );
					break;
				case 0x01:
					secondary = new String( value );
					break;
				case 0x02:
					tertiary = new String( value );
					break;
			}
		}
	}

	public String getPrimary()
	{
		return primary;
	}

	public String getSecondary()
	{
		return secondary;
	}

	public String getTertiary()
	{
		return tertiary;
	}
}
