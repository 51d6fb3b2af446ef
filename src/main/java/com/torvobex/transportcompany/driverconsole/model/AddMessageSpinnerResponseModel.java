/*
 * Reply envelope for the message recipients; result and message are held, but only the list has a
 * getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AddMessageSpinnerResponseModel implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<AddMessageSpinnerItemModel> list;

    public ArrayList<AddMessageSpinnerItemModel> getList() {
        return list;
    }
}
