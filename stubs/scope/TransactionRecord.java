// Stands in for kotlinx.coroutines.internal.ScopeCoroutine (makeCompletingOnce as afterResume);
// compile only.
package scope;

public interface TransactionRecord {
    Object afterResume(Object state);
}
