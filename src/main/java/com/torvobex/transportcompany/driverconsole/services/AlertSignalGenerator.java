package com.torvobex.transportcompany.driverconsole.services;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.AlertSignal;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;

/**
 * Builds alert signals as one comma-separated string, substitutes the alert type code, and queues
 * the result for storage. Every instance also starts its own battery-low polling thread from the
 * constructor; the owning service interrupts it when it is destroyed.
 */
public class AlertSignalGenerator
{
    Context context;
    SignalSenderUtils signalSenderUtils;
    String panicStatus = "0";
    volatile boolean batteryStatus = false;
    Thread batteryLowGeneratorThread;

    public AlertSignalGenerator(Context context)
    {
        this.context = context;
        signalSenderUtils = new SignalSenderUtils(context);
        // Starts a thread that loops until it is interrupted.
        setBatteryLowSignalGenerator();
    }

    //=================step 1// generate signal===============================//
    public void setAlertSignalGenerator(final String alertId) {
        String alertSignal;
        // Falls back to defaults built from stored customer coordinates when the session holds no
        // alert content yet. The session is read twice on this path.
        if (getAlertContent(context) != null) {
            alertSignal = getAlertSignal(getAlertContent(context));
        } else
            alertSignal = getAlertSignal(getDefaultAlertContent(context));

        CommonMethods.showSignals("generated", setAlertType(alertSignal, alertId));
        // Storage runs on the disk executor, so this method returns before the signal is saved.
        saveSignal(setAlertType(alertSignal, alertId));
    }

    // store the generated signal in the background
    public void saveSignal(final String signal) {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                signalSenderUtils.saveSignal(signal);
            }
        });
    }

    // create alert signal
    public String getAlertSignal(AlertSignal alertSignal)
    {
        // Field order is fixed. Packet length, time, date, alert type and CRC are wrapped in !, @,
        // %, & and ~ markers; setAlertType locates the type field by its & pair.
        StringBuilder stringBuilder = new StringBuilder();
        // add start alternate signal to a signal
        stringBuilder.append(alertSignal.getStartAlt());
        // add imei number to a signal
        stringBuilder.append("," + alertSignal.getImei());
        // add packet length to a signal
        stringBuilder.append(",!" + alertSignal.getPacketLenght() + "!");
        // add packet type to a signal
        stringBuilder.append("," + alertSignal.getPacketType());
        // add current time to a signal
        stringBuilder.append(",@" + alertSignal.getCurrentTime() + "@");
        // add current date to a signal
        stringBuilder.append(",%" + alertSignal.getCurrentDate() + "%");
        // add logged time to a signal
        stringBuilder.append("," + alertSignal.getLoggedTime());
        // add logged date to a signal
        stringBuilder.append("," + alertSignal.getLoggedDate());
        // add gps data valid to a signal
        stringBuilder.append("," + alertSignal.getGpsDataValid());
        // add lattitude to a signal
        stringBuilder.append("," + alertSignal.getLattitude());
        // add longitute to a signal
        stringBuilder.append("," + alertSignal.getLongitude());
        // add speed to a signal
        stringBuilder.append("," + alertSignal.getSpeed());
        // add headin angle to a signal
        stringBuilder.append("," + alertSignal.getHeadingAngle());
        // add aletr type to a signal
        stringBuilder.append(",&" + alertSignal.getAlertType() + "&");
        // add version to signal
        stringBuilder.append("," + alertSignal.getVersion());
        // add cyclic redundancy check to a signal
        stringBuilder.append(",~" + alertSignal.getCrc() + "~");
        // add end signal to a signal
        stringBuilder.append("," + alertSignal.getEndAlt());
        // return signal data
        return stringBuilder.toString();
    }

    public AlertSignal getAlertContent(Context context) {
        return TSBAppSession.getInstance().getAlertContent(context);
    }

    // return default alert content if data is null
    public AlertSignal getDefaultAlertContent(Context context) {
        // Defaults mark GPS data as invalid ("0") and use a zero speed of "000.0".
        AlertSignal alertSignal = new AlertSignal();
        alertSignal.setImei(CommonInfo.getIMEI(context));
        alertSignal.setPacketType("0");
        alertSignal.setLattitude(CommonInfo.getCustomerLattitudeDirection(context));
        alertSignal.setLongitude(CommonInfo.getCustomerLongitudeDirection(context));
        alertSignal.setSpeed("000.0");
        alertSignal.setHeadingAngle("0");
        // Panic status is copied when the content is built, so a later setPanicStatus only shows
        // up in content built after it.
        alertSignal.setPanicStatus(panicStatus);
        alertSignal.setLoggedDate(CommonMethods.getCurrentDateLocation());
        alertSignal.setLoggedTime(CommonMethods.getCurrentTimeLocation());
        alertSignal.setGpsDataValid("0");
        return alertSignal;
    }

    // set alert type into a signal
    public String setAlertType(String tempSignal, String type) {
        // get alert type index from signal data
        int start = tempSignal.indexOf("&");
        // The span runs from the first & to the last &. Without any &, both indexes are -1 and
        // substring throws StringIndexOutOfBoundsException. For example, ",&9&,1," with type "4"
        // becomes ",4,1,": the markers are dropped along with the old value.
        int last = tempSignal.lastIndexOf("&");

        String str = tempSignal.substring(start, last + 1);
        // str is alert type in a signal

        String newSignal = tempSignal.replace(str, type);

        // value of actual signal which is generated
        return newSignal;
    }

    /// set alert content into the session// and can be accessible at any time
    public void setAlertContent(Context context, Intent intent) {
        // Live content from the intent extras is marked GPS-valid ("1"). A missing extra leaves
        // that field null.
        AlertSignal alertSignal = new AlertSignal();
        alertSignal.setImei(CommonInfo.getIMEI(context));
        alertSignal.setPacketType("0");
        alertSignal.setLattitude(intent.getStringExtra("Lattitude"));
        alertSignal.setLongitude(intent.getStringExtra("Longitude"));
        alertSignal.setSpeed(intent.getStringExtra("Speed"));
        alertSignal.setHeadingAngle(intent.getStringExtra("Heading_Angle"));
        alertSignal.setPanicStatus(panicStatus);
        alertSignal.setGnxVersion(CommonInfo.getDeviceOSVersion());
        alertSignal.setLoggedDate(CommonMethods.getCurrentDateLocation());
        alertSignal.setLoggedTime(CommonMethods.getCurrentTimeLocation());
        alertSignal.setGpsDataValid("1");
        /**
         * Setting the Alert Content Details to the session
         */
        saveAlertContent(context, alertSignal);
    }

    // saving alert content to the session for future reference
    public void saveAlertContent(Context context, AlertSignal alertSignal) {
        // Stored as JSON under "ALERT_CONTENT". This replaces any earlier content.
        TSBAppSession.getInstance().updateValue(context, "ALERT_CONTENT", new Gson().toJson(alertSignal));
    }

    public void setBatteryLow(boolean value) {
        batteryStatus = value;
    }

    public boolean isBatteryLow() {
        return batteryStatus;
    }

    public void setPanicStatus(String value) {
        panicStatus = value;
    }

    public void setBatteryLowSignalGenerator() {
        batteryLowGeneratorThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // While the battery-low flag is set, a type "4" alert is generated every 5
                // seconds. An interrupt ends the loop.
                while (true) {

                    // send signal as per alert content as repeated
                    if (isBatteryLow())
                        setBatteryLowAlert();

                    try {
                        Thread.sleep(Integer.valueOf(5000));
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        batteryLowGeneratorThread.start();
    }

    /****************** TYPE OF ALERTS******************/
    public void setBatteryLowAlert() {
        // Alert type codes used here: 0 battery okay, 1 panic on, 2 power connected, 3 power
        // disconnected, 4 battery low, 5 SIM tray open.
        setAlertSignalGenerator("4");
    }

    public void setBatteryOkayAlert() {
        setAlertSignalGenerator("0");
    }

    public void setPowerConnectedAlert() {
        setAlertSignalGenerator("2");
    }

    public void setPowerDisconnectedAlert() {
        setAlertSignalGenerator("3");
    }

    public void setPanicOnAlert() {
        setAlertSignalGenerator("1");
    }

    public void setSimcardTrayOpenAlert() {
        setAlertSignalGenerator("5");
    }

}
