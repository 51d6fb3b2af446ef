/*
 * Declares storage for signal records: insert one, read the lowest-id few, count them, and delete
 * by id.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import com.torvobex.transportcompany.driverconsole.model.SignalListModel;

import java.util.List;

public interface SignalListDao {
    void insertSignal(SignalListModel signalListModel);

    List<SignalListModel> getSignal();

    int getSignalCount();

    void deleteSignal(List<String> signalIdList);
}
