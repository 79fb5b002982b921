// Stands in for kotlin.jvm.functions.Function2.
package functions;

public interface Pairing {
    Object invoke(Object first, Object second);
}
