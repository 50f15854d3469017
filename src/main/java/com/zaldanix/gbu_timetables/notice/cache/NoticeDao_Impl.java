/*
 * Runs the notice DAO's two suspend calls on Room through CoroutinesRoom.execute, which suspends
 * the caller until its Callable finishes. insertAll binds each NoticeEntity into a prepared INSERT
 * OR REPLACE statement, and getAllNotices turns every row back into a NoticeEntity. bindText and
 * readText map null to SQL NULL on the way in and back out, so the four optional columns survive a
 * round trip; id is bound and read without that mapping.
 */
package com.zaldanix.gbu_timetables.notice.cache;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoticeDao_Impl implements NoticeDao {
  // The database this DAO was built for; every statement and transaction goes through it.
  private final RoomDatabase __db;

  // A notice whose id is stored already replaces that row.
  private final EntityInsertionAdapter<NoticeEntity> __insertionAdapterOfNoticeEntity;

  public NoticeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNoticeEntity = new EntityInsertionAdapter<NoticeEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `notices` (`id`,`details`,`filePath`,`date`,`depart`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoticeEntity value) {
        // id is the NOT NULL primary key, so it is bound directly rather than through bindText.
        stmt.bindString(1, value.getId());
        bindText(stmt, 2, value.getDetails());
        bindText(stmt, 3, value.getFilePath());
        bindText(stmt, 4, value.getDate());
        bindText(stmt, 5, value.getDepart());
      }
    };
  }

  // Binds SQL NULL for a null value, so bindString is only ever called with text.
  private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  // Checks isNull first so a NULL column comes back as null rather than depending on getString.
  private static String readText(Cursor cursor, int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  // The whole list is written in one transaction off the caller's thread.
  @Override
  public Object insertAll(final List<NoticeEntity> notices, final Continuation<? super Unit> $completion) {
    // true runs the Callable as transactional work on Room's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One compiled statement is reused for every element. If any row throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back the whole list; an
          // empty list commits nothing.
          __insertionAdapterOfNoticeEntity.insert(notices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllNotices(final Continuation<? super List<NoticeEntity>> $completion) {
    final String _sql = "SELECT * FROM notices";
    // Takes a pooled query with zero bound arguments; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoticeEntity>>() {
      @Override
      public List<NoticeEntity> call() throws Exception {
        // false asks for the live cursor rather than an in-memory copy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looking columns up by name makes SELECT * independent of column order; a missing
          // column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "details");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDepart = CursorUtil.getColumnIndexOrThrow(_cursor, "depart");
          // getCount sizes the list up front, and an empty table yields an empty list rather than
          // null.
          final List<NoticeEntity> _result = new ArrayList<NoticeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new NoticeEntity(_cursor.getString(_cursorIndexOfId), readText(_cursor, _cursorIndexOfDetails),
                readText(_cursor, _cursorIndexOfFilePath), readText(_cursor, _cursorIndexOfDate), readText(_cursor, _cursorIndexOfDepart)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Every column is text, so no converters are listed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
