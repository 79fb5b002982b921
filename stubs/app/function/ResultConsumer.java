// Stands in for androidx.core's Consumer.
package app.function;

public interface ResultConsumer {
    void accept(Object value);
}
