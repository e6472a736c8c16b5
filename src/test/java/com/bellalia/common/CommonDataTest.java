/*
 * Checks the shared data classes against the preference cache and StubDataServer. Each test either
 * writes raw lines into the "datos" preference file and reads them back through Partidos,
 * Goleadores and TablaDePosiciones built with a null URL, or syncs from the server and reads the
 * stored result. The last three tests check which match states show a date, goals or a time.
 */
package com.bellalia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bellalia.common.Entities.Goleador;
import com.bellalia.common.Entities.Goleadores;
import com.bellalia.common.Entities.ItemTablaDePosiciones;
import com.bellalia.common.Entities.Partido;
import com.bellalia.common.Entities.Partidos;
import com.bellalia.common.Entities.TablaDePosiciones;
import com.bellalia.common.Utilities.UtilityFunctions;
import com.bellalia.stubs.StubDataServer;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonDataTest {

	private static final String URL = CommonConstValues.URL_DATA_COMMON;
	/**
	 * Comma-separated match line; the test expects its last field, " 1" with its leading space, to
	 * come back as id 1.
	 */
	private static final String PARTIDO = "River Plate,1,1,Boca Juniors,Arbitro,Finalizado,2014-11-20 21:45:00,1,4,3,http://video.example/1,Monumental,river,boca, 1";
	/**
	 * Scorer lines split on ';', unlike the comma-separated match and standings lines.
	 */
	private static final String GOLEADOR = "Martín Gómez;River Plate;5;river";
	/**
	 * Standings line; the test expects points 13, goals against 4 and crest key "river".
	 */
	private static final String POSICION = "River Plate,13,6,4,1,1,10,4,river";
	private Context context;

	/**
	 * The server runs for every test, so syncs against CommonConstValues.URL_DATA_COMMON reach it.
	 */
	@Before
	public void setUp() throws Exception {
		context = RuntimeEnvironment.getApplication();
		StubDataServer.start();
	}

	@After
	public void tearDown() {
		StubDataServer.stop();
	}

	/**
	 * All three helpers share the "datos" file under separate keys; a null URL is enough for
	 * reading the cache.
	 */
	private Partidos partidos(String url) {
		return new Partidos(context, "datos", "partidos", url);
	}

	private Goleadores goleadores(String url) {
		return new Goleadores(context, "datos", "goleadores", url);
	}

	private TablaDePosiciones tabla(String url) {
		return new TablaDePosiciones(context, "datos", "posiciones", url);
	}

	/**
	 * commit writes synchronously, so the readers built next see the lines.
	 */
	private void cache(String partidos, String goleadores, String posiciones) {
		context.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString("partidos", partidos)
				.putString("goleadores", goleadores).putString("posiciones", posiciones).commit();
	}

	@Test
	public void cachedLinesBecomeRows() throws Exception {
		cache(PARTIDO, GOLEADOR, POSICION);

		Partido partido = partidos(null).getData().get(0);
		assertEquals("Boca Juniors", partido.getEquipo2());
		assertTrue(partido.getPenales());
		assertEquals(4, partido.getPenalesEquipo1());
		assertEquals(1, partido.getIdPartido());
		// The stored time is read as Buenos Aires time, so the check holds whatever the JVM's
		// default zone is.
		SimpleDateFormat buenosAires = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		buenosAires.setTimeZone(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
		assertEquals(buenosAires.parse("2014-11-20 21:45"), partido.getDiaHora());

		Goleador goleador = goleadores(null).getGoleadores().get(0);
		assertEquals("Martín Gómez", goleador.getNombreCompleto());
		assertEquals(5, goleador.getGoles());

		ItemTablaDePosiciones item = tabla(null).getData().get(0);
		assertEquals(13, item.getPuntos());
		assertEquals(4, item.getGc());
		assertEquals("river", item.getEscudo());
	}

	@Test
	public void shortLinesAndAnEmptyCacheGiveNoRows() {
		// With nothing cached, each list is empty rather than null.
		assertEquals(0, partidos(null).getData().size());
		assertEquals(0, goleadores(null).getGoleadores().size());
		assertEquals(0, tabla(null).getData().size());

		// Each cache holds a line with too few fields ahead of a full one; only the full line
		// becomes a row.
		cache("a,b,c\n" + PARTIDO, "a;b;3\n" + GOLEADOR, "a,1,2\n" + POSICION);
		assertEquals(1, partidos(null).getData().size());
		assertEquals(1, goleadores(null).getGoleadores().size());
		assertEquals(1, tabla(null).getData().size());
	}

	@Test
	public void crlfLinesLeaveNoCarriageReturn() {
		// The crest key is the last field of scorer and standings lines, so a left-over "\r" would
		// show up there; the trailing CRLF after the second match adds no row.
		cache(PARTIDO + "\r\n" + PARTIDO + "\r\n", GOLEADOR + "\r\n" + GOLEADOR, POSICION + "\r\n" + POSICION);
		assertEquals(2, partidos(null).getData().size());
		assertEquals("river", goleadores(null).getGoleadores().get(0).getEscudo());
		assertEquals("river", tabla(null).getData().get(0).getEscudo());
	}

	@Test
	public void syncStoresTheServersData() {
		// From the server's data: 7 matches, 4 scorers, and a known team in the fourth standings
		// row.
		assertTrue(partidos(URL + "/partidos.txt").syncData());
		assertEquals(7, partidos(null).getData().size());
		assertTrue(goleadores(URL + "/goleadores.txt").syncGoleadores());
		assertEquals(4, goleadores(null).getGoleadores().size());
		assertTrue(tabla(URL + "/posiciones.txt").syncData());
		assertEquals("Cerro Porteño", tabla(null).getData().get(3).getEquipo());
	}

	@Test
	public void failedDownloadKeepsTheCacheAndReturnsFalse() {
		cache(PARTIDO, GOLEADOR, POSICION);
		assertFalse(partidos(URL + "/nada.txt").syncData());
		assertFalse(goleadores(URL + "/nada.txt").syncGoleadores());
		assertFalse(tabla(URL + "/nada.txt").syncData());
		assertEquals(1, partidos(null).getData().size());
		assertEquals(1, goleadores(null).getGoleadores().size());
		assertEquals(1, tabla(null).getData().size());
	}

	@Test
	public void matchDetailComesWithItsGoals() {
		// The detail for id 1 comes from the server with two goals in order, the second at minute
		// 67.
		assertTrue(partidos(null).syncDetallePartido(1));
		Partido partido = partidos(null).getDetallePartido(1);
		assertEquals("River Plate", partido.getEquipo1());
		assertEquals(2, partido.getGoles().size());
		assertEquals(67, partido.getGoles().get(1).getMinuto());
		assertEquals("Diego Fernández", partido.getGoles().get(1).getJugador());
	}

	@Test
	public void missingDetailGivesFalseAndNull() {
		// An id the server does not know gives false from the sync and null from the read.
		assertFalse(partidos(null).syncDetallePartido(99));
		assertNull(partidos(null).getDetallePartido(99));
	}

	@Test
	public void dateShowsUnlessUnscheduled() {
		assertFalse(UtilityFunctions.MostrarFecha(CommonConstValues.ESTADO_NOPROGRAMADO));
		assertTrue(UtilityFunctions.MostrarFecha(CommonConstValues.ESTADO_FECHAPROGRAMADA));
	}

	@Test
	public void goalsShowOnlyOnceStarted() {
		assertFalse(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_NOCOMENZADO));
		assertFalse(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_NOPROGRAMADO));
		assertFalse(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_FECHAPROGRAMADA));
		assertFalse(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_HORAPROGRAMADA));
		assertTrue(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_ENJUEGO));
		assertTrue(UtilityFunctions.MostrarGoles(CommonConstValues.ESTADO_FINALIZADO));
	}

	@Test
	public void timeShowsOnceTheHourIsSet() {
		assertFalse(UtilityFunctions.MostrarHora(CommonConstValues.ESTADO_NOPROGRAMADO));
		assertFalse(UtilityFunctions.MostrarHora(CommonConstValues.ESTADO_FECHAPROGRAMADA));
		assertTrue(UtilityFunctions.MostrarHora(CommonConstValues.ESTADO_HORAPROGRAMADA));
	}
}
