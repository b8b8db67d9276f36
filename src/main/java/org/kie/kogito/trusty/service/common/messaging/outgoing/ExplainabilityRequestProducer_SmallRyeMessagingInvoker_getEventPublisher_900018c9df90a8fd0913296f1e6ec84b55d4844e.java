/*
 * Lets the messaging runtime call getEventPublisher on an ExplainabilityRequestProducer through
 * the generic Invoker interface.
 */
package org.kie.kogito.trusty.service.common.messaging.outgoing;

import io.smallrye.reactive.messaging.Invoker;

public class ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e implements Invoker {

    private final ExplainabilityRequestProducer beanInstance;

    public ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e(Object beanInstance) {
        // The cast fails at construction, not on first invoke, if the runtime passes a bean of
        // another type.
        this.beanInstance = (ExplainabilityRequestProducer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        // The arguments are ignored, because getEventPublisher takes none.
        return beanInstance.getEventPublisher();
    }
}
