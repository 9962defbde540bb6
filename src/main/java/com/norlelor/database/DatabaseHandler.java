/*
 * Owns a SQLite database with two tables, created together on first open: favourites (title, image
 * URL, web URL) and deals (title, web URL). Favourites are matched by title, since lookup and
 * delete both filter on it. Insert adds a row without checking, so a caller must call
 * isAlreadyMyFav before addMyFavDetails to avoid duplicates. The read methods turn each row into
 * an ItemDetails or a Deals object, with no ORDER BY, so the order is whatever SQLite returns.
 */
package com.norlelor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlelor.entities.Deals;
import com.norlelor.model.ItemDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the bookmarked items (favourites) and the saved offers (deals).
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "norlelor.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases. As written
     * onUpgrade changes nothing, so the tables keep their old columns.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITES = "favourites";
    private static final String TABLE_DEALS = "deals";
    private static final String KEY_TITLE = "title";
    private static final String KEY_IMGURL = "imgurl";
    private static final String KEY_WEBURL = "weburl";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique constraint, so the same title can be stored more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE_FAVOURITES + " (" + KEY_TITLE + " TEXT, "
                + KEY_IMGURL + " TEXT, " + KEY_WEBURL + " TEXT)");
        // The deals table has no image column, and getAllDeals reads only title and weburl.
        db.execSQL("CREATE TABLE " + TABLE_DEALS + " (" + KEY_TITLE + " TEXT, " + KEY_WEBURL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean isAlreadyMyFav(String title) {
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, null, KEY_TITLE + " = ?",
                new String[]{title}, null, null, null);
        // Any row with exactly this title counts as a match. SQLite's default collation makes =
        // case-sensitive, so "abc" does not match "ABC".
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }

    public void deleteMyFav(String title) {
        // Removes every row with this title, so duplicate rows are deleted together.
        getWritableDatabase().delete(TABLE_FAVOURITES, KEY_TITLE + " = ?", new String[]{title});
    }

    /**
     * Adds a row even when the title is already stored.
     */
    public void addMyFavDetails(String title, String imgurl, String weburl) {
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, title);
        values.put(KEY_IMGURL, imgurl);
        values.put(KEY_WEBURL, weburl);
        getWritableDatabase().insert(TABLE_FAVOURITES, null, values);
    }

    public ArrayList<ItemDetails> getAllMyFavs() {
        ArrayList<ItemDetails> favs = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_FAVOURITES, null, null, null, null, null, null);
        // The cursor starts before the first row, so moveToNext visits every row once. An empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            ItemDetails item = new ItemDetails();
            // Columns are found by name because passing null as the column list returns all
            // columns.
            item.setTitle(cursor.getString(cursor.getColumnIndex(KEY_TITLE)));
            item.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMGURL)));
            item.setWeburl(cursor.getString(cursor.getColumnIndex(KEY_WEBURL)));
            favs.add(item);
        }
        cursor.close();
        return favs;
    }

    public List<Deals> getAllDeals() {
        List<Deals> deals = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_DEALS, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            deals.add(new Deals(cursor.getString(cursor.getColumnIndex(KEY_TITLE)),
                    cursor.getString(cursor.getColumnIndex(KEY_WEBURL))));
        }
        cursor.close();
        return deals;
    }
}
