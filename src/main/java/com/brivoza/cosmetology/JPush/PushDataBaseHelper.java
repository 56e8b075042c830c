/*
 * Opens the SQLite store and creates the message table from the column names in PushProviderData.
 * Its add method inserts one row and returns that row's id.
 */
package com.brivoza.cosmetology.JPush;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivoza.cosmetology.JPush.PushProviderData.UserTableMetaData;

public class PushDataBaseHelper extends SQLiteOpenHelper {

    public PushDataBaseHelper(Context context)
    {
        super(context, PushProviderData.TABLE_NAME, null, PushProviderData.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // The table has an autoincrement _id, required user and date columns, and an optional
        // message column.
        String sql = "create table if not exists " + PushProviderData.TABLE_NAME +
                "(" +
                UserTableMetaData._ID + " integer primary key autoincrement not null," +
                UserTableMetaData.USER_NAME + " text not null," +
                UserTableMetaData.MESSAGE + " text," +
                UserTableMetaData.DATE + " interger not null" +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long add(ContentValues values)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Opens a writable database on each call. Returns the new row id, or -1 if the insert
        // fails, for example when values lack user or date.
        return db.insert(PushProviderData.TABLE_NAME, "", values);
    }

}
