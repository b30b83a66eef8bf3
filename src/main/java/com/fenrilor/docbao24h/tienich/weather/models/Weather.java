package com.fenrilor.docbao24h.tienich.weather.models;

/**
 * One weather item of BaseActivity's weather lists. No code of the app reads or fills one, so it
 * carries no data.
 */
public class Weather {
}
