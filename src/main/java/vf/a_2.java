package vf;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Runs a DAO's work for a suspending caller through Room.
 */
public final class a_2 {
   /**
    * Runs a write on the database's transaction dispatcher.
    */
   public static <R> Object k(RoomDatabase database, Callable<R> callable, Continuation<? super R> $completion) {
      return CoroutinesRoom.execute(database, true, callable, $completion);
   }

   /**
    * Runs a read on the database's query dispatcher, cancellable through the signal.
    */
   public static <R> Object j(RoomDatabase database, CancellationSignal signal, Callable<R> callable, Continuation<? super R> $completion) {
      return CoroutinesRoom.execute(database, false, signal, callable, $completion);
   }
}
