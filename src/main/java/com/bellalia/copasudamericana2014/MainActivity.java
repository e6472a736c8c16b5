/*
 * Shows one of four lists in a single ListView and remembers the choice in listaActual, so any
 * later refresh rebuilds that same list. On create it shows what the caches already hold, then
 * SyncTask downloads matches and scorers off the main thread and rebuilds the list. newsReceiver
 * rebuilds it when a news sync ends, but only while the news list is showing. Each rebuild makes a
 * new adapter from freshly built Partidos, Goleadores or NewsList objects, so the activity keeps
 * no list data of its own.
 */
package com.bellalia.copasudamericana2014;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.bellalia.common.Entities.Goleadores;
import com.bellalia.common.Entities.Partidos;
import com.bellalia.copasudamericana2014.Utilities.RssWakefulBroadcastReceiver;
import com.bellalia.rssservice_library.NewsList;
import com.bellalia.rssservice_library.RssService;

/**
 * The app's one screen: four choices (matches, calendar, scorers, news) over one list.
 */
public class MainActivity extends Activity {

	private ListView list;
	/**
	 * Matches are shown by default, and any id that mostrarLista does not match also falls to the
	 * matches list.
	 */
	private int listaActual = R.id.btnPartidos;

	// RssService broadcasts ACTION_RESP when a news sync ends.
	private BroadcastReceiver newsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The other lists ignore the broadcast.
			if (listaActual == R.id.btnNoticias)
				mostrarLista(listaActual);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		list = (ListView) findViewById(R.id.list);

		IntentFilter filter = new IntentFilter(RssService.ACTION_RESP);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		registerReceiver(newsReceiver, filter);
		RssWakefulBroadcastReceiver.setAlarm(this);

		// Cached data is shown first, and the SyncTask result replaces it later.
		mostrarLista(listaActual);
		new SyncTask().execute();
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate; without it the destroyed activity would stay
		// registered.
		unregisterReceiver(newsReceiver);
		super.onDestroy();
	}

	/** android:onClick of the four choices in activity_main. */
	public void onListaClick(View v) {
		mostrarLista(v.getId());
	}

	private void mostrarLista(int id) {
		listaActual = id;
		Resources res = getResources();
		if (id == R.id.btnCalendario) {
			list.setAdapter(new AdapterPartidosCalendario(this, partidos().getData(), res));
		} else if (id == R.id.btnGoleadores) {
			list.setAdapter(new AdapterGoleadores(this, goleadores().getGoleadores(), res));
		} else if (id == R.id.btnNoticias) {
			// The adapter is built before setNewsLeidas runs, so this showing still marks items as
			// unread while the stored items become read.
			NewsList newsList = new NewsList(this);
			list.setAdapter(new AdapterNews(this, newsList.getTop30NewsList(), res));
			newsList.setNewsLeidas();
		} else {
			list.setAdapter(new AdapterPartidos(this, partidos().getData(), res));
		}
	}

	/**
	 * New objects are made on each call, so every rebuild reads the cache as it stands.
	 */
	private Partidos partidos() {
		return new Partidos(this, ConstValues.SHARED_PREFERENCE_NAME, ConstValues.PARTIDOS_DATA_KEY, ConstValues.PARTIDOS_URL);
	}

	private Goleadores goleadores() {
		return new Goleadores(this, ConstValues.SHARED_PREFERENCE_NAME, ConstValues.GOLEADORES_DATA_KEY, ConstValues.GOLEADORES_URL);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Downloads matches and scorers, then shows the current list again. */
	private class SyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread; the two downloads run one after the other.
			partidos().syncData();
			goleadores().syncGoleadores();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, where the ListView may be touched.
			mostrarLista(listaActual);
		}
	}
}
