package o1;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Runs a DAO's query on its database.
 */
public final class b_2 {
   /**
    * Returns the cursor of the query; the caller closes it.
    */
   public static Cursor b(RoomDatabase database, SupportSQLiteQuery query) {
      return DBUtil.query(database, query, false, null);
   }
}
