/*
 * Holds shared string constants: labels for match states, short codes for goal types, two device
 * identifiers, and the base address that Partidos joins with "/partido" or "/goles", the match id
 * and ".txt" to download one match's detail and goal files.
 */
package com.bellalia.common;

public class CommonConstValues {

	//ConstAndroid
	public static final String ESTADO_NOPROGRAMADO		= "No Programado";
	public static final String ESTADO_HORAPROGRAMADA	= "Hora Programada";
	public static final String ESTADO_FECHAPROGRAMADA	= "Fecha Programada";
	public static final String ESTADO_NOCOMENZADO		= "No Comenzado";
	public static final String ESTADO_ENJUEGO			= "En Juego";
	public static final String ESTADO_FINALIZADO		= "Finalizado";	
	public static final String TIPODEGOL_PENAL			= "P";
	public static final String TIPODEGOL_TIROLIBRE		= "TL";
	public static final String TIPODEGOL_ENCONTRA		= "EC";
	public static final String TIPODEGOL_JUGADA			= "J";
	
	public static final String URL_DATA_COMMON			= "http://data.example/Torneos";
	public static final String AD_TEST_DEVICE1 	        = "1CF927C52C1833152E135FA4B8684385";
	public static final String AD_TEST_DEVICE2 	        = "C5F417F01F332CCA20C7513B43BE192E";  

}
