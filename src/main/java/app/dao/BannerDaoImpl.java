/*
 * Stores and reads Banner rows in banner_table for the Room database passed to the constructor.
 * The constructor builds one insertion adapter and two shared delete statements. Each write method
 * acquires its statement, binds it, runs it inside a begin/setSuccessful/end transaction and then
 * releases it. Both read methods use the same query, which returns at most six rows of one
 * language ordered by order_number. getBanners runs that query once on the calling thread, while
 * getBannersLive wraps it in LiveData that reruns whenever banner_table is invalidated. A null
 * string argument is bound as SQL NULL, and lan=NULL matches no row, so a null language reads or
 * deletes nothing.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.ElvaNor.NewSongsOfTheKingdom.musicLibrary.Entity.Banner;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDaoImpl implements BannerDao {
  // Database that every statement, query and transaction here runs against; the adapter and both
  // shared statements are tied to it in the constructor.
  private final RoomDatabase __db;

  // Writes Banner objects with INSERT OR REPLACE, so a row whose key clashes with a stored one
  // replaces it instead of failing.
  private final EntityInsertionAdapter<Banner> __insertionAdapterOfBanner;

  // Reusable compiled statement deleting every banner of one language; acquire() hands it out and
  // release() takes it back for the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByLan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDuplicates;

  public BannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBanner = new EntityInsertionAdapter<Banner>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a Banner with id 0 is written without an
        // explicit id and the table's own key rule applies, while a nonzero id replaces the row
        // with that id.
        return "INSERT OR REPLACE INTO `banner_table` (`id`,`videoId`,`picName`,`image_url`,`order_number`,`lan`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Banner value) {
        // The six parameters follow the column list above: id and order_number are primitives
        // bound with bindLong, and the four string columns bind NULL when the getter returns null.
        statement.bindLong(1, value.getId());
        if (value.getVideoId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getVideoId());
        }
        if (value.getPicName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPicName());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getImageUrl());
        }
        statement.bindLong(5, value.getOrderNumber());
        if (value.getLan() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getLan());
        }
      }
    };
    this.__preparedStmtOfDeleteByLan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from banner_table where lan=?";
        return _query;
      }
    };
    // Removes rows sharing an order_number within a language, keeping the lowest id of each.
    this.__preparedStmtOfDeleteDuplicates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example for lan "en" with rows (id 3, order 1), (id 7, order 1) and (id 5, order 2): the
        // first subquery yields order 1, the second yields min id 3, so only id 7 is deleted.
        // deleteBannersByType binds the same lan to all three placeholders.
        final String _query = "delete from banner_table where order_number in (select order_number from banner_table where lan=? group by order_number having count(order_number) > 1)\n and id not in (select min(id) from banner_table where lan=? group by order_number having count(order_number) > 1) and lan=?";
        return _query;
      }
    };
  }

  // Room asks for the type converters this DAO needs; the empty list means none, since every
  // column is a primitive or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBanners(List<Banner> banners) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert(list) writes each Banner with the one compiled statement; an empty list writes
      // nothing and still commits.
      __insertionAdapterOfBanner.insert(banners);
      // setTransactionSuccessful() is reached only after the whole list was written without
      // throwing. endTransaction() in finally runs either way.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Banner> getBanners(String lan) {
    // ORDER BY runs before LIMIT 6, so the six lowest order_number values are kept; rows with
    // equal order_number come back in no fixed order.
    final String _sql = "SELECT * FROM banner_table WHERE lan=? ORDER BY order_number limit 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns an open cursor, which the finally block
    // closes.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up by name once, before the loop; getColumnIndexOrThrow
      // throws when the column is absent instead of reading a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
      final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
      final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
      // getCount() sizes the list up front; a language with no rows yields an empty list, never
      // null.
      final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Banner _item;
        _item = new Banner();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _item.setVideoId(null);
        } else {
          _item.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
        }
        if (_cursor.isNull(_cursorIndexOfPicName)) {
          _item.setPicName(null);
        } else {
          _item.setPicName(_cursor.getString(_cursorIndexOfPicName));
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.setImageUrl(null);
        } else {
          _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        }
        _item.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
        if (_cursor.isNull(_cursorIndexOfLan)) {
          _item.setLan(null);
        } else {
          _item.setLan(_cursor.getString(_cursorIndexOfLan));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to Room's shared pool only after the cursor is closed, and it must not
      // be used after this point.
      _statement.release();
    }
  }

  @Override
  public void deleteBannersByType(String lan) {
    __db.assertNotSuspendingTransaction();
    // This method uses the duplicate-removal statement, not the delete-by-language one, which
    // deleteBannersByPage uses.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDuplicates.acquire();
    int _argIndex = 1;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    // The same lan fills all three placeholders, so both subqueries and the outer filter each
    // restrict the delete to that language.
    _argIndex = 2;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    _argIndex = 3;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which this method discards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // release stays in finally so the statement taken by acquire() is handed back even when
      // executeUpdateDelete() throws.
      __preparedStmtOfDeleteDuplicates.release(_stmt);
    }
  }

  @Override
  public void deleteBannersByPage(String lan) {
    __db.assertNotSuspendingTransaction();
    // Deletes every banner of the language in one statement; a null lan binds NULL and removes
    // nothing, though the transaction still commits.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLan.acquire();
    int _argIndex = 1;
    if (lan == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lan);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByLan.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Banner>> getBannersLive(String lan) {
    final String _sql = "SELECT * FROM banner_table WHERE lan=? ORDER BY order_number limit 6";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (lan == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lan);
    }
    // createLiveData watches banner_table, and each invalidation runs call() again off the main
    // thread with this same bound statement, so the language is fixed for the LiveData's lifetime.
    // The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"banner_table"}, false, new Callable<List<Banner>>() {
      @Override
      public List<Banner> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
          final int _cursorIndexOfPicName = CursorUtil.getColumnIndexOrThrow(_cursor, "picName");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfOrderNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "order_number");
          final int _cursorIndexOfLan = CursorUtil.getColumnIndexOrThrow(_cursor, "lan");
          final List<Banner> _result = new ArrayList<Banner>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Banner _item;
            _item = new Banner();
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            if (_cursor.isNull(_cursorIndexOfVideoId)) {
              _item.setVideoId(null);
            } else {
              _item.setVideoId(_cursor.getString(_cursorIndexOfVideoId));
            }
            if (_cursor.isNull(_cursorIndexOfPicName)) {
              _item.setPicName(null);
            } else {
              _item.setPicName(_cursor.getString(_cursorIndexOfPicName));
            }
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _item.setImageUrl(null);
            } else {
              _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
            }
            _item.setOrderNumber(_cursor.getInt(_cursorIndexOfOrderNumber));
            if (_cursor.isNull(_cursorIndexOfLan)) {
              _item.setLan(null);
            } else {
              _item.setLan(_cursor.getString(_cursorIndexOfLan));
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement stays bound so later reruns can
          // reuse it.
          _cursor.close();
        }
      }

      // The query is released only when the LiveData source is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
