/*
 * Backs a Gallery with a fixed array of bitmaps, one ImageView per entry. Recycled views are
 * reused through a tag-held holder, so each bind only swaps the bitmap and reapplies the 100x100
 * size, stretch scaling and border.
 */
package com.norlelor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.norlelor.R;

@SuppressLint("NewApi")
public class CustomAdapter extends BaseAdapter {
	Context context;
	Bitmap[] bitmap;
	private Drawable itemBackground;
	LayoutInflater inflater;

	/**
	 * The array is stored as given, not copied, so later writes to its slots show on the next
	 * bind.
	 */
	public CustomAdapter(Context ctx, Bitmap[] images) {
		context = ctx;
		bitmap = images;

	}

	@Override
	public int getCount() {
		return bitmap.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Padding is set only when the view is first created, and recycled views keep it.
		// Everything else is reapplied on every bind.
		if (convertView == null) {
			holder = new ViewHolder();
			ImageView iv = new ImageView(context);
			iv.setPadding(3, 3, 3, 3);
			convertView = iv;
			holder.iv = iv;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iv.setImageBitmap((bitmap[position]));
		holder.iv.setLayoutParams(new Gallery.LayoutParams(100, 100));
		holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.iv.setBackgroundResource(R.drawable.bg_trans_border_primary);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
	}
}
