/*
 * MainActivity hands these values to Partidos and Goleadores, which keep each download in the one
 * preference file under its own key, while the adapters turn a row's crest key into a drawable
 * through ESCUDOS.
 */
package com.bellalia.copasudamericana2014;

import com.bellalia.common.CommonConstValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the app keeps and fetches its data, and the crest key to drawable map the adapters use.
 */
public class ConstValues {

	public static final String SHARED_PREFERENCE_NAME	= "CopaSudamericana2014";
	public static final String PARTIDOS_DATA_KEY		= "partidos";
	/**
	 * Both URLs extend CommonConstValues.URL_DATA_COMMON, so changing that base moves them
	 * together.
	 */
	public static final String PARTIDOS_URL				= CommonConstValues.URL_DATA_COMMON + "/partidos.txt";
	public static final String GOLEADORES_DATA_KEY		= "goleadores";
	public static final String GOLEADORES_URL			= CommonConstValues.URL_DATA_COMMON + "/goleadores.txt";

	/**
	 * Filled once by the static block below; get with a key not listed here gives null.
	 */
	public static final Map<String, Integer> ESCUDOS = new HashMap<String, Integer>();
	static {
		ESCUDOS.put("river", R.drawable.escudo_river);
		ESCUDOS.put("boca", R.drawable.escudo_boca);
		ESCUDOS.put("nacional", R.drawable.escudo_nacional);
		ESCUDOS.put("saopaulo", R.drawable.escudo_saopaulo);
		ESCUDOS.put("estudiantes", R.drawable.escudo_estudiantes);
		ESCUDOS.put("cerro", R.drawable.escudo_cerro);
		ESCUDOS.put("definir", R.drawable.escudo_definir);
	}
}
