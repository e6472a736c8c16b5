/*
 * Feeds a ListView of news items: each row shows a News entry's date, title, description, source
 * and link, plus an image whose visibility follows getLeida. Rows are reused through their
 * ViewHolder tag. An empty list yields a single placeholder row from a separate layout.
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

import com.bellalia.rssservice_library.News;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class AdapterNews extends BaseAdapter implements OnClickListener {

	private Activity activity;
	private ArrayList<?> data;
	News tempValues = null;
	/**
	 * Static, so all instances share one inflater, set by the latest constructor call.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	int i = 0;

	public AdapterNews(Activity a, ArrayList<?> d, Resources resLocal) {
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater) a
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// An empty list reports one row so the placeholder layout appears; size 0 gives 1, size 5
		// gives 5.
		return data.size() <=0 ? 1 : data.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the News item.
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
			vi = inflater.inflate(R.layout.item_news, null);
			holder = new ViewHolder();
			holder.fechaNews = (TextView)vi.findViewById(R.id.fechaNews);
			holder.tituloNews = (TextView)vi.findViewById(R.id.tituloNews);
			holder.descripcionNews = (TextView)vi.findViewById(R.id.descripcionNews);
			holder.fuenteNews = (TextView)vi.findViewById(R.id.fuenteNews);
			holder.linkNews = (TextView)vi.findViewById(R.id.linkNews);
			holder.leidaNews = (ImageView)vi.findViewById(R.id.leidaNews);
			vi.setTag(holder);
		} 
		else
			holder = (ViewHolder) vi.getTag();

		// The placeholder replaces the row, so data.get below never runs on an empty list.
		if (data.size() <=0) {
			vi = inflater.inflate(R.layout.item_news_vacio, null);
		}
		else {

			tempValues = (News) data.get(position);
			try{	
				// Builds the weekday abbreviation, day/month and 24-hour time in the device
				// locale, joined by single spaces; three separate formatters produce the three
				// pieces.
				holder.fechaNews.setText(new SimpleDateFormat("EE", Locale.getDefault()).format(tempValues.getFechaHora())+" "+new SimpleDateFormat("dd/MM", Locale.getDefault()).format(tempValues.getFechaHora())+" "+new SimpleDateFormat("HH:mm", Locale.getDefault()).format(tempValues.getFechaHora()));	
			}
			catch (Exception e){
				holder.fechaNews.setText("");  //No pudo parsear la fecha si esta vacio
			}
			holder.tituloNews.setText(tempValues.getTitulo());
			holder.descripcionNews.setText(tempValues.getDescripcion());
			holder.fuenteNews.setText(tempValues.getFuente());
			holder.linkNews.setText(tempValues.getLink());
			// INVISIBLE rather than GONE keeps the image's space, so rows line up whether or not
			// getLeida is true.
			if (tempValues.getLeida())
			{
				holder.leidaNews.setVisibility(View.INVISIBLE);
			} 
			else
			{
				holder.leidaNews.setVisibility(View.VISIBLE);
			}
		}
		return vi;
	}

	@Override
	public void onClick(View v) {
	}

	public static class ViewHolder {

		public TextView fechaNews;
		public TextView tituloNews;
		public TextView descripcionNews;
		public TextView fuenteNews;
		public TextView linkNews;
		public ImageView leidaNews;

	}
}
