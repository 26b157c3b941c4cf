/*
 * Room type converter pair that turns Date fields into Long columns and back, so VALID_UNTIL
 * round-trips to the millisecond.
 */
package converter;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * Stores a Date as its milliseconds since the epoch; null stays null both ways.
 */
public class TimestampConverter {
   /**
    * Room calls this when writing a row and fromTimestamp when reading one.
    */
   @TypeConverter
   public Long dateToTimestamp(Date date) {
      return date == null ? null : date.getTime();
   }

   @TypeConverter
   public Date fromTimestamp(Long timestamp) {
      return timestamp == null ? null : new Date(timestamp);
   }
}
