/*
 * Adapts a list of maps for a ListView: getView inflates item_list for every row and puts the
 * map's "name" text in text1. When that text contains '*', the star is removed and the character
 * that followed the last '*' is drawn magenta, bold and 10% larger.
 */
package com.cylatra.palabrasfr;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class MiAdaptador extends BaseAdapter {

	private final Activity actividad;
	/**
	 * Holds the caller's list itself, so later changes to that list show in the rows.
	 */
	private final List<? extends Map<String, ?>> lista;

	public MiAdaptador(Activity actividad, List<? extends Map<String, ?>> data) {
		super();
		this.actividad = actividad;
		this.lista = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String texto = lista.get(position).get("name").toString();

		LayoutInflater inflater = actividad.getLayoutInflater();
		View view = inflater.inflate(R.layout.item_list, null, true);
		TextView  text1 = (TextView ) view.findViewById(R.id.text1);

		// Once the star is removed, the following character moves to startPos: "CA*SA - 6 pts" has
		// the star at 2 and becomes "CASA - 6 pts", with the 'S' at index 2 styled.
		int startPos = texto.lastIndexOf('*');
		if(startPos != -1){ // substring exists
			Spannable wordtoSpan = new SpannableString(texto.replace("*", ""));
			wordtoSpan.setSpan(new ForegroundColorSpan(Color.MAGENTA), startPos,
					startPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), startPos,
					startPos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			wordtoSpan.setSpan(new RelativeSizeSpan(1.10f), startPos,
					startPos + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			
			text1.setText(wordtoSpan);
		}else{
			text1.setText(texto);
		}

		return view;
	}

	@Override
	public int getCount() {
		return lista.size();
	}

	@Override
	public Object getItem(int position) {
		return lista.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position also serves as its id.
		return position;
	}

}
