/*
 * Decides, from a match status string, which parts of a match row the adapters show: each method
 * returns false only when the status equals one of its listed constants.
 */
package com.bellalia.common.Utilities;

import com.bellalia.common.CommonConstValues;

public class UtilityFunctions {

	
	public static Boolean MostrarFecha(String estadoPartido) {
		// compareTo returns 0 only for equal strings, and a null status throws here instead of
		// returning.
		return estadoPartido.compareTo(CommonConstValues.ESTADO_NOPROGRAMADO) != 0;
	}

	public static Boolean MostrarGoles(String estadoPartido) {
		return estadoPartido.compareTo(CommonConstValues.ESTADO_NOCOMENZADO) != 0
				&& estadoPartido.compareTo(CommonConstValues.ESTADO_NOPROGRAMADO) != 0
				&& estadoPartido.compareTo(CommonConstValues.ESTADO_FECHAPROGRAMADA) != 0
				&& estadoPartido.compareTo(CommonConstValues.ESTADO_HORAPROGRAMADA) != 0;
	}

	public static Boolean MostrarHora(String estadoPartido) {
		return estadoPartido.compareTo(CommonConstValues.ESTADO_NOPROGRAMADO) != 0
				&& estadoPartido.compareTo(CommonConstValues.ESTADO_FECHAPROGRAMADA) != 0;
	}
}
