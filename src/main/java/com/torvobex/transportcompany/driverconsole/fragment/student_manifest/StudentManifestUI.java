/*
 * Binds the student or employee manifest screen's views and sets their visibility, texts and icons
 * from the trip type, trip state, role and boarding progress, all read through Context-based
 * helpers. setUI must run first: it looks up the views, creates the toolbar popup menu, routes
 * clicks to the passed StudentManifest and sets the initial sort icons. Most other methods
 * dereference the fields it fills and would throw NullPointerException before it. A selected
 * school arrives as a long id, where 0 is the leading all-schools spinner entry, and drives the
 * board/unboard footer and the popup items. Student rows go through a StudentManifestAdapter that
 * setStudentList replaces and the refresh and update methods reuse.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.SchoolsSpinnerAdapter;
import com.torvobex.transportcompany.driverconsole.adapter.StudentManifestAdapter;
import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class StudentManifestUI {

    /**
     * Source of resources and the argument to every trip, role and completion check, so all
     * decisions reflect whatever state those helpers hold at call time.
     */
    private Context context;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv, toolbarMenu_iv, mLinearNameSort_iv, mLinearBusStopSort_iv;
    private RecyclerView mRcyStudents;
    private TextView mTxtResultNotFound;
    /**
     * Null until setStudentList runs; refreshStudentList and updateStudentList do nothing while it
     * is null.
     */
    private StudentManifestAdapter mStudentManifestAdapter;
    private LinearLayout mLinearBusStopSort, mLinearNameSort, sortHeader_ll;
    private RelativeLayout boardAll_rl, unboardAll_rl, footer_rl, bottomBar_rl, schoolList_rl, sort_rl, busStopSortSpace_rl;
    private Spinner schoolList_sp;
    /**
     * Created once in setUI; setPopupMenu only edits items of this menu, so it must run after
     * setUI.
     */
    private PopupMenu popup;

    public StudentManifestUI(Context context) {
        this.context = context;
    }

    /**
     * mView is the inflated layout that is searched for views, while mview is passed to
     * setOnClickListener, so StudentManifest must implement View.OnClickListener.
     */
    public void setUI(View mView, StudentManifest mview) {
        toolbarTitle_tv = mView.findViewById(R.id.toolbar_title_tv);
        // The title follows the role flag: the student wording when it is true, the employee
        // wording otherwise.
        if (CommonInfo.isStudents(context))
            toolbarTitle_tv.setText(context.getString(R.string.student_manifest_txt));
        else
            toolbarTitle_tv.setText(context.getString(R.string.employee_manifest_txt));
        toolbarNav_iv = mView.findViewById(R.id.toolbar_navicon_iv);
        toolbarMenu_iv = mView.findViewById(R.id.toolbar_menu_iv);
        popup = Utils.openPopupMenu(context, toolbarMenu_iv, R.menu.menu_student_menifest, mview);

        mRcyStudents = mView.findViewById(R.id.rcy_student_manifest_list);
        mTxtResultNotFound = mView.findViewById(R.id.txt_result_not_found);

        busStopSortSpace_rl = mView.findViewById(R.id.bus_stop_sort_space_rl);
        boardAll_rl = mView.findViewById(R.id.boardall_rl);
        unboardAll_rl = mView.findViewById(R.id.unboardall_rl);
        bottomBar_rl = mView.findViewById(R.id.bottombar_rl);
        footer_rl = mView.findViewById(R.id.footer_rl);


        sortHeader_ll = mView.findViewById(R.id.sort_header_ll);
        schoolList_sp = mView.findViewById(R.id.schools_sp);
        schoolList_rl = mView.findViewById(R.id.schools_rl);

        sort_rl = mView.findViewById(R.id.rlt_header);

        mLinearBusStopSort = mView.findViewById(R.id.linear_bus_stop_sort);
        mLinearNameSort = mView.findViewById(R.id.linear_name_sort);

        mLinearNameSort_iv = mView.findViewById(R.id.linear_name_sort_iv);
        mLinearBusStopSort_iv = mView.findViewById(R.id.linear_bus_stop_sort_iv);

        // These two calls must follow the lookups above, because both dereference the fields just
        // assigned.
        setListners(mview);
        setSortButton();

        Utils.setRecyclerView(mRcyStudents, context);
    }

    /**
     * Scheduled trips show the school picker and start the second sort column on the bus-stop
     * ascending icon. Other trips hide the picker and the bus-stop spacer, and the same column
     * shows a class icon for students or a department icon for employees. These are the same icons
     * showBusStopSort(false) picks, so the first toggle matches.
     */
    private void setSortButton() {
        if (CommonTrip.isScheduledTrip(context)) {
            schoolList_rl.setVisibility(View.VISIBLE);
            mLinearBusStopSort_iv.setImageResource(R.drawable.bust_asc_sort_icon);
        } else {
            schoolList_rl.setVisibility(View.GONE);
            busStopSortSpace_rl.setVisibility(View.GONE);
            if (CommonInfo.isStudents(context)) {
                mLinearBusStopSort_iv.setImageResource(R.drawable.student_class_asc_sort_icon);
            } else {
                mLinearBusStopSort_iv.setImageResource(R.drawable.employee_dept_asc_sort_icon);
            }
        }
    }

    /**
     * All five views share one listener, which has to tell them apart by the clicked view.
     */
    private void setListners(StudentManifest mview) {
        toolbarNav_iv.setOnClickListener(mview);
        mLinearNameSort.setOnClickListener(mview);
        mLinearBusStopSort.setOnClickListener(mview);
        boardAll_rl.setOnClickListener(mview);
        unboardAll_rl.setOnClickListener(mview);
    }

    /**
     * For a started scheduled trip with one real school picked, the per-school completion flags
     * decide. Example: school 5 boarded but not unboarded shows only Unboard All. School id 0
     * fails the first test and falls to the excursion test, and unless that holds both buttons are
     * hidden.
     */
    public void setBoardUnboardBtn(long schoolId) {
        if (CommonTrip.isScheduledTrip(context) && CommonTrip.isTripStarted(context)
                && schoolId != 0 && !StudentManifestUtils.isAllSchools(schoolId)) {

            // Because && binds tighter than ||, the third test is (boarded and unboarded) or
            // absent, so absent-completed alone hides the buttons. When none of the three tests
            // holds, the footer keeps its previous visibility.
            if (!CommonMethods.isBoardCompletedBySchool(context, schoolId) &&
                    !CommonMethods.isUnboardCompletedBySchool(context, schoolId) &&
                    !CommonMethods.isAbsentCompletedBySchool(context, schoolId))
                showBoardAllBtn();
            else if (CommonMethods.isBoardCompletedBySchool(context, schoolId) &&
                    !CommonMethods.isUnboardCompletedBySchool(context, schoolId))
                showUnboardAllBtn();
            else if (CommonMethods.isBoardCompletedBySchool(context, schoolId) &&
                    CommonMethods.isUnboardCompletedBySchool(context, schoolId) ||
                    CommonMethods.isAbsentCompletedBySchool(context, schoolId))
                hideBoardUnboardBtn();

        } else if (CommonTrip.isExcursionTrip(context) && CommonTrip.isTripStarted(context)) {

            // Same three-way choice as the scheduled branch, but with the trip-wide completion
            // flags instead of per-school ones.
            if (!CommonMethods.isBoardCompleted(context) &&
                    !CommonMethods.isUnboardCompleted(context) &&
                    !CommonMethods.isAbsentCompleted(context))
                showBoardAllBtn();
            else if (CommonMethods.isBoardCompleted(context) &&
                    !CommonMethods.isUnboardCompleted(context))
                showUnboardAllBtn();
            else if (CommonMethods.isBoardCompleted(context) &&
                    CommonMethods.isUnboardCompleted(context) ||
                    CommonMethods.isAbsentCompleted(context))
                hideBoardUnboardBtn();

        } else
            hideBoardUnboardBtn();
    }

    /**
     * The footer and bottom bar are shown together with the button, so hiding either button alone
     * never leaves an empty bar.
     */
    private void showBoardAllBtn() {
        footer_rl.setVisibility(View.VISIBLE);
        bottomBar_rl.setVisibility(View.VISIBLE);
        boardAll_rl.setVisibility(View.VISIBLE);
        unboardAll_rl.setVisibility(View.GONE);
    }

    private void showUnboardAllBtn() {
        footer_rl.setVisibility(View.VISIBLE);
        bottomBar_rl.setVisibility(View.VISIBLE);
        boardAll_rl.setVisibility(View.GONE);
        unboardAll_rl.setVisibility(View.VISIBLE);
    }

    private void hideBoardUnboardBtn() {
        footer_rl.setVisibility(View.GONE);
        bottomBar_rl.setVisibility(View.GONE);
        boardAll_rl.setVisibility(View.GONE);
        unboardAll_rl.setVisibility(View.GONE);
    }

    /**
     * The start/end title follows only whether the trip has started. Add-student is shown only on
     * a started trip and, on scheduled and excursion trips, only before boarding or absence is
     * complete. The leave-list item is hidden for excursion and shuttle trips and left as it is
     * for scheduled ones. Any other trip type changes nothing.
     */
    public void setPopupMenu(long schoolId) {
        if (CommonTrip.isScheduledTrip(context) && CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.end_trip));

            // Unlike setBoardUnboardBtn, a schoolId of 0 goes straight into the per-school checks
            // here. The trip-wide board flag also blocks adding.
            if (!CommonMethods.isBoardCompleted(context) && !CommonMethods.isBoardCompletedBySchool(context, schoolId)
                    && !CommonMethods.isAbsentCompletedBySchool(context, schoolId))
                popup.getMenu().findItem(R.id.menu_add_student).setVisible(true);
            else
                popup.getMenu().findItem(R.id.menu_add_student).setVisible(false);

        } else if (CommonTrip.isScheduledTrip(context) && !CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.start_trip));
            popup.getMenu().findItem(R.id.menu_add_student).setVisible(false);

        } else if (CommonTrip.isExcursionTrip(context) && CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_todays_leave_list).setVisible(false);
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.end_trip));

            if (!CommonMethods.isBoardCompleted(context) && !CommonMethods.isAbsentCompleted(context))
                popup.getMenu().findItem(R.id.menu_add_student).setVisible(true);
            else
                popup.getMenu().findItem(R.id.menu_add_student).setVisible(false);

        } else if (CommonTrip.isExcursionTrip(context) && !CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.start_trip));
            popup.getMenu().findItem(R.id.menu_todays_leave_list).setVisible(false);
            popup.getMenu().findItem(R.id.menu_add_student).setVisible(false);

        } else if (CommonTrip.isShuttleTrip(context) && CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_todays_leave_list).setVisible(false);
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.end_trip));
            // Shuttle trips allow adding people for as long as the trip runs, whatever the
            // boarding progress.
            popup.getMenu().findItem(R.id.menu_add_student).setVisible(true);


        } else if (CommonTrip.isShuttleTrip(context) && !CommonTrip.isTripStarted(context)) {
            popup.getMenu().findItem(R.id.menu_start_trip).setTitle(context.getString(R.string.start_trip));
            popup.getMenu().findItem(R.id.menu_add_student).setVisible(false);
            popup.getMenu().findItem(R.id.menu_todays_leave_list).setVisible(false);
        }
    }


    /**
     * The spinner list is built with the synthetic all entry at position 0. The selection listener
     * is attached before the adapter is set.
     */
    public void setSchoolListAdaptor(List<SchoolListModel> schoolList, StudentManifest mview) {
        SchoolsSpinnerAdapter mSchoolsSpinnerAdapter = new SchoolsSpinnerAdapter(context, R.layout.single_item_schools_spinner, StudentManifestUtils.getSchoolListModelList(context, schoolList));
        mSchoolsSpinnerAdapter.setDropDownViewResource(R.layout.single_item_schools_dropdown_spinner);
        mSchoolsSpinnerAdapter.setSpinnerListener(schoolList_sp, mview);
        schoolList_sp.setAdapter(mSchoolsSpinnerAdapter);
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. It hides the empty-state
     * text and shows the sort header, which setStudentListError reverses.
     */
    public void setStudentList(List<StudentListModel> studentList, StudentManifest mview) {
        mTxtResultNotFound.setVisibility(View.GONE);
        sort_rl.setVisibility(View.VISIBLE);
        mStudentManifestAdapter = new StudentManifestAdapter(studentList, context, mview);
        mRcyStudents.setAdapter(mStudentManifestAdapter);
        mStudentManifestAdapter.notifyDataSetChanged();
    }

    public void refreshStudentList() {
        if (mStudentManifestAdapter != null)
            mStudentManifestAdapter.notifyDataSetChanged();
    }

    /**
     * Both the list and the adapter must exist, so calls before setUI or setStudentList are
     * silently ignored.
     */
    public void updateStudentList(StudentListModel studentListModel) {
        if (mRcyStudents != null) {
            if (mStudentManifestAdapter != null)
                mStudentManifestAdapter.updateStudentDetails(mRcyStudents, studentListModel);
        }
    }

    /**
     * Picks the empty-state message. Before the trip starts it asks the user to start it. On a
     * started shuttle trip it asks them to add students or employees. On other started trips it
     * reports that none were found.
     */
    public void setStudentListError() {
        mTxtResultNotFound.setVisibility(View.VISIBLE);
        sort_rl.setVisibility(View.GONE);
        if (CommonTrip.isTripStarted(context)) {
            if (CommonTrip.isShuttleTrip(context)) {
                if (CommonInfo.isStudents(context))
                    mTxtResultNotFound.setText(context.getResources().getString(R.string.please_add_students_txt));
                else
                    mTxtResultNotFound.setText(context.getResources().getString(R.string.please_add_employees_txt));

                // The text color is set only in this branch, so later calls through the other
                // branches keep this color.
                mTxtResultNotFound.setTextColor(context.getResources().getColor(R.color.light_text_color));
            } else {
                if (CommonInfo.isStudents(context))
                    mTxtResultNotFound.setText(context.getResources().getString(R.string.students_not_found_txt));
                else
                    mTxtResultNotFound.setText(context.getResources().getString(R.string.employees_not_found_txt));
            }
        } else
            mTxtResultNotFound.setText(context.getResources().getString(R.string.please_start_trip_txt));
    }

    /**
     * true shows the descending name icon and false the ascending one. The caller holds the
     * current order.
     */
    public void showNameSort(boolean sortNameOrder) {
        if (sortNameOrder) {
            mLinearNameSort_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.name_desc_sort_icon));
        } else {
            mLinearNameSort_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.name_asc_sort_icon));
        }
    }

    /**
     * Mirrors setSortButton: the bus-stop icon on scheduled trips, otherwise the class or
     * department icon by role, in descending form when the flag is true.
     */
    public void showBusStopSort(boolean sortBusStopOrder) {

        if (sortBusStopOrder) {
            if (CommonTrip.isScheduledTrip(context))
                mLinearBusStopSort_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bust_desc_sort_icon));
            else {
                if (CommonInfo.isStudents(context))
                    mLinearBusStopSort_iv.setImageResource(R.drawable.student_class_desc_sort_icon);
                else
                    mLinearBusStopSort_iv.setImageResource(R.drawable.employee_dept_desc_sort_icon);
            }
        } else {
            if (CommonTrip.isScheduledTrip(context))
                mLinearBusStopSort_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.bust_asc_sort_icon));
            else {
                if (CommonInfo.isStudents(context))
                    mLinearBusStopSort_iv.setImageResource(R.drawable.student_class_asc_sort_icon);
                else
                    mLinearBusStopSort_iv.setImageResource(R.drawable.employee_dept_asc_sort_icon);
            }
        }
    }
}
