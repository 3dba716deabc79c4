/*
 * Creates and opens a SQLite database holding one table, CitySQ, with a name column and a text
 * selection flag beside it.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDbHelper extends SQLiteOpenHelper {
    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The name is the primary key, so a plain insert of a name already stored fails.
        db.execSQL("create table if not exists CitySQ(name varchar(80) primary key,  isSelect varchar(8))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
