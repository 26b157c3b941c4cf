/*
 * Shared SQL statement that sets USEFUL to 1 on the favorites row whose id fills its single
 * placeholder.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkUsefulQuery extends SharedSQLiteStatement {
   public MarkUsefulQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "UPDATE favorites SET useful=1 WHERE id=?";
   }
}
