/*
 * Feeds a calendar-style ListView of matches: each row shows both teams, their crests, date,
 * weekday and time, with no score, status or buttons. Date and time are shown or blanked by
 * UtilityFunctions from the match status, the same rules AdapterPartidos applies. An empty list
 * yields one placeholder row from a layout without a background.
 */
package com.bellalia.copasudamericana2014;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.common.Entities.Partido;
import com.bellalia.common.Utilities.UtilityFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterPartidosCalendario extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private ArrayList<?> data;
	Partido tempValues = null;
	/**
	 * Static, so all instances share one inflater, set by the latest constructor call.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	int i = 0;

	public AdapterPartidosCalendario(Activity a, ArrayList<?> d, Resources resLocal) {
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// An empty list reports one row so the placeholder appears; size 0 gives 1, size 4 gives
		// 4.
		return data.size() <=0 ? 1 : data.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the Partido.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// A recycled view without a ViewHolder tag is inflated afresh, so the cast below only runs
		// on rows built here.
		if (convertView == null || convertView.getTag() == null) {
			vi = inflater.inflate(R.layout.item_partido_calendario, null);
			holder = new ViewHolder();
			holder.Equipo1 = (TextView) vi.findViewById(R.id.equipo1);
			holder.Equipo2 = (TextView) vi.findViewById(R.id.equipo2);
			holder.EscudoEquipo1 = (ImageView) vi.findViewById(R.id.escudoEquipo1);
			holder.EscudoEquipo2 = (ImageView) vi.findViewById(R.id.escudoEquipo2);
			holder.Fecha = (TextView) vi.findViewById(R.id.fecha);
			holder.DiaSemana = (TextView) vi.findViewById(R.id.diasemana);
			holder.Hora = (TextView) vi.findViewById(R.id.hora);
			vi.setTag(holder);
		} 
		else
			holder = (ViewHolder) vi.getTag();

		if (data.size() <=0) {
				// Returned in place of the row, so data.get below never runs on an empty list.
				vi = inflater.inflate(R.layout.item_partido_vacio_sin_fondo, null);
		}
		else {

			tempValues = (Partido) data.get(position);
			// The row's view id is set to the match id.
			vi.setId(tempValues.getIdPartido());
			holder.Equipo1.setText(tempValues.getEquipo1());
			holder.Equipo2.setText(tempValues.getEquipo2());			
			
            //Seteamos la fecha                                        
			if (!UtilityFunctions.MostrarFecha(tempValues.getEstado()))
			{
				holder.Fecha.setText("");  //Si no debe mostrar la fecha la pone en blanco
				holder.DiaSemana.setText("");
			}
			else {
					// Reached for every status but ESTADO_NOPROGRAMADO; the hour check also
					// excludes ESTADO_FECHAPROGRAMADA, so such a row shows a date with a blank
					// time.
					holder.Fecha.setText(new SimpleDateFormat("dd/MM", Locale.getDefault()).format(tempValues.getDiaHora()));
					holder.DiaSemana.setText(new SimpleDateFormat("EE", Locale.getDefault()).format(tempValues.getDiaHora()));
			}
			
            //Seteamos la hora                                        
			if (!UtilityFunctions.MostrarHora(tempValues.getEstado()))
				holder.Hora.setText("");   //Si no debe mostrar la hora la pone en blanco
			else
				holder.Hora.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tempValues.getDiaHora()));
			
            //Seteamos el escudo del equipo1
			try {
				// Crest lookup failures are caught so the row still renders, with no crest.
				holder.EscudoEquipo1.setImageResource(ConstValues.ESCUDOS.get(
						tempValues.getEscudoEquipo1()).intValue());
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing matters because the row may be recycled and would otherwise keep the
				// previous match's crest.
				holder.EscudoEquipo1.setImageDrawable(null);
			}
			
            //Seteamos el escudo del equipo2
			try {
				holder.EscudoEquipo2.setImageResource(ConstValues.ESCUDOS.get(
						tempValues.getEscudoEquipo2()).intValue());
			} catch (Exception e) {
				e.printStackTrace();
				// Same fallback for the second team, so one unknown crest key does not blank the
				// other crest.
				holder.EscudoEquipo2.setImageDrawable(null);
			}
		}
		return vi;
	}

	@Override
	public void onClick(View v) {
	}

	public static class ViewHolder {

		public ImageView EscudoEquipo1;
		public ImageView EscudoEquipo2;
		public TextView Equipo1;
		public TextView Equipo2;
		public TextView Fecha;
		public TextView DiaSemana;
		public TextView Hora;
	}
}
