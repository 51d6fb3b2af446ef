package com.torvobex.transportcompany.driverconsole.database_modules.db_configuration;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.AttendanceListDao;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.SignalListDao;
import com.torvobex.transportcompany.driverconsole.database_modules.db_dao.StudentListDao;

/**
 * The app's single database (signal_list, student_list, attendance_list). Room finds the committed
 * AppDatabase_Impl by name. Main-thread queries are allowed because CommonAttendance clears the
 * student and attendance tables from the main-thread executor.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static final Object LOCK = new Object();
    private static final String DATABASE_NAME = "driver_console_db";
    private static volatile AppDatabase sInstance;

    public static AppDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, DATABASE_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return sInstance;
    }

    public abstract SignalListDao signalListDao();

    public abstract StudentListDao studentListDao();

    public abstract AttendanceListDao attendanceListDao();
}
