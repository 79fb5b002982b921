// Stands in for androidx.activity's back-invoked and back-cancelled callback lambdas, by kind,
// for the given back dispatcher.
package app.backpress;

public final class BackActionCallback {
    public final Object dispatcher;
    public final int kind;

    public BackActionCallback(Object dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }
}
