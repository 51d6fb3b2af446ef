/*
 * Builds the list behind the school/company picker, putting a synthetic entry with id 0 ahead of
 * the real ones, and recognises that id as the all entry. The entry is named by role: schools for
 * students, companies for employees.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

import java.util.ArrayList;
import java.util.List;

public class StudentManifestUtils {

    /**
     * Returns a new list and leaves the argument unchanged. Spinner position n therefore maps to
     * schoolList index n-1. A null schoolList makes addAll throw NullPointerException.
     */
    public static List<SchoolListModel> getSchoolListModelList(Context context, List<SchoolListModel> schoolList) {
        List<SchoolListModel> schoolListModelList = new ArrayList<>();
        // Leading "all" entry with id 0, followed by the real schools
        SchoolListModel mSchoolListModel = new SchoolListModel();
        mSchoolListModel.setSchool_id(0L);

        if (CommonInfo.isStudents(context))
            mSchoolListModel.setSchool_name("All Schools");
        else
            mSchoolListModel.setSchool_name("All Companies");

        // Coordinates are stored as the string "0.0" because the setters take strings.
        mSchoolListModel.setSchool_latitude("0.0");
        mSchoolListModel.setSchool_longitude("0.0");
        schoolListModelList.add(mSchoolListModel);
        schoolListModelList.addAll(schoolList);
        return schoolListModelList;
    }

    /**
     * True exactly for the id given to the leading entry, meaning no single school is selected.
     */
    public static boolean isAllSchools(long schoolId) {
        return schoolId == 0L;
    }


}
