/*
 * Implements the timetable data access interface on a Room database, keeping every row in the
 * single table timetable_data, which has one integer id and twenty-nine text columns. Writes go
 * through a cached insert adapter and two shared delete statements. Each write runs inside a
 * transaction that commits only if the statement finishes without throwing. Reads are either
 * blocking calls that run a query once and close the cursor, or LiveData queries whose callable
 * the invalidation tracker re-runs after timetable_data changes. Full-row reads map columns to
 * TimeTableDataModelEntity by name, while the projection queries read fixed column positions into
 * SectionData or FacultyData.
 */
package com.zaldanix.gbu_timetables.sql;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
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

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every member works through the one RoomDatabase passed to the constructor. The four blocking
 * methods (insert, clear, count and section names) first call assertNotSuspendingTransaction
 * before touching the database. The suspending delete is handed to CoroutinesRoom instead. Because
 * every query names the table timetable_data, all LiveData results observe that one table. Any
 * write through this class, or through anything else that changes that table, re-runs every active
 * query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeTableDao_Impl implements TimeTableDao {
  // Shared by every method, for beginning and ending transactions, for running cursors through
  // DBUtil.query, and for reaching the invalidation tracker behind the LiveData queries. It is set
  // once in the constructor and never replaced.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement for TimeTableDataModelEntity rows, so the SQL is
  // compiled once and reused for each insert. It is used only by insertTimeTableData, which
  // supplies the surrounding transaction.
  private final EntityInsertionAdapter<TimeTableDataModelEntity> __insertionAdapterOfTimeTableDataModelEntity;

  // A reusable statement that removes every row of timetable_data. It is acquired and released
  // around each clearAllTables call, so only one caller holds the cached instance at a time.
  private final SharedSQLiteStatement __preparedStmtOfClearAllTables;

  // A reusable two-parameter delete keyed on SectionName and TT_Day. deleteTimetableData rebinds
  // both parameters on each use before executing it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTimetableData;

  // Builds the three statement holders without running any SQL. Each holder calls its createQuery
  // only when a statement is first acquired, so building this object does not touch the database
  // file.
  public TimeTableDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and the mapping from one entity to the thirty
    // bind positions. EntityInsertionAdapter repeats bind and execute for each element when given
    // a list.
    this.__insertionAdapterOfTimeTableDataModelEntity = new EntityInsertionAdapter<TimeTableDataModelEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row whose key collides with an existing row replaces the old row
        // rather than failing. The nullif(?, 0) wrapper sends NULL in place of an id of 0 and
        // passes any other id unchanged, so entities built with id 0 leave the key to the table if
        // id is an integer primary key. The column list order fixes the bind positions used below.
        return "INSERT OR REPLACE INTO `timetable_data` (`id`,`ActivityTag`,`Batch_Id`,`CSF_Id`,`Code`,`ContGroupCode`,`MergeCSF`,`RoomName`,`Room_Id`,`SectionName`,`Section_Group_Id`,`Section_Id`,`SessionId`,`Subject_Code`,`TTId`,`TT_Day`,`TT_Period`,`TeacherHomeSchool`,`TeacherName`,`TimeTableId`,`Timestamp`,`UpdatedBy`,`abbr`,`dept`,`faculty_id`,`program_id`,`program_name`,`school`,`subject_id`,`subject_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, TimeTableDataModelEntity value) {
        // The id is a primitive int widened to long, so it is never null. A value of 0 is the case
        // nullif turns into NULL at insert time.
        stmt.bindLong(1, value.getId());
        // Each text field follows the same rule: a null getter result binds SQL NULL, and anything
        // else binds the string as-is. An empty string is stored as an empty string, not as NULL,
        // which matters for the TeacherName filter in getAllFacultyNames.
        if (value.getActivityTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActivityTag());
        }
        if (value.getBatch_Id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBatch_Id());
        }
        if (value.getCSF_Id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCSF_Id());
        }
        if (value.getCode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCode());
        }
        if (value.getContGroupCode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContGroupCode());
        }
        if (value.getMergeCSF() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMergeCSF());
        }
        if (value.getRoomName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRoomName());
        }
        if (value.getRoom_Id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getRoom_Id());
        }
        if (value.getSectionName() == null) {
          stmt.bindNull(10);
        } else {
          // SectionName is position 10 in the column list (id is 1, ActivityTag 2, counting on).
          // It is the column that getSectionNames, getDataForSection and the section-and-day
          // delete all match against.
          stmt.bindString(10, value.getSectionName());
        }
        if (value.getSection_Group_Id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSection_Group_Id());
        }
        if (value.getSection_Id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSection_Id());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSessionId());
        }
        if (value.getSubject_Code() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSubject_Code());
        }
        if (value.getTTId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTTId());
        }
        if (value.getTT_Day() == null) {
          stmt.bindNull(16);
        } else {
          // TT_Day is stored as text at position 16. The day filters in the read and delete
          // queries compare it as a string, so a caller must pass the day in exactly the form that
          // was inserted.
          stmt.bindString(16, value.getTT_Day());
        }
        if (value.getTT_Period() == null) {
          stmt.bindNull(17);
        } else {
          // TT_Period at position 17 is also bound as text. Any ordering by period done on these
          // values outside SQL would be string ordering, where "10" sorts before "2".
          stmt.bindString(17, value.getTT_Period());
        }
        if (value.getTeacherHomeSchool() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getTeacherHomeSchool());
        }
        if (value.getTeacherName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTeacherName());
        }
        if (value.getTimeTableId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getTimeTableId());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTimestamp());
        }
        if (value.getUpdatedBy() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getUpdatedBy());
        }
        if (value.getAbbr() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAbbr());
        }
        if (value.getDept() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getDept());
        }
        if (value.getFaculty_id() == null) {
          stmt.bindNull(25);
        } else {
          // faculty_id at position 25 is the key that getTimetableDataForFaculty filters on, and
          // the first column returned by getAllFacultyNames.
          stmt.bindString(25, value.getFaculty_id());
        }
        if (value.getProgram_id() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getProgram_id());
        }
        if (value.getProgram_name() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getProgram_name());
        }
        if (value.getSchool() == null) {
          stmt.bindNull(28);
        } else {
          // school at position 28 is the value that getListOfAllSections filters on.
          stmt.bindString(28, value.getSchool());
        }
        if (value.getSubject_id() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getSubject_id());
        }
        if (value.getSubject_name() == null) {
          stmt.bindNull(30);
        } else {
          // subject_name fills the thirtieth and last placeholder. The VALUES clause has exactly
          // thirty question marks, so adding a column means adding a placeholder, a bind call
          // here, a cursor index in each full-row reader and a constructor argument.
          stmt.bindString(30, value.getSubject_name());
        }
      }
    };
    // Has no parameters, so the same compiled statement can be executed repeatedly with no
    // rebinding.
    this.__preparedStmtOfClearAllTables = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes rows only from timetable_data, not from any other table in the database, despite
        // what the method name clearAllTables suggests.
        final String _query = "DELETE FROM timetable_data";
        return _query;
      }
    };
    // Its two placeholders are bound fresh on every call in deleteTimetableData. A statement left
    // over from the previous call is therefore never executed with stale values.
    this.__preparedStmtOfDeleteTimetableData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. Binding NULL for either parameter makes that equality
        // evaluate to NULL rather than true, so a null section name or null day deletes no rows at
        // all.
        final String _query = "DELETE FROM timetable_data WHERE SectionName = ? AND TT_Day = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTimeTableData(final List<TimeTableDataModelEntity> timetableData) {
    // Throws if the current thread is inside a transaction opened by a suspending Room call. This
    // keeps a blocking write from being mixed into that coroutine transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and executes the cached insert once per element, in list order. If two elements
      // share a key, the later one wins.
      __insertionAdapterOfTimeTableDataModelEntity.insert(timetableData);
      // Marks the transaction as successful only after every insert has returned. An exception
      // from any element skips this line.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the inserts succeeded. Without the successful mark set above, ending
      // the transaction rolls back every row written in this call.
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllTables() {
    __db.assertNotSuspendingTransaction();
    // Takes the cached statement, or a fresh one if another thread is using it. The outer try
    // guarantees it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllTables.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of deleted rows, but this method ignores it, so
        // callers cannot learn how many rows were removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement to the shared holder so the next call can reuse it. It runs after
      // the transaction has already ended.
      __preparedStmtOfClearAllTables.release(_stmt);
    }
  }

  @Override
  public Object deleteTimetableData(final String sectionName, final String day,
      final Continuation<? super Unit> $completion) {
    // The true argument asks Room to run the callable inside a transaction on its transaction
    // dispatcher, so the work leaves the calling thread. The explicit beginTransaction inside then
    // nests within that outer transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside the callable so it is taken on the thread that actually executes the
        // delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTimetableData.acquire();
        int _argIndex = 1;
        // Position 1 pairs with SectionName in the WHERE clause. As with the other binds, null
        // becomes SQL NULL, which matches no row.
        if (sectionName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sectionName);
        }
        // Position 2 pairs with TT_Day. The index is set explicitly rather than incremented, so
        // the binding order always follows the placeholder order in the SQL.
        _argIndex = 2;
        if (day == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, day);
        }
        try {
          // For example, with section "A" and day "Monday", only rows having both values are
          // removed. Rows for section "A" on other days, or for other sections on Monday, stay.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // Returned from inside the try, but the finally blocks still end the transaction and
            // release the statement before the value reaches CoroutinesRoom.
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing here, after the inner finally, means the statement is handed back only once
          // the transaction that used it is closed.
          __preparedStmtOfDeleteTimetableData.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<TimeTableDataModelEntity>> getAllTimeTableData() {
    final String _sql = "SELECT * FROM timetable_data";
    // Takes a pooled query object sized for zero arguments. It stays held for as long as the
    // LiveData exists and is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only timetable_data. The false flag means the read is not wrapped in a transaction,
    // and the callable runs again each time the tracker reports that table as changed while the
    // LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<TimeTableDataModelEntity>>() {
      @Override
      public List<TimeTableDataModelEntity> call() throws Exception {
        // Runs the query on the tracker's background thread, not the caller's. The false argument
        // asks DBUtil not to copy the cursor into memory first, and no cancellation signal is
        // passed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once per query rather than per row.
          // getColumnIndexOrThrow throws if a name is absent from the result, so a renamed column
          // fails the query instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityTag");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "Batch_Id");
          final int _cursorIndexOfCSFId = CursorUtil.getColumnIndexOrThrow(_cursor, "CSF_Id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfContGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ContGroupCode");
          final int _cursorIndexOfMergeCSF = CursorUtil.getColumnIndexOrThrow(_cursor, "MergeCSF");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomName");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "Room_Id");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionName");
          final int _cursorIndexOfSectionGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Group_Id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "SessionId");
          final int _cursorIndexOfSubjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject_Code");
          final int _cursorIndexOfTTId = CursorUtil.getColumnIndexOrThrow(_cursor, "TTId");
          final int _cursorIndexOfTTDay = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Day");
          final int _cursorIndexOfTTPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Period");
          final int _cursorIndexOfTeacherHomeSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherHomeSchool");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherName");
          final int _cursorIndexOfTimeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeTableId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedBy");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfDept = CursorUtil.getColumnIndexOrThrow(_cursor, "dept");
          final int _cursorIndexOfFacultyId = CursorUtil.getColumnIndexOrThrow(_cursor, "faculty_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
          // Presized to the row count, so adding one entity per row never has to grow the list. An
          // empty table yields an empty list, not null.
          final List<TimeTableDataModelEntity> _result = new ArrayList<TimeTableDataModelEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and reports
          // whether a row exists. The loop body therefore runs exactly once per row.
          while(_cursor.moveToNext()) {
            final TimeTableDataModelEntity _item;
            final int _tmpId;
            // The id is read with getInt, with no isNull check, unlike every text column that
            // follows.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpActivityTag;
            // Each text column is checked for SQL NULL before reading, so a stored NULL comes back
            // as a Java null. An empty string comes back as an empty string, mirroring how bind
            // wrote it.
            if (_cursor.isNull(_cursorIndexOfActivityTag)) {
              _tmpActivityTag = null;
            } else {
              _tmpActivityTag = _cursor.getString(_cursorIndexOfActivityTag);
            }
            final String _tmpBatch_Id;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatch_Id = null;
            } else {
              _tmpBatch_Id = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpCSF_Id;
            if (_cursor.isNull(_cursorIndexOfCSFId)) {
              _tmpCSF_Id = null;
            } else {
              _tmpCSF_Id = _cursor.getString(_cursorIndexOfCSFId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpContGroupCode;
            if (_cursor.isNull(_cursorIndexOfContGroupCode)) {
              _tmpContGroupCode = null;
            } else {
              _tmpContGroupCode = _cursor.getString(_cursorIndexOfContGroupCode);
            }
            final String _tmpMergeCSF;
            if (_cursor.isNull(_cursorIndexOfMergeCSF)) {
              _tmpMergeCSF = null;
            } else {
              _tmpMergeCSF = _cursor.getString(_cursorIndexOfMergeCSF);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpRoom_Id;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoom_Id = null;
            } else {
              _tmpRoom_Id = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSection_Group_Id;
            if (_cursor.isNull(_cursorIndexOfSectionGroupId)) {
              _tmpSection_Group_Id = null;
            } else {
              _tmpSection_Group_Id = _cursor.getString(_cursorIndexOfSectionGroupId);
            }
            final String _tmpSection_Id;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSection_Id = null;
            } else {
              _tmpSection_Id = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSubject_Code;
            if (_cursor.isNull(_cursorIndexOfSubjectCode)) {
              _tmpSubject_Code = null;
            } else {
              _tmpSubject_Code = _cursor.getString(_cursorIndexOfSubjectCode);
            }
            final String _tmpTTId;
            if (_cursor.isNull(_cursorIndexOfTTId)) {
              _tmpTTId = null;
            } else {
              _tmpTTId = _cursor.getString(_cursorIndexOfTTId);
            }
            final String _tmpTT_Day;
            if (_cursor.isNull(_cursorIndexOfTTDay)) {
              _tmpTT_Day = null;
            } else {
              _tmpTT_Day = _cursor.getString(_cursorIndexOfTTDay);
            }
            final String _tmpTT_Period;
            if (_cursor.isNull(_cursorIndexOfTTPeriod)) {
              _tmpTT_Period = null;
            } else {
              _tmpTT_Period = _cursor.getString(_cursorIndexOfTTPeriod);
            }
            final String _tmpTeacherHomeSchool;
            if (_cursor.isNull(_cursorIndexOfTeacherHomeSchool)) {
              _tmpTeacherHomeSchool = null;
            } else {
              _tmpTeacherHomeSchool = _cursor.getString(_cursorIndexOfTeacherHomeSchool);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(_cursorIndexOfTeacherName)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            }
            final String _tmpTimeTableId;
            if (_cursor.isNull(_cursorIndexOfTimeTableId)) {
              _tmpTimeTableId = null;
            } else {
              _tmpTimeTableId = _cursor.getString(_cursorIndexOfTimeTableId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
            }
            final String _tmpAbbr;
            if (_cursor.isNull(_cursorIndexOfAbbr)) {
              _tmpAbbr = null;
            } else {
              _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            }
            final String _tmpDept;
            if (_cursor.isNull(_cursorIndexOfDept)) {
              _tmpDept = null;
            } else {
              _tmpDept = _cursor.getString(_cursorIndexOfDept);
            }
            final String _tmpFaculty_id;
            if (_cursor.isNull(_cursorIndexOfFacultyId)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(_cursorIndexOfFacultyId);
            }
            final String _tmpProgram_id;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgram_id = null;
            } else {
              _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpProgram_name;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgram_name = null;
            } else {
              _tmpProgram_name = _cursor.getString(_cursorIndexOfProgramName);
            }
            final String _tmpSchool;
            if (_cursor.isNull(_cursorIndexOfSchool)) {
              _tmpSchool = null;
            } else {
              _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
            }
            final String _tmpSubject_id;
            if (_cursor.isNull(_cursorIndexOfSubjectId)) {
              _tmpSubject_id = null;
            } else {
              _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
            }
            final String _tmpSubject_name;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubject_name = null;
            } else {
              _tmpSubject_name = _cursor.getString(_cursorIndexOfSubjectName);
            }
            // The thirty constructor arguments follow the same column order used by the insert
            // binding, so a round trip through insert and this read restores each field to the
            // same slot.
            _item = new TimeTableDataModelEntity(_tmpId,_tmpActivityTag,_tmpBatch_Id,_tmpCSF_Id,_tmpCode,_tmpContGroupCode,_tmpMergeCSF,_tmpRoomName,_tmpRoom_Id,_tmpSectionName,_tmpSection_Group_Id,_tmpSection_Id,_tmpSessionId,_tmpSubject_Code,_tmpTTId,_tmpTT_Day,_tmpTT_Period,_tmpTeacherHomeSchool,_tmpTeacherName,_tmpTimeTableId,_tmpTimestamp,_tmpUpdatedBy,_tmpAbbr,_tmpDept,_tmpFaculty_id,_tmpProgram_id,_tmpProgram_name,_tmpSchool,_tmpSubject_id,_tmpSubject_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even if a column lookup or entity
          // construction throws partway through.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back only when the callable object is garbage collected, which
        // follows the LiveData being dropped. Until then the bound query is kept for every re-run.
        _statement.release();
      }
    });
  }

  @Override
  public long countRows() {
    final String _sql = "SELECT COUNT(*) FROM timetable_data";
    // Acquired from the pool before the suspending-transaction check, and released in the finally
    // block below together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // COUNT(*) over a table always produces exactly one row, even when the table is empty.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Reads column 0, the only column of the result. For a table with 42 rows this returns 42,
      // and for an empty table COUNT(*) itself gives 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Defensive fallback for a result with no first row. The query shape means a plain
        // COUNT(*) should still produce a row even on an empty table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, because this method owns the pooled query only for
      // the duration of the single read.
      _statement.release();
    }
  }

  @Override
  public List<String> getSectionNames() {
    // For example, three rows with section names "A", "A" and NULL produce the list ["A", "A",
    // null], with both the duplicate and the null entry kept.
    final String _sql = "SELECT SectionName FROM timetable_data";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the cursor's row count. An empty table returns an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Index 0 is the only selected column, so it is read by position rather than by name.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This method owns both the cursor and the pooled query, so both are released before the
      // list is returned.
      _statement.release();
    }
  }


  @Override
  public LiveData<List<TimeTableDataModelEntity>> getDataForSectionAndDay(final String section,
      final String day) {
    // SQLite column names are case-insensitive, so sectionName in this SQL refers to the
    // SectionName column.
    final String _sql = "SELECT * FROM timetable_data WHERE sectionName = ? AND TT_Day = ?";
    // The pooled query has room for two bound arguments, matching the two placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Binding NULL for either argument makes the equality false for every row, so the LiveData
    // then delivers an empty list rather than all rows.
    if (section == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, section);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // Re-runs with the same bound section and day whenever timetable_data is invalidated, for
    // example after insertTimeTableData or deleteTimetableData.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<TimeTableDataModelEntity>>() {
      @Override
      public List<TimeTableDataModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Even though the query filters on two columns, it selects every column, so the mapping
          // below needs the full set of thirty column indexes.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityTag");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "Batch_Id");
          final int _cursorIndexOfCSFId = CursorUtil.getColumnIndexOrThrow(_cursor, "CSF_Id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfContGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ContGroupCode");
          final int _cursorIndexOfMergeCSF = CursorUtil.getColumnIndexOrThrow(_cursor, "MergeCSF");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomName");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "Room_Id");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionName");
          final int _cursorIndexOfSectionGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Group_Id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "SessionId");
          final int _cursorIndexOfSubjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject_Code");
          final int _cursorIndexOfTTId = CursorUtil.getColumnIndexOrThrow(_cursor, "TTId");
          final int _cursorIndexOfTTDay = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Day");
          final int _cursorIndexOfTTPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Period");
          final int _cursorIndexOfTeacherHomeSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherHomeSchool");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherName");
          final int _cursorIndexOfTimeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeTableId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedBy");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfDept = CursorUtil.getColumnIndexOrThrow(_cursor, "dept");
          final int _cursorIndexOfFacultyId = CursorUtil.getColumnIndexOrThrow(_cursor, "faculty_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
          // If no row matches the section and day, the loop body never runs and observers receive
          // an empty list.
          final List<TimeTableDataModelEntity> _result = new ArrayList<TimeTableDataModelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeTableDataModelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpActivityTag;
            if (_cursor.isNull(_cursorIndexOfActivityTag)) {
              _tmpActivityTag = null;
            } else {
              _tmpActivityTag = _cursor.getString(_cursorIndexOfActivityTag);
            }
            final String _tmpBatch_Id;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatch_Id = null;
            } else {
              _tmpBatch_Id = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpCSF_Id;
            if (_cursor.isNull(_cursorIndexOfCSFId)) {
              _tmpCSF_Id = null;
            } else {
              _tmpCSF_Id = _cursor.getString(_cursorIndexOfCSFId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpContGroupCode;
            if (_cursor.isNull(_cursorIndexOfContGroupCode)) {
              _tmpContGroupCode = null;
            } else {
              _tmpContGroupCode = _cursor.getString(_cursorIndexOfContGroupCode);
            }
            final String _tmpMergeCSF;
            if (_cursor.isNull(_cursorIndexOfMergeCSF)) {
              _tmpMergeCSF = null;
            } else {
              _tmpMergeCSF = _cursor.getString(_cursorIndexOfMergeCSF);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpRoom_Id;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoom_Id = null;
            } else {
              _tmpRoom_Id = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSection_Group_Id;
            if (_cursor.isNull(_cursorIndexOfSectionGroupId)) {
              _tmpSection_Group_Id = null;
            } else {
              _tmpSection_Group_Id = _cursor.getString(_cursorIndexOfSectionGroupId);
            }
            final String _tmpSection_Id;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSection_Id = null;
            } else {
              _tmpSection_Id = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSubject_Code;
            if (_cursor.isNull(_cursorIndexOfSubjectCode)) {
              _tmpSubject_Code = null;
            } else {
              _tmpSubject_Code = _cursor.getString(_cursorIndexOfSubjectCode);
            }
            final String _tmpTTId;
            if (_cursor.isNull(_cursorIndexOfTTId)) {
              _tmpTTId = null;
            } else {
              _tmpTTId = _cursor.getString(_cursorIndexOfTTId);
            }
            final String _tmpTT_Day;
            if (_cursor.isNull(_cursorIndexOfTTDay)) {
              _tmpTT_Day = null;
            } else {
              _tmpTT_Day = _cursor.getString(_cursorIndexOfTTDay);
            }
            final String _tmpTT_Period;
            if (_cursor.isNull(_cursorIndexOfTTPeriod)) {
              _tmpTT_Period = null;
            } else {
              _tmpTT_Period = _cursor.getString(_cursorIndexOfTTPeriod);
            }
            final String _tmpTeacherHomeSchool;
            if (_cursor.isNull(_cursorIndexOfTeacherHomeSchool)) {
              _tmpTeacherHomeSchool = null;
            } else {
              _tmpTeacherHomeSchool = _cursor.getString(_cursorIndexOfTeacherHomeSchool);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(_cursorIndexOfTeacherName)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            }
            final String _tmpTimeTableId;
            if (_cursor.isNull(_cursorIndexOfTimeTableId)) {
              _tmpTimeTableId = null;
            } else {
              _tmpTimeTableId = _cursor.getString(_cursorIndexOfTimeTableId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
            }
            final String _tmpAbbr;
            if (_cursor.isNull(_cursorIndexOfAbbr)) {
              _tmpAbbr = null;
            } else {
              _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            }
            final String _tmpDept;
            if (_cursor.isNull(_cursorIndexOfDept)) {
              _tmpDept = null;
            } else {
              _tmpDept = _cursor.getString(_cursorIndexOfDept);
            }
            final String _tmpFaculty_id;
            if (_cursor.isNull(_cursorIndexOfFacultyId)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(_cursorIndexOfFacultyId);
            }
            final String _tmpProgram_id;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgram_id = null;
            } else {
              _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpProgram_name;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgram_name = null;
            } else {
              _tmpProgram_name = _cursor.getString(_cursorIndexOfProgramName);
            }
            final String _tmpSchool;
            if (_cursor.isNull(_cursorIndexOfSchool)) {
              _tmpSchool = null;
            } else {
              _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
            }
            final String _tmpSubject_id;
            if (_cursor.isNull(_cursorIndexOfSubjectId)) {
              _tmpSubject_id = null;
            } else {
              _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
            }
            final String _tmpSubject_name;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubject_name = null;
            } else {
              _tmpSubject_name = _cursor.getString(_cursorIndexOfSubjectName);
            }
            // Each matching row becomes one entity. With two rows stored for section "A" on
            // "Monday", observers get a list of two entities.
            _item = new TimeTableDataModelEntity(_tmpId,_tmpActivityTag,_tmpBatch_Id,_tmpCSF_Id,_tmpCode,_tmpContGroupCode,_tmpMergeCSF,_tmpRoomName,_tmpRoom_Id,_tmpSectionName,_tmpSection_Group_Id,_tmpSection_Id,_tmpSessionId,_tmpSubject_Code,_tmpTTId,_tmpTT_Day,_tmpTT_Period,_tmpTeacherHomeSchool,_tmpTeacherName,_tmpTimeTableId,_tmpTimestamp,_tmpUpdatedBy,_tmpAbbr,_tmpDept,_tmpFaculty_id,_tmpProgram_id,_tmpProgram_name,_tmpSchool,_tmpSubject_id,_tmpSubject_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the two-argument pooled query once the callable is collected, so the bound
      // section and day are held until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TimeTableDataModelEntity>> getDataWithSectionIdAndDay(final String section,
      final String day) {
    // Section_Id and TT_Day are both text columns, so the comparison is string equality and "7"
    // would not match a stored "07".
    final String _sql = "SELECT * FROM timetable_data WHERE Section_Id =? and TT_Day = ?";
    // Two arguments: position 1 is the Section_Id value, position 2 the day.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (section == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, section);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // Watches only timetable_data. Writes to any other table never cause this query to re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<TimeTableDataModelEntity>>() {
      @Override
      public List<TimeTableDataModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityTag");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "Batch_Id");
          final int _cursorIndexOfCSFId = CursorUtil.getColumnIndexOrThrow(_cursor, "CSF_Id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfContGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ContGroupCode");
          final int _cursorIndexOfMergeCSF = CursorUtil.getColumnIndexOrThrow(_cursor, "MergeCSF");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomName");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "Room_Id");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionName");
          final int _cursorIndexOfSectionGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Group_Id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "SessionId");
          final int _cursorIndexOfSubjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject_Code");
          final int _cursorIndexOfTTId = CursorUtil.getColumnIndexOrThrow(_cursor, "TTId");
          final int _cursorIndexOfTTDay = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Day");
          final int _cursorIndexOfTTPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Period");
          final int _cursorIndexOfTeacherHomeSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherHomeSchool");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherName");
          final int _cursorIndexOfTimeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeTableId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedBy");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfDept = CursorUtil.getColumnIndexOrThrow(_cursor, "dept");
          final int _cursorIndexOfFacultyId = CursorUtil.getColumnIndexOrThrow(_cursor, "faculty_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
          // An unknown Section_Id or a day with no entries gives an empty list, not null.
          final List<TimeTableDataModelEntity> _result = new ArrayList<TimeTableDataModelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeTableDataModelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpActivityTag;
            if (_cursor.isNull(_cursorIndexOfActivityTag)) {
              _tmpActivityTag = null;
            } else {
              _tmpActivityTag = _cursor.getString(_cursorIndexOfActivityTag);
            }
            final String _tmpBatch_Id;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatch_Id = null;
            } else {
              _tmpBatch_Id = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpCSF_Id;
            if (_cursor.isNull(_cursorIndexOfCSFId)) {
              _tmpCSF_Id = null;
            } else {
              _tmpCSF_Id = _cursor.getString(_cursorIndexOfCSFId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpContGroupCode;
            if (_cursor.isNull(_cursorIndexOfContGroupCode)) {
              _tmpContGroupCode = null;
            } else {
              _tmpContGroupCode = _cursor.getString(_cursorIndexOfContGroupCode);
            }
            final String _tmpMergeCSF;
            if (_cursor.isNull(_cursorIndexOfMergeCSF)) {
              _tmpMergeCSF = null;
            } else {
              _tmpMergeCSF = _cursor.getString(_cursorIndexOfMergeCSF);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpRoom_Id;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoom_Id = null;
            } else {
              _tmpRoom_Id = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSection_Group_Id;
            if (_cursor.isNull(_cursorIndexOfSectionGroupId)) {
              _tmpSection_Group_Id = null;
            } else {
              _tmpSection_Group_Id = _cursor.getString(_cursorIndexOfSectionGroupId);
            }
            // Section_Id is read back like any other text column. For every returned row it equals
            // the requested id, because the WHERE clause matched on it.
            final String _tmpSection_Id;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSection_Id = null;
            } else {
              _tmpSection_Id = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSubject_Code;
            if (_cursor.isNull(_cursorIndexOfSubjectCode)) {
              _tmpSubject_Code = null;
            } else {
              _tmpSubject_Code = _cursor.getString(_cursorIndexOfSubjectCode);
            }
            final String _tmpTTId;
            if (_cursor.isNull(_cursorIndexOfTTId)) {
              _tmpTTId = null;
            } else {
              _tmpTTId = _cursor.getString(_cursorIndexOfTTId);
            }
            final String _tmpTT_Day;
            if (_cursor.isNull(_cursorIndexOfTTDay)) {
              _tmpTT_Day = null;
            } else {
              _tmpTT_Day = _cursor.getString(_cursorIndexOfTTDay);
            }
            final String _tmpTT_Period;
            if (_cursor.isNull(_cursorIndexOfTTPeriod)) {
              _tmpTT_Period = null;
            } else {
              _tmpTT_Period = _cursor.getString(_cursorIndexOfTTPeriod);
            }
            final String _tmpTeacherHomeSchool;
            if (_cursor.isNull(_cursorIndexOfTeacherHomeSchool)) {
              _tmpTeacherHomeSchool = null;
            } else {
              _tmpTeacherHomeSchool = _cursor.getString(_cursorIndexOfTeacherHomeSchool);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(_cursorIndexOfTeacherName)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            }
            final String _tmpTimeTableId;
            if (_cursor.isNull(_cursorIndexOfTimeTableId)) {
              _tmpTimeTableId = null;
            } else {
              _tmpTimeTableId = _cursor.getString(_cursorIndexOfTimeTableId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
            }
            final String _tmpAbbr;
            if (_cursor.isNull(_cursorIndexOfAbbr)) {
              _tmpAbbr = null;
            } else {
              _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            }
            final String _tmpDept;
            if (_cursor.isNull(_cursorIndexOfDept)) {
              _tmpDept = null;
            } else {
              _tmpDept = _cursor.getString(_cursorIndexOfDept);
            }
            final String _tmpFaculty_id;
            if (_cursor.isNull(_cursorIndexOfFacultyId)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(_cursorIndexOfFacultyId);
            }
            final String _tmpProgram_id;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgram_id = null;
            } else {
              _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpProgram_name;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgram_name = null;
            } else {
              _tmpProgram_name = _cursor.getString(_cursorIndexOfProgramName);
            }
            final String _tmpSchool;
            if (_cursor.isNull(_cursorIndexOfSchool)) {
              _tmpSchool = null;
            } else {
              _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
            }
            final String _tmpSubject_id;
            if (_cursor.isNull(_cursorIndexOfSubjectId)) {
              _tmpSubject_id = null;
            } else {
              _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
            }
            final String _tmpSubject_name;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubject_name = null;
            } else {
              _tmpSubject_name = _cursor.getString(_cursorIndexOfSubjectName);
            }
            // Builds the entity with the same argument order as every other full-row reader in
            // this class, so all of them produce identical objects for the same row.
            _item = new TimeTableDataModelEntity(_tmpId,_tmpActivityTag,_tmpBatch_Id,_tmpCSF_Id,_tmpCode,_tmpContGroupCode,_tmpMergeCSF,_tmpRoomName,_tmpRoom_Id,_tmpSectionName,_tmpSection_Group_Id,_tmpSection_Id,_tmpSessionId,_tmpSubject_Code,_tmpTTId,_tmpTT_Day,_tmpTT_Period,_tmpTeacherHomeSchool,_tmpTeacherName,_tmpTimeTableId,_tmpTimestamp,_tmpUpdatedBy,_tmpAbbr,_tmpDept,_tmpFaculty_id,_tmpProgram_id,_tmpProgram_name,_tmpSchool,_tmpSubject_id,_tmpSubject_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query holds its two bound strings until this finalizer returns it to the pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  @Override
  public LiveData<List<TimeTableDataModelEntity>> getDataForSection(final String sectionName) {
    // The SQL uses the exact column name SectionName. A null argument matches no row.
    final String _sql = "SELECT * FROM timetable_data WHERE SectionName = ?";
    // Sized for the single placeholder. Acquiring a query object with a different count than the
    // SQL uses would leave a placeholder unbound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sectionName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sectionName);
    }
    // Each re-run reads all days of the section again, so one insert touching any row in the table
    // causes the full section to be read again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<TimeTableDataModelEntity>>() {
      @Override
      public List<TimeTableDataModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityTag");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "Batch_Id");
          final int _cursorIndexOfCSFId = CursorUtil.getColumnIndexOrThrow(_cursor, "CSF_Id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfContGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ContGroupCode");
          final int _cursorIndexOfMergeCSF = CursorUtil.getColumnIndexOrThrow(_cursor, "MergeCSF");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomName");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "Room_Id");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionName");
          final int _cursorIndexOfSectionGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Group_Id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "SessionId");
          final int _cursorIndexOfSubjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject_Code");
          final int _cursorIndexOfTTId = CursorUtil.getColumnIndexOrThrow(_cursor, "TTId");
          final int _cursorIndexOfTTDay = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Day");
          final int _cursorIndexOfTTPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Period");
          final int _cursorIndexOfTeacherHomeSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherHomeSchool");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherName");
          final int _cursorIndexOfTimeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeTableId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedBy");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfDept = CursorUtil.getColumnIndexOrThrow(_cursor, "dept");
          final int _cursorIndexOfFacultyId = CursorUtil.getColumnIndexOrThrow(_cursor, "faculty_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
          // With rows for section "A" on two days having three periods each, this list holds six
          // entities.
          final List<TimeTableDataModelEntity> _result = new ArrayList<TimeTableDataModelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeTableDataModelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpActivityTag;
            if (_cursor.isNull(_cursorIndexOfActivityTag)) {
              _tmpActivityTag = null;
            } else {
              _tmpActivityTag = _cursor.getString(_cursorIndexOfActivityTag);
            }
            final String _tmpBatch_Id;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatch_Id = null;
            } else {
              _tmpBatch_Id = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpCSF_Id;
            if (_cursor.isNull(_cursorIndexOfCSFId)) {
              _tmpCSF_Id = null;
            } else {
              _tmpCSF_Id = _cursor.getString(_cursorIndexOfCSFId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpContGroupCode;
            if (_cursor.isNull(_cursorIndexOfContGroupCode)) {
              _tmpContGroupCode = null;
            } else {
              _tmpContGroupCode = _cursor.getString(_cursorIndexOfContGroupCode);
            }
            final String _tmpMergeCSF;
            if (_cursor.isNull(_cursorIndexOfMergeCSF)) {
              _tmpMergeCSF = null;
            } else {
              _tmpMergeCSF = _cursor.getString(_cursorIndexOfMergeCSF);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpRoom_Id;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoom_Id = null;
            } else {
              _tmpRoom_Id = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSection_Group_Id;
            if (_cursor.isNull(_cursorIndexOfSectionGroupId)) {
              _tmpSection_Group_Id = null;
            } else {
              _tmpSection_Group_Id = _cursor.getString(_cursorIndexOfSectionGroupId);
            }
            final String _tmpSection_Id;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSection_Id = null;
            } else {
              _tmpSection_Id = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSubject_Code;
            if (_cursor.isNull(_cursorIndexOfSubjectCode)) {
              _tmpSubject_Code = null;
            } else {
              _tmpSubject_Code = _cursor.getString(_cursorIndexOfSubjectCode);
            }
            final String _tmpTTId;
            if (_cursor.isNull(_cursorIndexOfTTId)) {
              _tmpTTId = null;
            } else {
              _tmpTTId = _cursor.getString(_cursorIndexOfTTId);
            }
            final String _tmpTT_Day;
            if (_cursor.isNull(_cursorIndexOfTTDay)) {
              _tmpTT_Day = null;
            } else {
              _tmpTT_Day = _cursor.getString(_cursorIndexOfTTDay);
            }
            final String _tmpTT_Period;
            if (_cursor.isNull(_cursorIndexOfTTPeriod)) {
              _tmpTT_Period = null;
            } else {
              _tmpTT_Period = _cursor.getString(_cursorIndexOfTTPeriod);
            }
            final String _tmpTeacherHomeSchool;
            if (_cursor.isNull(_cursorIndexOfTeacherHomeSchool)) {
              _tmpTeacherHomeSchool = null;
            } else {
              _tmpTeacherHomeSchool = _cursor.getString(_cursorIndexOfTeacherHomeSchool);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(_cursorIndexOfTeacherName)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            }
            final String _tmpTimeTableId;
            if (_cursor.isNull(_cursorIndexOfTimeTableId)) {
              _tmpTimeTableId = null;
            } else {
              _tmpTimeTableId = _cursor.getString(_cursorIndexOfTimeTableId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
            }
            final String _tmpAbbr;
            if (_cursor.isNull(_cursorIndexOfAbbr)) {
              _tmpAbbr = null;
            } else {
              _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            }
            final String _tmpDept;
            if (_cursor.isNull(_cursorIndexOfDept)) {
              _tmpDept = null;
            } else {
              _tmpDept = _cursor.getString(_cursorIndexOfDept);
            }
            final String _tmpFaculty_id;
            if (_cursor.isNull(_cursorIndexOfFacultyId)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(_cursorIndexOfFacultyId);
            }
            final String _tmpProgram_id;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgram_id = null;
            } else {
              _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpProgram_name;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgram_name = null;
            } else {
              _tmpProgram_name = _cursor.getString(_cursorIndexOfProgramName);
            }
            final String _tmpSchool;
            if (_cursor.isNull(_cursorIndexOfSchool)) {
              _tmpSchool = null;
            } else {
              _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
            }
            final String _tmpSubject_id;
            if (_cursor.isNull(_cursorIndexOfSubjectId)) {
              _tmpSubject_id = null;
            } else {
              _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
            }
            final String _tmpSubject_name;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubject_name = null;
            } else {
              _tmpSubject_name = _cursor.getString(_cursorIndexOfSubjectName);
            }
            // Each entity keeps its own TT_Day, so callers can group the mixed days after
            // receiving the list.
            _item = new TimeTableDataModelEntity(_tmpId,_tmpActivityTag,_tmpBatch_Id,_tmpCSF_Id,_tmpCode,_tmpContGroupCode,_tmpMergeCSF,_tmpRoomName,_tmpRoom_Id,_tmpSectionName,_tmpSection_Group_Id,_tmpSection_Id,_tmpSessionId,_tmpSubject_Code,_tmpTTId,_tmpTT_Day,_tmpTT_Period,_tmpTeacherHomeSchool,_tmpTeacherName,_tmpTimeTableId,_tmpTimestamp,_tmpUpdatedBy,_tmpAbbr,_tmpDept,_tmpFaculty_id,_tmpProgram_id,_tmpProgram_name,_tmpSchool,_tmpSubject_id,_tmpSubject_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }


  @Override
  public LiveData<List<SectionData>> getListOfAllSections(final String school) {
    // DISTINCT applies to the three selected columns together. A section with the same id and name
    // but two different program_name values appears twice. ORDER BY SectionName ASC sorts by plain
    // text, so "B10" sorts before "B2".
    final String _sql = "SELECT DISTINCT Section_Id, program_name ,SectionName FROM timetable_data WHERE school = ? ORDER BY SectionName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (school == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, school);
    }
    // The callable reads SectionData rather than full entities, but it still watches the whole
    // timetable_data table, so any change there re-runs it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<SectionData>>() {
      @Override
      public List<SectionData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // A school with no rows, or a null school argument, produces an empty list.
          final List<SectionData> _result = new ArrayList<SectionData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SectionData _item;
            final String _tmpSectionId;
            // Columns are read by position in SELECT order: 0 is Section_Id, 1 is program_name, 2
            // is SectionName. Changing the SELECT order without changing these indexes would swap
            // fields.
            if (_cursor.isNull(0)) {
              _tmpSectionId = null;
            } else {
              _tmpSectionId = _cursor.getString(0);
            }
            final String _tmpProgramName;
            if (_cursor.isNull(1)) {
              _tmpProgramName = null;
            } else {
              _tmpProgramName = _cursor.getString(1);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(2)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(2);
            }
            // Arguments are passed as Section_Id, program_name, SectionName, in that order, to
            // match the SELECT list.
            _item = new SectionData(_tmpSectionId,_tmpProgramName,_tmpSectionName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FacultyData>> getAllFacultyNames() {
    // TeacherName<>'' removes empty names, and the second condition removes rows whose name is
    // that exact dash string. Rows with a NULL TeacherName are excluded too, because comparing
    // NULL with <> yields NULL, not true. Because DISTINCT covers all four columns, a teacher
    // listed under two departments comes back as two entries.
    final String _sql = "SELECT DISTINCT faculty_id, TeacherName, TeacherHomeSchool as TeacherSchool, dept as TeacherDepartment  FROM timetable_data Where TeacherName<>'' AND TeacherName<>'-----' ORDER BY TeacherName ASC ";
    // Zero arguments, since both filters are literals written into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<FacultyData>>() {
      @Override
      public List<FacultyData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // If every row is filtered out, observers receive an empty list.
          final List<FacultyData> _result = new ArrayList<FacultyData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FacultyData _item;
            final String _tmpFaculty_id;
            // Read by position: 0 is faculty_id, 1 TeacherName, 2 the TeacherSchool alias of
            // TeacherHomeSchool, 3 the TeacherDepartment alias of dept. The aliases do not affect
            // positional reads.
            if (_cursor.isNull(0)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(0);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(1)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(1);
            }
            final String _tmpTeacherSchool;
            if (_cursor.isNull(2)) {
              _tmpTeacherSchool = null;
            } else {
              _tmpTeacherSchool = _cursor.getString(2);
            }
            final String _tmpTeacherDepartment;
            if (_cursor.isNull(3)) {
              _tmpTeacherDepartment = null;
            } else {
              _tmpTeacherDepartment = _cursor.getString(3);
            }
            // Built with id, name, school and department in SELECT order.
            _item = new FacultyData(_tmpFaculty_id,_tmpTeacherName,_tmpTeacherSchool,_tmpTeacherDepartment);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<TimeTableDataModelEntity>> getTimetableDataForFaculty(
      final String faculty_Id, final String day) {
    // Both conditions are equalities on text columns. A null faculty id or day matches nothing,
    // and the trailing space in the SQL has no effect.
    final String _sql = "SELECT * FROM timetable_data WHERE faculty_id= ? AND TT_Day = ? ";
    // Two arguments: faculty_Id at position 1, day at position 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (faculty_Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, faculty_Id);
    }
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    // After new timetable data is inserted for any section, this query re-runs too, since it
    // watches the same single table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"timetable_data"}, false, new Callable<List<TimeTableDataModelEntity>>() {
      @Override
      public List<TimeTableDataModelEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfActivityTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityTag");
          final int _cursorIndexOfBatchId = CursorUtil.getColumnIndexOrThrow(_cursor, "Batch_Id");
          final int _cursorIndexOfCSFId = CursorUtil.getColumnIndexOrThrow(_cursor, "CSF_Id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfContGroupCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ContGroupCode");
          final int _cursorIndexOfMergeCSF = CursorUtil.getColumnIndexOrThrow(_cursor, "MergeCSF");
          final int _cursorIndexOfRoomName = CursorUtil.getColumnIndexOrThrow(_cursor, "RoomName");
          final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "Room_Id");
          final int _cursorIndexOfSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "SectionName");
          final int _cursorIndexOfSectionGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Group_Id");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "Section_Id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "SessionId");
          final int _cursorIndexOfSubjectCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Subject_Code");
          final int _cursorIndexOfTTId = CursorUtil.getColumnIndexOrThrow(_cursor, "TTId");
          final int _cursorIndexOfTTDay = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Day");
          final int _cursorIndexOfTTPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "TT_Period");
          final int _cursorIndexOfTeacherHomeSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherHomeSchool");
          final int _cursorIndexOfTeacherName = CursorUtil.getColumnIndexOrThrow(_cursor, "TeacherName");
          final int _cursorIndexOfTimeTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "TimeTableId");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "Timestamp");
          final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "UpdatedBy");
          final int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, "abbr");
          final int _cursorIndexOfDept = CursorUtil.getColumnIndexOrThrow(_cursor, "dept");
          final int _cursorIndexOfFacultyId = CursorUtil.getColumnIndexOrThrow(_cursor, "faculty_id");
          final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
          final int _cursorIndexOfProgramName = CursorUtil.getColumnIndexOrThrow(_cursor, "program_name");
          final int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
          final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
          final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_name");
          // A faculty id with no classes on the given day yields an empty list.
          final List<TimeTableDataModelEntity> _result = new ArrayList<TimeTableDataModelEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimeTableDataModelEntity _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpActivityTag;
            if (_cursor.isNull(_cursorIndexOfActivityTag)) {
              _tmpActivityTag = null;
            } else {
              _tmpActivityTag = _cursor.getString(_cursorIndexOfActivityTag);
            }
            final String _tmpBatch_Id;
            if (_cursor.isNull(_cursorIndexOfBatchId)) {
              _tmpBatch_Id = null;
            } else {
              _tmpBatch_Id = _cursor.getString(_cursorIndexOfBatchId);
            }
            final String _tmpCSF_Id;
            if (_cursor.isNull(_cursorIndexOfCSFId)) {
              _tmpCSF_Id = null;
            } else {
              _tmpCSF_Id = _cursor.getString(_cursorIndexOfCSFId);
            }
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpContGroupCode;
            if (_cursor.isNull(_cursorIndexOfContGroupCode)) {
              _tmpContGroupCode = null;
            } else {
              _tmpContGroupCode = _cursor.getString(_cursorIndexOfContGroupCode);
            }
            final String _tmpMergeCSF;
            if (_cursor.isNull(_cursorIndexOfMergeCSF)) {
              _tmpMergeCSF = null;
            } else {
              _tmpMergeCSF = _cursor.getString(_cursorIndexOfMergeCSF);
            }
            final String _tmpRoomName;
            if (_cursor.isNull(_cursorIndexOfRoomName)) {
              _tmpRoomName = null;
            } else {
              _tmpRoomName = _cursor.getString(_cursorIndexOfRoomName);
            }
            final String _tmpRoom_Id;
            if (_cursor.isNull(_cursorIndexOfRoomId)) {
              _tmpRoom_Id = null;
            } else {
              _tmpRoom_Id = _cursor.getString(_cursorIndexOfRoomId);
            }
            final String _tmpSectionName;
            if (_cursor.isNull(_cursorIndexOfSectionName)) {
              _tmpSectionName = null;
            } else {
              _tmpSectionName = _cursor.getString(_cursorIndexOfSectionName);
            }
            final String _tmpSection_Group_Id;
            if (_cursor.isNull(_cursorIndexOfSectionGroupId)) {
              _tmpSection_Group_Id = null;
            } else {
              _tmpSection_Group_Id = _cursor.getString(_cursorIndexOfSectionGroupId);
            }
            final String _tmpSection_Id;
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _tmpSection_Id = null;
            } else {
              _tmpSection_Id = _cursor.getString(_cursorIndexOfSectionId);
            }
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSubject_Code;
            if (_cursor.isNull(_cursorIndexOfSubjectCode)) {
              _tmpSubject_Code = null;
            } else {
              _tmpSubject_Code = _cursor.getString(_cursorIndexOfSubjectCode);
            }
            final String _tmpTTId;
            if (_cursor.isNull(_cursorIndexOfTTId)) {
              _tmpTTId = null;
            } else {
              _tmpTTId = _cursor.getString(_cursorIndexOfTTId);
            }
            final String _tmpTT_Day;
            if (_cursor.isNull(_cursorIndexOfTTDay)) {
              _tmpTT_Day = null;
            } else {
              _tmpTT_Day = _cursor.getString(_cursorIndexOfTTDay);
            }
            final String _tmpTT_Period;
            if (_cursor.isNull(_cursorIndexOfTTPeriod)) {
              _tmpTT_Period = null;
            } else {
              _tmpTT_Period = _cursor.getString(_cursorIndexOfTTPeriod);
            }
            final String _tmpTeacherHomeSchool;
            if (_cursor.isNull(_cursorIndexOfTeacherHomeSchool)) {
              _tmpTeacherHomeSchool = null;
            } else {
              _tmpTeacherHomeSchool = _cursor.getString(_cursorIndexOfTeacherHomeSchool);
            }
            final String _tmpTeacherName;
            if (_cursor.isNull(_cursorIndexOfTeacherName)) {
              _tmpTeacherName = null;
            } else {
              _tmpTeacherName = _cursor.getString(_cursorIndexOfTeacherName);
            }
            final String _tmpTimeTableId;
            if (_cursor.isNull(_cursorIndexOfTimeTableId)) {
              _tmpTimeTableId = null;
            } else {
              _tmpTimeTableId = _cursor.getString(_cursorIndexOfTimeTableId);
            }
            final String _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getString(_cursorIndexOfTimestamp);
            }
            final String _tmpUpdatedBy;
            if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
              _tmpUpdatedBy = null;
            } else {
              _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
            }
            final String _tmpAbbr;
            if (_cursor.isNull(_cursorIndexOfAbbr)) {
              _tmpAbbr = null;
            } else {
              _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
            }
            final String _tmpDept;
            if (_cursor.isNull(_cursorIndexOfDept)) {
              _tmpDept = null;
            } else {
              _tmpDept = _cursor.getString(_cursorIndexOfDept);
            }
            final String _tmpFaculty_id;
            if (_cursor.isNull(_cursorIndexOfFacultyId)) {
              _tmpFaculty_id = null;
            } else {
              _tmpFaculty_id = _cursor.getString(_cursorIndexOfFacultyId);
            }
            final String _tmpProgram_id;
            if (_cursor.isNull(_cursorIndexOfProgramId)) {
              _tmpProgram_id = null;
            } else {
              _tmpProgram_id = _cursor.getString(_cursorIndexOfProgramId);
            }
            final String _tmpProgram_name;
            if (_cursor.isNull(_cursorIndexOfProgramName)) {
              _tmpProgram_name = null;
            } else {
              _tmpProgram_name = _cursor.getString(_cursorIndexOfProgramName);
            }
            final String _tmpSchool;
            if (_cursor.isNull(_cursorIndexOfSchool)) {
              _tmpSchool = null;
            } else {
              _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
            }
            final String _tmpSubject_id;
            if (_cursor.isNull(_cursorIndexOfSubjectId)) {
              _tmpSubject_id = null;
            } else {
              _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
            }
            final String _tmpSubject_name;
            if (_cursor.isNull(_cursorIndexOfSubjectName)) {
              _tmpSubject_name = null;
            } else {
              _tmpSubject_name = _cursor.getString(_cursorIndexOfSubjectName);
            }
            // Every entity here has faculty_id equal to the requested id. Section and room fields
            // can differ between rows, since one teacher may appear in several sections.
            _item = new TimeTableDataModelEntity(_tmpId,_tmpActivityTag,_tmpBatch_Id,_tmpCSF_Id,_tmpCode,_tmpContGroupCode,_tmpMergeCSF,_tmpRoomName,_tmpRoom_Id,_tmpSectionName,_tmpSection_Group_Id,_tmpSection_Id,_tmpSessionId,_tmpSubject_Code,_tmpTTId,_tmpTT_Day,_tmpTT_Period,_tmpTeacherHomeSchool,_tmpTeacherName,_tmpTimeTableId,_tmpTimestamp,_tmpUpdatedBy,_tmpAbbr,_tmpDept,_tmpFaculty_id,_tmpProgram_id,_tmpProgram_name,_tmpSchool,_tmpSubject_id,_tmpSubject_name);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Keeps the bound faculty id and day in the pooled query until the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports that none of the columns need a Room type converter. This matches the entity using
  // only an int id and String fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
