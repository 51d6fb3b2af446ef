/*
 * Declares the operations on stored attendance records: insert one or many, delete everything or
 * only given card ids, read every record, and count them.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;

import java.util.List;

public interface AttendanceListDao {

    //insert particular attendance
    void insertAttendance(AttendanceListModel attendanceListModel);

    //insert all attendance
    void insertAttendanceAll(List<AttendanceListModel> attendanceListModels);

    void deleteAll();

    List<AttendanceListModel> getAttendanceList();

    int getAttendanceCount();

    void deleteAttendance(List<String> mifareIdList);
}
