/*
 * Keeps a SQLite database of word records in the WordDown table. SQLiteOpenHelper opens it on the
 * first getReadableDatabase or getWritableDatabase call and runs onCreate only when the file does
 * not yet exist. Reads go through select or through the raw handles from getReadDB and getWriteDB,
 * and delete removes rows by Id.
 */
package com.Pelrilio.pelrilio.thirdParty;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "Pelrilio_down_db". Creating it makes only the WordDown table.
 */
public class DBDownHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this with the version stored in the file to decide whether
     * onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Pelrilio_down_db";

    public static final String FIELD_ID = "Id";
    public static final String FIELD_TITLE = "sec_Title";

    public DBDownHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Id has no key or unique constraint, so several rows can share one Id.
        String sql = "CREATE TABLE WordDown (Id integer,ForeignWord text,ChineseWord text,ImagePath text,SoundPath text,WordClass text,Thesaurus text,Lesson integer,HaveImage integer,BookId integer,ImageDownLoad integer,SoundDownLoad integer,Abbreviation text)";
        db.execSQL(sql);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public Cursor select() {
        SQLiteDatabase db = getReadableDatabase();
        // Returns every row, highest Id first; the caller owns the cursor and must close it.
        Cursor cursor = db.query("WordDown", null, null, null, null, null,
                " Id desc");
        return cursor;
    }


    public long insert(String Title) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("LoginId", Title);
        long row = db.insert("Pelrilio_db", null, cv);
        return row;
    }

    public void delete(int id) {
        SQLiteDatabase db = getWritableDatabase();
        // The id is bound as a parameter rather than pasted into the SQL, and every row with that
        // Id is removed.
        String where = FIELD_ID + "=?";
        String[] whereValue = {Integer.toString(id)};
        db.delete("WordDown", where, whereValue);
    }

    public void update(int id, String Title) {
        SQLiteDatabase db = getWritableDatabase();
        String where = FIELD_ID + "=?";
        String[] whereValue = {Integer.toString(id)};
        ContentValues cv = new ContentValues();
        cv.put(FIELD_TITLE, Title);
        db.update("Pelrilio_db", cv, where, whereValue);
    }

    public SQLiteDatabase getReadDB() {
        SQLiteDatabase db = getReadableDatabase();
        return db;
    }

    public SQLiteDatabase getWriteDB() {
        SQLiteDatabase db = getWritableDatabase();
        return db;
    }
}
