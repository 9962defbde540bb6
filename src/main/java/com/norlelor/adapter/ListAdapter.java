/*
 * Lists font files as rows of sample text. Each row shows the same fixed phrase drawn in the font
 * at that index of the array, and recycled rows reuse a tag-held holder for their TextView.
 */
package com.norlelor.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlelor.R;

public class ListAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	String[] font_arr;

	public ListAdapter(Context context, String[] fonts) {
		font_arr = fonts;
		this.mContext = context;

	}

	@Override
	public int getCount() {
		return font_arr.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListHolder holder;
		if (convertView == null) {
			holder = new ListHolder();
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the layout's root layout params are not applied.
			convertView = inflater.inflate(R.layout.text_raw_item, null);
			holder.text = convertView.findViewById(R.id.txtFont);
			convertView.setTag(holder);

		} else {
			holder = (ListHolder) convertView.getTag();
		}

		// Each entry is an asset path, and the Typeface is built again on every bind, including
		// for recycled rows.
		Typeface font = Typeface.createFromAsset(mContext.getAssets(), font_arr[position]);
		holder.text.setTypeface(font);
		holder.text.setText("Lord Ganesh");

		return convertView;
	}

	class ListHolder {
		TextView text;
	}

}
