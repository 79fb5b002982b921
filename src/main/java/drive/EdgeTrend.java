package drive;

/** A trend that passed the fit checks: its slope in mg/dL per minute. */
public final class EdgeTrend {
    public final double slope;

    public EdgeTrend(double slope) {
        this.slope = slope;
    }
}
