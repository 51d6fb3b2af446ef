/*
 * Declares an empty serializable type with no fields, so its instances carry no data.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AssementDetailsResponse implements Serializable{

}
