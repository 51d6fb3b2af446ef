/*
 * Implements AttendanceListDao with Room, using SQL against the attendance_list table. Both insert
 * methods share one EntityInsertionAdapter that writes all ten columns. The delete-everything
 * statement is a SharedSQLiteStatement built once in the constructor, then acquired and released
 * on each call. Every write runs between beginTransaction, setTransactionSuccessful and
 * endTransaction, so a thrown exception leaves the change uncommitted. Reads acquire a pooled
 * RoomSQLiteQuery, walk the Cursor into models or a count, and close both in a finally block.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;

import java.util.ArrayList;
import java.util.List;

public final class AttendanceListDao_Impl implements AttendanceListDao {
  /**
   * Every statement, transaction and query in this class goes through this database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAttendanceListModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AttendanceListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttendanceListModel = new EntityInsertionAdapter<AttendanceListModel>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, an insert that clashes with a unique or primary-key constraint
        // deletes the clashing row and writes the new one. Re-inserting a record with the same key
        // therefore overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `attendance_list`(`mifare_card_id`,`imei`,`logged_time`,`logged_date`,`gps_data_valid`,`latitude`,`longitude`,`card_valid`,`flag_position`,`swipe_type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceListModel value) {
        if (value.getMifare_card_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMifare_card_id());
        }
        if (value.getImei() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImei());
        }
        if (value.getLogged_time() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLogged_time());
        }
        if (value.getLogged_date() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLogged_date());
        }
        if (value.getGps_data_valid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGps_data_valid());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLongitude());
        }
        if (value.getCard_valid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCard_valid());
        }
        if (value.getFlag_position() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFlag_position());
        }
        if (value.getSwipe_type() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSwipe_type());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM ATTENDANCE_LIST";
        return _query;
      }
    };
  }

  @Override
  public void insertAttendance(AttendanceListModel attendanceListModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttendanceListModel.insert(attendanceListModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAttendanceAll(List<AttendanceListModel> attendanceListModels) {
    __db.beginTransaction();
    try {
      // The whole list goes in under one transaction. Either every row is committed, or none are
      // if any insert throws.
      __insertionAdapterOfAttendanceListModel.insert(attendanceListModels);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is acquired before the transaction and released only in finally, after
    // endTransaction. It therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AttendanceListModel> getAttendanceList() {
    final String _sql = "SELECT * FROM ATTENDANCE_LIST";
    // Zero bind arguments because the SQL has no placeholders. The pooled query object is handed
    // back with release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent, so a schema mismatch fails here rather
      // than filling the wrong field.
      final int _cursorIndexOfMifareCardId = _cursor.getColumnIndexOrThrow("mifare_card_id");
      final int _cursorIndexOfImei = _cursor.getColumnIndexOrThrow("imei");
      final int _cursorIndexOfLoggedTime = _cursor.getColumnIndexOrThrow("logged_time");
      final int _cursorIndexOfLoggedDate = _cursor.getColumnIndexOrThrow("logged_date");
      final int _cursorIndexOfGpsDataValid = _cursor.getColumnIndexOrThrow("gps_data_valid");
      final int _cursorIndexOfLatitude = _cursor.getColumnIndexOrThrow("latitude");
      final int _cursorIndexOfLongitude = _cursor.getColumnIndexOrThrow("longitude");
      final int _cursorIndexOfCardValid = _cursor.getColumnIndexOrThrow("card_valid");
      final int _cursorIndexOfFlagPosition = _cursor.getColumnIndexOrThrow("flag_position");
      final int _cursorIndexOfSwipeType = _cursor.getColumnIndexOrThrow("swipe_type");
      // Sized to the row count so the list never grows while filling. An empty table gives an
      // empty list, not null.
      final List<AttendanceListModel> _result = new ArrayList<AttendanceListModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once. Each
      // row is copied field by field into a fresh model.
      while(_cursor.moveToNext()) {
        final AttendanceListModel _item;
        _item = new AttendanceListModel();
        final String _tmpMifare_card_id;
        _tmpMifare_card_id = _cursor.getString(_cursorIndexOfMifareCardId);
        _item.setMifare_card_id(_tmpMifare_card_id);
        final String _tmpImei;
        _tmpImei = _cursor.getString(_cursorIndexOfImei);
        _item.setImei(_tmpImei);
        final String _tmpLogged_time;
        _tmpLogged_time = _cursor.getString(_cursorIndexOfLoggedTime);
        _item.setLogged_time(_tmpLogged_time);
        final String _tmpLogged_date;
        _tmpLogged_date = _cursor.getString(_cursorIndexOfLoggedDate);
        _item.setLogged_date(_tmpLogged_date);
        final String _tmpGps_data_valid;
        _tmpGps_data_valid = _cursor.getString(_cursorIndexOfGpsDataValid);
        _item.setGps_data_valid(_tmpGps_data_valid);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpCard_valid;
        _tmpCard_valid = _cursor.getString(_cursorIndexOfCardValid);
        _item.setCard_valid(_tmpCard_valid);
        final String _tmpFlag_position;
        _tmpFlag_position = _cursor.getString(_cursorIndexOfFlagPosition);
        _item.setFlag_position(_tmpFlag_position);
        final String _tmpSwipe_type;
        _tmpSwipe_type = _cursor.getString(_cursorIndexOfSwipeType);
        _item.setSwipe_type(_tmpSwipe_type);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAttendanceCount() {
    final String _sql = "SELECT COUNT(*) FROM ATTENDANCE_LIST";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row. The 0 branch only covers a cursor that comes back with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAttendance(List<String> mifareIdList) {
    // Builds the IN list at run time with one placeholder per id. For example, three ids give
    // DELETE FROM ATTENDANCE_LIST WHERE MIFARE_CARD_ID IN(?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ATTENDANCE_LIST WHERE MIFARE_CARD_ID IN(");
    final int _inputSize = mifareIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind positions are 1-based and follow the list order. A null entry binds NULL, and NULL
    // never equals anything in an IN comparison, so that entry removes no row.
    int _argIndex = 1;
    for (String _item : mifareIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction starts, and only its execution
    // sits inside. The delete commits as a whole or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
