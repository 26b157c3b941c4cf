/*
 * Runs a scripted session against the real database. It inserts four bookmarks, one of them a
 * child of News, then marks Docs useful, renames Mail through update and deletes the child.
 * Finally it prints what each read returns. Every DAO call is wrapped in runBlocking, so the steps
 * run strictly in order and later steps can use ids returned by earlier inserts.
 */
package app.bookmark.db;

import androidx.room.Room;

import java.util.Date;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

import model.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opens the app's database, runs each DAO job once and prints what the reads return.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkExample {
   @Test
   public void run() throws InterruptedException {
      BookmarkDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BookmarkDatabase.class, "bookmarks.db").build();
      BookmarkDao dao = database.bookmarkDao();

      Bookmark news = bookmark("News", "https://news.example", 0L, true, 2);
      // Only news gets a validUntil; the others keep null, so the printout shows both forms.
      news.setValidUntil(new Date(1_893_456_000_000L));
      long newsId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(news, c));
      Bookmark mail = bookmark("Mail", "https://mail.example", 0L, true, 1);
      long mailId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(mail, c));
      Bookmark docs = bookmark("Docs", "https://docs.example", 0L, false, 0);
      long docsId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(docs, c));
      // Its parent is the id generated for News, so it is not top level and would stay out of the
      // home and getAll lists even before it is deleted.
      Bookmark child = bookmark("Weather", "https://weather.example", newsId, true, 3);
      long childId = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insert(child, c));

      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.markAsUseful(docsId, c));
      // mail still holds id 0 after insert; without setId, update would match no row, because
      // generated ids start above 0.
      mail.setId(mailId);
      mail.setTitle("Webmail");
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.update(mail, c));
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.delete(childId, c));

      // Prints Webmail (order 1) then News (order 2); Docs is not a home row and Weather is not
      // top level.
      print("getHomePageBookmarks()", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getHomePageBookmarks(c)));
      print("getAll(true)", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getAll(true, c)));
      // Only Docs, now shown with useful=true.
      print("getAll(false)", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getAll(false, c)));
      Bookmark found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getById(newsId, c));
      print("getById(" + newsId + ")", List.of(found));
      // The child row was deleted, so getById returns null and the string concatenation prints
      // null.
      System.out.println("getById(" + childId + "), deleted: " + BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getById(childId, c)));
      database.close();
   }

   private static Bookmark bookmark(String title, String url, Long parent, boolean homePage, int order) {
      Bookmark bookmark = new Bookmark();
      bookmark.setTitle(title);
      bookmark.setUrl(url);
      bookmark.setParent(parent);
      bookmark.setHomePageBookmark(homePage);
      bookmark.setOrder(order);
      return bookmark;
   }

   private static void print(String call, List<Bookmark> bookmarks) {
      System.out.println(call + ":");
      for (Bookmark b : bookmarks) {
         // validUntil is printed as epoch milliseconds, or null when unset.
         System.out.println("   id=" + b.getId() + " title=" + b.getTitle() + " url=" + b.getUrl() + " parent=" + b.getParent() + " home=" + b.getHomePageBookmark() + " order=" + b.getOrder() + " validUntil=" + (b.getValidUntil() == null ? null : b.getValidUntil().getTime()) + " useful=" + b.getUseful());
      }
   }
}
