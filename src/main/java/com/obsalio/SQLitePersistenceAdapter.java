/*
 * Persists StorageObject instances as JSON rows in a single SQLite table, and runs every public
 * operation on one background thread. Each row holds the object's JSON and its runtime class name,
 * so a fetch can rebuild the right type through Gson and then copy the row id back onto the object
 * as its storage id. A storage id of -1 marks an object that has not been stored yet. Saving
 * assigns the new row id, and removing deletes by that id. Because the executor has one thread,
 * queued saves, removals and fetches run one at a time in the order they were submitted.
 */
package com.obsalio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
class SQLitePersistenceAdapter implements PersistenceAdapter {

    /**
     * Opened once in the constructor and shared by every queued task.
     */
    private final SQLiteDatabase database;
    /**
     * With one worker thread, database work never overlaps and runs in submission order, so a save
     * queued before a fetch is visible to that fetch.
     */
    private final ExecutorService executorService;
    /**
     * The storage Gson both writes each object's JSON and reads it back into the class recorded
     * beside it.
     */
    private final Gson gson;

    @Inject
    SQLitePersistenceAdapter(Context context, @Named("gsonForStorage") Gson gson) {
        // Opens or creates the database on the calling thread, not on the executor; if no writable
        // handle can be had, the helper falls back to a read-only one.
        database = new SQLiteHelper(context).getWritableDatabase();
        executorService = Executors.newSingleThreadExecutor();
        this.gson = gson;
    }

    @Override
    public void fetchObjects(final OnFetchCompletedListener listener) {
        Runnable runnable = new Runnable() {
            public void run() {
                listener.onFetchCompleted(fetchObjectsInDatabase());
            }
        };

        executorService.execute(runnable);
    }

    @Override
    public void saveObject(final StorageObject object) {
        Runnable runnable = new Runnable() {
            public void run() {
                insertObjectToDatabase(object);
            }
        };

        executorService.execute(runnable);
    }

    @Override
    public void removeObject(final StorageObject object) {
        Runnable runnable = new Runnable() {
            public void run() {
                removeObjectFromDatabase(object);
            }
        };

        executorService.execute(runnable);
    }

    /**
     * Reads every row. Column 0 is the id, 1 the JSON data and 2 the class name, in the order of
     * the create statement.
     */
    private List<StorageObject> fetchObjectsInDatabase() {
        try {
            List<StorageObject> objectList = new ArrayList<>();

            Cursor cursor = database.query(SQLiteHelper.TABLE_REQUESTS, null, null, null, null, null, null);
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and an empty list is returned.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                String className = cursor.getString(2);
                Object object;
                try {
                    // The stored name must still resolve to a class that Gson can build and that
                    // implements StorageObject; otherwise the lookup or the cast throws.
                    Class clazz = Class.forName(className);
                    object = gson.fromJson(cursor.getString(1), clazz);
                    ((StorageObject)object).setStorageId(cursor.getInt(0));
                    objectList.add((StorageObject)object);
                } catch (Exception e) {
                    // rows that can't be deserialized are skipped
                } catch (Error e) {
                    // An Error, such as one raised while loading the class, deletes that row so it
                    // is not read again, then logs its class name and data.
                    removeObjectFromDatabase(cursor.getInt(0));
                    Obsalio.logger().d("Fetch \"" + cursor.getString(2) + "\" object failed with data \n" + cursor.getString(1));
                }

                cursor.moveToNext();
            }

            cursor.close();

            return objectList;
        } catch (Exception e) {
            Obsalio.logger().d("Fetch query failed.");
            // Callers get null rather than an empty list when the query or cursor handling fails.
            return null;
        }
    }

    private boolean insertObjectToDatabase(StorageObject object) {

        // Any id other than -1 means the object already has a row, so nothing is inserted and
        // false is returned.
        if(object.getStorageId() != -1) {
            return false;
        }

        try {
            String data = gson.toJson(object);

            // The insert and the deletion of the contained ids share one transaction, so they
            // commit or roll back together.
            database.beginTransactionNonExclusive();

            ContentValues values = new ContentValues(2);
            values.put(SQLiteHelper.COLUMN_DATA, data);
            values.put(SQLiteHelper.COLUMN_CLASS_NAME, object.getClass().getName());

            // insert returns the new row id, or -1 on failure.
            long insertId = database.insert(SQLiteHelper.TABLE_REQUESTS, null, values);
            if(insertId != -1) {
                // The id is set before the contained rows are deleted, so the object carries its
                // row id if the transaction commits.
                object.setStorageId(insertId);

                List<Long> containedIds = object.getContainedIds();
                if (containedIds != null && containedIds.size() > 0) {
                    // The transaction commits only if every contained id was deleted. A partial
                    // delete leaves it unmarked, and endTransaction then rolls back the new row as
                    // well, so the object gets no id and a later save tries again.
                    if(removeObjectsFromDatabaseViaIdList(containedIds)) {
                        database.setTransactionSuccessful();
                    } else {
                        object.setStorageId(-1);
                        database.endTransaction();
                        return false;
                    }
                } else {
                    database.setTransactionSuccessful();
                }

                database.endTransaction();
            } else  {
                // The transaction ends without being marked successful, so it rolls back, and
                // failure is reported.
                database.endTransaction();
                return false;
            }
        } catch (Exception | Error e) {
            Obsalio.logger().d("Insert object failed.");
        }

        return true;
    }

    private boolean removeObjectFromDatabase(StorageObject object) {
        try {
            String whereClause = SQLiteHelper.COLUMN_ID + "=" + object.getStorageId();
            int deleteCount = database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null);
            return deleteCount > 0;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }

        return false;
    }

    /**
     * Returns true only when the number of deleted rows equals the list length; for [3, 3] the
     * clause is IN (3,3), one row goes, and the result is false.
     */
    private boolean removeObjectsFromDatabaseViaIdList(List<Long> objectIdList) {
        try {
            String whereClause = SQLiteHelper.COLUMN_ID + " IN " + prepareIdSet(objectIdList);
            int deleteCount = database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null);
            return deleteCount == objectIdList.size();
        } catch (Exception e) {
            Obsalio.logger().d("Delete object list failed.");
        }

        return false;
    }

    /**
     * Same delete as the object overload but keyed by a raw row id, used when a row cannot be
     * rebuilt into an object.
     */
    private boolean removeObjectFromDatabase(Integer storageId) {
        try {
            String whereClause = SQLiteHelper.COLUMN_ID + "=" + storageId;
            int deleteCount = database.delete(SQLiteHelper.TABLE_REQUESTS, whereClause, null);
            return deleteCount > 0;
        } catch (Exception e) {
            Obsalio.logger().d("Delete object failed.");
        }

        return false;
    }

    /**
     * Builds an SQL IN list: [4, 7] becomes "(4,7)" once the trailing comma is trimmed, and a null
     * or empty list gives "()".
     */
    String prepareIdSet(List<Long> objectIdList) {
        if (objectIdList == null || objectIdList.size() == 0) {
            return "()";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append('(');
            for (Long id : objectIdList) {
                sb.append(id).append(',');
            }
            sb.setLength(sb.length() - 1);
            sb.append(')');
            return sb.toString();
        }
    }

    /**
     * Names the database file and defines the schema of its one table.
     */
    private static class SQLiteHelper extends SQLiteOpenHelper {

        private static final String DATABASE_NAME = "obsalio.db";
        private static final int DATABASE_VERSION = 1;

        public static final String TABLE_REQUESTS = "requests";
        public static final String COLUMN_ID = "_id";
        public static final String COLUMN_DATA = "data";
        public static final String COLUMN_CLASS_NAME = "class_name";

        /**
         * With AUTOINCREMENT, SQLite does not hand a deleted row's id to a new row, so a stale
         * storage id cannot match a different object.
         */
        private static final String DATABASE_CREATE = "create table " + TABLE_REQUESTS + " ("
                + COLUMN_ID + " integer primary key autoincrement, "
                + COLUMN_DATA + " text not null, "
                + COLUMN_CLASS_NAME + " text not null);";

        public SQLiteHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(DATABASE_CREATE);
        }

        @Override
        public SQLiteDatabase getWritableDatabase() {
            try {
                return super.getWritableDatabase();
            } catch (Exception e) {
                Obsalio.logger().d("Open database failed.");
                return super.getReadableDatabase();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
