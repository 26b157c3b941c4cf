/*
 * Room deletion adapter that removes a favorites row by the Bookmark's ID alone: its SQL has one
 * placeholder, which bind fills with getId, and every other field is ignored.
 */
package app.bookmark.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import model.Bookmark;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter<Bookmark> {
   public FavoriteDeleteAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM `favorites` WHERE `ID` = ?";
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Bookmark value) {
      statement.bindLong(1, value.getId());
   }
}
