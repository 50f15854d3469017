/*
 * Opens the timetable store at schema version 2 with three tables. timetable_data keeps one row
 * per scheduled class under an auto-increment integer key, Teacher_Data is keyed by Faculty_Id and
 * Sections_Data by sec_id. createOpenHelper supplies the create, drop and open callbacks, and
 * createInvalidationTracker watches all three tables. timeTableDao creates one shared DAO on first
 * use, and clearAllTables empties the three tables together before compacting the file.
 */
package com.zaldanix.gbu_timetables.sql;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

// The timetable database that Room.databaseBuilder loads by name. Its tables hold the columns that
// TimeTableDao_Impl reads and writes.
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Stored in the master table on creation and given as both expected hashes, so an open can check
  // that the file's schema matches this code.
  private static final String IDENTITY_HASH = "6a1f0c3e9b7d45e2a8c4f1d0b3e7a925";

  // volatile so the unlocked first check in timeTableDao only sees a fully built DAO.
  private volatile TimeTableDao _timeTableDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 2 is the schema version Room compares with the version stored in the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // Only the generated id is unique, so identical class rows can coexist. Every other column
        // is NOT NULL, so an entity must carry a value for each of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ActivityTag` TEXT NOT NULL, `Batch_Id` TEXT NOT NULL, `CSF_Id` TEXT NOT NULL, `Code` TEXT NOT NULL, `ContGroupCode` TEXT NOT NULL, `MergeCSF` TEXT NOT NULL, `RoomName` TEXT NOT NULL, `Room_Id` TEXT NOT NULL, `SectionName` TEXT NOT NULL, `Section_Group_Id` TEXT NOT NULL, `Section_Id` TEXT NOT NULL, `SessionId` TEXT NOT NULL, `Subject_Code` TEXT NOT NULL, `TTId` TEXT NOT NULL, `TT_Day` TEXT NOT NULL, `TT_Period` TEXT NOT NULL, `TeacherHomeSchool` TEXT NOT NULL, `TeacherName` TEXT NOT NULL, `TimeTableId` TEXT NOT NULL, `Timestamp` TEXT NOT NULL, `UpdatedBy` TEXT NOT NULL, `abbr` TEXT NOT NULL, `dept` TEXT NOT NULL, `faculty_id` TEXT NOT NULL, `program_id` TEXT NOT NULL, `program_name` TEXT NOT NULL, `school` TEXT NOT NULL, `subject_id` TEXT NOT NULL, `subject_name` TEXT NOT NULL)");
        // One row per teacher; Faculty_Id is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Teacher_Data` (`Faculty_Id` TEXT NOT NULL, `Faculty_Name` TEXT NOT NULL, `Faculty_School` TEXT NOT NULL, `Faculty_Dept` TEXT NOT NULL, PRIMARY KEY(`Faculty_Id`))");
        // One row per section; sec_id is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sections_Data` (`sec_id` TEXT NOT NULL, `program` TEXT NOT NULL, `sec_name` TEXT NOT NULL, PRIMARY KEY(`sec_id`))");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // Records the identity hash for later opens to compare.
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // IF EXISTS lets the drop run on a file where some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS `timetable_data`");
        db.execSQL("DROP TABLE IF EXISTS `Teacher_Data`");
        db.execSQL("DROP TABLE IF EXISTS `Sections_Data`");
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Room runs its own statements through mDatabase, and the tracker starts only after the
        // tables exist.
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Full-text-search sync triggers are dropped before any migration; none of these tables is
        // an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers all three table names, so a query observed on any of them is refreshed after
    // writes to that table.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "timetable_data", "Teacher_Data", "Sections_Data");
  }

  @Override
  public void clearAllTables() {
    // Room throws here on the main thread unless main-thread queries were allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All three deletes share one transaction, so if any of them fails every table is left as it
      // was.
      _db.execSQL("DELETE FROM `timetable_data`");
      _db.execSQL("DELETE FROM `Teacher_Data`");
      _db.execSQL("DELETE FROM `Sections_Data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // In finally, so it runs after a failure too. VACUUM is skipped while an outer transaction
      // is still open, since SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO declares no type converters.
    _typeConvertersMap.put(TimeTableDao.class, TimeTableDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public TimeTableDao timeTableDao() {
    // Double-checked: the fast path skips the lock once the DAO is set. The second null test
    // inside the lock makes threads racing on first use share one instance.
    if (_timeTableDao != null) {
      return _timeTableDao;
    } else {
      synchronized(this) {
        if(_timeTableDao == null) {
          _timeTableDao = new TimeTableDao_Impl(this);
        }
        return _timeTableDao;
      }
    }
  }
}
