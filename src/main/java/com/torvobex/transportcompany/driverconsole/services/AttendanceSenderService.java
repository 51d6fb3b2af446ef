/*
 * Uploads locally stored attendance records until the local table is empty. onStartCommand starts
 * one background thread that, every 5 seconds, reads all pending rows from the Room database and
 * posts them through AttendanceSenderInteractor, with this service as the callback. When the
 * server confirms, onSuccess deletes the rows whose card ids the response lists, using the disk
 * executor. Once the count reaches zero the thread ends, and a later start command launches a new
 * one.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;
import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSenderService extends Service implements AttendanceSenderInteractor.onApiCall {

    private AttendanceSenderInteractor attendanceSenderInteractor;
    private Context context;
    private AppDatabase mdb;
    /**
     * Static, so every instance of the service sees the same worker, and repeated start commands
     * skip creating a second sender while one is alive.
     */
    private static Thread attendanceSendingThread;


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mdb = AppDatabase.getInstance(context);
        attendanceSenderInteractor = new AttendanceSenderInteractor();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendAttendance();
        // START_STICKY asks the system to recreate the service after it is killed. That calls
        // onStartCommand again, which restarts sending if rows remain.
        return START_STICKY;
    }

    public void sendAttendance() {
        if (!isAttendanceSendingThreadActive()) {
            attendanceSendingThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Rows are removed only after a confirmed response, so the same rows are
                    // posted again on each pass until that deletion has run.
                    while (isAttendance()) {
                        List<AttendanceListModel> attendanceListModelList = getAttendanceList();
                        if (attendanceListModelList.size() > 0)
                            attendanceSenderInteractor.callAddCardSwapApi(context, attendanceListModelList,
                                    AttendanceSenderService.this);
                        try {
                            Thread.sleep(5000); // 5 seconds
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Error sending Attendance: Thread Interrupted", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            attendanceSendingThread.start();
        }
    }

    public boolean isAttendanceSendingThreadActive() {
        return attendanceSendingThread != null && attendanceSendingThread.isAlive();
    }

    public boolean isAttendance() {
        return mdb.attendanceListDao().getAttendanceCount() > 0;
    }

    public List<AttendanceListModel> getAttendanceList() {
        return mdb.attendanceListDao().getAttendanceList();
    }

    /**
     * Builds the card ids in the order of the response's student list. An empty list gives an
     * empty result, and then no delete is issued.
     */
    public List<String> getMifareCardIdList(List<StudentListModel> studentListModels) {
        List<String> studentIdName = new ArrayList<>();
        for (int i = 0; i < studentListModels.size(); i++) {
            studentIdName.add(studentListModels.get(i).getStudent_mifare_card_id());
        }
        return studentIdName;
    }

    @Override
    public void onSuccess(final Object data, String type) {
        final AttendanceUpdateResponse attendanceUpdateResponse = (AttendanceUpdateResponse) data;
        // A false result leaves the rows in place, so the loop posts them again after its next
        // sleep.
        if (attendanceUpdateResponse.isResult()) {
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    List<String> studentMifareCardIds = getMifareCardIdList(attendanceUpdateResponse.getStudent_details());
                    if (studentMifareCardIds != null && studentMifareCardIds.size() > 0) {
                        Log.e("checking", "deleted_id : " + studentMifareCardIds);
                        mdb.attendanceListDao().deleteAttendance(studentMifareCardIds);
                    }
                }
            });
        } else Toast.makeText(context, "Error sending Attendance", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
