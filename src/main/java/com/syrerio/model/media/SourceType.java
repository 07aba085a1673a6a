/*
 * Lists the audio sources the app knows and converts between them and the device-level PlaySource.
 * fromPlaySource reads several source fields of a PlaySource in a fixed priority and returns the
 * first one it recognises. toPlaySource builds a PlaySource whose form depends on the device
 * model.
 */
package com.syrerio.model.media;

import com.syrerio.protocol.PlaySource;
import com.syrerio.protocol.discovery.DeviceModel;

public enum SourceType {
	NONE,
	PLAYLIST,
	ARTISTS,
	SONGS,
	SPOTIFY,
	TUNE_IN,
	QQ_MUSIC,
	DEEZER,
	TIDAL,
	AM,
	FM,
	DAB,
	BLUETOOTH,
	AUX,
	NETWORK,
	CD,
	ALEXA,
	AIRABLE,
	CONX;

	/**
	 * Checks getTivoliMs first, then getTivoliM1Cd, then getTivoliSource, and last getLuciSource;
	 * a value unmatched at one level falls to the next. For example, a LUCI source of SPOTIFY
	 * yields SPOTIFY only when none of the first three matches, and NONE comes back when no level
	 * matches.
	 */
	public static SourceType fromPlaySource(PlaySource source) {
		switch (source.getTivoliMs()) {
			case FM:
				return FM;
			case CD:
				return CD;
			case DAB:
				return DAB;
			case AM:
				return AM;
			case AUX_IN:
				return AUX;
			case BLUETOOTH:
				return BLUETOOTH;
			default:
				switch (source.getTivoliM1Cd()) {
					case CD:
						return CD;
					default:
						switch (source.getTivoliSource()) {
							case FM:
								return FM;
							case DAB:
								return DAB;
							case AUX_IN:
								return AUX;
							case BLUETOOTH:
								return BLUETOOTH;
							default:
								switch (source.getLuciSource()) {
									case SPOTIFY:
										return SPOTIFY;
									case TUNEIN:
										return TUNE_IN;
									case AUX_IN:
										return AUX;
									case BLUETOOTH:
										return BLUETOOTH;
									case DEEZER:
										return DEEZER;
									case TIDAL:
										return TIDAL;
								}
						}
				}
		}

		return NONE;
	}

	/**
	 * A music-system-home device gets MsSource values for FM, DAB and AM, and other devices get
	 * TivoliSource values. Streaming services pair their LuciSource with TivoliSource WIFI.
	 */
	public static PlaySource toPlaySource(SourceType sourceType, DeviceModel deviceModel) {
		switch (sourceType) {
			case FM:
				return deviceModel.isMusicSystemHome() ? new PlaySource(PlaySource.MsSource.FM) : new PlaySource(PlaySource.TivoliSource.FM);
			case CD:
				// A CD model takes precedence; a device that is neither leaves the switch and gets
				// the unknown source.
				if (deviceModel.isModelCd())
					return new PlaySource(PlaySource.M1Source.CD);
				else if (deviceModel.isMusicSystemHome())
					return new PlaySource(PlaySource.MsSource.CD);
				break;
			case DAB:
				return deviceModel.isMusicSystemHome() ? new PlaySource(PlaySource.MsSource.DAB) : new PlaySource(PlaySource.TivoliSource.DAB);
			case AM:
				return deviceModel.isMusicSystemHome() ? new PlaySource(PlaySource.MsSource.AM) : new PlaySource(PlaySource.TivoliSource.FM);
			case AUX:
				return new PlaySource(PlaySource.LuciSource.AUX_IN, PlaySource.TivoliSource.AUX_IN);
			case BLUETOOTH:
				return new PlaySource(PlaySource.LuciSource.BLUETOOTH, PlaySource.TivoliSource.BLUETOOTH);
			case SPOTIFY:
				return new PlaySource(PlaySource.LuciSource.SPOTIFY, PlaySource.TivoliSource.WIFI);
			case TIDAL:
				return new PlaySource(PlaySource.LuciSource.TIDAL, PlaySource.TivoliSource.WIFI);
			case DEEZER:
				return new PlaySource(PlaySource.LuciSource.DEEZER, PlaySource.TivoliSource.WIFI);
			case TUNE_IN:
				return new PlaySource(PlaySource.LuciSource.TUNEIN, PlaySource.TivoliSource.WIFI);
		}

		// Reached for CD on other devices and for every type without a case, such as NONE,
		// PLAYLIST or NETWORK.
		return new PlaySource(PlaySource.LuciSource.UNKNOWN);
	}
}
