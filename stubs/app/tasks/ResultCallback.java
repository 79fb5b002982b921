/*
 * Stand-in for Play services' TaskCompletionSource, which no registry here serves: the callback a
 * remote call sets its result on.
 */
package app.tasks;

public interface ResultCallback {
    void setResult(Object result);
}
