/*
 * Finds the students at the next stop of a scheduled pickup or drop trip and hands them to a
 * CommonNextDestinationCommunicator. setNextDestinationStudents checks trip type, direction and
 * attendance on the disk executor, picks a priority from the student DAO and passes it to
 * setNextinationStudentList. That method queries the DAO for the current direction and posts the
 * list to the main thread. The isLastStudentAddress field carries state between calls and decides
 * when the announcement callback also fires. getNextDesinationAddress answers the same question
 * synchronously, returning only an address.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.util.Log;

import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

public class CommonNextDestination {

    /**
     * Latest list loaded by setNextinationStudentList; if the trip is neither pickup nor drop, it
     * keeps whatever list the previous call stored.
     */
    List<StudentListModel> nextDestinationStudents;
    AppDatabase mDb;
    Context context;
    CommonAttendance commonAttendance;

    /**
     * Sets up the database and attendance helpers but no communicator, so
     * commonNextDestinationCommunicator stays null with this constructor.
     */
    public CommonNextDestination(Context context) {
        this.context = context;
        mDb = AppDatabase.getInstance(context);
        commonAttendance = new CommonAttendance(context);
    }

    public CommonNextDestination(Context context, CommonNextDestinationCommunicator commonNextDestinationCommunicator) {
        this.context = context;
        mDb = AppDatabase.getInstance(context);
        commonAttendance = new CommonAttendance(context);
        this.commonNextDestinationCommunicator = commonNextDestinationCommunicator;
    }


    public interface CommonNextDestinationCommunicator {

        void onNextDestinationStudentList(List<StudentListModel> studentList, String currentAddress);

        void onNextDestinationAnnouncement(String currentAddress);

    }

    CommonNextDestinationCommunicator commonNextDestinationCommunicator;


    public void setNextDestinationStudents() {

        // All trip checks and DAO queries in this method run on the disk-IO executor rather than
        // on the caller's thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                if (CommonTrip.isScheduledTrip(context) && CommonTrip.isPickUpTrip(context)) {

                    if (commonAttendance.isStudentsReadyToBoard()) {

                        // A positive priority from the DAO is passed on as text, so 3 becomes "3";
                        // zero or a negative value falls back to "0".
                        if (mDb.studentListDao().getPriorityPickUp() > 0) {
                            setNextinationStudentList(String.valueOf(mDb.studentListDao().getPriorityPickUp()));
                        } else {
                            if (commonAttendance.isStudentsReadyToBoard()) {
                                setNextinationStudentList("0");
                            }
                        }

                    }


                } else if (CommonTrip.isScheduledTrip(context) && CommonTrip.isDropTrip(context)) {

                    // Logs whether unboarding is still pending for the schools tracked by the
                    // attendance helper.
                    Log.e("checking", "isUnboardRemaing : " + !commonAttendance.isUnboardCompletedForBdCmplSchools());

                    // Drop trips look for a next stop only while unboarding is not yet complete.
                    // They use the same priority rule as pickup, but read getPriorityDrop.
                    if (!commonAttendance.isUnboardCompletedForBdCmplSchools()) {

                        if (mDb.studentListDao().getPriorityDrop() > 0) {
                            setNextinationStudentList(String.valueOf(mDb.studentListDao().getPriorityDrop()));
                        } else {
                            if (!commonAttendance.isUnboardCompletedForBdCmplSchools()) {
                                setNextinationStudentList("0");
                            }
                        }

                    }
                }
            }
        });

    }

    boolean isLastStudentAddress = true;

    public void setNextinationStudentList(String priority) {

        if (CommonTrip.isPickUpTrip(context)) {

            nextDestinationStudents = mDb.studentListDao().getNextDestinationStudentsPickUp(priority);

        } else if (CommonTrip.isDropTrip(context)) {

            nextDestinationStudents = mDb.studentListDao().getNextDestinationStudentsDrop(priority);

        }

        // Takes a final copy of the field so the Runnable posted below sees this call's list even
        // if a later call reassigns the field first.
        final List<StudentListModel> nextDestinationStudents = this.nextDestinationStudents;
        if (nextDestinationStudents != null) {
            if (nextDestinationStudents.size() > 0) {
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The first student's pickup point name serves as the address for both
                        // pickup and drop lists.
                        commonNextDestinationCommunicator.onNextDestinationStudentList(nextDestinationStudents, nextDestinationStudents.get(0).getPickup_point_name());

                        // The flag starts true, so the first list is announced. After a list with
                        // several students it becomes false and the next call stays silent. After
                        // a one-student list it becomes true again, so the call after that is
                        // announced.
                        if (isLastStudentAddress) {
                            commonNextDestinationCommunicator.onNextDestinationAnnouncement(nextDestinationStudents.get(0).getPickup_point_name());
                        }

                        if (nextDestinationStudents.size() == 1) {
                            isLastStudentAddress = true;
                        } else {
                            isLastStudentAddress = false;
                        }
                    }
                });
            }
        }

    }


    /**
     * Queries the DAO on the calling thread. Returns null when the trip is neither pickup nor
     * drop, when pickup students are not ready to board, or when drop unboarding is already
     * complete.
     */
    public String getNextDesinationAddress() {

        if (CommonTrip.isPickUpTrip(context)) {
            if (commonAttendance.isStudentsReadyToBoard()) {
                return mDb.studentListDao().getPriorityDestinationPickUp();
            }
        } else if (CommonTrip.isDropTrip(context)) {
            if (!commonAttendance.isUnboardCompletedForBdCmplSchools()) {
                return mDb.studentListDao().getPriorityDestinationDrop();
            }
        }

        return null;
    }


}
