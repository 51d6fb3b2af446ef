/*
 * Callbacks the pickup-point presenter drives: show and hide progress around each request, then an
 * error message or navigation carrying the response and its request tag, plus the student-list
 * outcome.
 */
package com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.util.List;

public interface PickupPointOptimizationView {
    void showProgress();

    void hideProgress();

    void setError(String error);

    void navigateToNextScreen(CommonResponse response, String tag);

    void onStudentListLoad(List<StudentListModel> list);

    void onStudentListLoadError();
}
