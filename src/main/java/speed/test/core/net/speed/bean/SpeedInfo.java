package speed.test.core.net.speed.bean;

/** What one speed test measured: the ping (ms, -1 when it failed) and the speeds (bytes/s). */
public class SpeedInfo {
    /**
     * A value never set reads as 0, which differs from the -1 of a failed ping.
     */
    private long maxValue;
    private long ndsValue;
    private long downSpeed;

    public long getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public void setNdsValue(long ndsValue) {
        this.ndsValue = ndsValue;
    }

    public void setDownSpeed(long downSpeed) {
        this.downSpeed = downSpeed;
    }
}
