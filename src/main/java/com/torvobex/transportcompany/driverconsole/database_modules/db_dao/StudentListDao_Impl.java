/*
 * Maps each StudentListDao call to SQL on the student_list table of the RoomDatabase passed in.
 * Updates with a fixed shape reuse SharedSQLiteStatement objects built once in the constructor and
 * run through executeShared. Updates over a list of ids build their IN(...) placeholders on each
 * call. Reads get a pooled RoomSQLiteQuery from acquire; a query helper turns the cursor into a
 * value, a list or model objects, then closes the cursor and releases the query. Nothing is cached
 * between calls, so every read sees the table as it stands at that moment.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the student_list table. student_attendance_status codes: 0 not marked yet, 1
 * boarded and 2 unboarded on a pick-up trip, 3 boarded and 4 unboarded on a drop trip, 5 absent.
 * A board-completed school is one with no student left at 0. The manifest sorts put the bus stop
 * (pickup_point_name) or the class first and the student name second; the method names give the
 * student order before the stop or class order. Each write runs in its own transaction.
 */
public final class StudentListDao_Impl implements StudentListDao {
  /**
   * This fragment is spliced into several WHERE clauses. School 7 with student statuses {1, 5}
   * qualifies; with {1, 0} it does not. A school with no students never shows up, because the
   * outer queries also select from student_list.
   */
  private static final String BOARD_COMPLETED_SCHOOL = "school_id NOT IN (SELECT school_id FROM student_list WHERE student_attendance_status = 0)";

  /**
   * Every statement and query runs on this database, and every write is wrapped in a transaction
   * opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement and binds one StudentListModel into it; it serves both
   * the single insert and the list insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfStudentListModel;

  /**
   * Deletes by primary key only.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfStudentListModel;

  /**
   * Each shared statement below is compiled once and then reused. acquire hands out the cached
   * statement when it is free, and the caller must release it after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStudentStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStudentStatusBoardTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStudentBoardTimeBySchoolId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStudentBoardTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStudentProfilePic;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * The constructor only builds statement holders; no SQL runs until a method is called.
   */
  public StudentListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStudentListModel = new EntityInsertionAdapter<StudentListModel>(__db) {
      @Override
      public String createQuery() {
        // student_id is the primary key, so a student inserted again replaces the stored row.
        return "INSERT OR REPLACE INTO `student_list`(`student_id`,`student_name`,`student_profilepicture`,`student_admission_num`,`student_mifare_card_id`,`student_dob`,`student_parent_id`,`student_address`,`student_mobile`,`student_class`,`pickup_route_id`,`trip_date`,`pickup_point`,`drop_point`,`pickup_point_latitude`,`pickup_point_longitude`,`drop_latitude`,`drop_longitude`,`route_name`,`vehicle_number`,`school_name`,`school_latitude`,`school_longitude`,`school_id`,`student_father_id`,`shift_name`,`pickup_trip_id`,`pickup_point_name`,`pickup_point_id`,`pickup_point_priority`,`trip_name`,`vehicle_id`,`vehicle_imei`,`trip_id`,`student_attendance_status`,`logged_date`,`logged_time`,`boarding_time`,`unboarding_time`,`attendance_type`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudentListModel value) {
        // Positions follow the column order in createQuery.
        stmt.bindLong(1, value.getStudent_id());
        // bindString turns null text fields into SQL NULL. The long fields are bound with bindLong
        // as plain numbers, so on insert they are never NULL.
        bindString(stmt, 2, value.getStudent_name());
        bindString(stmt, 3, value.getStudent_profilepicture());
        bindString(stmt, 4, value.getStudent_admission_num());
        bindString(stmt, 5, value.getStudent_mifare_card_id());
        bindString(stmt, 6, value.getStudent_dob());
        bindString(stmt, 7, value.getStudent_parent_id());
        bindString(stmt, 8, value.getStudent_address());
        bindString(stmt, 9, value.getStudent_mobile());
        bindString(stmt, 10, value.getStudent_class());
        stmt.bindLong(11, value.getPickup_route_id());
        bindString(stmt, 12, value.getTrip_date());
        bindString(stmt, 13, value.getPickup_point());
        bindString(stmt, 14, value.getDrop_point());
        bindString(stmt, 15, value.getPickup_point_latitude());
        bindString(stmt, 16, value.getPickup_point_longitude());
        bindString(stmt, 17, value.getDrop_latitude());
        bindString(stmt, 18, value.getDrop_longitude());
        bindString(stmt, 19, value.getRoute_name());
        bindString(stmt, 20, value.getVehicle_number());
        bindString(stmt, 21, value.getSchool_name());
        bindString(stmt, 22, value.getSchool_latitude());
        bindString(stmt, 23, value.getSchool_longitude());
        stmt.bindLong(24, value.getSchool_id());
        stmt.bindLong(25, value.getStudent_father_id());
        bindString(stmt, 26, value.getShift_name());
        stmt.bindLong(27, value.getPickup_trip_id());
        bindString(stmt, 28, value.getPickup_point_name());
        stmt.bindLong(29, value.getPickup_point_id());
        bindString(stmt, 30, value.getPickup_point_priority());
        bindString(stmt, 31, value.getTrip_name());
        bindString(stmt, 32, value.getVehicle_id());
        bindString(stmt, 33, value.getVehicle_imei());
        stmt.bindLong(34, value.getTrip_id());
        // The status code written here (0 to 5, see the class comment) drives every count, id list
        // and next-stop query below.
        stmt.bindLong(35, value.getStudent_attendance_status());
        bindString(stmt, 36, value.getLogged_date());
        bindString(stmt, 37, value.getLogged_time());
        stmt.bindLong(38, value.getBoarding_time());
        bindString(stmt, 39, value.getUnboarding_time());
        bindString(stmt, 40, value.getAttendance_type());
        stmt.bindLong(41, value.getId());
      }
    };
    this.__deletionAdapterOfStudentListModel = new EntityDeletionOrUpdateAdapter<StudentListModel>(__db) {
      @Override
      public String createQuery() {
        // Only student_id is bound, so the other fields of the passed model do not affect which
        // row is removed.
        return "DELETE FROM `student_list` WHERE `student_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StudentListModel value) {
        stmt.bindLong(1, value.getStudent_id());
      }
    };
    // Placeholders are numbered in text order, and executeShared binds its arguments in that same
    // order. So status must come before the student id here, even though the interface takes the
    // id first.
    this.__preparedStmtOfUpdateStudentStatus = sharedStatement("UPDATE student_list SET student_attendance_status = ? WHERE student_id = ?");
    this.__preparedStmtOfUpdateStudentStatusBoardTime = sharedStatement("UPDATE student_list SET student_attendance_status = ?, boarding_time = ? WHERE student_id = ?");
    this.__preparedStmtOfUpdateStudentBoardTimeBySchoolId = sharedStatement("UPDATE student_list SET boarding_time = ? WHERE school_id = ?");
    // There is no WHERE clause, so every row gets the same boarding_time.
    this.__preparedStmtOfUpdateStudentBoardTime = sharedStatement("UPDATE student_list SET boarding_time = ?");
    this.__preparedStmtOfUpdateStudentProfilePic = sharedStatement("UPDATE student_list SET student_profilepicture = ? WHERE student_id = ?");
    this.__preparedStmtOfDeleteAll = sharedStatement("DELETE FROM student_list");
  }

  /**
   * Wraps a fixed SQL string in a SharedSQLiteStatement, so that executeShared can cache and reuse
   * the compiled statement.
   */
  private SharedSQLiteStatement sharedStatement(final String _query) {
    return new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return _query;
      }
    };
  }

  @Override
  public void insertStudent(StudentListModel studentListModel) {
    // setTransactionSuccessful is reached only when the insert returns normally. endTransaction in
    // finally then commits, or rolls back if an exception escaped.
    __db.beginTransaction();
    try {
      __insertionAdapterOfStudentListModel.insert(studentListModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertStudentList(List<StudentListModel> studentListModel) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction, so a failure partway through leaves none of
      // it stored. An empty list stores nothing.
      __insertionAdapterOfStudentListModel.insert(studentListModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(StudentListModel studentListModel) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, but that number is dropped here. Deleting a
      // student who is not stored therefore passes silently.
      __deletionAdapterOfStudentListModel.handle(studentListModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStudentStatus(long studentId, int status) {
    // Returns the number of rows changed: 1 when the student exists, 0 when not. The arguments are
    // passed in SQL order, status first and then the id.
    return executeShared(__preparedStmtOfUpdateStudentStatus, status, studentId);
  }

  @Override
  public int updateStudentStatusBoardTime(long studentId, int status, long boardTime) {
    // Example: student 42 boarding with status 1 at time T binds 1 to the status, T to
    // boarding_time and 42 to student_id.
    return executeShared(__preparedStmtOfUpdateStudentStatusBoardTime, status, boardTime, studentId);
  }

  @Override
  public int updateAllStudentsStatus(List<Long> studentIdList, int status) {
    // Example: ids [4, 9] with status 5 build "... IN(?,?)". 5 is bound at position 1, 4 at 2 and
    // 9 at 3. The result counts how many of those ids were stored.
    return updateStudentIds("UPDATE student_list SET student_attendance_status = ? WHERE student_id IN(", studentIdList, status);
  }

  @Override
  public int updateAllStudentsStatusBoardTime(List<Long> studentIdList, int status, long boardTime) {
    // status and boardTime take positions 1 and 2, and the ids start at position 3.
    return updateStudentIds("UPDATE student_list SET student_attendance_status = ?, boarding_time = ? WHERE student_id IN(", studentIdList, status, boardTime);
  }

  /**
   * Callers pass the board time as the first argument, which the interface names studentId.
   */
  @Override
  public int updateStudentBoardTimeBySchoolId(long studentId, long schoolId) {
    // Returns the number of rows changed, which equals the number of students in that school.
    return executeShared(__preparedStmtOfUpdateStudentBoardTimeBySchoolId, studentId, schoolId);
  }

  /**
   * Stamps the board time, passed in as studentId, on every student.
   */
  @Override
  public int updateStudentBoardTime(long studentId) {
    return executeShared(__preparedStmtOfUpdateStudentBoardTime, studentId);
  }

  @Override
  public void updateStudentProfilePic(long studentId, String profilePic) {
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction. It goes back to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStudentProfilePic.acquire();
    __db.beginTransaction();
    try {
      // A null picture stores NULL, clearing the old value.
      bindString(_stmt, 1, profilePic);
      _stmt.bindLong(2, studentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStudentProfilePic.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    // No arguments are bound. The row count that executeShared returns is dropped.
    executeShared(__preparedStmtOfDeleteAll);
  }

  @Override
  public List<StudentListModel> loadAllStudents() {
    // In SQLite, NULL sorts lowest, so students with no pickup_point_name come first in an
    // ascending sort.
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY pickup_point_name ASC, student_name ASC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsBySchool(long schoolId) {
    // Each BySchool variant only adds the school_id filter; its order is the same as the matching
    // unfiltered method.
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY pickup_point_name ASC, student_name ASC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortDESC() {
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY pickup_point_name DESC, student_name DESC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortDESCBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY pickup_point_name DESC, student_name DESC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortByStudentNameAsc() {
    // Here the stops run in descending order, while the students within a stop run A to Z.
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY pickup_point_name DESC, student_name ASC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortByStudentNameAscBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY pickup_point_name DESC, student_name ASC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortByPickPointAsc() {
    // Stops run in ascending order, and the students within a stop run Z to A.
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY pickup_point_name ASC, student_name DESC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsSortByPickPointAscBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY pickup_point_name ASC, student_name DESC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsAscClassAsc() {
    // Each class method sorts by student_class first; the student name only breaks ties inside a
    // class.
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY student_class ASC, student_name ASC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsAscClassAscBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY student_class ASC, student_name ASC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsAscClassDesc() {
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY student_class DESC, student_name ASC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsAscClassDescBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY student_class DESC, student_name ASC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsDescClassAsc() {
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY student_class ASC, student_name DESC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsDescClassAscBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY student_class ASC, student_name DESC", schoolId));
  }

  @Override
  public List<StudentListModel> loadAllStudentsDescClassDesc() {
    return queryStudents(acquire("SELECT * FROM student_list ORDER BY student_class DESC, student_name DESC"));
  }

  @Override
  public List<StudentListModel> loadAllStudentsDescClassDescBySchool(long schoolId) {
    return queryStudents(acquire("SELECT * FROM student_list WHERE school_id = ? ORDER BY student_class DESC, student_name DESC", schoolId));
  }

  /**
   * One row per school, in school name order.
   */
  @Override
  public List<SchoolListModel> loadAllSchools() {
    // SQLite fills the bare name and position columns from one row of each group. If rows of the
    // same school disagree on those values, which row's values appear is not defined.
    return querySchools(acquire("SELECT school_id, school_name, school_latitude, school_longitude FROM student_list GROUP BY school_id ORDER BY school_name ASC"));
  }

  @Override
  public SchoolListModel getSchoolById(long schoolId) {
    // LIMIT 1 takes one row of the school, and its fields are mapped like a loadAllSchools row.
    // The result is null when no student belongs to the school.
    final List<SchoolListModel> _list = querySchools(acquire("SELECT school_id, school_name, school_latitude, school_longitude FROM student_list WHERE school_id = ? LIMIT 1", schoolId));
    return _list.isEmpty() ? null : _list.get(0);
  }

  /**
   * Looks the student up by mifare card id; the interface names the parameter pickDropStatus.
   */
  @Override
  public List<StudentListModel> getStudent(String pickDropStatus) {
    // The card id is bound as text. A null id binds NULL, "= NULL" matches no row, and so the
    // result is an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM student_list WHERE student_mifare_card_id = ?", 1);
    bindString(_statement, 1, pickDropStatus);
    return queryStudents(_statement);
  }

  @Override
  public StudentListModel getStudentById(long studentId) {
    final List<StudentListModel> _list = queryStudents(acquire("SELECT * FROM student_list WHERE student_id = ?", studentId));
    // student_id is the key, so the list holds at most one row. The result is null when the
    // student is not stored.
    return _list.isEmpty() ? null : _list.get(0);
  }

  @Override
  public List<StudentListModel> getStudentsById(List<Long> studentIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM student_list WHERE student_id IN(");
    final int _inputSize = studentIdList.size();
    // Adds one placeholder per id. Three ids give "IN(?,?,?)", bound at positions 1 to 3; a null
    // list element binds NULL, which matches nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    bindIds(_statement, 1, studentIdList);
    return queryStudents(_statement);
  }

  /**
   * Latest board time stamped, 0 when none.
   */
  @Override
  public long getLastBoardedEntry() {
    return queryLong(acquire("SELECT MAX(boarding_time) FROM student_list"));
  }

  @Override
  public long getLastBoardedEntryBySchoolId(long schoolId) {
    // Limited to one school. MAX over no rows yields NULL, which queryLong reads as 0, so a school
    // with no students gives 0.
    return queryLong(acquire("SELECT MAX(boarding_time) FROM student_list WHERE school_id = ?", schoolId));
  }

  @Override
  public List<Long> getBoardedStudentsSchoolId() {
    // 1 and 3 are the on-board codes for pick-up and drop trips. DISTINCT lists each school once,
    // and there is no ORDER BY, so the order is unspecified.
    return queryLongList(acquire("SELECT DISTINCT school_id FROM student_list WHERE student_attendance_status IN (1, 3)"));
  }

  /**
   * School ids as text, the form the session keeps them in.
   */
  @Override
  public List<String> getBoardCompletedSchools() {
    return queryStringList(acquire("SELECT DISTINCT school_id FROM student_list WHERE " + BOARD_COMPLETED_SCHOOL));
  }

  /**
   * Schools with nobody left to board and nobody on board.
   */
  @Override
  public List<String> getUnboardCompletedSchools() {
    return queryStringList(acquire("SELECT DISTINCT school_id FROM student_list WHERE school_id NOT IN (SELECT school_id FROM student_list WHERE student_attendance_status IN (0, 1, 3))"));
  }

  @Override
  public List<String> getAllSchools() {
    // Lists each school once, with no defined order.
    return queryStringList(acquire("SELECT DISTINCT school_id FROM student_list"));
  }

  @Override
  public int getStudentCount() {
    // COUNT always returns one row, so queryInt never falls back to its default here.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list"));
  }

  /**
   * Callers pass the student id, the primary key, so the count is 0 or 1.
   */
  @Override
  public int checkStudentExists(long mifareId) {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_id = ?", mifareId));
  }

  /**
   * 1 when any student belongs to the school, else 0.
   */
  @Override
  public int checkSchoolExists(long schoolId) {
    return queryInt(acquire("SELECT COUNT(DISTINCT school_id) FROM student_list WHERE school_id = ?", schoolId));
  }

  @Override
  public int getReadyToBoardStudentCount() {
    // This selects exactly the rows that getRemainingAttendanceStudentCnt counts; both filter on
    // status 0.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 0"));
  }

  @Override
  public int getReadyToBoardStudentCountBySchool(long schoolId) {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 0 AND school_id = ?", schoolId));
  }

  @Override
  public List<Long> getReadyToBoardStudentsId() {
    // Returns the ids of students not yet marked, in no defined order.
    return queryLongList(acquire("SELECT student_id FROM student_list WHERE student_attendance_status = 0"));
  }

  @Override
  public List<Long> getReadyToBoardStudentsIdBySchool(long schoolId) {
    return queryLongList(acquire("SELECT student_id FROM student_list WHERE student_attendance_status = 0 AND school_id = ?", schoolId));
  }

  /**
   * Students still on board (drop trip) in schools whose boarding is complete.
   */
  @Override
  public int getUnbdRemStdsCntByBdCmplSchs() {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 3 AND " + BOARD_COMPLETED_SCHOOL));
  }

  /**
   * Lowest stop priority among the students still to board, 0 when none is set.
   */
  @Override
  public int getPriorityPickUp() {
    // CAST compares priorities as numbers: "3" and "12" give 3 < 12, where as text "12" would sort
    // before "3". Text that is not numeric casts to 0.
    return queryInt(acquire("SELECT MIN(CAST(pickup_point_priority AS INTEGER)) FROM student_list WHERE student_attendance_status = 0"));
  }

  /**
   * Lowest stop priority among the students on board in board-completed schools.
   */
  @Override
  public int getPriorityDrop() {
    return queryInt(acquire("SELECT MIN(CAST(pickup_point_priority AS INTEGER)) FROM student_list WHERE student_attendance_status = 3 AND " + BOARD_COMPLETED_SCHOOL));
  }

  @Override
  public String getPriorityDestinationPickUp() {
    // Returns the stop name with the lowest numeric priority among waiting students, or null when
    // nobody is left at status 0. If two stops share that priority, which name comes back is not
    // defined.
    return queryString(acquire("SELECT pickup_point_name FROM student_list WHERE student_attendance_status = 0 ORDER BY CAST(pickup_point_priority AS INTEGER) ASC LIMIT 1"));
  }

  @Override
  public String getPriorityDestinationDrop() {
    // The drop-trip version of the same choice, limited to on-board students (status 3) of
    // board-completed schools.
    return queryString(acquire("SELECT pickup_point_name FROM student_list WHERE student_attendance_status = 3 AND " + BOARD_COMPLETED_SCHOOL + " ORDER BY CAST(pickup_point_priority AS INTEGER) ASC LIMIT 1"));
  }

  /**
   * The students still to board at the stop of the given priority.
   */
  @Override
  public List<StudentListModel> getNextDestinationStudentsPickUp(String destination) {
    // Only status 0 students are returned, so students of that stop who boarded or were marked
    // absent leave the list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM student_list WHERE student_attendance_status = 0 AND CAST(pickup_point_priority AS INTEGER) = ?", 1);
    bindString(_statement, 1, destination);
    return queryStudents(_statement);
  }

  @Override
  public List<StudentListModel> getNextDestinationStudentsDrop(String destination) {
    // The drop counterpart: status 3 students at that priority, in board-completed schools only.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM student_list WHERE student_attendance_status = 3 AND " + BOARD_COMPLETED_SCHOOL + " AND CAST(pickup_point_priority AS INTEGER) = ?", 1);
    bindString(_statement, 1, destination);
    return queryStudents(_statement);
  }

  @Override
  public int getUnboardStudentCountBySchool(long schoolId) {
    // Codes 2 and 4 are the unboarded codes for pick-up and drop trips.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status IN (2, 4) AND school_id = ?", schoolId));
  }

  @Override
  public int getUnboardStudentCount() {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status IN (2, 4)"));
  }

  /**
   * Students with no attendance taken yet (neither boarded nor absent).
   */
  @Override
  public int getRemainingAttendanceStudentCntBySchool(long schoolId) {
    // Same filter as getReadyToBoardStudentCountBySchool.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 0 AND school_id = ?", schoolId));
  }

  @Override
  public int getRemainingAttendanceStudentCnt() {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 0"));
  }

  @Override
  public int getUnboardedStudentCountDrop() {
    // Counts drop-trip unboarded students only; getUnboardStudentCount also counts pick-up code 2.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 4"));
  }

  @Override
  public int getUnboardedStudentCountPickUp() {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 2"));
  }

  @Override
  public int getBoardedStudentCountDrop() {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 3"));
  }

  @Override
  public int getBoardedStudentCountPickUp() {
    // Counts pick-up boardings only; getBoardedStudentCount adds drop code 3.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 1"));
  }

  @Override
  public int getStudentCountBySchool(long schoolId) {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE school_id = ?", schoolId));
  }

  @Override
  public int getBoardedStudentCount() {
    // Equals getBoardedStudentCountPickUp plus getBoardedStudentCountDrop when both are read
    // against the same table state.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status IN (1, 3)"));
  }

  @Override
  public int getBoardedStudentCountBySchool(long schoolId) {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status IN (1, 3) AND school_id = ?", schoolId));
  }

  @Override
  public List<Long> getBoardedStudentsIdBySchool(long schoolId) {
    // The id-list form of getBoardedStudentCountBySchool; its size matches that count.
    return queryLongList(acquire("SELECT student_id FROM student_list WHERE student_attendance_status IN (1, 3) AND school_id = ?", schoolId));
  }

  @Override
  public List<Long> getBoardedStudentsId() {
    return queryLongList(acquire("SELECT student_id FROM student_list WHERE student_attendance_status IN (1, 3)"));
  }

  @Override
  public int getAbsentStudentCount() {
    // Code 5 marks a student absent.
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 5"));
  }

  @Override
  public int getAbsentStudentCountBySchool(long schoolId) {
    return queryInt(acquire("SELECT COUNT(*) FROM student_list WHERE student_attendance_status = 5 AND school_id = ?", schoolId));
  }

  /**
   * Binds each long at positions 1 to n in order, into a pooled query sized to the argument count.
   * The query must be released after use, which each query helper does in finally.
   */
  private static RoomSQLiteQuery acquire(String _sql, long... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _i = 0; _i < _args.length; _i++) {
      _statement.bindLong(_i + 1, _args[_i]);
    }
    return _statement;
  }

  private static void bindString(SupportSQLiteProgram _program, int index, String value) {
    // Android's bindString rejects null, so a null value is bound as SQL NULL instead.
    if (value == null) {
      _program.bindNull(index);
    } else {
      _program.bindString(index, value);
    }
  }

  /**
   * Binds the ids from _argIndex onward, moving up one position per element. Null elements become
   * NULL.
   */
  private static void bindIds(SupportSQLiteProgram _program, int _argIndex, List<Long> ids) {
    for (Long _item : ids) {
      if (_item == null) {
        _program.bindNull(_argIndex);
      } else {
        _program.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
  }

  /**
   * Binding happens inside the transaction and returns the number of rows changed. release runs
   * after endTransaction, so the statement can be reused even after a failure.
   */
  private int executeShared(SharedSQLiteStatement _shared, long... _args) {
    final SupportSQLiteStatement _stmt = _shared.acquire();
    __db.beginTransaction();
    try {
      for (int _i = 0; _i < _args.length; _i++) {
        _stmt.bindLong(_i + 1, _args[_i]);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  /**
   * _sqlStart ends with "IN(". The leading values are bound first, then the ids.
   */
  private int updateStudentIds(String _sqlStart, List<Long> studentIdList, long... _args) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(_sqlStart);
    StringUtil.appendPlaceholders(_stringBuilder, studentIdList.size());
    _stringBuilder.append(")");
    // A fresh statement is compiled on every call, because the number of placeholders depends on
    // the list size; this statement is not pooled.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    for (int _i = 0; _i < _args.length; _i++) {
      _stmt.bindLong(_i + 1, _args[_i]);
    }
    bindIds(_stmt, _args.length + 1, studentIdList);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  private int queryInt(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // moveToFirst is false only when the query returned no row, and then 0 comes back. An
      // aggregate that yields NULL also reads as 0 through getInt.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private long queryLong(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private String queryString(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Returns null both when no row matches and when the value itself is NULL.
      return _cursor.moveToFirst() ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<Long> queryLongList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The isNull check keeps a NULL as null instead of reading it as 0.
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<String> queryStringList(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // getString returns null for a NULL column, so the list may hold null entries.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<SchoolListModel> querySchools(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the select list may be in any order.
      // getColumnIndexOrThrow throws if any of the four is missing.
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("school_name");
      final int _cursorIndexOfSchoolLatitude = _cursor.getColumnIndexOrThrow("school_latitude");
      final int _cursorIndexOfSchoolLongitude = _cursor.getColumnIndexOrThrow("school_longitude");
      final List<SchoolListModel> _result = new ArrayList<SchoolListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SchoolListModel _item = new SchoolListModel();
        _item.setSchool_id(_cursor.getLong(_cursorIndexOfSchoolId));
        _item.setSchool_name(_cursor.getString(_cursorIndexOfSchoolName));
        _item.setSchool_latitude(_cursor.getString(_cursorIndexOfSchoolLatitude));
        _item.setSchool_longitude(_cursor.getString(_cursorIndexOfSchoolLongitude));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps every column of student_list onto a StudentListModel. Every query passed here must return
   * all 41 columns, or getColumnIndexOrThrow throws before any row is read.
   */
  private List<StudentListModel> queryStudents(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfStudentId = _cursor.getColumnIndexOrThrow("student_id");
      final int _cursorIndexOfStudentName = _cursor.getColumnIndexOrThrow("student_name");
      final int _cursorIndexOfStudentProfilepicture = _cursor.getColumnIndexOrThrow("student_profilepicture");
      final int _cursorIndexOfStudentAdmissionNum = _cursor.getColumnIndexOrThrow("student_admission_num");
      final int _cursorIndexOfStudentMifareCardId = _cursor.getColumnIndexOrThrow("student_mifare_card_id");
      final int _cursorIndexOfStudentDob = _cursor.getColumnIndexOrThrow("student_dob");
      final int _cursorIndexOfStudentParentId = _cursor.getColumnIndexOrThrow("student_parent_id");
      final int _cursorIndexOfStudentAddress = _cursor.getColumnIndexOrThrow("student_address");
      final int _cursorIndexOfStudentMobile = _cursor.getColumnIndexOrThrow("student_mobile");
      final int _cursorIndexOfStudentClass = _cursor.getColumnIndexOrThrow("student_class");
      final int _cursorIndexOfPickupRouteId = _cursor.getColumnIndexOrThrow("pickup_route_id");
      final int _cursorIndexOfTripDate = _cursor.getColumnIndexOrThrow("trip_date");
      final int _cursorIndexOfPickupPoint = _cursor.getColumnIndexOrThrow("pickup_point");
      final int _cursorIndexOfDropPoint = _cursor.getColumnIndexOrThrow("drop_point");
      final int _cursorIndexOfPickupPointLatitude = _cursor.getColumnIndexOrThrow("pickup_point_latitude");
      final int _cursorIndexOfPickupPointLongitude = _cursor.getColumnIndexOrThrow("pickup_point_longitude");
      final int _cursorIndexOfDropLatitude = _cursor.getColumnIndexOrThrow("drop_latitude");
      final int _cursorIndexOfDropLongitude = _cursor.getColumnIndexOrThrow("drop_longitude");
      final int _cursorIndexOfRouteName = _cursor.getColumnIndexOrThrow("route_name");
      final int _cursorIndexOfVehicleNumber = _cursor.getColumnIndexOrThrow("vehicle_number");
      final int _cursorIndexOfSchoolName = _cursor.getColumnIndexOrThrow("school_name");
      final int _cursorIndexOfSchoolLatitude = _cursor.getColumnIndexOrThrow("school_latitude");
      final int _cursorIndexOfSchoolLongitude = _cursor.getColumnIndexOrThrow("school_longitude");
      final int _cursorIndexOfSchoolId = _cursor.getColumnIndexOrThrow("school_id");
      final int _cursorIndexOfStudentFatherId = _cursor.getColumnIndexOrThrow("student_father_id");
      final int _cursorIndexOfShiftName = _cursor.getColumnIndexOrThrow("shift_name");
      final int _cursorIndexOfPickupTripId = _cursor.getColumnIndexOrThrow("pickup_trip_id");
      final int _cursorIndexOfPickupPointName = _cursor.getColumnIndexOrThrow("pickup_point_name");
      final int _cursorIndexOfPickupPointId = _cursor.getColumnIndexOrThrow("pickup_point_id");
      final int _cursorIndexOfPickupPointPriority = _cursor.getColumnIndexOrThrow("pickup_point_priority");
      final int _cursorIndexOfTripName = _cursor.getColumnIndexOrThrow("trip_name");
      final int _cursorIndexOfVehicleId = _cursor.getColumnIndexOrThrow("vehicle_id");
      final int _cursorIndexOfVehicleImei = _cursor.getColumnIndexOrThrow("vehicle_imei");
      final int _cursorIndexOfTripId = _cursor.getColumnIndexOrThrow("trip_id");
      final int _cursorIndexOfStudentAttendanceStatus = _cursor.getColumnIndexOrThrow("student_attendance_status");
      final int _cursorIndexOfLoggedDate = _cursor.getColumnIndexOrThrow("logged_date");
      final int _cursorIndexOfLoggedTime = _cursor.getColumnIndexOrThrow("logged_time");
      final int _cursorIndexOfBoardingTime = _cursor.getColumnIndexOrThrow("boarding_time");
      final int _cursorIndexOfUnboardingTime = _cursor.getColumnIndexOrThrow("unboarding_time");
      final int _cursorIndexOfAttendanceType = _cursor.getColumnIndexOrThrow("attendance_type");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final List<StudentListModel> _result = new ArrayList<StudentListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StudentListModel _item = new StudentListModel();
        // getLong and getInt read a NULL as 0, so a missing numeric value comes back as 0 on the
        // model.
        _item.setStudent_id(_cursor.getLong(_cursorIndexOfStudentId));
        _item.setStudent_name(_cursor.getString(_cursorIndexOfStudentName));
        _item.setStudent_profilepicture(_cursor.getString(_cursorIndexOfStudentProfilepicture));
        _item.setStudent_admission_num(_cursor.getString(_cursorIndexOfStudentAdmissionNum));
        _item.setStudent_mifare_card_id(_cursor.getString(_cursorIndexOfStudentMifareCardId));
        _item.setStudent_dob(_cursor.getString(_cursorIndexOfStudentDob));
        _item.setStudent_parent_id(_cursor.getString(_cursorIndexOfStudentParentId));
        _item.setStudent_address(_cursor.getString(_cursorIndexOfStudentAddress));
        _item.setStudent_mobile(_cursor.getString(_cursorIndexOfStudentMobile));
        _item.setStudent_class(_cursor.getString(_cursorIndexOfStudentClass));
        _item.setPickup_route_id(_cursor.getInt(_cursorIndexOfPickupRouteId));
        _item.setTrip_date(_cursor.getString(_cursorIndexOfTripDate));
        _item.setPickup_point(_cursor.getString(_cursorIndexOfPickupPoint));
        _item.setDrop_point(_cursor.getString(_cursorIndexOfDropPoint));
        _item.setPickup_point_latitude(_cursor.getString(_cursorIndexOfPickupPointLatitude));
        _item.setPickup_point_longitude(_cursor.getString(_cursorIndexOfPickupPointLongitude));
        _item.setDrop_latitude(_cursor.getString(_cursorIndexOfDropLatitude));
        _item.setDrop_longitude(_cursor.getString(_cursorIndexOfDropLongitude));
        _item.setRoute_name(_cursor.getString(_cursorIndexOfRouteName));
        _item.setVehicle_number(_cursor.getString(_cursorIndexOfVehicleNumber));
        _item.setSchool_name(_cursor.getString(_cursorIndexOfSchoolName));
        _item.setSchool_latitude(_cursor.getString(_cursorIndexOfSchoolLatitude));
        _item.setSchool_longitude(_cursor.getString(_cursorIndexOfSchoolLongitude));
        _item.setSchool_id(_cursor.getLong(_cursorIndexOfSchoolId));
        _item.setStudent_father_id(_cursor.getLong(_cursorIndexOfStudentFatherId));
        _item.setShift_name(_cursor.getString(_cursorIndexOfShiftName));
        _item.setPickup_trip_id(_cursor.getLong(_cursorIndexOfPickupTripId));
        _item.setPickup_point_name(_cursor.getString(_cursorIndexOfPickupPointName));
        _item.setPickup_point_id(_cursor.getLong(_cursorIndexOfPickupPointId));
        _item.setPickup_point_priority(_cursor.getString(_cursorIndexOfPickupPointPriority));
        _item.setTrip_name(_cursor.getString(_cursorIndexOfTripName));
        _item.setVehicle_id(_cursor.getString(_cursorIndexOfVehicleId));
        _item.setVehicle_imei(_cursor.getString(_cursorIndexOfVehicleImei));
        _item.setTrip_id(_cursor.getInt(_cursorIndexOfTripId));
        // The status code read here is the same 0 to 5 value that the filtering queries above
        // compare against.
        _item.setStudent_attendance_status(_cursor.getInt(_cursorIndexOfStudentAttendanceStatus));
        _item.setLogged_date(_cursor.getString(_cursorIndexOfLoggedDate));
        _item.setLogged_time(_cursor.getString(_cursorIndexOfLoggedTime));
        _item.setBoarding_time(_cursor.getLong(_cursorIndexOfBoardingTime));
        _item.setUnboarding_time(_cursor.getString(_cursorIndexOfUnboardingTime));
        _item.setAttendance_type(_cursor.getString(_cursorIndexOfAttendanceType));
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally returns both to their owners, even
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
