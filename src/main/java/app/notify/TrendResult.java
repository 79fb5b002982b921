package app.notify;

/** A trend computeTrend accepted: slope in mg/dL per minute, negative when falling. */
public final class TrendResult {
    public final double slope;

    public TrendResult(double slope) {
        this.slope = slope;
    }
}
