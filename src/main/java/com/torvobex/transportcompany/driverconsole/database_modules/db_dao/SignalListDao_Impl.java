/*
 * Implements SignalListDao with Room against the signal_list table. Inserts go through an
 * EntityInsertionAdapter built once in the constructor and run inside a transaction. getSignal
 * hands out the rows with the lowest ids, getSignalCount reports the total, and deleteSignal
 * removes rows by id inside its own transaction.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torvobex.transportcompany.driverconsole.model.SignalListModel;

import java.util.ArrayList;
import java.util.List;

public final class SignalListDao_Impl implements SignalListDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSignalListModel;

  public SignalListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSignalListModel = new EntityInsertionAdapter<SignalListModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of the bound signalId when that id is 0, so an id that
        // was never set is not written as 0. Any other id goes in as given. OR REPLACE then
        // overwrites a row that clashes on a unique key.
        return "INSERT OR REPLACE INTO `signal_list`(`signal_id`,`signal`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SignalListModel value) {
        // signalId is bound with bindLong and no null check. Only signalLive, stored in the signal
        // column, is checked for null.
        stmt.bindLong(1, value.signalId);
        if (value.signalLive == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.signalLive);
        }
      }
    };
  }

  @Override
  public void insertSignal(SignalListModel signalListModel) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSignalListModel.insert(signalListModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SignalListModel> getSignal() {
    // Returns at most five rows, lowest signal_id first. The query has no offset, so later rows
    // only come back after these are removed with deleteSignal.
    final String _sql = "SELECT * FROM SIGNAL_LIST ORDER BY SIGNAL_ID ASC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSignalId = _cursor.getColumnIndexOrThrow("signal_id");
      final int _cursorIndexOfSignalLive = _cursor.getColumnIndexOrThrow("signal");
      final List<SignalListModel> _result = new ArrayList<SignalListModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SignalListModel _item;
        _item = new SignalListModel();
        // The id column is read back with getInt, while bind writes it with bindLong.
        _item.signalId = _cursor.getInt(_cursorIndexOfSignalId);
        _item.signalLive = _cursor.getString(_cursorIndexOfSignalLive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getSignalCount() {
    final String _sql = "SELECT COUNT(*) FROM SIGNAL_LIST";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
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
  public void deleteSignal(List<String> signalIdList) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder per id, built the same way as in AttendanceListDao_Impl.deleteAttendance.
    // The ids arrive as strings and are bound as text against SIGNAL_ID.
    _stringBuilder.append("DELETE FROM SIGNAL_LIST WHERE SIGNAL_ID IN(");
    final int _inputSize = signalIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : signalIdList) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
