/*
 * Holds one period parsed by ListConfDay.init: start and end as hour, minute and fractional hour,
 * plus a value.
 */
package com.fenrilor.docbao24h.model.config;

public class ConfDay {
    public int startHour;
    public int startMinute;

    public int endHour;
    public int endMinute;

    public float startTime;
    public float endTime;
    public int value;
    public int spareValue;
}
