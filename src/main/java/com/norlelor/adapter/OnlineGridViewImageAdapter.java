/*
 * Shows images given as strings, loaded by Glide, in a grid of equal-width cells whose height
 * depends on an aspect type. addAll swaps in a new list and notifies the grid. getView reuses the
 * passed ImageView, sizes it, and hands the string at that position to Glide, which crops it to
 * fill and fades it in.
 */
package com.norlelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlelor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class OnlineGridViewImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is public, so outside code can read or change it directly. Such changes show only
     * after the grid is notified.
     */
    public ArrayList<String> listImages = new ArrayList<>();
    private int imageWidth;
    private int imageType;

    public static final int TYPE_PORTRAIT = 1;
    public static final int TYPE_LANDSCAPE = 2;
    public static final int TYPE_SQUARE = 3;

    public OnlineGridViewImageAdapter(Context activity, int imageWidth, int imageType) {
        this.context = activity;
        this.imageWidth = imageWidth;
        this.imageType = imageType;
    }

    /**
     * The list is cleared first, so it is replaced rather than appended to. If addAll throws, as
     * with a null list, the list stays empty and the grid is still notified.
     */
    public void addAll(List<String> list){
        try {
            listImages.clear();
            listImages.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.listImages.size();
    }

    @Override
    public String getItem(int position) {
        return this.listImages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
        } else {
            imageView = (ImageView) convertView;
        }

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // With width 100, portrait is 130 high, landscape is 100/1.3 ≈ 76.9 truncated to 76, and
        // square is 100. Other types keep whatever layout params the view already has.
        if(imageType==TYPE_PORTRAIT)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, (int) (imageWidth*1.3)));
        else if(imageType==TYPE_LANDSCAPE)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, (int) (imageWidth/1.3)));
        else if(imageType==TYPE_SQUARE)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));

        // Glide loads into the view, so a recycled cell gets the new position's image in place of
        // the old one.
        Glide.with(context)
                .load(listImages.get(position))
                .centerCrop()
                .crossFade()
                .into(imageView);

        imageView.setBackgroundResource(R.drawable.bg_trans_border_primary);

        return imageView;
    }

}
