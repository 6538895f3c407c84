package com.app.core.core.config;

/** The figures that the tools and the speed test hand on to the result screen. */
public class SourceConfig {
    /**
     * One shared instance; values stay until overwritten and are lost with the process.
     */
    private static final SourceConfig INSTANCE = new SourceConfig();

    /** Measured download speed, MB/s. */
    private float speed;
    /** Junk cleaned, GB. */
    private float junkSize;
    /** Battery temperature, °C. */
    private float temperature;
    /** Battery time gained, minutes. */
    private int delayMinutes;

    public static SourceConfig getInstance() {
        return INSTANCE;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getJunkSize() {
        return junkSize;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Zero until set; PowerSaveActivityDD stores 10..39.
     */
    public int getDelayMinutes() {
        return delayMinutes;
    }

    public void setDelayMinutes(int delayMinutes) {
        this.delayMinutes = delayMinutes;
    }
}
