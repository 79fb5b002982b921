/*
 * Stand-in for Flutter's KeyEventChannel response handler, which no registry here serves.
 */
package app.keyevent;

public interface KeyEventResponder {
    void onResponse(boolean handled);
}
