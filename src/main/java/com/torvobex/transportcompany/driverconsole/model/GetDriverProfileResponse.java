/*
 * Reads a profile fetch reply. The driver_info object holds the full profile as Strings, which
 * callers read through getters to show or prefill the profile. Only deserialization fills these
 * classes, since neither has setters or constructors.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class GetDriverProfileResponse implements Serializable {

    private boolean result;
    private String message;
    /**
     * Filled from the driver_info key by field name. A reply without that key leaves it null, so
     * check it before calling any getter on it.
     */
    private DriverInfo driver_info;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DriverInfo getDriver_info() {
        return driver_info;
    }

    /**
     * Static, so it is created on its own without an outer response instance.
     */
    public static class DriverInfo implements Serializable {

        private String user_name;
        private String user_last_name;
        private String user_email;
        private String user_mobile;
        private String user_city;
        private String user_nationality;
        private String user_address;
        /**
         * The birth date and the joining date are raw Strings. No parsing happens here, so callers
         * get the server's text and must format it themselves.
         */
        private String user_dob;
        private String user_gender;
        private String user_profile_pic;
        private String user_joining_date;
        private String user_role;
        /**
         * A String, not a boolean, so callers compare its text themselves to decide whether the
         * email counts as verified.
         */
        private String user_email_verification;
        /**
         * Like every field in DriverInfo, this is null when the reply omits its key.
         */
        private String user_internal_no;

        public String getUser_name() {
            return user_name;
        }

        public String getUser_last_name() {
            return user_last_name;
        }

        public String getUser_email() {
            return user_email;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getUser_nationality() {
            return user_nationality;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getUser_dob() {
            return user_dob;
        }

        public String getUser_gender() {
            return user_gender;
        }

        public String getUser_profile_pic() {
            return user_profile_pic;
        }

        public String getUser_joining_date() {
            return user_joining_date;
        }

        public String getUser_role() {
            return user_role;
        }

        public String getUser_email_verification() {
            return user_email_verification;
        }

        public String getUser_internal_no() {
            return user_internal_no;
        }
    }
}
