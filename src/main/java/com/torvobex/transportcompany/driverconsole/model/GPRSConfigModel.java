package com.torvobex.transportcompany.driverconsole.model;

/**
 * Fixed parts of the $GPRS_CFG packet built by FrequencyConfiguration: start marker, IMEI, APN,
 * user name, password, server IP, port, max SMS, two phone numbers, OS version, end marker. The
 * app keeps no APN, credentials, SMS count or phone numbers, so those fields go out empty. Sent as
 * stored: SignalSenderUtils fills no placeholders in $GPRS_CFG packets.
 */
public class GPRSConfigModel {

    private String startGPRS = "$GPRS_CFG";
    private String apn_GPRS_CFG = "";
    private String user_Name_GPRS_CFG = "";
    private String password_GPRS_CFG = "";
    private String max_SMS_GPRS_CFG = "";
    private String ph1_GPRS_CFG = "";
    private String ph2_GPRS_CFG = "";
    private String endGPRS = "*";

    public String getStartGPRS() {
        return startGPRS;
    }

    public String getApn_GPRS_CFG() {
        return apn_GPRS_CFG;
    }

    public String getUser_Name_GPRS_CFG() {
        return user_Name_GPRS_CFG;
    }

    public String getPassword_GPRS_CFG() {
        return password_GPRS_CFG;
    }

    public String getMax_SMS_GPRS_CFG() {
        return max_SMS_GPRS_CFG;
    }

    public String getPh1_GPRS_CFG() {
        return ph1_GPRS_CFG;
    }

    public String getPh2_GPRS_CFG() {
        return ph2_GPRS_CFG;
    }

    public String getEndGPRS() {
        return endGPRS;
    }
}
