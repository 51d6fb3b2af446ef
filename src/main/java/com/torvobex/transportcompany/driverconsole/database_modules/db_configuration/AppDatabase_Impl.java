/*
 * Implements the app's Room database over three tables, signal_list, student_list and
 * attendance_list, at schema version 1. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates, drops and validates those tables and wires open events into the invalidation tracker.
 * createInvalidationTracker names the same three tables for change observation, so the table names
 * here must agree across both. clearAllTables empties every table in one transaction and then
 * compacts the file. Each DAO getter lazily builds one DAO bound to this database and returns that
 * same instance on later calls.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_configuration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.AttendanceListDao;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.AttendanceListDao_Impl;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.SignalListDao;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.SignalListDao_Impl;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.StudentListDao;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.StudentListDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the double-checked locking in signalListDao hands other threads a fully built DAO;
  // it stays null until the first call.
  private volatile SignalListDao _signalListDao;

  // Filled lazily by studentListDao under the same lock on this instance as the other DAO fields.
  private volatile StudentListDao _studentListDao;

  private volatile AttendanceListDao _attendanceListDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first hash string passed after the delegate must
    // equal the one written into room_master_table by createAllTables, or the stored identity will
    // not match the expected one.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps signal_id rising and never reuses ids of deleted rows, unlike the
        // plain primary keys of the other two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `signal_list` (`signal_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `signal` TEXT)");
        // student_id is the key without AUTOINCREMENT, so callers supply it; every INTEGER NOT
        // NULL column (ids, status, boarding_time) needs a value on each insert, while the TEXT
        // columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `student_list` (`student_id` INTEGER NOT NULL, `student_name` TEXT, `student_profilepicture` TEXT, `student_admission_num` TEXT, `student_mifare_card_id` TEXT, `student_dob` TEXT, `student_parent_id` TEXT, `student_address` TEXT, `student_mobile` TEXT, `student_class` TEXT, `pickup_route_id` INTEGER NOT NULL, `trip_date` TEXT, `pickup_point` TEXT, `drop_point` TEXT, `pickup_point_latitude` TEXT, `pickup_point_longitude` TEXT, `drop_latitude` TEXT, `drop_longitude` TEXT, `route_name` TEXT, `vehicle_number` TEXT, `school_name` TEXT, `school_latitude` TEXT, `school_longitude` TEXT, `school_id` INTEGER NOT NULL, `student_father_id` INTEGER NOT NULL, `shift_name` TEXT, `pickup_trip_id` INTEGER NOT NULL, `pickup_point_name` TEXT, `pickup_point_id` INTEGER NOT NULL, `pickup_point_priority` TEXT, `trip_name` TEXT, `vehicle_id` TEXT, `vehicle_imei` TEXT, `trip_id` INTEGER NOT NULL, `student_attendance_status` INTEGER NOT NULL, `logged_date` TEXT, `logged_time` TEXT, `boarding_time` INTEGER NOT NULL, `unboarding_time` TEXT, `attendance_type` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`student_id`))");
        // mifare_card_id is NOT NULL and the whole primary key, so the table holds at most one row
        // per card id and a second row with the same id collides on the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attendance_list` (`mifare_card_id` TEXT NOT NULL, `imei` TEXT, `logged_time` TEXT, `logged_date` TEXT, `gps_data_valid` TEXT, `latitude` TEXT, `longitude` TEXT, `card_valid` TEXT, `flag_position` TEXT, `swipe_type` TEXT, PRIMARY KEY(`mifare_card_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at this id even if the statement runs again; the
        // hash must match the one given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9b35481c578cb77149afbeef05abff1c\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table survives, and
        // createAllTables overwrites its hash row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `signal_list`");
        _db.execSQL("DROP TABLE IF EXISTS `student_list`");
        _db.execSQL("DROP TABLE IF EXISTS `attendance_list`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the loop is guarded; otherwise
        // each callback is told in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table the expected layout is built as a TableInfo and compared with
        // TableInfo.read of the real table; any difference in a column's name, type, nullability
        // or key position, or in foreign keys or indices, throws with both layouts printed.
        final HashMap<String, TableInfo.Column> _columnsSignalList = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, not-null flag and primary-key position; 1 marks the
        // first and here only key column, 0 a column outside the key.
        _columnsSignalList.put("signal_id", new TableInfo.Column("signal_id", "INTEGER", true, 1));
        _columnsSignalList.put("signal", new TableInfo.Column("signal", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSignalList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSignalList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSignalList = new TableInfo("signal_list", _columnsSignalList, _foreignKeysSignalList, _indicesSignalList);
        final TableInfo _existingSignalList = TableInfo.read(_db, "signal_list");
        if (! _infoSignalList.equals(_existingSignalList)) {
          throw new IllegalStateException("Migration didn't properly handle signal_list(com.torvobex.transportcompany.driverconsole.model.SignalListModel).\n"
                  + " Expected:\n" + _infoSignalList + "\n"
                  + " Found:\n" + _existingSignalList);
        }
        // Capacity 41 matches the 41 columns put below; a column added to the CREATE statement in
        // createAllTables needs a matching entry here, or validation fails after a migration.
        final HashMap<String, TableInfo.Column> _columnsStudentList = new HashMap<String, TableInfo.Column>(41);
        _columnsStudentList.put("student_id", new TableInfo.Column("student_id", "INTEGER", true, 1));
        _columnsStudentList.put("student_name", new TableInfo.Column("student_name", "TEXT", false, 0));
        _columnsStudentList.put("student_profilepicture", new TableInfo.Column("student_profilepicture", "TEXT", false, 0));
        _columnsStudentList.put("student_admission_num", new TableInfo.Column("student_admission_num", "TEXT", false, 0));
        _columnsStudentList.put("student_mifare_card_id", new TableInfo.Column("student_mifare_card_id", "TEXT", false, 0));
        _columnsStudentList.put("student_dob", new TableInfo.Column("student_dob", "TEXT", false, 0));
        _columnsStudentList.put("student_parent_id", new TableInfo.Column("student_parent_id", "TEXT", false, 0));
        _columnsStudentList.put("student_address", new TableInfo.Column("student_address", "TEXT", false, 0));
        _columnsStudentList.put("student_mobile", new TableInfo.Column("student_mobile", "TEXT", false, 0));
        _columnsStudentList.put("student_class", new TableInfo.Column("student_class", "TEXT", false, 0));
        _columnsStudentList.put("pickup_route_id", new TableInfo.Column("pickup_route_id", "INTEGER", true, 0));
        _columnsStudentList.put("trip_date", new TableInfo.Column("trip_date", "TEXT", false, 0));
        _columnsStudentList.put("pickup_point", new TableInfo.Column("pickup_point", "TEXT", false, 0));
        _columnsStudentList.put("drop_point", new TableInfo.Column("drop_point", "TEXT", false, 0));
        _columnsStudentList.put("pickup_point_latitude", new TableInfo.Column("pickup_point_latitude", "TEXT", false, 0));
        _columnsStudentList.put("pickup_point_longitude", new TableInfo.Column("pickup_point_longitude", "TEXT", false, 0));
        _columnsStudentList.put("drop_latitude", new TableInfo.Column("drop_latitude", "TEXT", false, 0));
        _columnsStudentList.put("drop_longitude", new TableInfo.Column("drop_longitude", "TEXT", false, 0));
        _columnsStudentList.put("route_name", new TableInfo.Column("route_name", "TEXT", false, 0));
        _columnsStudentList.put("vehicle_number", new TableInfo.Column("vehicle_number", "TEXT", false, 0));
        _columnsStudentList.put("school_name", new TableInfo.Column("school_name", "TEXT", false, 0));
        _columnsStudentList.put("school_latitude", new TableInfo.Column("school_latitude", "TEXT", false, 0));
        _columnsStudentList.put("school_longitude", new TableInfo.Column("school_longitude", "TEXT", false, 0));
        _columnsStudentList.put("school_id", new TableInfo.Column("school_id", "INTEGER", true, 0));
        _columnsStudentList.put("student_father_id", new TableInfo.Column("student_father_id", "INTEGER", true, 0));
        _columnsStudentList.put("shift_name", new TableInfo.Column("shift_name", "TEXT", false, 0));
        _columnsStudentList.put("pickup_trip_id", new TableInfo.Column("pickup_trip_id", "INTEGER", true, 0));
        _columnsStudentList.put("pickup_point_name", new TableInfo.Column("pickup_point_name", "TEXT", false, 0));
        _columnsStudentList.put("pickup_point_id", new TableInfo.Column("pickup_point_id", "INTEGER", true, 0));
        _columnsStudentList.put("pickup_point_priority", new TableInfo.Column("pickup_point_priority", "TEXT", false, 0));
        _columnsStudentList.put("trip_name", new TableInfo.Column("trip_name", "TEXT", false, 0));
        _columnsStudentList.put("vehicle_id", new TableInfo.Column("vehicle_id", "TEXT", false, 0));
        _columnsStudentList.put("vehicle_imei", new TableInfo.Column("vehicle_imei", "TEXT", false, 0));
        _columnsStudentList.put("trip_id", new TableInfo.Column("trip_id", "INTEGER", true, 0));
        _columnsStudentList.put("student_attendance_status", new TableInfo.Column("student_attendance_status", "INTEGER", true, 0));
        _columnsStudentList.put("logged_date", new TableInfo.Column("logged_date", "TEXT", false, 0));
        _columnsStudentList.put("logged_time", new TableInfo.Column("logged_time", "TEXT", false, 0));
        _columnsStudentList.put("boarding_time", new TableInfo.Column("boarding_time", "INTEGER", true, 0));
        _columnsStudentList.put("unboarding_time", new TableInfo.Column("unboarding_time", "TEXT", false, 0));
        _columnsStudentList.put("attendance_type", new TableInfo.Column("attendance_type", "TEXT", false, 0));
        _columnsStudentList.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStudentList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStudentList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStudentList = new TableInfo("student_list", _columnsStudentList, _foreignKeysStudentList, _indicesStudentList);
        final TableInfo _existingStudentList = TableInfo.read(_db, "student_list");
        if (! _infoStudentList.equals(_existingStudentList)) {
          throw new IllegalStateException("Migration didn't properly handle student_list(com.torvobex.transportcompany.driverconsole.model.StudentListModel).\n"
                  + " Expected:\n" + _infoStudentList + "\n"
                  + " Found:\n" + _existingStudentList);
        }
        // mifare_card_id is the only entry with key position 1, matching PRIMARY
        // KEY(`mifare_card_id`) in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsAttendanceList = new HashMap<String, TableInfo.Column>(10);
        _columnsAttendanceList.put("mifare_card_id", new TableInfo.Column("mifare_card_id", "TEXT", true, 1));
        _columnsAttendanceList.put("imei", new TableInfo.Column("imei", "TEXT", false, 0));
        _columnsAttendanceList.put("logged_time", new TableInfo.Column("logged_time", "TEXT", false, 0));
        _columnsAttendanceList.put("logged_date", new TableInfo.Column("logged_date", "TEXT", false, 0));
        _columnsAttendanceList.put("gps_data_valid", new TableInfo.Column("gps_data_valid", "TEXT", false, 0));
        _columnsAttendanceList.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0));
        _columnsAttendanceList.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0));
        _columnsAttendanceList.put("card_valid", new TableInfo.Column("card_valid", "TEXT", false, 0));
        _columnsAttendanceList.put("flag_position", new TableInfo.Column("flag_position", "TEXT", false, 0));
        _columnsAttendanceList.put("swipe_type", new TableInfo.Column("swipe_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttendanceList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttendanceList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttendanceList = new TableInfo("attendance_list", _columnsAttendanceList, _foreignKeysAttendanceList, _indicesAttendanceList);
        final TableInfo _existingAttendanceList = TableInfo.read(_db, "attendance_list");
        if (! _infoAttendanceList.equals(_existingAttendanceList)) {
          throw new IllegalStateException("Migration didn't properly handle attendance_list(com.torvobex.transportcompany.driverconsole.model.AttendanceListModel).\n"
                  + " Expected:\n" + _infoAttendanceList + "\n"
                  + " Found:\n" + _existingAttendanceList);
        }
      }
    }, "9b35481c578cb77149afbeef05abff1c", "b5975371f198f04ed70fbe8a7d47f601");
    // The helper is built from the configured name and factory, with the RoomOpenHelper above as
    // its callback, so opening the file runs table creation, migration checks and onOpen.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables; observers of any of them are notified when writes
    // through this database change that table.
    return new InvalidationTracker(this, "signal_list","student_list","attendance_list");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together or not at all; if one throws, the transaction ends
      // without success and the finally block still runs.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `signal_list`");
      _db.execSQL("DELETE FROM `student_list`");
      _db.execSQL("DELETE FROM `attendance_list`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves pending log pages into the main file before VACUUM rebuilds
      // it; VACUUM is skipped while an outer transaction is still open, since SQLite rejects
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SignalListDao signalListDao() {
    // Fast path reads the volatile field without locking; the second null check inside
    // synchronized(this) keeps two threads that both saw null from building two DAOs.
    if (_signalListDao != null) {
      return _signalListDao;
    } else {
      synchronized(this) {
        if(_signalListDao == null) {
          _signalListDao = new SignalListDao_Impl(this);
        }
        return _signalListDao;
      }
    }
  }

  @Override
  public StudentListDao studentListDao() {
    // Same double-checked pattern as signalListDao, locking on this database instance, so every
    // caller gets one shared StudentListDao_Impl.
    if (_studentListDao != null) {
      return _studentListDao;
    } else {
      synchronized(this) {
        if(_studentListDao == null) {
          _studentListDao = new StudentListDao_Impl(this);
        }
        return _studentListDao;
      }
    }
  }

  @Override
  public AttendanceListDao attendanceListDao() {
    // Once set, the field is never cleared here, so all later calls return this first
    // AttendanceListDao_Impl without taking the lock.
    if (_attendanceListDao != null) {
      return _attendanceListDao;
    } else {
      synchronized(this) {
        if(_attendanceListDao == null) {
          _attendanceListDao = new AttendanceListDao_Impl(this);
        }
        return _attendanceListDao;
      }
    }
  }
}
