/*
 * Declares data access for student records and the schools they belong to. Most read methods come
 * in pairs: one covers every student, and the other takes a long schoolId. The same pairing runs
 * through the counts and the id lists. Writes take either one student id or a List<Long> of ids,
 * and most return an int, while the read side returns StudentListModel lists, SchoolListModel
 * objects, long ids or plain strings.
 */
package com.torvobex.transportcompany.driverconsole.database_modules.db_dao;

import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

public interface StudentListDao {

    void insertStudent(StudentListModel studentListModel);

    /**
     * Takes the whole list in one call, matching insertAttendanceAll on the attendance side.
     */
    void insertStudentList(List<StudentListModel> studentListModel);

    void delete(StudentListModel studentListModel);

    int updateStudentStatus(long studentId, int status);

    /**
     * Same parameters as updateStudentStatus plus a long boardTime. The list forms below follow
     * the same pattern, applying one status to every id given.
     */
    int updateStudentStatusBoardTime(long studentId, int status, long boardTime);

    int updateAllStudentsStatus(List<Long> studentIdList, int status);

    int updateAllStudentsStatusBoardTime(List<Long> studentIdList, int status, long boardTime);

    int updateStudentBoardTimeBySchoolId(long studentId, long schoolId);

    int updateStudentBoardTime(long studentId);

    /**
     * Unlike the other update methods this one returns void, so a caller cannot tell from the
     * result whether any row matched.
     */
    void updateStudentProfilePic(long studentId, String profilePic);

    void deleteAll();

    List<StudentListModel> loadAllStudents();

    List<StudentListModel> loadAllStudentsSortByStudentNameAsc();

    List<StudentListModel> loadAllStudentsSortByStudentNameAscBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsSortDESCBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsSortDESC();

    List<StudentListModel> loadAllStudentsSortByPickPointAsc();

    List<StudentListModel> loadAllStudentsSortByPickPointAscBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsBySchool(long schoolId);

    /**
     * Returns SchoolListModel objects, while getAllSchools, getBoardCompletedSchools and
     * getUnboardCompletedSchools return plain strings.
     */
    List<SchoolListModel> loadAllSchools();

    List<StudentListModel> loadAllStudentsAscClassAsc();

    List<StudentListModel> loadAllStudentsAscClassAscBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsAscClassDesc();

    List<StudentListModel> loadAllStudentsAscClassDescBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsDescClassAsc();

    List<StudentListModel> loadAllStudentsDescClassAscBySchool(long schoolId);

    List<StudentListModel> loadAllStudentsDescClassDesc();

    List<StudentListModel> loadAllStudentsDescClassDescBySchool(long schoolId);

    /**
     * The only loader that filters by a String argument. The others take a long schoolId or
     * nothing.
     */
    List<StudentListModel> getStudent(String pickDropStatus);

    long getLastBoardedEntry();

    long getLastBoardedEntryBySchoolId(long schoolId);

    List<Long> getBoardedStudentsSchoolId();

    List<String> getBoardCompletedSchools();

    List<String> getUnboardCompletedSchools();

    List<String> getAllSchools();

    int getStudentCount();

    /**
     * Takes the card id as a long, whereas the attendance side handles card ids as strings.
     */
    int checkStudentExists(long mifareId);

    int checkSchoolExists(long schoolId);

    StudentListModel getStudentById(long studentId);

    SchoolListModel getSchoolById(long schoolId);

    int getReadyToBoardStudentCount();

    int getUnbdRemStdsCntByBdCmplSchs();

    int getReadyToBoardStudentCountBySchool(long schoolId);

    List<Long> getReadyToBoardStudentsId();

    List<Long> getReadyToBoardStudentsIdBySchool(long schoolId);

    /**
     * The priority methods split by type: getPriorityDrop and getPriorityPickUp return an int, and
     * the two destination variants return a String.
     */
    int getPriorityDrop();

    String getPriorityDestinationDrop();

    String getPriorityDestinationPickUp();

    /**
     * Takes a String destination, the same type that getPriorityDestinationDrop returns.
     */
    List<StudentListModel> getNextDestinationStudentsDrop(String destination);

    int getUnboardStudentCountBySchool(long schoolId);

    int getUnboardStudentCount();

    int getRemainingAttendanceStudentCntBySchool(long schoolId);

    int getRemainingAttendanceStudentCnt();

    int getUnboardedStudentCountDrop();

    int getUnboardedStudentCountPickUp();

    int getBoardedStudentCountDrop();

    int getBoardedStudentCountPickUp();

    int getStudentCountBySchool(long schoolId);

    int getBoardedStudentCount();

    int getBoardedStudentCountBySchool(long schoolId);

    List<Long> getBoardedStudentsIdBySchool(long schoolId);

    List<Long> getBoardedStudentsId();

    int getAbsentStudentCount();

    int getAbsentStudentCountBySchool(long schoolId);

    int getPriorityPickUp();

    List<StudentListModel> getNextDestinationStudentsPickUp(String destination);

    /**
     * Batch form of getStudentById: takes a List<Long> of ids and returns a list rather than a
     * single model.
     */
    List<StudentListModel> getStudentsById(List<Long> studentIdList);
}
