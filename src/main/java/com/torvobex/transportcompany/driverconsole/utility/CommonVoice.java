package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.torvobex.transportcompany.driverconsole.model.StudentListModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Speaks the app's voice texts with the platform TextToSpeech engine. One engine is shared by all
 * instances and created on first use; texts asked for before it is ready are spoken once it is.
 * Texts are queued, never cut off by the next one. Each kind of announcement is tagged, so a stop
 * method only acts while that kind is still queued or speaking; the engine can only drop its whole
 * queue, so such a stop silences whatever else is queued as well.
 * Voice-over settings: board/unboard texts follow BOARDUNBOARD_SETTING, the birthday greeting
 * BIRTHDAY_SETTING, the next destination NEXT_DESTINATION_SETTING and every other announcement
 * NAVIGATION_SETTING.
 * The texts come from CommonMessages, which gives the display wording when the TTS voice supports
 * the app language (TTS_VOICE_LANGUAGE) and the _vcm wording otherwise; the voice language follows
 * the same flag: the app language (LANGUAGE_CODE) or English.
 */
public class CommonVoice {

    private static final String ANNOUNCEMENT = "ANNOUNCEMENT";
    private static final String BOARD = "BOARD";
    private static final String UNBOARD = "UNBOARD";
    private static final String BOARD_ALL = "BOARD_ALL";
    private static final String UNBOARD_ALL = "UNBOARD_ALL";
    private static final String BOARD_BY_SCHOOL = "BOARD_BY_SCHOOL";
    private static final String UNBOARD_BY_SCHOOL = "UNBOARD_BY_SCHOOL";
    private static final String BOARD_REMAIN = "BOARD_REMAIN";
    private static final String NEXT_DESTINATION = "NEXT_DESTINATION";

    private static TextToSpeech textToSpeech;
    private static boolean isReady = false;
    private static Context appContext;
    private static int utteranceCount = 0;
    /**
     * Texts asked for before the engine finished starting: {text, kind}.
     */
    private static final List<String[]> waitingTexts = new ArrayList<>();
    /**
     * Ids ("KIND#n") of utterances handed to the engine and not yet done.
     */
    private static final Set<String> queuedUtterances = Collections.synchronizedSet(new HashSet<String>());

    public CommonVoice() {
    }

    // ---- announcements ----

    public void makeAnnouncement(Context context, String text) {
        if (CommonInfo.isNavigationVoiceEnabled(context)) {
            speak(context, text, ANNOUNCEMENT);
        }
    }

    /**
     * Welcomes the student by name, and wishes a happy birthday when the date of birth falls on
     * today.
     */
    public void makeBoardAnnouncement(Context context, StudentListModel student) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getWelcomeMsg(context) + " " + student.getStudent_name(), BOARD);
        }
        if (CommonInfo.isBirthdayVoiceEnabled(context) && isBirthdayToday(student.getStudent_dob())) {
            speak(context, CommonMessages.getHappyBirthdayMsg(context) + " " + student.getStudent_name(), BOARD);
        }
    }

    public void makeUnBoardAnnouncement(Context context, String studentName) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getHaveNiceDayMsg(context) + " " + studentName, UNBOARD);
        }
    }

    public void makeBoardAllAnnouncement(Context context) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getWelcomeAllMsg(context), BOARD_ALL);
        }
    }

    public void makeUnboardAllAnnouncement(Context context) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getHaveNiceDayAllMsg(context), UNBOARD_ALL);
        }
    }

    /**
     * Boarding finished for one school or company. On a pickup trip the riders are to be
     * unboarded at its premises next; otherwise the driver goes on to the next destination.
     */
    public void makeBoardCompleteSchoolAnnouncement(Context context, String schoolName) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            if (CommonTrip.isPickUpTrip(context)) {
                speak(context, CommonMessages.getAllStdsEmpsBoardedUnboardSchoolVCMsg(context, schoolName), BOARD_BY_SCHOOL);
            } else {
                speak(context, CommonMessages.getAllStdsEmpsBoardedUnboardDestinationVCMsg(context, schoolName), BOARD_BY_SCHOOL);
            }
        }
    }

    public void makeUnboardCompleteSchoolAnnouncement(Context context, String schoolName) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getUnboardCompletedSchoolCompanyVCMsg(context) + " " + schoolName, UNBOARD_BY_SCHOOL);
        }
    }

    public void makeBoardRemainAnnouncement(Context context) {
        if (CommonInfo.isBoardUnboardVoiceEnabled(context)) {
            speak(context, CommonMessages.getBoardingRemainingVCMsg(context), BOARD_REMAIN);
        }
    }

    public void makeNextDestinationAnnouncement(Context context, String destinationName) {
        if (CommonInfo.isNextDestinationVoiceEnabled(context)) {
            speak(context, CommonMessages.getNextDestinationMsg(context) + " " + destinationName, NEXT_DESTINATION);
        }
    }

    // ---- stops ----

    public void stopAnnouncement() {
        stop(ANNOUNCEMENT);
    }

    public void stopBoardAnnouncement() {
        stop(BOARD);
    }

    public void stopUnboardAnnouncement() {
        stop(UNBOARD);
    }

    public void stopBoardAllAnnouncement() {
        stop(BOARD_ALL);
    }

    public void stopUnboardAllAnnouncement() {
        stop(UNBOARD_ALL);
    }

    public void stopBoardBySchoolAnnouncement() {
        stop(BOARD_BY_SCHOOL);
    }

    public void stopUnboardBySchoolAnnouncement() {
        stop(UNBOARD_BY_SCHOOL);
    }

    public void stopBoardRemainAnnouncement() {
        stop(BOARD_REMAIN);
    }

    public void stopNextDestinationAnnouncement() {
        stop(NEXT_DESTINATION);
    }

    // ---- engine ----

    private static void speak(Context context, String text, String kind) {
        if (textToSpeech == null) {
            startEngine(context);
        }
        if (!isReady) {
            waitingTexts.add(new String[]{text, kind});
            return;
        }
        textToSpeech.setLanguage(getVoiceLocale(appContext));
        String utteranceId = kind + "#" + (++utteranceCount);
        queuedUtterances.add(utteranceId);
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, utteranceId);
    }

    private static void startEngine(Context context) {
        appContext = context.getApplicationContext();
        isReady = false;
        textToSpeech = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                    textToSpeech.setOnUtteranceProgressListener(utteranceProgressListener);
                    isReady = true;
                    List<String[]> texts = new ArrayList<>(waitingTexts);
                    waitingTexts.clear();
                    for (String[] text : texts) {
                        speak(appContext, text[0], text[1]);
                    }
                } else {
                    // The next announcement tries to start the engine again.
                    waitingTexts.clear();
                    textToSpeech = null;
                }
            }
        });
    }

    private static final UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
        }

        @Override
        public void onDone(String utteranceId) {
            queuedUtterances.remove(utteranceId);
        }

        @Override
        public void onError(String utteranceId) {
            queuedUtterances.remove(utteranceId);
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            queuedUtterances.remove(utteranceId);
        }
    };

    /**
     * Drops waiting texts of this kind; if one is queued in the engine, empties the engine's
     * queue.
     */
    private static void stop(String kind) {
        Iterator<String[]> iterator = waitingTexts.iterator();
        while (iterator.hasNext()) {
            if (iterator.next()[1].equals(kind)) {
                iterator.remove();
            }
        }
        if (textToSpeech != null && isReady && isQueued(kind)) {
            textToSpeech.stop();
            queuedUtterances.clear();
        }
    }

    private static boolean isQueued(String kind) {
        synchronized (queuedUtterances) {
            for (String utteranceId : queuedUtterances) {
                if (utteranceId.startsWith(kind + "#")) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Locale getVoiceLocale(Context context) {
        if (CommonInfo.isTTSVoiceLangauge(context)) {
            return new Locale(CommonInfo.getSelectedLanguage(context));
        }
        return Locale.ENGLISH;
    }

    /**
     * Date of birth as "yyyy-MM-dd"; a value that does not parse is no birthday.
     */
    private static boolean isBirthdayToday(String dateOfBirth) {
        if (dateOfBirth == null || dateOfBirth.isEmpty()) {
            return false;
        }
        try {
            Calendar birthday = Calendar.getInstance();
            birthday.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateOfBirth));
            Calendar today = Calendar.getInstance();
            return birthday.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                    && birthday.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            return false;
        }
    }
}
