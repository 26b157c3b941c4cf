/*
 * Declares the bookmark reads and writes as Kotlin suspend functions seen from Java. Each returns
 * Object, which is either the result or the coroutine suspension marker, and the final result
 * reaches the caller through the continuation.
 */
package app.bookmark.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import model.Bookmark;

/**
 * Suspending data access for the `favorites` table, seen from Java: each call takes the caller's
 * continuation last.
 */
public interface BookmarkDao {
   Object insert(Bookmark bookmark, Continuation<? super Long> $completion);

   Object delete(Bookmark bookmark, Continuation<? super Unit> $completion);

   Object update(Bookmark bookmark, Continuation<? super Unit> $completion);

   Object delete(long id, Continuation<? super Unit> $completion);

   Object markAsUseful(long id, Continuation<? super Unit> $completion);

   /**
    * Returns rows with PARENT 0 and the given home flag, highest id first. BookmarkDaoImplTest
    * expects rows whose parent is null to be left out too.
    */
   Object getAll(boolean isHome, Continuation<? super List<Bookmark>> $completion);

   Object getHomePageBookmarks(Continuation<? super List<Bookmark>> $completion);

   Object getById(long id, Continuation<? super Bookmark> $completion);
}
