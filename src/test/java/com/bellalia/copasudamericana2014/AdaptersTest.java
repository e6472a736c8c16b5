/*
 * Binds one row of each list adapter under Robolectric and checks its texts, crest and icon
 * resources, and visibilities. Each test covers a normal row, the single row an empty list shows,
 * and the row bound when the list gains an item and the adapter is handed back the empty state's
 * view. Adapters get null Resources, so the paths tested here do not read them.
 */
package com.bellalia.copasudamericana2014;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalia.common.CommonConstValues;
import com.bellalia.common.Entities.Goleador;
import com.bellalia.common.Entities.Partido;
import com.bellalia.rssservice_library.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	private Activity activity;
	private ListView parent;

	@Before
	public void setUp() {
		// A started activity gives the adapters a real context for inflating rows.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Used only as the parent argument of getView.
		parent = new ListView(activity);
	}

	private View row(BaseAdapter adapter) {
		return adapter.getView(0, null, parent);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int image(View row, int id) {
		// Robolectric's shadow reports the drawable resource the image was created from, so icons
		// are compared by resource id.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Fixed match, 1-1 with penalties 4-3 when penales is true; only the state, penalty flag, link
	 * and time vary.
	 */
	private static Partido partido(String estado, boolean penales, String link, long diaHora) {
		Partido partido = new Partido();
		partido.setEquipo1("River Plate");
		partido.setEquipo2("Boca Juniors");
		partido.setGolesEquipo1(1);
		partido.setGolesEquipo2(1);
		partido.setPenales(penales);
		partido.setPenalesEquipo1(4);
		partido.setPenalesEquipo2(3);
		partido.setEstado(estado);
		partido.setDiaHora(new Date(diaHora));
		partido.setLinkTransmision(link);
		partido.setEscudoEquipo1("river");
		partido.setEscudoEquipo2("boca");
		partido.setIdPartido(1);
		return partido;
	}

	/** The one row an adapter with no data shows. */
	private String emptyRow(BaseAdapter adapter) {
		assertEquals(1, adapter.getCount());
		return ((TextView) row(adapter)).getText().toString();
	}

	/** The row bound once the list that first showed the empty state holds the item. */
	private <T> View refilled(BaseAdapter adapter, ArrayList<T> data, T item) {
		// The empty state's view goes back in as convertView, so the adapter has to bind a data
		// row even when the recycled view is the empty-state one.
		View empty = row(adapter);
		data.add(item);
		return adapter.getView(0, empty, parent);
	}

	@Test
	public void matchRowsShowScoreStateIconsOrDash() {
		// One day ahead (86,400,000 ms), so the match is still to come.
		long future = System.currentTimeMillis() + 86400000L;
		View finished = row(new AdapterPartidos(activity, new ArrayList<Partido>(Arrays.asList(
				partido(CommonConstValues.ESTADO_FINALIZADO, true, "http://video.example/1", 0))), null));
		assertEquals("River Plate", text(finished, R.id.equipo1));
		// With penalties, the score shows goals then penalties in brackets: 1 and 4 give "1 (4)".
		assertEquals("1 (4)", text(finished, R.id.golesEquipo1));
		assertEquals("1 (3)", text(finished, R.id.golesEquipo2));
		assertEquals("Finalizado", text(finished, R.id.estado));
		assertEquals(R.drawable.escudo_boca, image(finished, R.id.escudoEquipo2));
		// A finished match with a link shows a visible summary icon and hides the alarm toggle.
		assertEquals(R.drawable.resumen, image(finished, R.id.linkTransmision));
		assertEquals(View.VISIBLE, finished.findViewById(R.id.linkTransmision).getVisibility());
		assertEquals(View.INVISIBLE, finished.findViewById(R.id.addAlarm).getVisibility());

		// A link of the text "null" counts as no link: the TV icon is set but hidden, and the
		// alarm toggle shows its off icon.
		View upcoming = row(new AdapterPartidos(activity, new ArrayList<Partido>(Arrays.asList(
				partido(CommonConstValues.ESTADO_NOCOMENZADO, false, "null", future))), null));
		assertEquals("-", text(upcoming, R.id.golesEquipo1));
		assertEquals(R.drawable.tv, image(upcoming, R.id.linkTransmision));
		assertEquals(View.INVISIBLE, upcoming.findViewById(R.id.linkTransmision).getVisibility());
		assertEquals(View.VISIBLE, upcoming.findViewById(R.id.addAlarm).getVisibility());
		assertEquals(R.drawable.ic_action_alarm_off, image(upcoming, R.id.addAlarm));

		// An unscheduled match leaves the date and time blank and hides the link icon.
		View unscheduled = row(new AdapterPartidos(activity, new ArrayList<Partido>(Arrays.asList(
				partido(CommonConstValues.ESTADO_NOPROGRAMADO, false, "", future))), null));
		assertEquals("", text(unscheduled, R.id.fecha));
		assertEquals("", text(unscheduled, R.id.hora));
		assertEquals(View.INVISIBLE, unscheduled.findViewById(R.id.linkTransmision).getVisibility());

		// No items still gives a count of 1: a single TextView carrying the list's empty-state
		// string.
		assertEquals(activity.getString(R.string.partidos_vacio),
				emptyRow(new AdapterPartidos(activity, new ArrayList<Partido>(), null)));
		ArrayList<Partido> partidos = new ArrayList<Partido>();
		assertEquals("River Plate", text(refilled(new AdapterPartidos(activity, partidos, null), partidos,
				partido(CommonConstValues.ESTADO_FINALIZADO, false, "", 0)), R.id.equipo1));
	}

	@Test
	public void calendarRowShowsTeamsDateAndTimeByState() {
		// With only the date set, the calendar row shows dd/MM in the default zone and a blank
		// time.
		View row = row(new AdapterPartidosCalendario(activity, new ArrayList<Partido>(Arrays.asList(
				partido(CommonConstValues.ESTADO_FECHAPROGRAMADA, false, "", 0))), null));
		assertEquals("Boca Juniors", text(row, R.id.equipo2));
		assertEquals(R.drawable.escudo_river, image(row, R.id.escudoEquipo1));
		assertEquals(new SimpleDateFormat("dd/MM").format(new Date(0)), text(row, R.id.fecha));
		assertEquals("", text(row, R.id.hora));

		assertEquals(activity.getString(R.string.partidos_vacio),
				emptyRow(new AdapterPartidosCalendario(activity, new ArrayList<Partido>(), null)));
		ArrayList<Partido> partidos = new ArrayList<Partido>();
		assertEquals("River Plate", text(refilled(new AdapterPartidosCalendario(activity, partidos, null), partidos,
				partido(CommonConstValues.ESTADO_FINALIZADO, false, "", 0)), R.id.equipo1));
	}

	@Test
	public void scorerRowShowsNameTeamGoalsAndCrest() {
		Goleador goleador = new Goleador();
		goleador.setNombreCompleto("Martín Gómez");
		goleador.setEquipo("River Plate");
		goleador.setGoles(5);
		goleador.setEscudo("river");
		View row = row(new AdapterGoleadores(activity, new ArrayList<Goleador>(Arrays.asList(goleador)), null));
		assertEquals("Martín Gómez", text(row, R.id.jugador));
		assertEquals("River Plate", text(row, R.id.equipo));
		assertEquals("5", text(row, R.id.goles));
		assertEquals(R.drawable.escudo_river, image(row, R.id.escudo));

		assertEquals(activity.getString(R.string.goleadores_vacio),
				emptyRow(new AdapterGoleadores(activity, new ArrayList<Goleador>(), null)));
		ArrayList<Goleador> goleadores = new ArrayList<Goleador>();
		assertEquals("5", text(refilled(new AdapterGoleadores(activity, goleadores, null), goleadores, goleador), R.id.goles));
	}

	@Test
	public void newsRowShowsItsFieldsAndTheUnreadMarker() {
		News news = new News();
		news.setTitulo("TITULO");
		news.setDescripcion("Descripcion");
		news.setFuente("Diario Uno");
		news.setLink("http://diariouno.example/nota/1");
		// With no date and Leida false, the date text is blank and the unread marker is visible.
		View unread = row(new AdapterNews(activity, new ArrayList<News>(Arrays.asList(news)), null));
		assertEquals("", text(unread, R.id.fechaNews));
		assertEquals("TITULO", text(unread, R.id.tituloNews));
		assertEquals("Descripcion", text(unread, R.id.descripcionNews));
		assertEquals("Diario Uno", text(unread, R.id.fuenteNews));
		assertEquals("http://diariouno.example/nota/1", text(unread, R.id.linkNews));
		assertEquals(View.VISIBLE, unread.findViewById(R.id.leidaNews).getVisibility());

		// Marked read and dated at the epoch, the row uses "EE dd/MM HH:mm" and hides the marker.
		news.setLeida(true);
		news.setFechaHora(new Date(0));
		View read = row(new AdapterNews(activity, new ArrayList<News>(Arrays.asList(news)), null));
		assertEquals(new SimpleDateFormat("EE dd/MM HH:mm").format(new Date(0)), text(read, R.id.fechaNews));
		assertEquals(View.INVISIBLE, read.findViewById(R.id.leidaNews).getVisibility());

		assertEquals(activity.getString(R.string.noticias_vacio),
				emptyRow(new AdapterNews(activity, new ArrayList<News>(), null)));
		ArrayList<News> noticias = new ArrayList<News>();
		assertEquals("TITULO", text(refilled(new AdapterNews(activity, noticias, null), noticias, news), R.id.tituloNews));
	}
}
