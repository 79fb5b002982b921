// Stands in for a kotlinx.coroutines flow collector that hands each value on to another collector.
package wrappers;

import coroutines.Continuation;
import flow.FlowValue;

public final class ForwardingCollector implements FlowValue {
    private final FlowValue downstream;

    public ForwardingCollector(FlowValue downstream, int variant) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        return downstream.emit(value, continuation);
    }
}
