/*
 * Builds the localized strings that the driver console shows or speaks about card swipes, trip
 * state, boarding and unboarding. Each method is a static lookup into the app's string resources
 * through the given Context. Most messages come in pairs. The plain variant returns a _txt style
 * resource. The VCMsg variant returns that same text when CommonInfo.isTTSVoiceLangauge(context)
 * is true, and a separate _vcm resource otherwise. A second switch,
 * CommonInfo.isStudents(context), picks student or employee wording. The class keeps no state, so
 * every result is read fresh from the resources and follows the current locale and whatever
 * CommonInfo reports at call time.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;

/**
 * Holds only static methods and no fields, so callers never need an instance. Each method needs a
 * non-null Context, because it calls getResources() on it straight away. A resource id missing at
 * run time makes getString throw Resources.NotFoundException.
 */
public class CommonMessages {
    /**
     * Plain-text form of the invalid-card message. It never consults the voice flag, so it always
     * returns the _txt resource.
     */
    public static String getSwipeCardInvalidMsg(Context context) {
        return context.getResources().getString(R.string.swiped_card_is_invalid_txt);
    }

    /**
     * Returns the _txt text when CommonInfo.isTTSVoiceLangauge(context) is true and the _vcm
     * resource otherwise. Most of the single-flag VCMsg methods below repeat this two-way choice.
     */
    public static String getSwipeCardInvalidVCMsg(Context context) {
        // The flag is read on every call, not cached, so a change reported by CommonInfo affects
        // the very next message.
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.swiped_card_is_invalid_txt);
        } else {
            return context.getResources().getString(R.string.swiped_card_is_invalid_vcm);
        }

    }

    /**
     * Fixed text for a subscription plan error, whatever the voice flag.
     */
    public static String getSubscriptionPlanErrorMsg(Context context) {
        return context.getResources().getString(R.string.subscription_plan_error_txt);
    }

    /**
     * Same voice-flag switch as getSwipeCardInvalidVCMsg, applied to the subscription plan error.
     */
    public static String getSubscriptionPlanErrorVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.subscription_plan_error_txt);
        } else {
            return context.getResources().getString(R.string.subscription_plan_error_vcm);
        }

    }


    /**
     * Takes no duration argument, so any wait time in the message comes from the resource text
     * itself, not from this code.
     */
    public static String getUnboardAfter3MinutesErrorMsg(Context context) {
        return context.getResources().getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_txt);
    }

    /**
     * Unlike most VCMsg methods, the TTS branch does not reuse the plain method's resource. It
     * reads a separate ..._vcm_txt entry, while the other branch reads ..._vcm.
     */
    public static String getUnboardAfter3MinutesErrorVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_vcm_txt);
        } else {
            return context.getResources().getString(R.string.unboard_can_be_done_after_3_minutes_Please_wait_vcm);
        }

    }


    /**
     * Joins three parts with no separator: the boarding_completed_for_txt prefix, schoolName as
     * given, and the noun from getStudentsMsg. For schoolName "North" the result is prefix +
     * "North" + noun, so any spacing must live in the resource strings. A null schoolName is
     * appended as the text "null" by Java string concatenation.
     */
    public static String getBoardingCompletedSchoolsMsg(Context context, String schoolName) {
        return context.getResources().getString(R.string.boarding_completed_for_txt) + schoolName + getStudentsMsg(context);
    }

    /**
     * In TTS mode it builds exactly what getBoardingCompletedSchoolsMsg builds. Otherwise it uses
     * the _vcm prefix and takes the trailing noun from getStudentsVCMsg.
     */
    public static String getBoardingCompletedSchoolsVCMsg(Context context, String schoolName) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.boarding_completed_for_txt) + schoolName + getStudentsMsg(context);
        } else {
            return context.getResources().getString(R.string.boarding_completed_for_vcm) + schoolName + getStudentsVCMsg(context);
        }

    }

    /**
     * Chooses the noun appended by the boarding-completed messages: students_txt when
     * CommonInfo.isStudents(context) is true, employees_txt otherwise.
     */
    public static String getStudentsMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.students_txt);
        } else {
            return context.getResources().getString(R.string.employees_txt);
        }
    }

    /**
     * Reads the same two resources as getStudentsMsg and checks only CommonInfo.isStudents, not
     * the voice flag. Both branches of getBoardingCompletedSchoolsVCMsg therefore end with the
     * same noun for a given audience.
     */
    public static String getStudentsVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.students_txt);
        } else {
            return context.getResources().getString(R.string.employees_txt);
        }
    }

    /**
     * Text shown when a rider's attendance is already marked.
     */
    public static String getAttendanceAlreadyMarkedMsg(Context context) {
        return context.getResources().getString(R.string.your_attendance_has_been_already_marked_txt);
    }

    /**
     * Voice-flag choice between the _txt and _vcm forms of the already-marked notice.
     */
    public static String getAttendanceAlreadyMarkedVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.your_attendance_has_been_already_marked_txt);
        } else {
            return context.getResources().getString(R.string.your_attendance_has_been_already_marked_vcm);
        }
    }

    /**
     * Message for an attendance mark attempted once the trip counts as completed. It is text only,
     * with no voice-flag check.
     */
    public static String getTripAlreadyCompletedMsg(Context context) {
        return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_trip_has_completed_please_stop_the_trip_txt);
    }

    /**
     * The TTS branch returns the same string as getTripAlreadyCompletedMsg. The other branch reads
     * the matching _vcm resource.
     */
    public static String getTripAlreadyCompletedVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_trip_has_completed_please_stop_the_trip_txt);
        } else {
            return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_trip_has_completed_please_stop_the_trip_vcm);
        }
    }

    /**
     * Appends school directly after the resource text with no separator. For school "East" the
     * result is the resource text followed immediately by "East".
     */
    public static String getUnboardAlreadyCompletedMsg(Context context, String school) {
        return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_unbaording_has_been_completed_for_txt) + school;
    }

    /**
     * Same concatenation as getUnboardAlreadyCompletedMsg. Only the prefix resource changes with
     * the voice flag, and school is appended unchanged in both branches.
     */
    public static String getUnboardAlreadyCompletedVCMsg(Context context, String school) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_unbaording_has_been_completed_for_txt) + school;
        } else {
            return context.getResources().getString(R.string.you_can_not_mark_the_attendance_now_it_seems_to_be_unbaording_has_been_completed_for_vcm) + school;
        }

    }

    /**
     * Depends only on CommonInfo.isStudents. This plain variant has no voice-specific resource.
     */
    public static String getBoardStudentsMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.please_board_students);
        } else {
            return context.getResources().getString(R.string.please_board_employees);
        }

    }

    /**
     * Two nested checks give four outcomes: students with TTS give please_board_students, students
     * otherwise give please_board_students_vcm, employees with TTS give please_board_employees,
     * and employees otherwise give please_board_employees_vcm. The other audience-and-voice
     * methods below use the same nesting.
     */
    public static String getBoardStudentsVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            // The TTS branch returns exactly what getBoardStudentsMsg returns for students, so
            // text and voice stay in step.
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_board_students);
            } else {
                return context.getResources().getString(R.string.please_board_students_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_board_employees);
            } else {
                return context.getResources().getString(R.string.please_board_employees_vcm);
            }
        }
    }

    /**
     * Audience choice only, between the all-unboarded end-trip resources for students and
     * employees.
     */
    public static String getAllStudentsUnboardedMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.all_students_are_unboarded_end_trip);
        } else {
            return context.getResources().getString(R.string.all_employees_are_unboarded_end_trip);
        }
    }

    /**
     * Audience first, voice flag second. The TTS leaves repeat the strings of
     * getAllStudentsUnboardedMsg.
     */
    public static String getAllStudentsUnboardedVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_students_are_unboarded_end_trip);
            } else {
                return context.getResources().getString(R.string.all_students_are_unboarded_end_trip_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_are_unboarded_end_trip);
            } else {
                return context.getResources().getString(R.string.all_employees_are_unboarded_end_trip_vcm);
            }
        }
    }


    /**
     * Audience choice between the all-absent resources.
     */
    public static String getAllStudentsAbsentMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.all_students_are_absent);
        } else {
            return context.getResources().getString(R.string.all_employees_are_absent);
        }
    }

    /**
     * Four-way choice like getBoardStudentsVCMsg, over the all_*_are_absent resources and their
     * _vcm forms.
     */
    public static String getAllStudentsAbsentVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_students_are_absent);
            } else {
                return context.getResources().getString(R.string.all_students_are_absent_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_are_absent);
            } else {
                return context.getResources().getString(R.string.all_employees_are_absent_vcm);
            }
        }
    }

    /**
     * Takes no audience flag, so the start-trip reminder has one wording for students and
     * employees.
     */
    public static String getPlsStartTripMsg(Context context) {

        return context.getResources().getString(R.string.please_start_trip_first);
    }

    /**
     * Voice-flag choice between please_start_trip_first and its _vcm form.
     */
    public static String getPlsStartTripVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.please_start_trip_first);
        } else {
            return context.getResources().getString(R.string.please_start_trip_first_vcm);
        }
    }

    /**
     * Audience choice for the reminder to board riders before the trip can end.
     */
    public static String getBoardStudentsBeforeEndingTripMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.please_board_students_before_ending_trip_txt);
        } else {
            return context.getResources().getString(R.string.please_board_employees_before_ending_trip_txt);
        }
    }

    /**
     * Four-way choice. TTS leaves reuse the _txt resources of getBoardStudentsBeforeEndingTripMsg,
     * and the other leaves read the _vcm ones.
     */
    public static String getBoardStudentsBeforeEndingTripVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_board_students_before_ending_trip_txt);
            } else {
                return context.getResources().getString(R.string.please_board_students_before_ending_trip_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_board_employees_before_ending_trip_txt);
            } else {
                return context.getResources().getString(R.string.please_board_employees_before_ending_trip_vcm);
            }
        }
    }

    /**
     * Audience choice for the reminder to unboard riders before the trip can end.
     */
    public static String getUnboardStudentsBeforeEndingTripMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.please_unboard_students_before_ending_trip_txt);
        } else {
            return context.getResources().getString(R.string.please_unboard_employees_before_ending_trip_txt);
        }
    }

    /**
     * Same nesting as getBoardStudentsBeforeEndingTripVCMsg, over the unboard resources.
     */
    public static String getUnboardStudentsBeforeEndingTripVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_unboard_students_before_ending_trip_txt);
            } else {
                return context.getResources().getString(R.string.please_unboard_students_before_ending_trip_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.please_unboard_employees_before_ending_trip_txt);
            } else {
                return context.getResources().getString(R.string.please_unboard_employees_before_ending_trip_vcm);
            }
        }
    }


    /**
     * Uses an early return rather than else. When isStudents is false, control falls through to
     * the _employee resource.
     */
    public static String getAttendanceSendingToServerMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server);
        }
        return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server_employee);
    }

    /**
     * Both branches of the student block return, so control reaches the second voice check only
     * when isStudents is false.
     */
    public static String getAttendanceSendingToServerVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server);
            } else {
                return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server_vcm);
            }
        }
        // Employee path: the TTS case reuses the plain employee resource, and the other case reads
        // the _employee_vcm resource.
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server_employee);
        } else {
            return context.getResources().getString(R.string.pls_wait_attendance_sending_to_server_employee_vcm);
        }

    }

    /**
     * No plain-text counterpart is defined in this class. The TTS branch returns
     * trip_has_been_started_txt and the other branch its _vcm form.
     */
    public static String getTripHasBeenStartedVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.trip_has_been_started_txt);
        } else {
            return context.getResources().getString(R.string.trip_has_been_started_vcm);
        }
    }


    /**
     * Voice-flag choice between trip_completed_success_msg and its _vcm form.
     */
    public static String getTripHasBeenCompletedVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.trip_completed_success_msg);
        } else {
            return context.getResources().getString(R.string.trip_completed_success_msg_vcm);
        }
    }


    /**
     * The TTS branch reads trip_started_success_msg. The other branch reads
     * trip_started_success_vcm, which has no _msg in its name.
     */
    public static String getTripStartedSuccessfullVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.trip_started_success_msg);
        } else {
            return context.getResources().getString(R.string.trip_started_success_vcm);
        }
    }

    /**
     * Text for an empty guardian list.
     */
    public static String getGaurdianInfoNotAvailableMsg(Context context) {
        return context.getResources().getString(R.string.guardian_list_is_not_available);
    }

    /**
     * Voice-flag choice for the guardian-list message.
     */
    public static String getGaurdianInfoNotAvailableVCMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.guardian_list_is_not_available);
        } else {
            return context.getResources().getString(R.string.guardian_list_is_not_available_vcm);
        }
    }

    /**
     * Returns the same resources as getNoStudentsBoardedContent, so both calls give identical text
     * for the same audience.
     */
    public static String getNoStudentsAddedMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.no_students_added_txt);
        }
        return context.getResources().getString(R.string.no_employees_added_txt);
    }

    /**
     * Audience choice only. No VCMsg counterpart for the pickup case is defined here.
     */
    public static String getAllStudentsBoardedPickupMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.all_student_boarded_pickup);
        }
        return context.getResources().getString(R.string.all_employees_boarded_pickup);
    }

    /**
     * Selects among four ..._at_there_destinations resources, by audience first and voice flag
     * second.
     */
    public static String getAllStudentsBoardedDropVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_there_destinations_txt);
            } else {
                return context.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_there_destinations_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_there_destinations_txt);
            } else {
                return context.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_there_destinations_vcm);
            }
        }


    }

    /**
     * Counterpart to getAllStudentsBoardedDropVCMsg that reads the ..._at_the_destination
     * resources instead. The branch structure is identical.
     */
    public static String getAllStudentsBoardedExcursionVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_the_destination_txt);
            } else {
                return context.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_the_destination_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_the_destination_txt);
            } else {
                return context.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_the_destination_vcm);
            }
        }


    }

    /**
     * Audience choice between the student-school and employee-company mismatch texts.
     */
    public static String getSchoolNotAvailableMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.student_not_belongs_to_assigned_schools_txt);
        }
        return context.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_txt);
    }

    /**
     * Four-way choice. TTS leaves return the same strings as getSchoolNotAvailableMsg.
     */
    public static String getSchoolNotAvailableVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.student_not_belongs_to_assigned_schools_txt);
            } else {
                return context.getResources().getString(R.string.student_not_belongs_to_assigned_schools_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_txt);
            } else {
                return context.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_vcm);
            }
        }

    }

    /**
     * Audience choice for the already-exists text.
     */
    public static String getStudentAlreadyExistsMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.student_already_exists_txt);
        }
        return context.getResources().getString(R.string.employee_already_exists_txt);
    }

    /**
     * Four-way choice over the already-exists resources and their _vcm forms.
     */
    public static String getStudentAlreadyExistsVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.student_already_exists_txt);
            } else {
                return context.getResources().getString(R.string.student_already_exists_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.employee_already_exists_txt);
            } else {
                return context.getResources().getString(R.string.employee_already_exists_vcm);
            }
        }

    }

    /**
     * Audience-specific label for adding a rider to the trip.
     */
    public static String getAddStudentInTripMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.add_student_in_trip);
        }
        return context.getResources().getString(R.string.add_employee_in_trip);
    }

    /**
     * Audience-specific confirmation question for adding a rider to the trip.
     */
    public static String getAddStudentConfirmationMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.do_you_want_add_student_in_trip);
        }
        return context.getResources().getString(R.string.do_you_want_add_employee_in_trip);

    }

    /**
     * Audience-specific add label, with the plural resource names add_students and add_employees.
     */
    public static String getAddStudentMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.add_students);
        }
        return context.getResources().getString(R.string.add_employees);
    }

    /**
     * Audience-specific search prompt text.
     */
    public static String getEnterStudentsNameForSearchMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.please_enter_students_name_for_search_txt);
        }
        return context.getResources().getString(R.string.please_enter_employees_name_for_search_txt);
    }

    /**
     * Audience-specific title, paired by name with getNoStudentsBoardedContent.
     */
    public static String getNoStudentsBoardedTitle(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.no_students_boarded_txt);
        }
        return context.getResources().getString(R.string.no_employees_boarded_txt);
    }

    /**
     * Reads no_*_added_txt, the same resources getNoStudentsAddedMsg uses, not a separate
     * no-boarded body text.
     */
    public static String getNoStudentsBoardedContent(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.no_students_added_txt);
        }
        return context.getResources().getString(R.string.no_employees_added_txt);
    }

    /**
     * No audience check: only the voice flag chooses between your_next_destination and its _vcm
     * form.
     */
    public static String getNextDestinationMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.your_next_destination);
        } else {
            return context.getResources().getString(R.string.your_next_destination_vcm);
        }
    }

    /**
     * Voice-flag choice between the happy-birthday resources. Any name is added by the caller, not
     * here.
     */
    public static String getHappyBirthdayMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.happy_birthday_txt);
        } else {
            return context.getResources().getString(R.string.happy_birthday_vcm);
        }
    }

    /**
     * Voice-flag choice between welcome and welcome_vcm.
     */
    public static String getWelcomeMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.welcome);
        } else {
            return context.getResources().getString(R.string.welcome_vcm);
        }

    }

    /**
     * Voice-flag choice between the welcome_all resources.
     */
    public static String getWelcomeAllMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.welcome_all_txt);
        } else {
            return context.getResources().getString(R.string.welcome_all_vcm);
        }

    }


    /**
     * Audience picks schools or companies wording, and the voice flag picks _txt or _vcm.
     */
    public static String getBoardingRemainingVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.boarding_remaining_for_schools_please_board_students_txt);
            } else {
                return context.getResources().getString(R.string.boarding_remaining_for_schools_please_board_students_vcm);
            }

        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.boarding_remaining_for_companies_please_board_employees_txt);
            } else {
                return context.getResources().getString(R.string.boarding_remaining_for_companies_please_board_employees_vcm);
            }
        }
    }

    /**
     * Four-way choice over the all_*_are_unboarded_for resources. Unlike the boarded-for builders
     * below, it appends no name.
     */
    public static String getUnboardCompletedSchoolCompanyVCMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_students_are_unboarded_for_txt);
            } else {
                return context.getResources().getString(R.string.all_students_are_unboarded_for_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_are_unboarded_for_txt);
            } else {
                return context.getResources().getString(R.string.all_employees_are_unboarded_for_vcm);
            }
        }
    }

    /**
     * Voice-flag choice between the have_a_niceday_all resources.
     */
    public static String getHaveNiceDayAllMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.have_a_niceday_all_txt);
        } else {
            return context.getResources().getString(R.string.have_a_niceday_all_vcm);
        }
    }

    /**
     * Voice-flag choice between the have_a_niceday resources.
     */
    public static String getHaveNiceDayMsg(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return context.getResources().getString(R.string.have_a_niceday_txt);
        } else {
            return context.getResources().getString(R.string.have_a_niceday_vcm);
        }
    }

    /**
     * Student branch shares all_student_boarded_pickup with getAllStudentsBoardedPickupMsg. The
     * employee branch reads all_empoyees_boarded_pickup.
     */
    public static String getAllBoardingCompletedPickUpMsg(Context context) {
        if (CommonInfo.isStudents(context)) {
            return context.getResources().getString(R.string.all_student_boarded_pickup);
        } else {
            return context.getResources().getString(R.string.all_empoyees_boarded_pickup);
        }
    }

    /**
     * Builds prefix + companyName + suffix. Both fixed parts come from the same audience and voice
     * branch, so a _vcm prefix is never joined to a _txt suffix. For students in TTS mode and
     * companyName "Depot", the result is the all_students_are_boarded_for_txt text, then "Depot",
     * then the please_unboard_student_at_school_premises_txt text, with no separators added.
     * companyName is appended in the student branches too.
     */
    public static String getAllStdsEmpsBoardedUnboardSchoolVCMsg(Context context, String companyName) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_students_are_boarded_for_txt) + companyName + context.getResources().getString(R.string.please_unboard_student_at_school_premises_txt);
            } else {
                return context.getResources().getString(R.string.all_students_are_boarded_for_vcm) + companyName + context.getResources().getString(R.string.please_unboard_student_at_school_premises_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_are_boarded_for_txt) + companyName + context.getResources().getString(R.string.please_unboard_employees_at_company_premises_txt);
            } else {
                return context.getResources().getString(R.string.all_employees_are_boarded_for_vcm) + companyName + context.getResources().getString(R.string.please_unboard_employees_at_company_premises_vcm);
            }
        }


    }

    /**
     * Same prefix choice as getAllStdsEmpsBoardedUnboardSchoolVCMsg. The suffix here is
     * please_proceed_to_your_next_destination, shared by both audiences, with only its _txt or
     * _vcm form following the voice flag.
     */
    public static String getAllStdsEmpsBoardedUnboardDestinationVCMsg(Context context, String companyName) {
        if (CommonInfo.isStudents(context)) {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_students_are_boarded_for_txt) + companyName + context.getResources().getString(R.string.please_proceed_to_your_next_destination_txt);
            } else {
                return context.getResources().getString(R.string.all_students_are_boarded_for_vcm) + companyName + context.getResources().getString(R.string.please_proceed_to_your_next_destination_vcm);
            }
        } else {
            if (CommonInfo.isTTSVoiceLangauge(context)) {
                return context.getResources().getString(R.string.all_employees_are_boarded_for_txt) + companyName + context.getResources().getString(R.string.please_proceed_to_your_next_destination_txt);
            } else {
                return context.getResources().getString(R.string.all_employees_are_boarded_for_vcm) + companyName + context.getResources().getString(R.string.please_proceed_to_your_next_destination_vcm);
            }
        }

    }
}
