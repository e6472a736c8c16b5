package com.bellalia.common.Utilities;

public class UtilityFunctions {

	
	/**
	 * Exact, case-sensitive match against the state text; a null state throws
	 * NullPointerException.
	 */
	public static Boolean MostrarFecha(String estadoPartido) {
		Boolean _result = false;
		_result = estadoPartido.compareTo("No Programado") != 0;
		return _result;
	}

	/**
	 * Scores show for any state outside these four pre-start ones, unknown states included.
	 */
	public static Boolean MostrarGoles(String estadoPartido) {
		Boolean _result = false;
		_result = estadoPartido.compareTo("No Comenzado") != 0
				&& estadoPartido.compareTo("No Programado") != 0
				&& estadoPartido.compareTo("Fecha Programada") != 0
				&& estadoPartido.compareTo("Hora Programada") != 0;
		return _result;
	}

	public static Boolean MostrarHora(String estadoPartido) {
		Boolean _result = false;
		_result = estadoPartido.compareTo("No Programado") != 0
				&& estadoPartido.compareTo("Fecha Programada") != 0;
		return _result;
	}
}
