/*
 * Stores attendance marks in a local SQLite table through SQLiteOpenHelper. The table is made on
 * first open, and it is dropped and remade when the schema version given to the superclass
 * changes. insertAttendance adds one row per call, updateAttendance changes the three flag columns
 * in place, and deleteAttendance empties the table. Each of these methods opens the writable
 * database itself.
 */
package com.syrazo.christmysuru;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the attendance being taken in TestActivity: one row a student, with the period, subject,
 * class and activity it belongs to.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "attendance.db";
    public static final String TABLE_NAME = "attendance";

    public DatabaseHelper(Context context) {
        // 1 is the schema version. Raising it makes onUpgrade run on the next open, and that
        // deletes every stored row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is text, so ids and flags are stored as the strings passed in.
        // SQLite assigns id, and nothing in this class reads it.
        db.execSQL("create table " + TABLE_NAME + " (id integer primary key autoincrement, sid text, sregno text, sname text, "
                + "sispre text, sisabs text, screated text, sattid text, sislat text, sperid text, ssubid text, sclaid text, sactid text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists " + TABLE_NAME);
        onCreate(db);
    }

    public void insertAttendance(String sid, String sregno, String sname, String sispre, String sisabs, String createdDate, String attendanceId,
                                 String sislat, String sperid, String ssubid, String sclaid, String sactid) {
        // Values go in as bound arguments in column order. Nothing checks for an existing row, so
        // two calls for the same student give two rows, and a later updateAttendance changes both.
        getWritableDatabase().execSQL("insert into " + TABLE_NAME + " (sid, sregno, sname, sispre, sisabs, screated, sattid, sislat, sperid, ssubid, sclaid, sactid)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{sid, sregno, sname, sispre, sisabs, createdDate, attendanceId, sislat, sperid, ssubid, sclaid, sactid});
    }

    /**
     * Sets the flags of that student's row for that period, subject, class and activity; "is"
     * matches a null id too.
     */
    public void updateAttendance(String sid, String sregno, String sispre, String sisabs, String sislat, String sperid, String ssubid, String sclaid, String sactid) {
        // sid is compared with =, so a null sid matches no row. An update that matches nothing
        // raises no error.
        getWritableDatabase().execSQL("update " + TABLE_NAME + " set sispre = ?, sisabs = ?, sislat = ? where sid = ? and sregno is ?"
                + " and sperid is ? and ssubid is ? and sclaid is ? and sactid is ?",
                new Object[]{sispre, sisabs, sislat, sid, sregno, sperid, ssubid, sclaid, sactid});
    }

    public void deleteAttendance() {
        // A null where clause removes every row, across all periods and classes.
        getWritableDatabase().delete(TABLE_NAME, null, null);
    }
}
