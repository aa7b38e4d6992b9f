/*
 * Manages a local SQLite table of custom drug entries, each holding names, two free-text lines,
 * four dose-text lines, eight dose fields and a sort value. open() builds a fresh helper. When no
 * file can be opened in the app's databases directory, the helper copies a bundled database from
 * the assets there, then stores a writable handle in the static db field. The insert, update,
 * delete and query methods each fetch a writable handle from the helper again before use and
 * return cursors, row ids or success flags. close() releases the handle through the helper.
 */
package valtanix.pediatricdosagecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBAdapter {
    public static final String KEY_ROWID = "_id";
    public static final String KEY_DRUG_NAME = "drugName";
    public static final String KEY_DRUG_OTHER_NAME = "drugOtherName";
    public static final String FREE_TEXT_LINE_1 = "line1";
    public static final String FREE_TEXT_LINE_2 = "line2";
    public static final String DOSE_TEXT_LINE_1 = "dosetext1";
    public static final String DOSE_TEXT_LINE_2 = "dosetext2";
    public static final String DOSE_TEXT_LINE_3 = "dosetext3";
    public static final String DOSE_TEXT_LINE_4 = "dosetext4";
    public static final String DOSE_1 = "dose1";
    public static final String DOSE_2 = "dose2";
    public static final String DOSE_3 = "dose3";
    public static final String DOSE_4 = "dose4";
    public static final String DOSE_5 = "dose5";
    public static final String DOSE_6 = "dose6";
    public static final String DOSE_7 = "dose7";
    public static final String DOSE_8 = "dose8";
    public static final String SORT = "sort";
    /**
     * Lists the columns in the same order as CREATE_SQL, so every cursor from the query methods
     * has _id at index 0, drugName at 1, dose1 at 9 and sort at 17.
     */
    public static final String[] ALL_KEYS = new String[] {KEY_ROWID, KEY_DRUG_NAME,
    KEY_DRUG_OTHER_NAME, FREE_TEXT_LINE_1, FREE_TEXT_LINE_2, DOSE_TEXT_LINE_1, DOSE_TEXT_LINE_2, DOSE_TEXT_LINE_3,
        DOSE_TEXT_LINE_4, DOSE_1, DOSE_2, DOSE_3, DOSE_4, DOSE_5, DOSE_6, DOSE_7,
        DOSE_8, SORT};

    public static final String DATABASE_NAME = "custom_drug.sqlite";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which drops and
     * rebuilds the table.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_TABLE = "custom_drug_table";
    /**
     * checkDataBase and copyDataBase build the file path from this fixed directory plus
     * DATABASE_NAME rather than asking the Context for it.
     */
    public static final String DATABASE_PATH = "/data/data/valtanix.pediatricdosagecalculator/databases/";
    private static final String TAG = "DBAdapter";

    /**
     * Every column except _id is TEXT, and only drugName is NOT NULL. SQLiteOpenHelper runs
     * onCreate on a file whose stored version is 0, so if a copied asset file reports 0, IF NOT
     * EXISTS keeps its existing table and rows.
     */
    private static final String CREATE_SQL =
            "CREATE TABLE IF NOT EXISTS " + DATABASE_TABLE + " ("
                    + KEY_ROWID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + KEY_DRUG_NAME + " TEXT NOT NULL, "
                    + KEY_DRUG_OTHER_NAME + " TEXT, "
                    + FREE_TEXT_LINE_1 + " TEXT, "
                    + FREE_TEXT_LINE_2 + " TEXT, "
                    + DOSE_TEXT_LINE_1 + " TEXT, "
                    + DOSE_TEXT_LINE_2 + " TEXT, "
                    + DOSE_TEXT_LINE_3 + " TEXT, "
                    + DOSE_TEXT_LINE_4 + " TEXT, "
                    + DOSE_1 + " TEXT, "
                    + DOSE_2 + " TEXT, "
                    + DOSE_3 + " TEXT, "
                    + DOSE_4 + " TEXT, "
                    + DOSE_5 + " TEXT, "
                    + DOSE_6 + " TEXT, "
                    + DOSE_7 + " TEXT, "
                    + DOSE_8 + " TEXT, "
                    + SORT + " TEXT);";

    private final Context context;
    private DatabaseHelper DBHelper;
    /**
     * Static, so all DBAdapter instances share one handle; each data method reassigns it from its
     * own instance's helper before use, and openDatabase and close also write and read it.
     */
    private static SQLiteDatabase db;

    /**
     * The helper made here is replaced by open(). Data methods still work without open(), but then
     * no asset copy happens, and a missing file gets an empty table from onCreate.
     */
    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Keeps the Context so copyDataBase can reach the app's assets.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        Context helperContext;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            helperContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, oldVersion + " to " + newVersion + ", which will destroy all old data");
            // onCreate afterwards rebuilds the table with the current schema, so every stored row
            // is lost on a version change.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            onCreate(db);
        }

        //Check db exists or not
        public void createDatabase() {
            // A file that opens read-only counts as present whatever its contents, so the asset is
            // copied only when no file exists yet.
            boolean dbExist = checkDataBase();

            if (!dbExist) {
                // Creates the databases directory and an empty file (onCreate builds the table),
                // so FileOutputStream has a target, and closes it again before the copy replaces
                // it. If the copy then throws, that empty table stays in place.
                this.getReadableDatabase().close();
                try {
                    copyDataBase();
                } catch (IOException e) {
                    Log.w(TAG, "No database copied from the assets; the empty table is used", e);
                }
            }
        }

        //Check db
        public boolean checkDataBase() {
            SQLiteDatabase checkDB = null;
            // Any SQLiteException, such as a missing file, is swallowed and leaves checkDB null,
            // so the method returns false.
            try {
                String myPath = DATABASE_PATH + DATABASE_NAME;
                checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
            } catch (SQLiteException e) {

            }
            if (checkDB != null) {
                checkDB.close();
            }
            return checkDB != null;
        }

        //Copy db from asset to targeted location.
        private void copyDataBase() throws IOException {
            //Open your local db as the input stream
            InputStream myInput = helperContext.getAssets().open(DATABASE_NAME);
            // Path to the just created empty db
            String outFileName = DATABASE_PATH + DATABASE_NAME;
            //Open the empty db as the output stream
            OutputStream myOutput = new FileOutputStream(outFileName);
            //transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, which ends the loop; each write sends only the
            // bytes just read, so a 2500-byte asset might go out as 1024, 1024 and 452.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }

        public void openDatabase() {
            //Open the database
            // Stores the helper's own handle in the shared static field, the one that the data
            // methods use and close() closes.
            db = getWritableDatabase();
        }

        @Override
        public synchronized void close() {
            // Closes the shared static handle first, then lets SQLiteOpenHelper close its own
            // cached database; the null check covers a close before any handle was stored.
            if (db != null) {
                db.close();
            }
            super.close();
        }
    }

    public DBAdapter open() throws SQLException {
        // A new helper on every open, so reopening after close() starts from a helper with no
        // cached handle.
        DBHelper = new DatabaseHelper(context);
        // The copy must happen before the open, while no handle holds the file.
        DBHelper.createDatabase();
        DBHelper.openDatabase();
        return this;
    }

    //close database
    public void close() {
        DBHelper.close();
    }

    //insert data
    public long insertData(String drugName, String drugOtherName, String freetext_line1, String freetext_line2,
                           String dosetext_line1, String dosetext_line2, String dosetext_line3, String dosetext_line4,
                           String dose1, String dose2, String dose3, String dose4, String dose5, String dose6, String dose7, String dose8, int sort) {
        // Returns the new row's _id, or -1 when SQLiteDatabase.insert fails, for example when a
        // null drugName breaks the NOT NULL rule.
        db = DBHelper.getWritableDatabase();
        ContentValues addValues = new ContentValues();

        addValues.put(KEY_DRUG_NAME, drugName);
        addValues.put(KEY_DRUG_OTHER_NAME, drugOtherName);
        addValues.put(FREE_TEXT_LINE_1, freetext_line1);
        addValues.put(FREE_TEXT_LINE_2, freetext_line2);
        addValues.put(DOSE_TEXT_LINE_1, dosetext_line1);
        addValues.put(DOSE_TEXT_LINE_2, dosetext_line2);
        addValues.put(DOSE_TEXT_LINE_3, dosetext_line3);
        addValues.put(DOSE_TEXT_LINE_4, dosetext_line4);
        addValues.put(DOSE_1, dose1);
        addValues.put(DOSE_2, dose2);
        addValues.put(DOSE_3, dose3);
        addValues.put(DOSE_4, dose4);
        addValues.put(DOSE_5, dose5);
        addValues.put(DOSE_6, dose6);
        addValues.put(DOSE_7, dose7);
        addValues.put(DOSE_8, dose8);
        addValues.put(SORT, sort);
        Log.d("",String.format("RowId: Sort ID  = %d",sort));
        return db.insert(DATABASE_TABLE, null, addValues);
    }

    //delete data with row
    public boolean deleteData(long rowId) {
        db = DBHelper.getWritableDatabase();
        // True when at least one row had that _id; an unknown id deletes nothing and gives false.
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }

    public void deleteAll() {
        // Walks the sorted cursor and deletes row by row, one statement per _id; on an empty table
        // moveToFirst is false and nothing runs.
        Cursor c = getAllData();
        int rowIdColumn = c.getColumnIndexOrThrow(KEY_ROWID);
        if (c.moveToFirst()) {
            do {
                deleteData(c.getLong(rowIdColumn));
            } while (c.moveToNext());
        }
        c.close();
    }

    //get last row
    public Cursor getLastRowID() {
        db = DBHelper.getWritableDatabase();
        // There is no ORDER BY, so the last row is whichever SQLite yields last, not the highest
        // sort value. On an empty table moveToLast fails and the cursor stays before the first
        // row; the caller must close the cursor.
        Cursor mCursor = db.query(DATABASE_TABLE, ALL_KEYS,
                null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToLast();
        }
        return mCursor;
    }

    //get all data
    public Cursor getAllData() {
        db = DBHelper.getWritableDatabase();
        // SORT is a TEXT column, so SQLite stores sort numbers as text and this order compares
        // text: 10 comes before 9.
        Cursor mCursor = db.query(DATABASE_TABLE, ALL_KEYS,
                null, null, null, null, SORT + " ASC");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //get data with row
    public Cursor getDataWithRow(long rowId) throws SQLException {
        db = DBHelper.getWritableDatabase();
        // DISTINCT query filtered on _id, so the cursor holds zero or one row; with zero,
        // moveToFirst fails and any read from the cursor throws.
        Cursor mCursor = db.query(true, DATABASE_TABLE, ALL_KEYS,
                KEY_ROWID + "=" + rowId, null,
                null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //update datarow
    public boolean updateData(long rowId, String drugName, String drugOtherName, String freetext_line1, String freetext_line2,
                              String dosetext_line1, String dosetext_line2, String dosetext_line3, String dosetext_line4,
                              String dose1, String dose2, String dose3, String dose4, String dose5, String dose6, String dose7, String dose8, long sort) {
        db = DBHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        // Overwrites every column of the row with the given values, nulls included, while a null
        // drugName fails the NOT NULL rule. Returns true when a row with that _id changed.
        args.put(KEY_DRUG_NAME, drugName);
        args.put(KEY_DRUG_OTHER_NAME, drugOtherName);
        args.put(FREE_TEXT_LINE_1, freetext_line1);
        args.put(FREE_TEXT_LINE_2, freetext_line2);
        args.put(DOSE_TEXT_LINE_1, dosetext_line1);
        args.put(DOSE_TEXT_LINE_2, dosetext_line2);
        args.put(DOSE_TEXT_LINE_3, dosetext_line3);
        args.put(DOSE_TEXT_LINE_4, dosetext_line4);
        args.put(DOSE_1, dose1);
        args.put(DOSE_2, dose2);
        args.put(DOSE_3, dose3);
        args.put(DOSE_4, dose4);
        args.put(DOSE_5, dose5);
        args.put(DOSE_6, dose6);
        args.put(DOSE_7, dose7);
        args.put(DOSE_8, dose8);
        args.put(SORT, sort);
        return db.update(DATABASE_TABLE, args,
                KEY_ROWID + "=" + rowId, null) > 0;
    }
}
