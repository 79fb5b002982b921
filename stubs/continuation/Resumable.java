// Stands in for kotlin.coroutines.Continuation under the renamed name WidgetUtils' merged coroutine
// helpers use; compile only.
package continuation;

public interface Resumable {
}
