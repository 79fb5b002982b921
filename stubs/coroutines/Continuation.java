// Stands in for kotlin.coroutines.Continuation under the renamed name the app uses.
package coroutines;

public interface Continuation {
}
