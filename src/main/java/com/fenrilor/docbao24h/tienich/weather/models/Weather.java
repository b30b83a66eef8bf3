package com.fenrilor.docbao24h.tienich.weather.models;

/**
 * One item of the forecast in BaseActivity's weather lists: its time (epoch ms), its temperature
 * (°C) and its description.
 */
public class Weather {

    private long time;
    private double temperature;
    private String description;

    public Weather(long time, double temperature, String description) {
        this.time = time;
        this.temperature = temperature;
        this.description = description;
    }

    public long getTime() {
        return time;
    }

    public double getTemperature() {
        return temperature;
    }

    public String getDescription() {
        return description;
    }
}
