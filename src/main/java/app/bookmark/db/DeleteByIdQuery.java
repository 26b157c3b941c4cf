/*
 * Shared, reusable SQL statement that deletes the favorites row whose id is bound to its single
 * placeholder.
 */
package app.bookmark.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdQuery extends SharedSQLiteStatement {
   public DeleteByIdQuery(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM favorites WHERE id=?";
   }
}
