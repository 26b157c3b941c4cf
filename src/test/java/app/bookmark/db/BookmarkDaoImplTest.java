/*
 * Robolectric tests that build the real Room database in a file named bookmarks.db and fetch its
 * DAO. Each test drives every suspending call to completion with await, then checks the rows it
 * reads back. Rows are made by the local bookmark helper, which fills every column with values
 * derived from title and order. Whole rows are compared with assertSameFields. The database is
 * closed after each test.
 */
package app.bookmark.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import androidx.room.Room;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import model.Bookmark;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each job of BookmarkDaoImpl through the DAO that BookmarkDatabase hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoImplTest {
   /**
    * Built once per test, since JUnit creates a new instance of the class for every test method.
    */
   private final BookmarkDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BookmarkDatabase.class, "bookmarks.db").build();
   private final BookmarkDao dao = database.bookmarkDao();

   @After
   public void close() {
      database.close();
   }

   @Test
   public void insertGivesIdZeroANewIdAndStoresEveryField() {
      Bookmark stored = bookmark(0, "News", 0L, true, 2);
      stored.setUseful(true);
      // insert returns the id SQLite assigned, so the object read back is compared only after
      // setId copies that id into stored.
      long id = await((scope, c) -> dao.insert(stored, c));

      assertTrue(id > 0);
      stored.setId(id);
      assertSameFields(stored, await((scope, c) -> dao.getById(id, c)));
   }

   @Test
   public void updateOverwritesEveryColumnOfThatRow() {
      long id = insert(bookmark(0, "Old", 0L, true, 1));
      // Keeps the same id but changes every other column, including two set to null, so an update
      // that skipped any column would fail assertSameFields.
      Bookmark changed = bookmark(id, "New", 7L, false, 9);
      changed.setUrl("https://new.example");
      changed.setFavicon(null);
      changed.setDestUrl("https://new.example/dest");
      changed.setDescription("changed");
      changed.setValidUntil(null);
      changed.setUseful(true);
      await((scope, c) -> dao.update(changed, c));

      assertSameFields(changed, await((scope, c) -> dao.getById(id, c)));
   }

   @Test
   public void deleteByBookmarkAndByIdRemoveOnlyThatRow() {
      long first = insert(bookmark(0, "First", 0L, true, 1));
      long second = insert(bookmark(0, "Second", 0L, true, 2));
      long third = insert(bookmark(0, "Third", 0L, true, 3));
      // Only the id is set, because delete by bookmark picks the row by its primary key alone.
      Bookmark byId = new Bookmark();
      byId.setId(first);

      await((scope, c) -> dao.delete(byId, c));
      // getHomePageBookmarks sorts by order, which is 2 and 3 for the remaining rows, so second
      // comes before third.
      assertEquals(List.of(second, third), ids(await((scope, c) -> dao.getHomePageBookmarks(c))));
      await((scope, c) -> dao.delete(third, c));
      assertEquals(List.of(second), ids(await((scope, c) -> dao.getHomePageBookmarks(c))));
   }

   @Test
   public void markAsUsefulSetsUsefulAndNothingElse() {
      Bookmark stored = bookmark(0, "Docs", 0L, false, 4);
      long id = insert(stored);
      stored.setId(id);
      await((scope, c) -> dao.markAsUseful(id, c));

      // This is the only change markAsUseful may make; every other field must still match the
      // values inserted.
      stored.setUseful(true);
      assertSameFields(stored, await((scope, c) -> dao.getById(id, c)));
   }

   @Test
   public void getAllListsTopLevelRowsWithThatHomeFlagHighestIdFirst() {
      long homeFirst = insert(bookmark(0, "Home 1", 0L, true, 1));
      long away = insert(bookmark(0, "Away", 0L, false, 0));
      long homeSecond = insert(bookmark(0, "Home 2", 0L, true, 2));
      // Child has a non-zero parent and No parent has a null one; both are home rows, yet neither
      // may appear in getAll(true).
      insert(bookmark(0, "Child", homeFirst, true, 3));
      insert(bookmark(0, "No parent", null, true, 4));

      // Highest id first, so homeSecond, inserted after homeFirst, leads.
      assertEquals(List.of(homeSecond, homeFirst), ids(await((scope, c) -> dao.getAll(true, c))));
      assertEquals(List.of(away), ids(await((scope, c) -> dao.getAll(false, c))));
   }

   @Test
   public void getHomePageBookmarksListsTopLevelHomeRowsByOrder() {
      Bookmark last = bookmark(0, "Last", 0L, true, 5);
      // Inserted first, so it has the lower id, but its order of 5 must still put it after first,
      // whose order is 1.
      last.setId(insert(last));
      long first = insert(bookmark(0, "First", 0L, true, 1));
      insert(bookmark(0, "Away", 0L, false, 0));
      insert(bookmark(0, "Child", first, true, 3));

      List<Bookmark> home = await((scope, c) -> dao.getHomePageBookmarks(c));
      assertEquals(List.of(first, last.getId()), ids(home));
      // Checks that the list holds complete rows and not just ids and ordering columns.
      assertSameFields(last, home.get(1));
   }

   @Test
   public void insertOfAnExistingIdFailsAndKeepsTheFirstRow() {
      Bookmark stored = bookmark(0, "Kept", 0L, true, 1);
      long id = insert(stored);
      stored.setId(id);

      // Reusing the id of stored collides with its primary key, so insert throws instead of
      // replacing the row.
      assertThrows(SQLiteConstraintException.class, () -> insert(bookmark(id, "Dropped", 0L, false, 2)));
      assertSameFields(stored, await((scope, c) -> dao.getById(id, c)));
   }

   @Test
   public void unknownIdReadsNullAndWritesNothing() {
      long id = insert(bookmark(0, "Only", 0L, true, 1));
      // id is the only row and so the highest one, which leaves id + 1 unused.
      long unknown = id + 1;

      assertNull(await((scope, c) -> dao.getById(unknown, c)));
      // Update, delete and markAsUseful on an id with no row all finish without an exception and
      // change nothing.
      await((scope, c) -> dao.update(bookmark(unknown, "Ghost", 0L, true, 2), c));
      await((scope, c) -> dao.delete(unknown, c));
      await((scope, c) -> dao.markAsUseful(unknown, c));
      assertNull(await((scope, c) -> dao.getById(unknown, c)));
      assertEquals(List.of(id), ids(await((scope, c) -> dao.getAll(true, c))));
   }

   /**
    * Runs one suspending DAO call to its end and returns its result.
    */
   private static <T> T await(Function2<CoroutineScope, Continuation<? super T>, Object> call) {
      try {
         // Blocks this thread until the coroutine completes. Its checked InterruptedException
         // becomes an AssertionError, so callers need no throws clause.
         return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
      } catch (InterruptedException e) {
         throw new AssertionError(e);
      }
   }

   private long insert(Bookmark bookmark) {
      return await((scope, c) -> dao.insert(bookmark, c));
   }

   private static Bookmark bookmark(long id, String title, Long parent, boolean home, int order) {
      Bookmark bookmark = new Bookmark();
      bookmark.setId(id);
      bookmark.setTitle(title);
      bookmark.setUrl("https://" + title.replace(' ', '-').toLowerCase() + ".example");
      bookmark.setParent(parent);
      bookmark.setFavicon("icon-" + order + ".png");
      bookmark.setDestUrl(bookmark.getUrl() + "/home");
      bookmark.setHomePageBookmark(home);
      bookmark.setOrder(order);
      bookmark.setDescription(title + " page");
      // validUntil differs with order, for example order 2 gives 1_800_000_000_002 ms, so a mix-up
      // between columns shows up in assertSameFields.
      bookmark.setValidUntil(new Date(1_800_000_000_000L + order));
      return bookmark;
   }

   private static List<Long> ids(List<Bookmark> bookmarks) {
      List<Long> ids = new ArrayList<>();
      for (Bookmark bookmark : bookmarks) {
         ids.add(bookmark.getId());
      }

      return ids;
   }

   /**
    * Bookmark has no equals of its own, so rows are compared field by field; Date equality
    * compares milliseconds.
    */
   private static void assertSameFields(Bookmark expected, Bookmark actual) {
      assertEquals(expected.getId(), actual.getId());
      assertEquals(expected.getTitle(), actual.getTitle());
      assertEquals(expected.getUrl(), actual.getUrl());
      assertEquals(expected.getParent(), actual.getParent());
      assertEquals(expected.getFavicon(), actual.getFavicon());
      assertEquals(expected.getHomePageBookmark(), actual.getHomePageBookmark());
      assertEquals(expected.getOrder(), actual.getOrder());
      assertEquals(expected.getDestUrl(), actual.getDestUrl());
      assertEquals(expected.getDescription(), actual.getDescription());
      assertEquals(expected.getValidUntil(), actual.getValidUntil());
      assertEquals(expected.getUseful(), actual.getUseful());
   }
}
