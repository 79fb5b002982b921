// Stands in for androidx.core's font request callback holder: the callback to hand the font to.
package app.apicall;

public final class ParsedEnvelope {
    public final Object callback;

    public ParsedEnvelope(Object callback) {
        this.callback = callback;
    }
}
