/*
 * Records student attendance for the current trip in the local database and reports progress to
 * the screen. Each boarding, unboarding or absence updates the student's status row. Boarding and
 * unboarding also append an attendance record and start AttendanceSenderService. After each change
 * the code recounts students per school and for the whole trip, stores completion flags through
 * CommonMethods, and posts milestone callbacks to a CommonAttendanceCommunicator on the
 * main-thread executor. The trip kind reported by CommonTrip (scheduled pick-up or drop,
 * excursion, shuttle) picks the status code and whether completion is tracked per school.
 * getCurrentAttendanceState rebuilds the stored flags from the student table, and the remaining
 * methods are thin reads and writes on the student and attendance tables.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.content.Intent;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.AttendanceListModel;
import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.services.AttendanceSenderService;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no attendance counts in memory; every decision re-reads counts from the DAO, so results
 * always match what the database holds at the moment of the call.
 */
public class CommonAttendance {

    /**
     * A single step can post several events in order, for example a school's board completion,
     * then the trip-wide one, then onListRefresh. All of them arrive through the main-thread
     * executor.
     */
    public interface CommonAttendanceCommunicator{
        /**
         * getCurrentAttendanceState passes one of "READY_TO_BOARD", "BOARD_COMPLETED" or
         * "UNBOARD_COMPLETED" here.
         */
        void onTripStart(String attendanceReq);
        void onBoardCompleteAll();
        void onBoardCompleteBySchool(String schoolName);
        void onUnboardCompleteBySchool(String schoolName);
        void onUnboardCompleteAll();
        void onBoardRemain();
        void onAbsentCompleteBySchool(String schoolName);
        void onAbsentCompleteAll();
        void onListRefresh();
        void onStudentDetails(StudentListModel studentDetails);
        void onStudentError(String errorMsg);
    }

    /**
     * The listener is stored in a static field, so one listener is shared by every
     * CommonAttendance instance. It receives insertStudent notifications from any of them.
     */
    public interface CommonAttendanceAddStudentCommunicator{
        void onStudentAdded();
    }
    /**
     * This is null when the instance is built with the one-argument constructor. The notifier
     * methods then skip both their callbacks and the unboard-active flag changes they make inside
     * their null checks.
     */
    private CommonAttendanceCommunicator commonAttendanceCommunicator;
    /**
     * Static, so the last call to setCommonAttendanceAddStudentCommunicator on any instance
     * replaces the listener for all instances.
     */
    private static CommonAttendanceAddStudentCommunicator commonAttendanceAddStudentCommunicator;
    private Context context;
    private AppDatabase mDb;

    /**
     * With no communicator, attendance changes are still written, but the guarded notifiers stay
     * silent.
     */
    public CommonAttendance(Context context) {
        this.context = context;
        mDb = AppDatabase.getInstance(context);
    }

    public CommonAttendance(Context context,CommonAttendanceCommunicator commonAttendanceCommunicator) {
        this.context = context;
        mDb = AppDatabase.getInstance(context);
        this.commonAttendanceCommunicator = commonAttendanceCommunicator;
    }

    // Attendance status codes: 1 boarded (pick-up), 2 unboarded (pick-up), 3 boarded (drop), 4 unboarded (drop), 5 absent
    public void setStudentBoarded(StudentListModel studentListModel,String type){
        // The status change and the completion checks run on the disk executor, so the passed
        // model is also mutated on that thread after this method returns. Scheduled trips track
        // completion per school and trip-wide, excursions only trip-wide, and shuttles not at all.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // The trip kind decides the status code: pick-up uses 1 and drop uses 3, as noted
                // above.
                if(CommonTrip.isScheduledTrip(context)){
                    if(CommonTrip.isPickUpTrip(context)) {
                        markStudentAttendance(context, studentListModel, type, 1);
                        mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(), 1);
                    }else{
                        markStudentAttendance(context, studentListModel, type, 3);
                        mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(), 3);
                    }

                    // This counts the school's students still waiting, after the status update
                    // above, so the student just boarded is no longer included. For example, with
                    // 3 students of whom 2 are already boarded, boarding the third drops the count
                    // to 0. The school's board time is then stamped, its flag is stored and its
                    // callback is posted.
                    int schoolStudentCnt = mDb.studentListDao().getReadyToBoardStudentCountBySchool(studentListModel.getSchool_id());
                    if(schoolStudentCnt == 0){
                        mDb.studentListDao().updateStudentBoardTimeBySchoolId(CommonMethods.getCurrenTime(),
                                studentListModel.getSchool_id());
                        CommonMethods.setBoardCompletedBySchool(context,studentListModel.getSchool_id());
                        setOnBoardCompleteBySchool(studentListModel.getSchool_name());
                        // This is only checked once a school finishes, because the trip cannot be
                        // fully boarded while this school still has waiting students.
                        int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                        if(totalStudentCnt == 0){
                            CommonMethods.setBoardCompleted(context);
                            setOnBoardComplete();
                        }
                    }
                    // Posted after any completion callbacks, so the list redraw runs behind them
                    // on the main thread.
                    refreshListOnEachAttendance();
                }else if(CommonTrip.isExcursionTrip(context)) {
                    markStudentAttendance(context,studentListModel,type, 1);
                    mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(),1);
                    int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                    if(totalStudentCnt == 0){
                        // Excursions stamp one board time on every student once the last waiting
                        // student boards, rather than one time per school.
                        mDb.studentListDao().updateStudentBoardTime(CommonMethods.getCurrenTime());
                        CommonMethods.setBoardCompleted(context);
                        setOnBoardComplete();
                    }
                }else if(CommonTrip.isShuttleTrip(context)) {
                    markStudentAttendance(context,studentListModel,type, 1);
                    // Shuttle trips write status and board time per student in one update and
                    // raise no completion events.
                    mDb.studentListDao().updateStudentStatusBoardTime(studentListModel.getStudent_id(),
                            1,CommonMethods.getCurrenTime());
                    refreshListOnEachAttendance();
                }
            }
        });
    }

    /**
     * Boards every waiting student at once: the given school's students on scheduled trips, and
     * all waiting students otherwise. Unlike setStudentBoarded, the queries run on the calling
     * thread. When nobody is waiting, nothing is written and no callback fires.
     */
    public void setStudentsAllBoarded(String type,long schoolId){
        if(CommonTrip.isScheduledTrip(context)){
            List<Long> boardedAllStudents =mDb.studentListDao().getReadyToBoardStudentsIdBySchool(schoolId);
            // Read before the size check because its school name is needed for the by-school
            // callback; it is fetched even when the list is empty.
            SchoolListModel schoolListModel = mDb.studentListDao().getSchoolById(schoolId);
            if(boardedAllStudents.size() > 0) {
                List<StudentListModel> studentListModelList = mDb.studentListDao().getStudentsById(boardedAllStudents);
                if(CommonTrip.isPickUpTrip(context)) {
                    markAllStudentsAttendance(context, studentListModelList, type, 1);
                    // getCurrenTime is called once per batch, so every student in the batch
                    // receives the same board time.
                    mDb.studentListDao().updateAllStudentsStatusBoardTime(boardedAllStudents, 1,
                            CommonMethods.getCurrenTime());
                }else{
                    markAllStudentsAttendance(context, studentListModelList, type,3);
                    mDb.studentListDao().updateAllStudentsStatusBoardTime(boardedAllStudents, 3,
                            CommonMethods.getCurrenTime());
                }
                // Recounted from the database after the batch update instead of being assumed to
                // be zero, so completion fires only when the stored statuses agree.
                int schoolStudentCnt = mDb.studentListDao().getReadyToBoardStudentCountBySchool(schoolId);
                if(schoolStudentCnt == 0){
                    CommonMethods.setBoardCompletedBySchool(context,schoolId);
                    setOnBoardCompleteBySchool(schoolListModel.getSchool_name());
                    int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                    if(totalStudentCnt == 0){
                        CommonMethods.setBoardCompleted(context);
                        setOnBoardComplete();
                    }
                }
                refreshListOnEachAttendance();
            }
        }else {
            List<Long> boardedAllStudents = mDb.studentListDao().getReadyToBoardStudentsId();
            if (boardedAllStudents.size() > 0) {
                List<StudentListModel> studentListModel = mDb.studentListDao().getStudentsById(boardedAllStudents);
                markAllStudentsAttendance(context, studentListModel, type, 1);
                mDb.studentListDao().updateAllStudentsStatusBoardTime(boardedAllStudents, 1,
                        CommonMethods.getCurrenTime());
                int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                if (totalStudentCnt == 0) {
                    // The non-scheduled branch then stamps a board time on all students trip-wide,
                    // as the single-student excursion path does.
                    mDb.studentListDao().updateStudentBoardTime(CommonMethods.getCurrenTime());
                    CommonMethods.setBoardCompleted(context);
                    setOnBoardComplete();
                }
            }
        }
    }

    /**
     * Runs on the disk executor. Scheduled trips use code 2 for pick-up and 4 for drop; excursions
     * and shuttles always use 2.
     */
    public void setStudentUnboarded(StudentListModel studentListModel,String type){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                if(CommonTrip.isScheduledTrip(context)){

                    if(CommonTrip.isPickUpTrip(context)) {
                        markStudentAttendance(context, studentListModel, type, 2);
                        mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(), 2);
                    }else{
                        markStudentAttendance(context,studentListModel,type, 4);
                        mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(),4);
                    }

                    // Counts this school's students still on board; 0 means the school is fully
                    // dropped off. Trip-wide completion also needs nobody waiting anywhere. For
                    // example, on a drop trip where school A is emptied while school B still has
                    // waiting students, the ready count is above 0, so only A's school event
                    // fires.
                    int schoolStudentCnt = mDb.studentListDao().getBoardedStudentCountBySchool(studentListModel.getSchool_id());
                    if(schoolStudentCnt == 0){
                        CommonMethods.setUnboardCompletedBySchool(context,studentListModel.getSchool_id());
                        setOnUnboardCompleteBySchool(studentListModel.getSchool_name());
                        int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                        int totalBoardedCnt = mDb.studentListDao().getBoardedStudentCount();
                        if(totalStudentCnt == 0 && totalBoardedCnt == 0){
                            CommonMethods.setUnboardCompleted(context);
                            setOnUnboardComplete();
                        }
                    }
                    refreshListOnEachAttendance();
                }else if(CommonTrip.isExcursionTrip(context)) {
                    markStudentAttendance(context,studentListModel,type, 2);
                    mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(),2);
                    int studentRemCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                    int boardedCnt = mDb.studentListDao().getBoardedStudentCount();
                    // Excursions finish unboarding only when no student is waiting to board and
                    // none is on board.
                    if(studentRemCnt == 0 && boardedCnt == 0){
                        CommonMethods.setUnboardCompleted(context);
                        setOnUnboardComplete();
                    }
                }else if(CommonTrip.isShuttleTrip(context)) {
                    // Shuttle unboarding writes the status and the attendance record only; it runs
                    // no completion checks and posts no list refresh.
                    markStudentAttendance(context,studentListModel,type, 2);
                    mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(),2);
                }
            }
        });

    }

    /**
     * Batch counterpart of setStudentUnboarded. It runs on the calling thread and does nothing
     * when no student is on board.
     */
    public void setStudentsAllUnboarded(String type,long schoolId){
        if(CommonTrip.isScheduledTrip(context)){
            List<Long> boardedAllStudents =mDb.studentListDao().getBoardedStudentsIdBySchool(schoolId);
            SchoolListModel schoolList = mDb.studentListDao().getSchoolById(schoolId);
            if(boardedAllStudents.size() > 0) {
                List<StudentListModel> studentListModelList = mDb.studentListDao().getStudentsById(boardedAllStudents);
                if(CommonTrip.isPickUpTrip(context)) {
                    markAllStudentsAttendance(context, studentListModelList, type, 2);
                    mDb.studentListDao().updateAllStudentsStatus(boardedAllStudents, 2);
                }else{
                    markAllStudentsAttendance(context, studentListModelList, type,4);
                    mDb.studentListDao().updateAllStudentsStatus(boardedAllStudents, 4);
                }
                int schoolStudentCnt = mDb.studentListDao().getBoardedStudentCountBySchool(schoolId);
                if(schoolStudentCnt == 0){
                    CommonMethods.setUnboardCompletedBySchool(context,schoolId);
                    // The unboard-active flag is cleared as soon as the school completes, before
                    // the callback. On drop trips, setOnUnboardCompleteBySchool may clear it
                    // again.
                    CommonMethods.clearUnboardActive(context);
                    setOnUnboardCompleteBySchool(schoolList.getSchool_name());

                    int totalStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
                    int totalBoardedCnt = mDb.studentListDao().getBoardedStudentCount();
                    if(totalStudentCnt == 0 && totalBoardedCnt == 0){
                        CommonMethods.setUnboardCompleted(context);
                        setOnUnboardComplete();
                    }
                }
                refreshListOnEachAttendance();
            }
        }else {
            // Outside scheduled trips, completion depends only on the boarded count reaching 0. It
            // does not also require the ready count to be 0, as the single-student path does.
            List<Long> boardedAllStudents = mDb.studentListDao().getBoardedStudentsId();
            if (boardedAllStudents.size() > 0) {
                List<StudentListModel> studentListModel = mDb.studentListDao().getStudentsById(boardedAllStudents);
                markAllStudentsAttendance(context, studentListModel, type, 2);
                mDb.studentListDao().updateAllStudentsStatus(boardedAllStudents, 2);
                int totalBoardedCnt = mDb.studentListDao().getBoardedStudentCount();
                if(totalBoardedCnt == 0){
                    CommonMethods.setUnboardCompleted(context);
                    setOnUnboardComplete();
                }
            }
        }
    }

    /**
     * Absence uses code 5 and is written to both the model and the row before any count is read,
     * so every count below already includes it. No attendance record is written and the sender
     * service is not started.
     */
    public void setStudentAbsent(StudentListModel studentListModel){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                studentListModel.setStudent_attendance_status(5);
                mDb.studentListDao().updateStudentStatus(studentListModel.getStudent_id(),5);
                if(CommonTrip.isScheduledTrip(context)){
                    // The non-zero guard stops a school with no students from passing the 0 == 0
                    // comparison and being marked absent-complete.
                    int totalStudents = mDb.studentListDao().getStudentCountBySchool(studentListModel.getSchool_id());
                    if(totalStudents != 0 && mDb.studentListDao().getStudentCountBySchool(studentListModel.getSchool_id()) ==
                            mDb.studentListDao().getAbsentStudentCountBySchool(studentListModel.getSchool_id())){
                        CommonMethods.setAbsentCompletedBySchool(context,studentListModel.getSchool_id());
                        setOnAbsentCompleteBySchool(studentListModel.getSchool_name());
                        totalStudents = mDb.studentListDao().getStudentCount();
                        // The same empty-table guard, applied trip-wide.
                        if(totalStudents != 0 && mDb.studentListDao().getStudentCount() ==
                                mDb.studentListDao().getAbsentStudentCount()){
                            CommonMethods.setAbsentCompleted(context);
                            setOnAbsentComplete();
                        }else {
                            // The school is fully absent but the trip is not, so this absence may
                            // still close boarding overall. If no student remains and some are on
                            // board, boarding is complete. If no student remains and none is on
                            // board, both boarding and unboarding are complete, and only the
                            // unboard callback is posted.
                            int remainingStudentCntUnbd = mDb.studentListDao().getRemainingAttendanceStudentCnt();
                            int remainingStudentCntUnbrd = mDb.studentListDao().getBoardedStudentCount();
                            if (remainingStudentCntUnbd == 0 && remainingStudentCntUnbrd != 0) {
                                CommonMethods.setBoardCompleted(context);
                                setOnBoardComplete();
                            } else if (remainingStudentCntUnbd == 0 && remainingStudentCntUnbrd == 0) {
                                CommonMethods.setBoardCompleted(context);
                                CommonMethods.setUnboardCompleted(context);
                                setOnUnboardComplete();
                            }
                        }
                    }else {
                        // The school is not fully absent, but this absence can still close its
                        // boarding. For example, with 4 students, 3 boarded and the fourth marked
                        // absent, the remaining count is 0. The school's board time is then
                        // stamped and its board-complete events fire.
                        int schoolStudentCnt = mDb.studentListDao().getRemainingAttendanceStudentCntBySchool(studentListModel.getSchool_id());
                        if(schoolStudentCnt == 0){
                            mDb.studentListDao().updateStudentBoardTimeBySchoolId(CommonMethods.getCurrenTime(),
                                    studentListModel.getSchool_id());
                            CommonMethods.setBoardCompletedBySchool(context,studentListModel.getSchool_id());
                            setOnBoardCompleteBySchool(studentListModel.getSchool_name());
                            int totalStudentCnt = mDb.studentListDao().getRemainingAttendanceStudentCnt();
                            if(totalStudentCnt == 0){
                                CommonMethods.setBoardCompleted(context);
                                setOnBoardComplete();
                            }
                        }
                    }
                    refreshListOnEachAttendance();
                }else {
                    // Non-scheduled trips skip the per-school checks. They test only trip-wide
                    // absence, then whether boarding is finished, and stamp a board time on all
                    // students when it is.
                    int totalStudents = mDb.studentListDao().getStudentCount();
                    if(totalStudents != 0 && mDb.studentListDao().getStudentCount() ==
                            mDb.studentListDao().getAbsentStudentCount()){
                        CommonMethods.setAbsentCompleted(context);
                        setOnAbsentComplete();
                    }else {
                        int studentCnt = mDb.studentListDao().getRemainingAttendanceStudentCnt();
                        if(studentCnt == 0){
                            mDb.studentListDao().updateStudentBoardTime(CommonMethods.getCurrenTime());
                            CommonMethods.setBoardCompleted(context);
                            setOnBoardComplete();
                        }
                    }
                }
            }
        });
    }

    /**
     * Called on the caller's thread, which is the disk executor in the single-student paths. It
     * writes the attendance table only; each caller updates the student row itself afterwards.
     */
    public void markStudentAttendance(Context context, StudentListModel studentListModel, String type, int status){
        studentListModel.setStudent_attendance_status(status);
        studentListModel.setLogged_date(Utils.getCurrentDate());
        studentListModel.setLogged_time(Utils.getCurrentTime());
        studentListModel.setAttendance_type(type);

        AttendanceListModel attendanceListModel = new AttendanceListModel();

        attendanceListModel.setImei(CommonInfo.getIMEI(context));
        // The timestamps are copied from the student model just set, so the record and the
        // in-memory student carry identical date and time strings.
        attendanceListModel.setLogged_time(studentListModel.getLogged_time());
        attendanceListModel.setLogged_date(studentListModel.getLogged_date());
        // GPS and card validity are always written as "1", whatever the location lookup returns.
        attendanceListModel.setGps_data_valid("1");
        attendanceListModel.setLatitude(CommonLocation.getCurrentLattitude(context));
        attendanceListModel.setLongitude(CommonLocation.getCurrentLongitude(context));
        attendanceListModel.setMifare_card_id(studentListModel.getStudent_mifare_card_id());
        attendanceListModel.setCard_valid("1");
        // The status code travels as text, for example status 3 becomes "3".
        attendanceListModel.setFlag_position(String.valueOf(status));
        attendanceListModel.setSwipe_type(type);

        mDb.attendanceListDao().insertAttendance(attendanceListModel);
        // Every single mark starts the sender service once.
        sendAttendance();
    }

    /**
     * Applies the same updates as markStudentAttendance to every model in the list. Date, time and
     * location are read separately for each student.
     */
    public void markAllStudentsAttendance(Context context, List<StudentListModel> studentListModels, String type, int status){
        AttendanceListModel attendanceListModel;
        List<AttendanceListModel> attendanceListModelList = new ArrayList<>();
        for(int i = 0;i<studentListModels.size();i++){
            StudentListModel studentListModel = studentListModels.get(i);
            studentListModel.setStudent_attendance_status(status);
            studentListModel.setLogged_date(Utils.getCurrentDate());
            studentListModel.setLogged_time(Utils.getCurrentTime());
            studentListModel.setAttendance_type(type);
            attendanceListModel = new AttendanceListModel();
            attendanceListModel.setImei(CommonInfo.getIMEI(context));
            attendanceListModel.setLogged_time(studentListModel.getLogged_time());
            attendanceListModel.setLogged_date(studentListModel.getLogged_date());
            attendanceListModel.setGps_data_valid("1");
            attendanceListModel.setLatitude(CommonLocation.getCurrentLattitude(context));
            attendanceListModel.setLongitude(CommonLocation.getCurrentLongitude(context));
            attendanceListModel.setMifare_card_id(studentListModel.getStudent_mifare_card_id());
            attendanceListModel.setCard_valid("1");
            attendanceListModel.setFlag_position(String.valueOf(status));
            attendanceListModel.setSwipe_type(type);
            attendanceListModelList.add(attendanceListModel);

        }
        // One batch insert and one service start cover the whole list. An empty list still reaches
        // both calls, although the callers shown here only pass non-empty lists.
        mDb.attendanceListDao().insertAttendanceAll(attendanceListModelList);
        sendAttendance();
    }

    /**
     * Starts AttendanceSenderService with an explicit intent; when the service is already running,
     * Android delivers each call to its onStartCommand.
     */
    public void sendAttendance(){
        Intent mIntent = new Intent(context,AttendanceSenderService.class);
        context.startService(mIntent);
    }

    /**
     * The unboard-active flag is stored before posting, and only when a listener is attached.
     */
    public void setOnBoardComplete(){
        if(commonAttendanceCommunicator != null) {
            CommonMethods.setUnboardActive(context);
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onBoardCompleteAll();
                }
            });
        }
    }

    /**
     * Also marks unboarding active, so a finished school can be unboarded while others are still
     * boarding.
     */
    public void setOnBoardCompleteBySchool(final String schoolName){
        if(commonAttendanceCommunicator != null) {
            CommonMethods.setUnboardActive(context);
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onBoardCompleteBySchool(schoolName);
                }
            });
        }
    }

    /**
     * Clears the unboard-active flag before notifying, and only when a listener is attached.
     */
    public void setOnUnboardComplete(){
        if(commonAttendanceCommunicator != null) {
            CommonMethods.clearUnboardActive(context);
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onUnboardCompleteAll();
                }
            });
        }
    }

    public void setOnUnboardCompleteBySchool(final String schoolName){
        if(commonAttendanceCommunicator != null) {
            // Evaluated before posting, on the calling thread, so its database queries run there
            // and the main-thread runnable only reads the captured result.
            boolean isStudentsAvailable = isStudentsBoardRemainDrop();
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onUnboardCompleteBySchool(schoolName);
                    // On drop trips where isUnboardCompletedForBdCmplSchools holds but
                    // isStudentsAllUnboardedDrop does not, the unboard-active flag is cleared and
                    // onBoardRemain follows the school event.
                    if(CommonTrip.isDropTrip(context) && isStudentsAvailable){
                        CommonMethods.clearUnboardActive(context);
                        commonAttendanceCommunicator.onBoardRemain();
                    }
                }
            });
        }
    }

    /**
     * Unlike the board and unboard notifiers, the absent notifiers change no stored flags.
     */
    public void setOnAbsentComplete(){
        if(commonAttendanceCommunicator != null) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onAbsentCompleteAll();
                }
            });
        }
    }

    public void setOnAbsentCompleteBySchool(final String schoolName){
        if(commonAttendanceCommunicator != null) {
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onAbsentCompleteBySchool(schoolName);
                }
            });
        }
    }

    /**
     * Asks the screen to reload its list; it is posted last in each scheduled-trip step.
     */
    public void refreshListOnEachAttendance(){
        if(commonAttendanceCommunicator != null){
            AppExecutors.getInstance().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    commonAttendanceCommunicator.onListRefresh();
                }
            });
        }
    }

    /**
     * Looks up students by card id on the disk executor and reports on the main thread. When
     * several rows match, only the first is used. When none matches, the error text comes from
     * string resources.
     */
    public void checkStudentAvialable(final String mifareId){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<StudentListModel> studentList = mDb.studentListDao().getStudent(mifareId);
                if(studentList.size() > 0) {
                    final StudentListModel student = studentList.get(0);
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            commonAttendanceCommunicator.onStudentDetails(student);
                        }
                    });
                }else{
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            commonAttendanceCommunicator.onStudentError(context.getResources().getString(R.string.no_student_found_in_this_trip_with_current_mifare_card_txt));
                        }
                    });
                }
            }
        });
    }

    /**
     * Rebuilds the stored completion lists and flags from the student table, then reports the
     * state. The tests run in order and the first match wins. When none holds, nothing is stored
     * and no callback is posted.
     */
    public void getCurrentAttendanceState(){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // Some students are still waiting, so trip-wide board and unboard flags are
                // cleared and the school lists are recomputed from the DAO. Unboarding is marked
                // active only when isUnboardActive says so.
                if (isStudentsReadyToBoard()) {
                    CommonMethods.setBoardCompletedSchoolList(context, getBoardCompletedSchools());
                    CommonMethods.clearBoardComplete(context);
                    CommonMethods.setUnboardCompletedSchoolList(context, getUnboardCompletedSchools());
                    CommonMethods.clearUnboardComplete(context);
                    if (isUnboardActive()) {
                        CommonMethods.setUnboardActive(context);
                    }
                    CommonMethods.clearAbsentCompletedSchoolList(context);
                    CommonMethods.clearAbsentComplete(context);
                    setAttendanceState("READY_TO_BOARD");
                } else if (isStudentsAllBoarded()) {
                    CommonMethods.setBoardCompletedSchoolList(context, getAllSchools());
                    CommonMethods.setBoardCompleted(context);
                    CommonMethods.setUnboardCompletedSchoolList(context, getUnboardCompletedSchools());
                    CommonMethods.clearUnboardComplete(context);
                    CommonMethods.setUnboardActive(context);
                    CommonMethods.clearAbsentCompletedSchoolList(context);
                    CommonMethods.clearAbsentComplete(context);
                    setAttendanceState("BOARD_COMPLETED");
                } else if (isStudentsAllUnboarded()) {
                    CommonMethods.setBoardCompletedSchoolList(context, getAllSchools());
                    CommonMethods.setBoardCompleted(context);
                    CommonMethods.setUnboardCompletedSchoolList(context, getAllSchools());
                    CommonMethods.setUnboardCompleted(context);
                    CommonMethods.clearUnboardActive(context);
                    CommonMethods.clearAbsentCompletedSchoolList(context);
                    CommonMethods.clearAbsentComplete(context);
                    setAttendanceState("UNBOARD_COMPLETED");
                }
            }
        });
    }

    /**
     * Posts the given string to onTripStart on the main-thread executor.
     */
    public void setAttendanceState(final String message){
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                commonAttendanceCommunicator.onTripStart(message);
            }
        });
    }

    public boolean isStudentsReadyToBoard(){
        int studentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
        return studentCnt > 0;
    }

    public boolean isStudentsAllBoarded(){
        int remainingStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
        int boardedStudentCnt = mDb.studentListDao().getBoardedStudentCount();
        // An empty or fully absent trip has a boarded count of 0, so it never counts as all
        // boarded.
        return remainingStudentCnt <= 0 && boardedStudentCnt > 0;
    }

    public boolean isStudentsAllUnboarded(){
        // Absent students are excluded from the total. For example, 10 students with 2 absent and
        // 8 unboarded gives 8 == 8, which is true. There is no zero guard, so an empty table also
        // returns true.
        int totalStudents = mDb.studentListDao().getStudentCount()-mDb.studentListDao().getAbsentStudentCount();
        int studentCnt = mDb.studentListDao().getUnboardStudentCount();
        return totalStudents == studentCnt;
    }

    public boolean isStudentsAllAbsent(){
        int totalStudents = mDb.studentListDao().getStudentCount();
        int absentStudents = mDb.studentListDao().getAbsentStudentCount();
        // The non-zero guard makes an empty trip return false rather than all absent.
        return totalStudents != 0 && totalStudents == absentStudents;
    }

    public boolean isStudentsAllBoardedPickUp(){
        int remainingStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
        int boardedStudentUp = mDb.studentListDao().getBoardedStudentCountPickUp();
        int unboardedStudentUp = mDb.studentListDao().getUnboardedStudentCountPickUp();
        // The pick-up variant also requires that no student has been dropped at pick-up yet; one
        // unboarded student makes it false.
        return remainingStudentCnt <= 0 && boardedStudentUp > 0 && unboardedStudentUp <= 0;
    }

    public boolean isStudentsAllUnboardedPickUp(){
        int totalStudents = mDb.studentListDao().getStudentCount()-mDb.studentListDao().getAbsentStudentCount();
        int unboardedStudentUp = mDb.studentListDao().getUnboardedStudentCountPickUp();
        // Same arithmetic as isStudentsAllUnboarded, but compared against the pick-up unboard
        // count only.
        return totalStudents == unboardedStudentUp;
    }

    public boolean isStudentsAllBoardedDrop(){
        int remainingStudentCnt = mDb.studentListDao().getReadyToBoardStudentCount();
        int boardedStudentUp = mDb.studentListDao().getBoardedStudentCountDrop();
        return remainingStudentCnt <= 0 && boardedStudentUp > 0;
    }

    public boolean isUnboardCompletedForBdCmplSchools(){
        // True when the DAO count is 0 or below.
        int unboardStudentDrop = mDb.studentListDao().getUnbdRemStdsCntByBdCmplSchs();
        return unboardStudentDrop <= 0;
    }

    public boolean isStudentsAllUnboardedDrop(){
        // Drop-trip counterpart of isStudentsAllUnboardedPickUp, with absent students removed from
        // the total.
        int totalStudents = mDb.studentListDao().getStudentCount()-mDb.studentListDao().getAbsentStudentCount();
        int unboardedStudentUp = mDb.studentListDao().getUnboardedStudentCountDrop();
        return totalStudents == unboardedStudentUp;
    }

    private boolean isStudentsBoardRemainDrop(){
        // True only on drop trips where isUnboardCompletedForBdCmplSchools holds and not every
        // present student has been unboarded for drop.
        return CommonTrip.isDropTrip(context) && isUnboardCompletedForBdCmplSchools() && !isStudentsAllUnboardedDrop();
    }

    private List<String> getBoardCompletedSchools(){
        return mDb.studentListDao().getBoardCompletedSchools();
    }

    private List<String> getUnboardCompletedSchools(){
        return mDb.studentListDao().getUnboardCompletedSchools();
    }

    public List<String> getAllSchools(){
        return mDb.studentListDao().getAllSchools();
    }

    /**
     * Pick-up trips never report unboarding as active. Other trips report it while
     * isUnboardCompletedForBdCmplSchools is false.
     */
    private boolean isUnboardActive(){
        if(CommonTrip.isPickUpTrip(context)){
            return false;
        }else{
            return !isUnboardCompletedForBdCmplSchools();
        }
    }

    /**
     * Returns the value of the DAO's last-boarded query for the whole trip;
     * getCurrentAttendanceState does not use it.
     */
    public long getAllStudentsBoardTime(){
        return mDb.studentListDao().getLastBoardedEntry();
    }

    public long getStudentsBoardTimeBySchool(long schoolId){
        return mDb.studentListDao().getLastBoardedEntryBySchoolId(schoolId);
    }

    /**
     * The sorted getters below run on the caller's thread. Their order comes from the DAO query
     * each one calls rather than from the getter's name. getStudents and getStudentsAscSortAsc
     * call the same query.
     */
    public List<StudentListModel> getStudents(){
        return mDb.studentListDao().loadAllStudents();
    }

    public List<StudentListModel> getStudentsAscSortAsc(){
        return mDb.studentListDao().loadAllStudents();
    }

    public List<StudentListModel> getStudentsAscSortAscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsDscPickupPointDsc(){
        return mDb.studentListDao().loadAllStudentsSortDESC();
    }

    public List<StudentListModel> getStudentsDscPickupPointDscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsSortDESCBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsAscPickupPointDsc(){
        return mDb.studentListDao().loadAllStudentsSortByStudentNameAsc();
    }

    public List<StudentListModel> getStudentsAscPickupPointDscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsSortByStudentNameAscBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsDscPickupPointAsc(){
        return mDb.studentListDao().loadAllStudentsSortByPickPointAsc();
    }

    public List<StudentListModel> getStudentsDscPickupPointAscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsSortByPickPointAscBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsAscClassAsc(){
        return mDb.studentListDao().loadAllStudentsAscClassAsc();
    }

    public List<StudentListModel> getStudentsAscClassAscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsAscClassAscBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsAscClassDsc(){
        return mDb.studentListDao().loadAllStudentsAscClassDesc();
    }

    public List<StudentListModel> getStudentsAscClassDscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsAscClassDescBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsDscClassAsc(){
        return mDb.studentListDao().loadAllStudentsDescClassAsc();
    }

    public List<StudentListModel> getStudentsDscClassAscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsDescClassAscBySchool(schoolId);
    }

    public List<StudentListModel> getStudentsDscClassDsc(){
        return mDb.studentListDao().loadAllStudentsDescClassDesc();
    }

    public List<StudentListModel> getStudentsDscClassDscBySchool(long schoolId){
        return mDb.studentListDao().loadAllStudentsDescClassDescBySchool(schoolId);
    }

    /**
     * Inserts on the disk executor, then notifies the shared static listener on the main thread,
     * if one is set.
     */
    public void insertStudent(final StudentListModel studentListModel){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                mDb.studentListDao().insertStudent(studentListModel);
                if(commonAttendanceAddStudentCommunicator != null){
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            commonAttendanceAddStudentCommunicator.onStudentAdded();
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces the whole student table on the calling thread. The delete is skipped when the table
     * is already empty, and the new list is inserted either way.
     */
    public void insertStudentList(List<StudentListModel> studentListModel){
        if(mDb.studentListDao().getStudentCount() > 0) {
            mDb.studentListDao().deleteAll();
        }
        mDb.studentListDao().insertStudentList(studentListModel);
    }

    public boolean isStudentsAdded(){
        int studentCnt = mDb.studentListDao().getStudentCount();
        return studentCnt > 0;
    }

    public StudentListModel getStudentById(long studentId){
        return mDb.studentListDao().getStudentById(studentId);
    }

    /**
     * True only when the DAO returns exactly 1; any other value gives false, including values
     * above 1.
     */
    public boolean isStudentAvailable(long studentId){
        return mDb.studentListDao().checkStudentExists(studentId) == 1;
    }

    /**
     * Same exact-1 rule as isStudentAvailable, applied to schools.
     */
    public boolean isSchoolAvailable(long schoolId){
        return mDb.studentListDao().checkSchoolExists(schoolId) == 1;
    }

    public SchoolListModel getSchoolById(long schoolId){
        return mDb.studentListDao().getSchoolById(schoolId);
    }

    /**
     * True when the school has no waiting students, which also holds for a school id with no
     * students at all.
     */
    public boolean isBoardCompletedSchool(long school_id) {

        int schoolStudentCnt = mDb.studentListDao().getReadyToBoardStudentCountBySchool(school_id);
        return schoolStudentCnt <= 0;
    }

    /**
     * Updates the image on the disk executor and posts no callback.
     */
    public void updateStudentImage(final long studentId, final String studentImageUrl){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                mDb.studentListDao().updateStudentProfilePic(studentId,studentImageUrl);
            }
        });
    }

    /**
     * The delete is posted to the main-thread executor, so it runs after this method returns.
     */
    public void clearStudentList(){
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mDb.studentListDao().deleteAll();
            }
        });
    }

    /**
     * Posted the same way as clearStudentList; pending attendance rows are removed with it.
     */
    public void clearAttendanceList(){
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mDb.attendanceListDao().deleteAll();
            }
        });
    }

    /**
     * True while any row remains in the attendance table.
     */
    public boolean isAttendanceRemaining(){
        int attendanceCnt = mDb.attendanceListDao().getAttendanceCount();
        return attendanceCnt != 0;
    }

    /**
     * Writes the static field, so the new listener applies to every instance.
     */
    public void setCommonAttendanceAddStudentCommunicator(CommonAttendanceAddStudentCommunicator commonAttendanceAddStudentCommunicator) {
        CommonAttendance.commonAttendanceAddStudentCommunicator = commonAttendanceAddStudentCommunicator;
    }

    /**
     * Runs on the caller's thread and returns the DAO's full school list.
     */
    public List<SchoolListModel> getSchoolList(){
        return mDb.studentListDao().loadAllSchools();
    }
}
