/*
 * Adapter that lets the messaging runtime call ExplainabilityResultConsumer.handleMessage through
 * the generic Invoker interface, forwarding the first argument to one held bean.
 */
package org.kie.kogito.trusty.service.common.messaging.incoming;

import org.eclipse.microprofile.reactive.messaging.Message;

import io.smallrye.reactive.messaging.Invoker;

public class ExplainabilityResultConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e implements Invoker {

    private final ExplainabilityResultConsumer beanInstance;

    public ExplainabilityResultConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e(Object beanInstance) {
        this.beanInstance = (ExplainabilityResultConsumer) beanInstance;
    }

    @Override
    public Object invoke(Object... args) {
        // Only args[0] is used, and at run time the cast checks only that it is a Message.
        return beanInstance.handleMessage((Message<String>) args[0]);
    }
}
