// Stands in for androidx.activity's back-progress callback lambdas (start and progress of a
// predictive back gesture), by kind, for the given back dispatcher.
package app.backpress;

public final class BackProgressCallback {
    public final Object dispatcher;
    public final int kind;

    public BackProgressCallback(Object dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }
}
