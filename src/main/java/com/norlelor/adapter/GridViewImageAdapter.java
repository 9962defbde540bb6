/*
 * Shows a list of in-memory bitmaps in a grid whose cells all share one width, with a height
 * chosen by an aspect type. addAll replaces the whole list and notifies the grid. getView reuses a
 * recycled ImageView when one is passed, then sizes it, crops it to fill, and sets the bitmap and
 * border.
 */
package com.norlelor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norlelor.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Bitmap> listBitmaps = new ArrayList<>();
    private int imageWidth;
    private int imageType;

    public static final int TYPE_PORTRAIT = 1;
    public static final int TYPE_LANDSCAPE = 2;
    public static final int TYPE_SQUARE = 3;

    public GridViewImageAdapter(Context activity, int imageWidth, int imageType) {
        this.context = activity;
        this.imageWidth = imageWidth;
        this.imageType = imageType;
    }

    /**
     * The list is cleared before adding, so the call swaps in the new list rather than appending.
     * If addAll throws, as it does on a null list, the list is left empty and the grid is still
     * notified.
     */
    public void addAll(List<Bitmap> list){
        try {
            listBitmaps.clear();
            listBitmaps.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.listBitmaps.size();
    }

    @Override
    public Bitmap getItem(int position) {
        return this.listBitmaps.get(position);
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

        // Height follows the type. With width 100, portrait gives (int)130.0 = 130, landscape
        // gives 100/1.3 ≈ 76.9 truncated to 76, and square gives 100. Any other type leaves the
        // layout params untouched.
        if(imageType==TYPE_PORTRAIT)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, (int) (imageWidth*1.3)));
        else if(imageType==TYPE_LANDSCAPE)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, (int) (imageWidth/1.3)));
        else if(imageType==TYPE_SQUARE)
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));

        imageView.setImageBitmap(listBitmaps.get(position));

        imageView.setBackgroundResource(R.drawable.bg_trans_border_primary);

        return imageView;
    }

}
