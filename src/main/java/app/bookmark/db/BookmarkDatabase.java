/*
 * Room database that holds the favorites table of Bookmark rows and stores their Date fields
 * through TimestampConverter. Callers reach the table only through the DAO that this class caches.
 */
package app.bookmark.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import converter.TimestampConverter;

import model.Bookmark;

/**
 * The app's Room database. Room creates the `favorites` table from Bookmark.
 */
@Database(entities = {Bookmark.class}, version = 1, exportSchema = false)
@TypeConverters(TimestampConverter.class)
public abstract class BookmarkDatabase extends RoomDatabase {
   // Read and written only inside the synchronized accessor, so two threads making the first call
   // at once still share one BookmarkDaoImpl.
   private BookmarkDao bookmarkDao;

   /**
    * Returns the one BookmarkDao of this database, created on the first call.
    */
   public synchronized BookmarkDao bookmarkDao() {
      if (this.bookmarkDao == null) {
         this.bookmarkDao = new BookmarkDaoImpl(this);
      }

      return this.bookmarkDao;
   }
}
