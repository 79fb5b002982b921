// Stands in for kotlinx.coroutines.flow.Flow under the renamed name the app uses.
package flow;

import coroutines.Continuation;

public interface Flow {
    Object collect(FlowValue collector, Continuation continuation);
}
