/*
 * Reply to a message post; neither result nor message has an accessor here.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AddNewMessageResponseModel implements Serializable {

    private boolean result;
    private String message;
}
