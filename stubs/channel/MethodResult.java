/*
 * Stand-in for Flutter's MethodChannel.Result, which no registry here serves: the reply to one
 * method call, answered once with success, error or notImplemented.
 */
package channel;

public interface MethodResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
