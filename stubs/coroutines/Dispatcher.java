// Stands in for kotlinx.coroutines.CoroutineDispatcher; compile only.
package coroutines;

public interface Dispatcher {
}
