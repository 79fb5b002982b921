// Stands in for kotlinx.coroutines.flow.FlowCollector under the renamed name the app uses.
package flow;

import coroutines.Continuation;

public interface FlowValue {
    Object emit(Object value, Continuation continuation);
}
