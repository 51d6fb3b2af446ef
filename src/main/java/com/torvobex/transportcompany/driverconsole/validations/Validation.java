package com.torvobex.transportcompany.driverconsole.validations;

import java.util.regex.Pattern;

/**
 * Input patterns for form checks.
 */
public class Validation {

    /**
     * A dotted IPv4 address: four numbers 0-255 without leading zeros, e.g. "192.168.1.64".
     */
    public static final Pattern IP_ADDRESS = Pattern.compile(
            "((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}"
                    + "(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])");
}
