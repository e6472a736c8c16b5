/*
 * Feeds a ListView of matches: each row shows both teams and crests, the score (with shoot-out
 * totals in brackets), status, date, weekday and time, and UtilityFunctions decides from the
 * status which of these appear. Each row also has a link button and an alarm toggle. The adapter
 * keeps no alarm state: HasAlarm asks PendingIntent whether a broadcast to Receiver with the match
 * id as request code exists, and OnAddAlarmClickListener creates or cancels that same
 * PendingIntent through AlarmManager. getView and the click handler therefore agree only while
 * both build the intent the same way.
 */
package com.bellalia.copasudamericana2014;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.common.CommonConstValues;
import com.bellalia.common.Entities.Partido;
import com.bellalia.common.Utilities.UtilityFunctions;
import com.bellalia.copasudamericana2014.Utilities.Receiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AdapterPartidos extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private ArrayList<?> data;
	Partido tempValues = null;
	/**
	 * Static, so all instances share one inflater, set by the latest constructor call.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	int i = 0;

	public AdapterPartidos(Activity a, ArrayList<?> d, Resources resLocal) {
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// An empty list reports one row so the placeholder layout appears instead of an empty
		// list.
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

		// Only a view that carries a ViewHolder tag is reused; anything else is inflated and
		// tagged here.
		if (convertView == null || convertView.getTag() == null) {
			vi = inflater.inflate(R.layout.item_partido, null);
			holder = new ViewHolder();
			holder.Equipo1 = (TextView) vi.findViewById(R.id.equipo1);
			holder.Equipo2 = (TextView) vi.findViewById(R.id.equipo2);
			holder.GolesEquipo1 = (TextView) vi.findViewById(R.id.golesEquipo1);
			holder.GolesEquipo2 = (TextView) vi.findViewById(R.id.golesEquipo2);
			holder.Estado = (TextView) vi.findViewById(R.id.estado);
			holder.Fecha = (TextView) vi.findViewById(R.id.fecha);
			holder.DiaSemana = (TextView) vi.findViewById(R.id.diasemana);
			holder.Hora = (TextView) vi.findViewById(R.id.hora);
			holder.EscudoEquipo1 = (ImageView) vi.findViewById(R.id.escudoEquipo1);
			holder.EscudoEquipo2 = (ImageView) vi.findViewById(R.id.escudoEquipo2);
			holder.LinkTransmision = (ImageView) vi.findViewById(R.id.linkTransmision);
			holder.AddAlarm = (ImageView) vi.findViewById(R.id.addAlarm);
			vi.setTag(holder);
		} 
		else
			holder = (ViewHolder) vi.getTag();

		// The placeholder replaces the row, so data.get below never runs on an empty list.
		if (data.size() <=0) {
				vi = inflater.inflate(R.layout.item_partido_vacio, null);
		}
		else {

			tempValues = (Partido) data.get(position);
			// The row's view id is set to the match id.
			vi.setId(tempValues.getIdPartido());
			holder.Equipo1.setText(tempValues.getEquipo1());
			holder.Equipo2.setText(tempValues.getEquipo2());
			if (!UtilityFunctions.MostrarGoles(tempValues.getEstado())){
				// Dashes stand in for both scores while MostrarGoles rejects the status.
				holder.GolesEquipo1.setText("-");
				holder.GolesEquipo2.setText("-");
			}
			else
			{
				// With penalties each side shows goals then shoot-out goals, e.g. 1 goal and 4
				// penalties give "1 (4)".
				if (!tempValues.getPenales())
					holder.GolesEquipo1.setText(Integer.toString(tempValues.getGolesEquipo1()));
				else
					holder.GolesEquipo1.setText(Integer.toString(tempValues.getGolesEquipo1())+ " ("+Integer.toString(tempValues.getPenalesEquipo1()) +")");
				
				if (!tempValues.getPenales())
					holder.GolesEquipo2.setText(Integer.toString(tempValues.getGolesEquipo2()));
				else
					holder.GolesEquipo2.setText(Integer.toString(tempValues.getGolesEquipo2())+ " ("+Integer.toString(tempValues.getPenalesEquipo2()) +")");

			}
			holder.Estado.setText(tempValues.getEstado());
			
            //Seteamos la fecha                                        
			if (!UtilityFunctions.MostrarFecha(tempValues.getEstado()))
			{
				holder.Fecha.setText("");  //Si no debe mostrar la fecha la pone en blanco
				holder.DiaSemana.setText("");
			}
			else {
					// Reached for every status but ESTADO_NOPROGRAMADO; the hour check below also
					// excludes ESTADO_FECHAPROGRAMADA, so such a row shows date and weekday but a
					// blank time.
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
				holder.EscudoEquipo2.setImageDrawable(null);
			}
			
			// An empty link or the literal text "null" hides the button; INVISIBLE keeps its space
			// in the row.
			if (tempValues.getLinkTransmision().isEmpty() || tempValues.getLinkTransmision().equals("null"))
				holder.LinkTransmision.setVisibility(View.INVISIBLE);
			else
				holder.LinkTransmision.setVisibility(View.VISIBLE);
			
			// ESTADO_FINALIZADO gets R.drawable.resumen, every other status R.drawable.tv; the
			// same link is opened either way.
			if (tempValues.getEstado().equals(CommonConstValues.ESTADO_FINALIZADO))
				holder.LinkTransmision.setImageResource(R.drawable.resumen);
			else
				holder.LinkTransmision.setImageResource(R.drawable.tv);
			
			// A new listener on each bind replaces the one left by the recycled row, so a click
			// always opens this row's link.
			holder.LinkTransmision
					.setOnClickListener(new OnLinkTransmisionClickListener(
							tempValues.getLinkTransmision()));

			// SETEO EL BOTON PARA AGREGAR LA ALARMA 
			// Si no se puede mostrar lo oculto
			if (!(ShowAlarm(tempValues.getEstado(),tempValues.getDiaHora())) && !(HasAlarm(tempValues.getIdPartido(), new Intent(activity.getApplicationContext(), Receiver.class))))
				holder.AddAlarm.setVisibility(View.INVISIBLE);
			else
				holder.AddAlarm.setVisibility(View.VISIBLE);
			
			// Seteo el tipo de imagen del ADD ALARM
			if (HasAlarm(tempValues.getIdPartido(), new Intent(activity.getApplicationContext(), Receiver.class)))
				holder.AddAlarm.setImageResource(R.drawable.ic_action_alarm_on);
			else
				holder.AddAlarm.setImageResource(R.drawable.ic_action_alarm_off);
			
			// The button above is visible when an alarm can still be set (ShowAlarm) or one
			// already exists, so an existing alarm stays cancellable after the window closes,
			// while its icon follows HasAlarm alone. The new listener captures this row's values
			// because the holder's views are reused.
			holder.AddAlarm
			.setOnClickListener(new OnAddAlarmClickListener(
					tempValues.getDiaHora(), tempValues.getIdPartido(),tempValues.getEstado(), tempValues.getEquipo1(),tempValues.getEquipo2()));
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
		public TextView GolesEquipo1;
		public TextView GolesEquipo2;
		public TextView Estado;
		public TextView Fecha;
		public TextView DiaSemana;
		public TextView Hora;
		public ImageView LinkTransmision;
		public ImageView AddAlarm;
	}
	
	private class OnLinkTransmisionClickListener implements OnClickListener {
		private String mLinkTransmision;

		OnLinkTransmisionClickListener(String linkTransmision) {
			mLinkTransmision = linkTransmision;

		}

		@Override
		public void onClick(View v) {

			Intent browse = new Intent(Intent.ACTION_VIEW, Uri
					.parse(mLinkTransmision));
			activity.startActivity(browse);
		}
	}

	  /**
	   * True only when kickoff is more than 15 minutes (900,000 ms) ahead of now and the status is
	   * ESTADO_HORAPROGRAMADA or ESTADO_NOCOMENZADO; e.g. kickoff in 20 minutes gives 1,200,000 >
	   * 900,000, true if the status matches. The margin is larger than the ten-minute lead used
	   * when scheduling, so a newly set alarm time is still ahead of now.
	   */
	  private boolean ShowAlarm(String estado, Date diaHora) {

		    //Chequeo 1: La hora del partido debe ser mayor a la hora actual + 15 minutos
		    boolean _result;
		    Time now = new Time();
		    now.setToNow();
		    long milisNow = now.toMillis(true);
		    if ((diaHora.getTime() - milisNow) > (15 * 1000 * 60))
		      _result = true;
		    else
		      _result = false;

		    //Chequeo 2: Estado del partido Programado
		    if (_result == true && (estado.equals(CommonConstValues.ESTADO_HORAPROGRAMADA) || estado.equals(CommonConstValues.ESTADO_NOCOMENZADO)))
		      _result = true;
		    else
		      _result = false;

		    return _result;
		  }
	  
	  /**
	   * FLAG_NO_CREATE makes getBroadcast return null instead of creating one, so this only tests
	   * whether a matching PendingIntent (same request code and intent, extras ignored) is still
	   * alive.
	   */
	  private boolean HasAlarm(int idPartido, Intent intent) {
		    return PendingIntent.getBroadcast(activity.getBaseContext(), idPartido, intent, PendingIntent.FLAG_NO_CREATE) != null;
		  }
		  
		
		  /**
		   * Toggles one match's alarm: if a matching PendingIntent exists it is cancelled in
		   * AlarmManager and in itself, otherwise one is scheduled ten minutes before kickoff.
		   */
		  private class OnAddAlarmClickListener implements OnClickListener {
			 
			    private Date mDiaHora;
			    private int mIdPartido;
			    private String mEstado; 
			    private String mEquipo1;
			    private String mEquipo2;
			    OnAddAlarmClickListener(Date diaHora, int idPartido, String estado, String Equipo1, String Equipo2) {
			    	mDiaHora = diaHora;
			    	mIdPartido = idPartido;
			    	mEstado = estado;
			    	mEquipo1= Equipo1;
			    	mEquipo2= Equipo2;
			    }

			    @Override
			    public void onClick(View v) {

			     // v is the clicked button itself, and findViewById also matches the view it is
			     // called on, so addAlarm is normally v.
			     ImageView addAlarm = (ImageView) v.findViewById(R.id.addAlarm);
			     long alarm_time;

			     Intent intent = new Intent(activity.getApplicationContext(), Receiver.class);
			     // Extras carry the request code and team names for Receiver; they do not affect
			     // PendingIntent matching, so HasAlarm finds this intent without them.
			     intent.putExtra("requestCode", mIdPartido);
			     intent.putExtra("equipo1", mEquipo1);
			     intent.putExtra("equipo2", mEquipo2);
			   
			     AlarmManager am = (AlarmManager) activity.getBaseContext().getSystemService(Context.ALARM_SERVICE);
			     
			     //si ya esta agregada, se cancela
			     if (HasAlarm(mIdPartido,intent)){
			        
			    	 PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getBaseContext(), mIdPartido, intent, 0);
			    	 am.cancel(pendingIntent);
			    	 // Cancelling the PendingIntent too is what makes HasAlarm return false
			    	 // afterwards; am.cancel alone only removes the scheduled alarm.
			    	 pendingIntent.cancel();
			    	 addAlarm.setImageResource(R.drawable.ic_action_alarm_off);
			    	 
			    	 // After cancelling, the button stays visible only if a new alarm could still
			    	 // be set, matching the rule in getView.
			    	 if (ShowAlarm(mEstado, mDiaHora))
							v.setVisibility(View.VISIBLE);
					 else
				    	  v.setVisibility(View.INVISIBLE);	
			    			    	 
			    	 Toast.makeText(activity.getBaseContext(), "Se canceló la notificación para el encuentro seleccionado", Toast.LENGTH_SHORT).show();	
			     }
			     else {
			    	 //DEBERIA EN VEZ DE RESTARLE 10 MINUTOS, TRATAR DE MANDARSE LA HORA ACTUAL + 5 MINUTOS
			    	 alarm_time = mDiaHora.getTime() - 10*60*1000; //Pone una Alarma que suene X minutos antes el partido (en milisegundos)
						// 10*60*1000 is 600,000 ms, so a kickoff at T millis rings at T − 600,000;
						// this check only skips results at or before the epoch.
						if (alarm_time > 0) {
			        
							// Flag 0 creates or reuses the PendingIntent for this match id, the
							// same one HasAlarm later finds.
							PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getBaseContext(), mIdPartido, intent, 0);
							am.set(AlarmManager.RTC_WAKEUP, alarm_time, pendingIntent);
							// Only the icon changes; the clicked button is already visible, so its
							// visibility is left as it is.
							addAlarm.setImageResource(R.drawable.ic_action_alarm_on);
							Toast.makeText(activity.getBaseContext(), "Se agregó una notificación para el encuentro seleccionado", Toast.LENGTH_SHORT).show();	
						}
			     }
			 
			    }

			}
}
