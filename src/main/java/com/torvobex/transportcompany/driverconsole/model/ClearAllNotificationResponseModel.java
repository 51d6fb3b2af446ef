package com.torvobex.transportcompany.driverconsole.model;

/**
 * Empty and not Serializable; no response content is captured by this class.
 */
public class ClearAllNotificationResponseModel {

}
