/*
 * Implements bookmark storage in the favorites table of a Room database, with every operation
 * exposed as a suspending call run through CoroutinesRoom.execute. Writes go through three entity
 * adapters (insert, full update, delete by ID) and two shared single-statement queries (delete by
 * id, mark useful). Each write is wrapped in its own begin, setTransactionSuccessful and end
 * sequence, so a thrown exception rolls it back. Reads take a pooled RoomSQLiteQuery, map each
 * cursor row into a Bookmark field by field, and close the cursor and release the query in a
 * finally block. One TimestampConverter is shared by the write binders and the read mappers to
 * turn the valid-until date into a nullable Long and back.
 */
package app.bookmark.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import converter.TimestampConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.Bookmark;

/**
 * Holds only final state built once in the constructor, so one instance serves every call and
 * every call uses the same database.
 */
public final class BookmarkDaoImpl implements BookmarkDao {
   /**
    * Database that every adapter, shared statement and query here is bound to, and that owns the
    * transactions opened around each write.
    */
   public final RoomDatabase database;
   /**
    * Writes a whole Bookmark as a new row and returns its row id, with binding order fixed by the
    * INSERT column list.
    */
   public final EntityInsertionAdapter<Bookmark> insertionAdapter;
   /**
    * Deletes by the bookmark's ID alone, so the other fields of the passed Bookmark play no part.
    */
   public final FavoriteDeleteAdapter deletionAdapter;
   /**
    * Rewrites every column of the row whose ID matches the bookmark, using the same column order
    * as the insert adapter.
    */
   public final EntityDeletionOrUpdateAdapter<Bookmark> updateAdapter;
   /**
    * Created here rather than looked up, and used both to bind VALID_UNTIL on writes and to
    * rebuild it on reads.
    */
   public final TimestampConverter timestampConverter = new TimestampConverter();
   public final DeleteByIdQuery deleteByIdQuery;
   public final MarkUsefulQuery markUsefulQuery;

   /**
    * Builds all adapters and shared statements against the one database. The anonymous binders
    * reach timestampConverter through BookmarkDaoImpl.this when they run, and its initializer has
    * run before this body starts.
    */
   public BookmarkDaoImpl(RoomDatabase database) {
      this.database = database;
      this.insertionAdapter = new EntityInsertionAdapter<Bookmark>(database) {
         @Override
         public String createQuery() {
            // INSERT OR ABORT makes a constraint conflict, such as an ID already present, abort
            // with an exception instead of replacing the row. nullif(?, 0) turns a bound id of 0
            // into NULL, so an unsaved Bookmark with id 0 is written with a NULL ID rather than
            // the key 0; any other id is stored as given.
            return "INSERT OR ABORT INTO `favorites` (`ID`,`TITLE`,`URL`,`PARENT`,`favicon`,`HOME_PAGE_BOOKMARK`,`I_ORDER`,`DEST_URL`,`DESCRIPTION`,`VALID_UNTIL`,`USEFUL`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Bookmark value) {
            // Placeholders are numbered from 1 in the column order of the SQL above; moving a
            // column in the SQL means moving its bind index too.
            statement.bindLong(1, value.getId());
            // Nullable fields bind NULL explicitly: bindString takes no null, and passing a null
            // Long to bindLong would fail on unboxing.
            if (value.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getTitle());
            }

            if (value.getUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getUrl());
            }

            if (value.getParent() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, value.getParent());
            }

            if (value.getFavicon() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getFavicon());
            }

            // Booleans are stored as 1 or 0, and the readers turn any non-zero value back into
            // true.
            statement.bindLong(6, value.getHomePageBookmark() ? 1 : 0);
            statement.bindLong(7, value.getOrder());
            if (value.getDestUrl() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getDestUrl());
            }

            if (value.getDescription() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getDescription());
            }

            // When the converter yields null, for example for a missing date, the column gets SQL
            // NULL instead of a number.
            Long _tmp = BookmarkDaoImpl.this.timestampConverter.dateToTimestamp(value.getValidUntil());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp);
            }

            statement.bindLong(11, value.getUseful() ? 1 : 0);
         }
      };
      this.deletionAdapter = new FavoriteDeleteAdapter(database);
      this.updateAdapter = new EntityDeletionOrUpdateAdapter<Bookmark>(database) {
         @Override
         public String createQuery() {
            // UPDATE OR ABORT sets every column, ID included, of the row whose ID equals the
            // twelfth placeholder. Because ID is set to that same value, the key does not change.
            // An id with no matching row updates nothing and raises no error.
            return "UPDATE OR ABORT `favorites` SET `ID` = ?,`TITLE` = ?,`URL` = ?,`PARENT` = ?,`favicon` = ?,`HOME_PAGE_BOOKMARK` = ?,`I_ORDER` = ?,`DEST_URL` = ?,`DESCRIPTION` = ?,`VALID_UNTIL` = ?,`USEFUL` = ? WHERE `ID` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Bookmark value) {
            // Indices 1 to 11 mirror the insert binder exactly, so a column change must be made in
            // both binders and in both SQL strings.
            statement.bindLong(1, value.getId());
            if (value.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getTitle());
            }

            if (value.getUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getUrl());
            }

            if (value.getParent() == null) {
               statement.bindNull(4);
            } else {
               statement.bindLong(4, value.getParent());
            }

            if (value.getFavicon() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getFavicon());
            }

            statement.bindLong(6, value.getHomePageBookmark() ? 1 : 0);
            statement.bindLong(7, value.getOrder());
            if (value.getDestUrl() == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value.getDestUrl());
            }

            if (value.getDescription() == null) {
               statement.bindNull(9);
            } else {
               statement.bindString(9, value.getDescription());
            }

            Long _tmp = BookmarkDaoImpl.this.timestampConverter.dateToTimestamp(value.getValidUntil());
            if (_tmp == null) {
               statement.bindNull(10);
            } else {
               statement.bindLong(10, _tmp);
            }

            statement.bindLong(11, value.getUseful() ? 1 : 0);
            // Binds the WHERE key, which is the same id as index 1.
            statement.bindLong(12, value.getId());
         }
      };
      this.deleteByIdQuery = new DeleteByIdQuery(database);
      this.markUsefulQuery = new MarkUsefulQuery(database);
   }

   /**
    * Reports no converters for Room to supply, since the TimestampConverter is constructed
    * directly in the field above.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }

   /**
    * Inserts the bookmark and completes with the row id from insertAndReturnId. On an exception,
    * setTransactionSuccessful is skipped, endTransaction in the finally block rolls the insert
    * back, and the exception reaches the suspending caller. The new id is returned to the caller;
    * it is not written into the bookmark here.
    */
   @Override
   public Object insert(final Bookmark bookmark, Continuation<? super Long> $completion) {
      // Runs the callable for the suspending caller.
      return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
         @Override
         public Long call() throws Exception {
            // setTransactionSuccessful must come after the write and before endTransaction, or the
            // insert is rolled back.
            BookmarkDaoImpl.this.database.beginTransaction();

            Long rowId;
            try {
               rowId = BookmarkDaoImpl.this.insertionAdapter.insertAndReturnId(bookmark);
               BookmarkDaoImpl.this.database.setTransactionSuccessful();
            } finally {
               BookmarkDaoImpl.this.database.endTransaction();
            }

            return rowId;
         }
      }, $completion);
   }

   /**
    * Deletes the row whose ID matches the bookmark, through FavoriteDeleteAdapter. Other fields
    * are ignored, and an id with no row deletes nothing without error.
    */
   @Override
   public Object delete(final Bookmark bookmark, Continuation<? super Unit> $completion) {
      // The true flag marks the call as transactional, so Room runs the callable on its
      // transaction executor, the same as for the other writes.
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            BookmarkDaoImpl.this.database.beginTransaction();

            try {
               // The affected-row count that handle returns is discarded.
               BookmarkDaoImpl.this.deletionAdapter.handle(bookmark);
               BookmarkDaoImpl.this.database.setTransactionSuccessful();
            } finally {
               BookmarkDaoImpl.this.database.endTransaction();
            }

            return Unit.INSTANCE;
         }
      }, $completion);
   }

   /**
    * Overwrites the stored row that has the bookmark's id with all of its fields, inside a
    * transaction, the same way insert wraps its write.
    */
   @Override
   public Object update(final Bookmark bookmark, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            BookmarkDaoImpl.this.database.beginTransaction();

            try {
               BookmarkDaoImpl.this.updateAdapter.handle(bookmark);
               BookmarkDaoImpl.this.database.setTransactionSuccessful();
            } finally {
               BookmarkDaoImpl.this.database.endTransaction();
            }

            return Unit.INSTANCE;
         }
      }, $completion);
   }

   /**
    * Deletes by id without needing a Bookmark, using the shared DeleteByIdQuery statement. The
    * effect is the same as delete(Bookmark) for that id.
    */
   @Override
   public Object delete(final long id, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // acquire hands out the shared compiled statement, or a new one if it is already in
            // use. It is released in the outer finally block, whether or not the transaction
            // succeeded, so later calls can reuse it.
            SupportSQLiteStatement _stmt = BookmarkDaoImpl.this.deleteByIdQuery.acquire();
            _stmt.bindLong(1, id);

            Unit result;
            try {
               // The transaction is opened inside the try, so the statement is still released if
               // beginTransaction throws.
               BookmarkDaoImpl.this.database.beginTransaction();

               try {
                  // The affected-row count is ignored, so deleting an id that is not present
                  // completes normally.
                  _stmt.executeUpdateDelete();
                  BookmarkDaoImpl.this.database.setTransactionSuccessful();
                  // result is assigned only on success; on failure the exception leaves before the
                  // return.
                  result = Unit.INSTANCE;
               } finally {
                  BookmarkDaoImpl.this.database.endTransaction();
               }
            } finally {
               BookmarkDaoImpl.this.deleteByIdQuery.release(_stmt);
            }

            return result;
         }
      }, $completion);
   }

   /**
    * Sets USEFUL to 1 for the given id, following the same acquire, bind, transaction and release
    * steps as delete(long). Nothing here sets the flag back to 0, apart from update with useful
    * false.
    */
   @Override
   public Object markAsUseful(final long id, Continuation<? super Unit> $completion) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement _stmt = BookmarkDaoImpl.this.markUsefulQuery.acquire();
            _stmt.bindLong(1, id);

            Unit result;
            try {
               BookmarkDaoImpl.this.database.beginTransaction();

               try {
                  _stmt.executeUpdateDelete();
                  BookmarkDaoImpl.this.database.setTransactionSuccessful();
                  result = Unit.INSTANCE;
               } finally {
                  BookmarkDaoImpl.this.database.endTransaction();
               }
            } finally {
               BookmarkDaoImpl.this.markUsefulQuery.release(_stmt);
            }

            return result;
         }
      }, $completion);
   }

   /**
    * Loads top-level bookmarks, those with parent 0, filtered by the home-page flag, with the
    * highest id first. A NULL parent does not equal 0 in SQL, so such rows are left out. Example:
    * isHome false binds 0 and returns rows with HOME_PAGE_BOOKMARK 0, such as ids 7, 5, 2 in that
    * order.
    */
   @Override
   public Object getAll(boolean isHome, Continuation<? super List<Bookmark>> $completion) {
      // The query is taken from Room's pool, sized for one argument, and released in the
      // callable's finally block after the cursor is closed.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE parent=0 AND home_page_bookmark=? ORDER BY id DESC", 1);
      _statement.bindLong(1, isHome ? 1 : 0);
      CancellationSignal _cancellationSignal = new CancellationSignal();
      // Runs the query for the suspending caller, cancellable through the signal.
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Bookmark>>() {
         @Override
         public List<Bookmark> call() throws Exception {
            Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, _statement, false, null);

            List<Bookmark> items;
            try {
               // SELECT * gives no fixed column order, so each index is looked up by name once
               // before the loop. getColumnIndexOrThrow throws if a column is absent, for example
               // after one is renamed in the schema.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "TITLE");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
               int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(cursor, "PARENT");
               int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(cursor, "favicon");
               int _cursorIndexOfHomePageBookmark = CursorUtil.getColumnIndexOrThrow(cursor, "HOME_PAGE_BOOKMARK");
               int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "I_ORDER");
               int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(cursor, "DEST_URL");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
               int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(cursor, "VALID_UNTIL");
               int _cursorIndexOfUseful = CursorUtil.getColumnIndexOrThrow(cursor, "USEFUL");
               // The cursor count presizes the list; no matching rows yields an empty list, not
               // null.
               int _capacity = cursor.getCount();
               List<Bookmark> _result = new ArrayList<>(_capacity);

               while(cursor.moveToNext()) {
                  Bookmark _item = new Bookmark();
                  _item.setId(cursor.getLong(_cursorIndexOfId));
                  // _tmp is reused for every nullable text column and _tmp_1 for both nullable
                  // Long columns. Each is reassigned before its setter, so a value cannot carry
                  // over from one column to the next.
                  String _tmp;
                  if (cursor.isNull(_cursorIndexOfTitle)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfTitle);
                  }

                  _item.setTitle(_tmp);
                  if (cursor.isNull(_cursorIndexOfUrl)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfUrl);
                  }

                  _item.setUrl(_tmp);
                  Long _tmp_1;
                  if (cursor.isNull(_cursorIndexOfParent)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(_cursorIndexOfParent);
                  }

                  _item.setParent(_tmp_1);
                  if (cursor.isNull(_cursorIndexOfFavicon)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfFavicon);
                  }

                  _item.setFavicon(_tmp);
                  // A stored 0 becomes false and any other integer becomes true.
                  _item.setHomePageBookmark(cursor.getInt(_cursorIndexOfHomePageBookmark) != 0);
                  _item.setOrder(cursor.getInt(_cursorIndexOfOrder));
                  if (cursor.isNull(_cursorIndexOfDestUrl)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfDestUrl);
                  }

                  _item.setDestUrl(_tmp);
                  if (cursor.isNull(_cursorIndexOfDescription)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfDescription);
                  }

                  _item.setDescription(_tmp);
                  // VALID_UNTIL is read as a nullable Long and passed to the converter, so a NULL
                  // column hands null to fromTimestamp.
                  if (cursor.isNull(_cursorIndexOfValidUntil)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(_cursorIndexOfValidUntil);
                  }

                  _item.setValidUntil(BookmarkDaoImpl.this.timestampConverter.fromTimestamp(_tmp_1));
                  _item.setUseful(cursor.getInt(_cursorIndexOfUseful) != 0);
                  _result.add(_item);
               }

               items = _result;
            } finally {
               // The cursor is closed and the pooled query returned even when mapping throws.
               cursor.close();
               _statement.release();
            }

            return items;
         }
      }, $completion);
   }

   /**
    * Loads top-level bookmarks flagged for the home page, in ascending I_ORDER, so the stored
    * order decides their position. For example, orders 3, 1, 2 come back as 1, 2, 3. The query
    * binds nothing, so it is acquired with an argument count of 0.
    */
   @Override
   public Object getHomePageBookmarks(Continuation<? super List<Bookmark>> $completion) {
      // The explicit, aliased column list fixes the cursor positions 0 to 10 used below.
      // Reordering or adding a column here must be matched by the numeric indexes in the loop.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `favorites`.`ID` AS `ID`, `favorites`.`TITLE` AS `TITLE`, `favorites`.`URL` AS `URL`, `favorites`.`PARENT` AS `PARENT`, `favorites`.`favicon` AS `favicon`, `favorites`.`HOME_PAGE_BOOKMARK` AS `HOME_PAGE_BOOKMARK`, `favorites`.`I_ORDER` AS `I_ORDER`, `favorites`.`DEST_URL` AS `DEST_URL`, `favorites`.`DESCRIPTION` AS `DESCRIPTION`, `favorites`.`VALID_UNTIL` AS `VALID_UNTIL`, `favorites`.`USEFUL` AS `USEFUL` FROM favorites WHERE parent=0 AND home_page_bookmark=1 ORDER BY i_order ASC", 0);
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<Bookmark>>() {
         @Override
         public List<Bookmark> call() throws Exception {
            Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, _statement, false, null);

            List<Bookmark> items;
            try {
               // The list is presized from the row count; no rows gives an empty list.
               int _capacity = cursor.getCount();
               List<Bookmark> _result = new ArrayList<>(_capacity);

               while(cursor.moveToNext()) {
                  Bookmark _item = new Bookmark();
                  // Positions follow the SELECT list: 0 ID, 1 TITLE, 2 URL, 3 PARENT, 4 favicon, 5
                  // HOME_PAGE_BOOKMARK, 6 I_ORDER, 7 DEST_URL, 8 DESCRIPTION, 9 VALID_UNTIL, 10
                  // USEFUL.
                  _item.setId(cursor.getLong(0));
                  String _tmp;
                  if (cursor.isNull(1)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(1);
                  }

                  _item.setTitle(_tmp);
                  if (cursor.isNull(2)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(2);
                  }

                  _item.setUrl(_tmp);
                  Long _tmp_1;
                  if (cursor.isNull(3)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(3);
                  }

                  _item.setParent(_tmp_1);
                  if (cursor.isNull(4)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(4);
                  }

                  _item.setFavicon(_tmp);
                  // Flags at positions 5 and 10 map 0 to false and any other value to true.
                  _item.setHomePageBookmark(cursor.getInt(5) != 0);
                  _item.setOrder(cursor.getInt(6));
                  if (cursor.isNull(7)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(7);
                  }

                  _item.setDestUrl(_tmp);
                  if (cursor.isNull(8)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(8);
                  }

                  _item.setDescription(_tmp);
                  if (cursor.isNull(9)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(9);
                  }

                  // A NULL at position 9 passes null into fromTimestamp.
                  _item.setValidUntil(BookmarkDaoImpl.this.timestampConverter.fromTimestamp(_tmp_1));
                  _item.setUseful(cursor.getInt(10) != 0);
                  _result.add(_item);
               }

               items = _result;
            } finally {
               // Closing and releasing here runs even when a row fails to map, so the pooled query
               // always goes back to the pool.
               cursor.close();
               _statement.release();
            }

            return items;
         }
      }, $completion);
   }

   /**
    * Looks up one bookmark by id and completes with it, or with null when no row has that id. Only
    * the first cursor row is read.
    */
   @Override
   public Object getById(final long id, Continuation<? super Bookmark> $completion) {
      // Pooled query with one argument, the id bound just below.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites WHERE id=?", 1);
      _statement.bindLong(1, id);
      CancellationSignal _cancellationSignal = new CancellationSignal();
      return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<Bookmark>() {
         @Override
         public Bookmark call() throws Exception {
            Cursor cursor = DBUtil.query(BookmarkDaoImpl.this.database, _statement, false, null);

            Bookmark bookmark;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "ID");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "TITLE");
               int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "URL");
               int _cursorIndexOfParent = CursorUtil.getColumnIndexOrThrow(cursor, "PARENT");
               int _cursorIndexOfFavicon = CursorUtil.getColumnIndexOrThrow(cursor, "favicon");
               int _cursorIndexOfHomePageBookmark = CursorUtil.getColumnIndexOrThrow(cursor, "HOME_PAGE_BOOKMARK");
               int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(cursor, "I_ORDER");
               int _cursorIndexOfDestUrl = CursorUtil.getColumnIndexOrThrow(cursor, "DEST_URL");
               int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "DESCRIPTION");
               int _cursorIndexOfValidUntil = CursorUtil.getColumnIndexOrThrow(cursor, "VALID_UNTIL");
               int _cursorIndexOfUseful = CursorUtil.getColumnIndexOrThrow(cursor, "USEFUL");
               Bookmark _result;
               // moveToFirst returns false on an empty cursor, which is the not-found case that
               // yields null.
               if (cursor.moveToFirst()) {
                  _result = new Bookmark();
                  _result.setId(cursor.getLong(_cursorIndexOfId));
                  String _tmp;
                  if (cursor.isNull(_cursorIndexOfTitle)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfTitle);
                  }

                  _result.setTitle(_tmp);
                  if (cursor.isNull(_cursorIndexOfUrl)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfUrl);
                  }

                  _result.setUrl(_tmp);
                  Long _tmp_1;
                  if (cursor.isNull(_cursorIndexOfParent)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(_cursorIndexOfParent);
                  }

                  _result.setParent(_tmp_1);
                  if (cursor.isNull(_cursorIndexOfFavicon)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfFavicon);
                  }

                  _result.setFavicon(_tmp);
                  _result.setHomePageBookmark(cursor.getInt(_cursorIndexOfHomePageBookmark) != 0);
                  _result.setOrder(cursor.getInt(_cursorIndexOfOrder));
                  if (cursor.isNull(_cursorIndexOfDestUrl)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfDestUrl);
                  }

                  _result.setDestUrl(_tmp);
                  if (cursor.isNull(_cursorIndexOfDescription)) {
                     _tmp = null;
                  } else {
                     _tmp = cursor.getString(_cursorIndexOfDescription);
                  }

                  _result.setDescription(_tmp);
                  if (cursor.isNull(_cursorIndexOfValidUntil)) {
                     _tmp_1 = null;
                  } else {
                     _tmp_1 = cursor.getLong(_cursorIndexOfValidUntil);
                  }

                  _result.setValidUntil(BookmarkDaoImpl.this.timestampConverter.fromTimestamp(_tmp_1));
                  _result.setUseful(cursor.getInt(_cursorIndexOfUseful) != 0);
               } else {
                  _result = null;
               }

               bookmark = _result;
            } finally {
               // The cursor is closed and the query released on both the found and not-found
               // paths.
               cursor.close();
               _statement.release();
            }

            return bookmark;
         }
      }, $completion);
   }
}
