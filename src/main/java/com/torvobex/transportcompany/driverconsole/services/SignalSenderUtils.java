/*
 * Helpers the sender service uses to queue raw signal strings in AppDatabase, build one outgoing
 * batch from every queued row, and delete rows once they are acknowledged. Non-config rows have
 * their time, date, length and checksum placeholders filled at send time, so a resent row carries
 * the current clock.
 */
package com.torvobex.transportcompany.driverconsole.services;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.model.SignalData;
import com.torvobex.transportcompany.driverconsole.model.SignalListModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SignalSenderUtils {
    Context context;
    AppDatabase appDatabase;

    public SignalSenderUtils(Context context){
        this.context = context;
        appDatabase = AppDatabase.getInstance(context);
    }


    public void saveSignal(String signal){
        SignalListModel signalListModel = new SignalListModel();
        signalListModel.setSignalLive(signal);
        // Rows are stored unformatted; their placeholders stay until getSignal builds a batch.
        appDatabase.signalListDao().insertSignal(signalListModel);
    }

    public SignalData getSignal(){
        SignalData signalData = new SignalData();
        List<SignalListModel> signalList;
        // With no rows, the batch is an empty string and the id list is empty.
        String signal = "";
        List<String> signalIdList = new ArrayList<>();
        // Reads every row the DAO returns at this moment. Rows added afterwards are neither in
        // this batch nor deleted with it.
        signalList = appDatabase.signalListDao().getSignal();
        for (int i = 0; i < signalList.size(); i++) {
            SignalListModel signalListModel = signalList.get(i);
            if (!isCFGSignal(signalListModel.getSignalLive())) {
                signal = signal.concat(signalFormatter(signalListModel.getSignalLive()));
            } else{
                // Config rows are sent exactly as stored, with no placeholders filled.
                signal = signal.concat(signalListModel.getSignalLive());
            }
            // Ids are collected alongside the text so deleteSignal removes exactly the rows sent
            // in this batch.
            signalIdList.add(String.valueOf(signalListModel.getSignalId()));
        }
        signalData.setFormatedSignal(signal);
        signalData.setSignalIdList(signalIdList);
        return signalData;
    }


    public int getSignalCount(){
        return appDatabase.signalListDao().getSignalCount();
    }


    public void deleteSignal(SignalData signalData){
        List<String> deleteSigns = signalData.getSignalIdList();
        appDatabase.signalListDao().deleteSignal(deleteSigns);
    }



    /**
     * Fills the time, date, packet length and checksum placeholders.
     * Length and checksum are both computed on the signal after time and date are filled in.
     */
    public String signalFormatter(String sigdesc){
        // Precondition: each of the markers @, %, ! and ~ must appear, or indexOf returns -1 and
        // substring throws. The whole span from the first to the last marker, markers included, is
        // replaced as text. For example, "@hhmmss@" becomes the current time, such as "134502".
        int start = sigdesc.indexOf("@");
        int last = sigdesc.lastIndexOf("@");
        String timesubstr = sigdesc.substring(start,last+1);
        String filled = sigdesc.replace(timesubstr,getCurrentTime());
        int percentstart = sigdesc.indexOf("%");
        int percentlast = sigdesc.lastIndexOf("%");
        String datesubstr = sigdesc.substring(percentstart,percentlast+1);
        filled = filled.replace(datesubstr,getCurrentDate());
        // Positions come from the original string, but replace matches by text, so a span need not
        // sit at the same index in filled.
        int expcstart = sigdesc.indexOf("!");
        int expclast = sigdesc.lastIndexOf("!");
        String packetsubstr = sigdesc.substring(expcstart,expclast+1);
        int starstart = sigdesc.indexOf("~");
        int starlast = sigdesc.lastIndexOf("~");
        String crcsubstr = sigdesc.substring(starstart,starlast+1);
        // Length and checksum are taken from filled while the ! and ~ placeholders are still in
        // it, so the placeholders' own text is counted.
        return filled.replace(packetsubstr, getPacketLenght(filled)).replace(crcsubstr, getCRC(filled));
    }


    public String getCRC(String sigdesc){
        // Uses the platform default charset, which is UTF-8 on Android.
        byte []bytes = sigdesc.getBytes();
        return calculateCheckSum(bytes);
    }


    public String getPacketLenght(String signal){
        // Counts UTF-16 chars, which equals the byte count only for ASCII text.
        return String.valueOf(signal.length());
    }


    public String calculateCheckSum(byte[] bytes) {
        short checksum = 0;
        // Sums signed bytes into a 16-bit short, which wraps on overflow. Example: "AB" gives
        // 65+66=131, returned as "83". A negative total is sign-extended to int first, so -1
        // becomes "ffffffff".
        for (short i = 0; i < bytes.length; i++) {
            checksum += (short)bytes[i];
        }
        return Integer.toHexString(checksum);
    }

    public boolean isCFGSignal(String signal){
        // Only the first comma field names the signal; a string with no comma is compared whole.
        String[] signalArr = signal.split(",");
        String signalName = signalArr[0];
        return (signalName.equals("$FREQ_CFG") || signalName.equals("$GPRS_CFG"));
    }

    public String getCurrentTime(){
        String currentTime;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("HHmmss", Locale.US);
        currentTime = df.format(c.getTime());
        return currentTime;
    }


    public String getCurrentDate(){
        String currentDate;
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("ddMMyy", Locale.US);
        currentDate = df.format(c.getTime());
        return currentDate;
    }
}
