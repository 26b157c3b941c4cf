/*
 * Mutable Room entity mapped field by field to the favorites table. Room reads and writes it
 * through the getter and setter pairs, and validUntil passes through TimestampConverter on the
 * way.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One row of the `favorites` table. An id of 0 asks SQLite for a new one on insert.
 */
@Entity(tableName = "favorites")
public class Bookmark {
   @PrimaryKey(autoGenerate = true)
   @ColumnInfo(name = "ID")
   private long id;

   @ColumnInfo(name = "TITLE")
   private String title;

   @ColumnInfo(name = "URL")
   private String url;

   /**
    * The id of this bookmark's parent; 0 at the top level.
    */
   @ColumnInfo(name = "PARENT")
   private Long parent;

   @ColumnInfo(name = "favicon")
   private String favicon;

   /**
    * Decides which of the two getAll lists a row joins, and getHomePageBookmarks returns only rows
    * where it is true.
    */
   @ColumnInfo(name = "HOME_PAGE_BOOKMARK")
   private boolean homePageBookmark;

   /**
    * The position on the home page, lowest first.
    */
   @ColumnInfo(name = "I_ORDER")
   private int order;

   @ColumnInfo(name = "DEST_URL")
   private String destUrl;

   @ColumnInfo(name = "DESCRIPTION")
   private String description;

   /**
    * Stored as epoch milliseconds, so a null Date leaves the column NULL.
    */
   @ColumnInfo(name = "VALID_UNTIL")
   private Date validUntil;

   /**
    * markAsUseful sets only this column to true. Insert and update write whatever the field holds,
    * so an update carrying false clears a flag set earlier.
    */
   @ColumnInfo(name = "USEFUL")
   private boolean useful;

   public long getId() {
      return this.id;
   }

   public void setId(long id) {
      this.id = id;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getUrl() {
      return this.url;
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public Long getParent() {
      return this.parent;
   }

   public void setParent(Long parent) {
      this.parent = parent;
   }

   public String getFavicon() {
      return this.favicon;
   }

   public void setFavicon(String favicon) {
      this.favicon = favicon;
   }

   public boolean getHomePageBookmark() {
      return this.homePageBookmark;
   }

   public void setHomePageBookmark(boolean homePageBookmark) {
      this.homePageBookmark = homePageBookmark;
   }

   public int getOrder() {
      return this.order;
   }

   public void setOrder(int order) {
      this.order = order;
   }

   public String getDestUrl() {
      return this.destUrl;
   }

   public void setDestUrl(String destUrl) {
      this.destUrl = destUrl;
   }

   public String getDescription() {
      return this.description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public Date getValidUntil() {
      return this.validUntil;
   }

   public void setValidUntil(Date validUntil) {
      this.validUntil = validUntil;
   }

   public boolean getUseful() {
      return this.useful;
   }

   public void setUseful(boolean useful) {
      this.useful = useful;
   }
}
