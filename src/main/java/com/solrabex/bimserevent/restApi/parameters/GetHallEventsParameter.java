/*
 * Holds a token plus language, hall and user ids; unset ints read as zero.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetHallEventsParameter {
    public String Token;
    public int LanguageId;
    public int HallId;
    public int UserId;
}
