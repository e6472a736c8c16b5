/*
 * Feeds a ListView of scorers: each row shows a Goleador's full name, team, goal count and crest,
 * read by position from the list passed to the constructor. getView reuses a row only when it
 * carries a ViewHolder tag. When the list is empty, getCount still reports one row, and getView
 * returns a placeholder layout for it.
 */
package com.bellalia.copasudamericana2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.common.Entities.Goleador;

import java.util.ArrayList;

public class AdapterGoleadores extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private ArrayList<?> data;
	Goleador tempValues = null;
	/**
	 * Static, so all instances share one inflater, and the latest constructor call sets it.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	int i = 0;
	
	public AdapterGoleadores(Activity a, ArrayList<?> d, Resources resLocal) {
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// An empty list reports one row so the placeholder from getView appears; size 0 gives 1,
		// size 3 gives 3.
		return data.size() <= 0 ? 1 : data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the Goleador; code that needs the entry must read the
		// list.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// A recycled view without a ViewHolder tag is inflated afresh, so the holder cast below
		// only runs on rows built here.
		if (convertView == null || convertView.getTag() == null) {
			vi = inflater.inflate(R.layout.item_goleador, null);
			holder = new ViewHolder();
			holder.jugador = (TextView) vi.findViewById(R.id.jugador);
			holder.equipo = (TextView) vi.findViewById(R.id.equipo);
			holder.goles = (TextView) vi.findViewById(R.id.goles);
			holder.escudo = (ImageView) vi.findViewById(R.id.escudo);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// The empty case returns a new placeholder view, so data.get is only reached when the list
		// has entries.
		if (data.size() <= 0)
			vi = inflater.inflate(R.layout.item_goleador_vacio, null);
		else {

			tempValues = (Goleador) data.get(position);
			holder.jugador.setText(tempValues.getNombreCompleto());
			holder.equipo.setText(tempValues.getEquipo());
			holder.goles.setText(Integer.toString(tempValues.getGoles()));
			
			//Seteamos el escudo del equipo
			try {
				// ESCUDOS maps the crest key to a drawable id. An unknown key fails on intValue;
				// the catch lets the row still render, with no crest.
				holder.escudo.setImageResource(ConstValues.ESCUDOS.get(
						tempValues.getEscudo()).intValue());
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing matters because the row may be recycled and would otherwise keep the
				// previous scorer's crest.
				holder.escudo.setImageDrawable(null);
			}
		}
		return vi;
	}
	
	@Override
	public void onClick(View v) {
	}

	public static class ViewHolder {

		public TextView jugador;
		public TextView equipo;
		public TextView goles;
		public ImageView escudo;
	}
	
	private class OnLinkTransmisionClickListener implements OnClickListener {
		private String mLinkTransmision;

		OnLinkTransmisionClickListener(String linkTransmision) {
			mLinkTransmision = linkTransmision;

		}

		@Override
		public void onClick(View v) {

			// Hands the stored link to whatever app handles ACTION_VIEW for that URI.
			Intent browse = new Intent(Intent.ACTION_VIEW, Uri
					.parse(mLinkTransmision));
			activity.startActivity(browse);
		}
	}
	
	private class OnEquipo2ClickListener implements OnClickListener {
		private int mPosition;

		OnEquipo2ClickListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {
			Toast.makeText(activity, "Equipo2 " + Integer.toString(mPosition),
					Toast.LENGTH_SHORT).show();
		}
	}
}
