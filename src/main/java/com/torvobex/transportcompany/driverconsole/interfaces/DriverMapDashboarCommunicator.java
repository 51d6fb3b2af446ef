/*
 * Callback set of eight methods that return nothing; six take no arguments and two take a school
 * name string, so an implementer can react to each event separately.
 */
package com.torvobex.transportcompany.driverconsole.interfaces;

public interface DriverMapDashboarCommunicator {

    void onRefreshNextDestinationAnnouncement();

    void onStopNextDestinationAnouncement();

    void onBoardRemainAnnouncement();

    void onBoardCompleteAnnouncement();

    void onAbsentCompleteAnnouncement();

    void onUnboardCompleteAnnouncement();

    void onBoardCompleteBySchoolAnnouncement(String schoolName);

    void onUnboardCompleteBySchoolAnnouncement(String schoolName);


}
