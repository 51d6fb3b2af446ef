/*
 * Pairs each of eight frequency settings with an int spinner index, and gives every field a getter
 * and setter. The start and end markers come from static constants through instance getters. A
 * caller fills each value/position pair from its spinner and serializes the object. It later reads
 * the object back and takes the values to rebuild the packet and the positions to reselect the
 * spinners.
 */
package com.torvobex.transportcompany.driverconsole.model;

/**
 * The frequency settings chosen in FrequencyConfiguration, kept as JSON under FREQUENCY_CONFIG:
 * each spinner's value (sent in the $FREQ_CFG packet) and its position (to restore the spinner).
 * The packet markers are constants, so they are not part of the stored JSON. The end marker "*"
 * closes the packet like every other packet in signal_list.
 */
public class FrequencyConfigModel {

    /**
     * Static final, so each instance returns the same marker and nothing stored can change it.
     */
    private static final String START_FREQ = "$FREQ_CFG";
    private static final String END_FREQ = "*";

    /**
     * The values are Strings placed in the packet as set; the class checks none of them against
     * its paired position. Set both fields of a pair together, or a restored spinner shows a
     * choice other than the one sent.
     */
    private String sleep_mode_value;
    private String loc_update_not_moving_value;
    private String loc_update_moving_value;
    private String loc_direction_value;
    private String distance_travelled_value;
    private String health_value;
    private String panic_mode_value;
    /**
     * The panic-mode timeout is a separate setting from the panic mode itself, with its own value
     * and spinner position.
     */
    private String panic_mode_time_out_value;
    /**
     * Positions are ints that default to 0. A setting never stored therefore restores its spinner
     * to the first entry, while its value stays null.
     */
    private int sleep_mode_position;
    private int loc_update_not_moving_position;
    private int loc_update_moving_position;
    private int loc_direction_position;
    private int distance_travelled_position;
    private int health_position;
    private int panic_mode_position;
    /**
     * A position is used as a spinner index, so it must stay within the entry count of the list it
     * was taken from. A shorter list would make the stored index point past its end.
     */
    private int panic_mode_time_out_position;

    /**
     * Instance getters over constants, so code that builds the packet from a model reads the
     * markers the same way it reads the values.
     */
    public String getStartFreq() {
        return START_FREQ;
    }

    public String getEndFreq() {
        return END_FREQ;
    }

    public String getSleep_mode_value() {
        return sleep_mode_value;
    }

    /**
     * Stores the String as given. Nothing here updates sleep_mode_position, so the caller keeps
     * the pair consistent.
     */
    public void setSleep_mode_value(String sleep_mode_value) {
        this.sleep_mode_value = sleep_mode_value;
    }

    public int getSleep_mode_position() {
        return sleep_mode_position;
    }

    public void setSleep_mode_position(int sleep_mode_position) {
        this.sleep_mode_position = sleep_mode_position;
    }

    public String getLoc_update_not_moving_value() {
        return loc_update_not_moving_value;
    }

    public void setLoc_update_not_moving_value(String loc_update_not_moving_value) {
        this.loc_update_not_moving_value = loc_update_not_moving_value;
    }

    public int getLoc_update_not_moving_position() {
        return loc_update_not_moving_position;
    }

    public void setLoc_update_not_moving_position(int loc_update_not_moving_position) {
        this.loc_update_not_moving_position = loc_update_not_moving_position;
    }

    public String getLoc_update_moving_value() {
        return loc_update_moving_value;
    }

    public void setLoc_update_moving_value(String loc_update_moving_value) {
        this.loc_update_moving_value = loc_update_moving_value;
    }

    public int getLoc_update_moving_position() {
        return loc_update_moving_position;
    }

    public void setLoc_update_moving_position(int loc_update_moving_position) {
        this.loc_update_moving_position = loc_update_moving_position;
    }

    public String getLoc_direction_value() {
        return loc_direction_value;
    }

    public void setLoc_direction_value(String loc_direction_value) {
        this.loc_direction_value = loc_direction_value;
    }

    public int getLoc_direction_position() {
        return loc_direction_position;
    }

    public void setLoc_direction_position(int loc_direction_position) {
        this.loc_direction_position = loc_direction_position;
    }

    public String getDistance_travelled_value() {
        return distance_travelled_value;
    }

    public void setDistance_travelled_value(String distance_travelled_value) {
        this.distance_travelled_value = distance_travelled_value;
    }

    public int getDistance_travelled_position() {
        return distance_travelled_position;
    }

    public void setDistance_travelled_position(int distance_travelled_position) {
        this.distance_travelled_position = distance_travelled_position;
    }

    public String getHealth_value() {
        return health_value;
    }

    public void setHealth_value(String health_value) {
        this.health_value = health_value;
    }

    public int getHealth_position() {
        return health_position;
    }

    public void setHealth_position(int health_position) {
        this.health_position = health_position;
    }

    public String getPanic_mode_value() {
        return panic_mode_value;
    }

    public void setPanic_mode_value(String panic_mode_value) {
        this.panic_mode_value = panic_mode_value;
    }

    public int getPanic_mode_position() {
        return panic_mode_position;
    }

    public void setPanic_mode_position(int panic_mode_position) {
        this.panic_mode_position = panic_mode_position;
    }

    public String getPanic_mode_time_out_value() {
        return panic_mode_time_out_value;
    }

    public void setPanic_mode_time_out_value(String panic_mode_time_out_value) {
        this.panic_mode_time_out_value = panic_mode_time_out_value;
    }

    public int getPanic_mode_time_out_position() {
        return panic_mode_time_out_position;
    }

    public void setPanic_mode_time_out_position(int panic_mode_time_out_position) {
        this.panic_mode_time_out_position = panic_mode_time_out_position;
    }
}
