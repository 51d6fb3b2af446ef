package com.torvobex.transportcompany.driverconsole.model;

/**
 * Has no fields and is not Serializable; an instance carries no data.
 */
public class ClearAllNotificationRequestModel {

}
