/*
 * Builds four mediator configurations for the reactive messaging runtime: one publisher on an
 * outgoing channel and three subscribers on incoming channels. They go into one list, which is
 * passed with three empty lists to createContext. The resulting context is stored under
 * "proxykey114", where the static synthetic-bean task picks it up. Each configuration names a bean
 * id, a method, an invoker class and a channel, and classes are loaded by name through the thread
 * context class loader. Any failure, such as a class that cannot be found or an enum name that
 * does not match, is caught and rethrown unchecked, so deploy_0 declares no checked exceptions.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.reactivemessaging.runtime.QuarkusMediatorConfiguration;
import io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingRecorder;
import io.smallrye.reactive.messaging.MediatorConfiguration;
import io.smallrye.reactive.messaging.Shape;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.microprofile.reactive.messaging.Acknowledgment;

public class SmallRyeReactiveMessagingProcessor$build1403496486 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("SmallRyeReactiveMessagingProcessor.build");
        // Twenty-two slots cover indexes 0 through 21; slot 1 is never written.
        deploy_0(context, new Object[22]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        // Class.forName throws the checked ClassNotFoundException, and this block catches every
        // Throwable so that it can be rethrown without a throws clause.
        try {
            slots[0] = new SmallRyeReactiveMessagingRecorder();
            // The capacity of 4 matches the four configurations added further down.
            slots[14] = new ArrayList<>(4);
            slots[3] = new QuarkusMediatorConfiguration();
            // An empty Class array marks the publisher method as taking no parameters.
            slots[2] = new Class[0];
            QuarkusMediatorConfiguration requestProducerConfiguration = (QuarkusMediatorConfiguration) slots[3];
            // This mediator only produces: it sets an outgoing channel and never adds an incoming
            // one.
            requestProducerConfiguration.setOutgoing("trusty-explainability-request");
            requestProducerConfiguration.setParameterTypes((Class[]) slots[2]);
            // Enum constants are looked up by name with valueOf, so a name that does not match
            // throws IllegalArgumentException, which reaches the catch block below.
            requestProducerConfiguration.setShape(Shape.valueOf("PUBLISHER"));
            // STREAM_OF_PAYLOAD production combined with NONE consumption describes a method that
            // emits a stream and takes no input.
            requestProducerConfiguration.setProduction(MediatorConfiguration.Production.valueOf("STREAM_OF_PAYLOAD"));
            requestProducerConfiguration.setMethodName("getEventPublisher");
            requestProducerConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("NONE"));
            requestProducerConfiguration.setUseBuilderTypes(false);
            requestProducerConfiguration.setBlocking(false);
            // Passing true to forName initializes the invoker class right away, and using the
            // context class loader lets it resolve application classes.
            requestProducerConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.trusty.service.common.messaging.outgoing.ExplainabilityRequestProducer_SmallRyeMessagingInvoker_getEventPublisher_900018c9df90a8fd0913296f1e6ec84b55d4844e", true, Thread.currentThread().getContextClassLoader()));
            requestProducerConfiguration.setBlockingExecutionOrdered(false);
            requestProducerConfiguration.setBeanId("5f7226188a0ab485cf6c7173e969c9ecff5f85f3");
            // The Publisher return type matches the PUBLISHER shape and the stream production set
            // above.
            requestProducerConfiguration.setReturnType(Class.forName("org.reactivestreams.Publisher", true, Thread.currentThread().getContextClassLoader()));
            requestProducerConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("POST_PROCESSING"));
            slots[4] = requestProducerConfiguration;

            // The three subscribers below follow one pattern: an incoming channel, a single
            // Message parameter, MESSAGE consumption, a String ingested payload, a CompletionStage
            // return and MANUAL acknowledgment.
            slots[6] = new QuarkusMediatorConfiguration();
            Class[] resultParameterTypes = new Class[1];
            // Because the parameter is Message, the handler receives whole messages, which matches
            // the MESSAGE consumption set below.
            resultParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[5] = resultParameterTypes;
            QuarkusMediatorConfiguration resultConsumerConfiguration = (QuarkusMediatorConfiguration) slots[6];
            // Channel names go into the list that getIncoming returns; no setter is used for them.
            resultConsumerConfiguration.getIncoming().add("trusty-explainability-result");
            resultConsumerConfiguration.setParameterTypes((Class[]) slots[5]);
            resultConsumerConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            resultConsumerConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            resultConsumerConfiguration.setIngestedPayloadType(Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            resultConsumerConfiguration.setMethodName("handleMessage");
            resultConsumerConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            resultConsumerConfiguration.setUseBuilderTypes(false);
            resultConsumerConfiguration.setBlocking(false);
            resultConsumerConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.ExplainabilityResultConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            resultConsumerConfiguration.setBlockingExecutionOrdered(false);
            resultConsumerConfiguration.setBeanId("3534b193c3c7138938692e04ced476afe3732ec4");
            resultConsumerConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            // With the MANUAL strategy the handler method acknowledges each message itself, and
            // its CompletionStage return leaves room to finish that asynchronously.
            resultConsumerConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            slots[7] = resultConsumerConfiguration;

            slots[9] = new QuarkusMediatorConfiguration();
            Class[] modelParameterTypes = new Class[1];
            modelParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[8] = modelParameterTypes;
            QuarkusMediatorConfiguration modelConsumerConfiguration = (QuarkusMediatorConfiguration) slots[9];
            // Only the channel, the invoker class and the bean id differ from the previous
            // consumer.
            modelConsumerConfiguration.getIncoming().add("kogito-tracing-model");
            modelConsumerConfiguration.setParameterTypes((Class[]) slots[8]);
            modelConsumerConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            modelConsumerConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            modelConsumerConfiguration.setIngestedPayloadType(Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            modelConsumerConfiguration.setMethodName("handleMessage");
            modelConsumerConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            modelConsumerConfiguration.setUseBuilderTypes(false);
            modelConsumerConfiguration.setBlocking(false);
            modelConsumerConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.ModelEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            modelConsumerConfiguration.setBlockingExecutionOrdered(false);
            modelConsumerConfiguration.setBeanId("87bc26cca917bdd58e7cd0c6d2287f576076307b");
            modelConsumerConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            modelConsumerConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            slots[10] = modelConsumerConfiguration;

            slots[12] = new QuarkusMediatorConfiguration();
            Class[] traceParameterTypes = new Class[1];
            traceParameterTypes[0] = Class.forName("org.eclipse.microprofile.reactive.messaging.Message", true, Thread.currentThread().getContextClassLoader());
            slots[11] = traceParameterTypes;
            QuarkusMediatorConfiguration traceConsumerConfiguration = (QuarkusMediatorConfiguration) slots[12];
            // Like the other two consumers, only the channel, invoker class and bean id are
            // different here.
            traceConsumerConfiguration.getIncoming().add("kogito-tracing-decision");
            traceConsumerConfiguration.setParameterTypes((Class[]) slots[11]);
            traceConsumerConfiguration.setShape(Shape.valueOf("SUBSCRIBER"));
            traceConsumerConfiguration.setProduction(MediatorConfiguration.Production.valueOf("NONE"));
            traceConsumerConfiguration.setIngestedPayloadType(Class.forName("java.lang.String", true, Thread.currentThread().getContextClassLoader()));
            traceConsumerConfiguration.setMethodName("handleMessage");
            traceConsumerConfiguration.setConsumption(MediatorConfiguration.Consumption.valueOf("MESSAGE"));
            traceConsumerConfiguration.setUseBuilderTypes(false);
            traceConsumerConfiguration.setBlocking(false);
            traceConsumerConfiguration.setInvokerClass((Class) Class.forName("org.kie.kogito.trusty.service.common.messaging.incoming.TraceEventConsumer_SmallRyeMessagingInvoker_handleMessage_0a3202593771bc7690b17ee1bf6da29477fe226e", true, Thread.currentThread().getContextClassLoader()));
            traceConsumerConfiguration.setBlockingExecutionOrdered(false);
            traceConsumerConfiguration.setBeanId("a0c0f1303713ffd281f8a2d8a46c975c029b128d");
            traceConsumerConfiguration.setReturnType(Class.forName("java.util.concurrent.CompletionStage", true, Thread.currentThread().getContextClassLoader()));
            traceConsumerConfiguration.setAcknowledgment(Acknowledgment.Strategy.valueOf("MANUAL"));
            slots[13] = traceConsumerConfiguration;

            // The order of the add calls fixes the list order: producer first, then the result,
            // model and trace consumers.
            List configurations = (List) slots[14];
            configurations.add(slots[4]);
            configurations.add(slots[7]);
            configurations.add(slots[10]);
            configurations.add(slots[13]);
            slots[15] = configurations;
            // Each of the three remaining createContext arguments gets its own new empty list;
            // slots 17, 19 and 21 point to the same lists as slots 16, 18 and 20.
            slots[16] = new ArrayList<>();
            slots[17] = slots[16];
            slots[18] = new ArrayList<>();
            slots[19] = slots[18];
            slots[20] = new ArrayList<>();
            slots[21] = slots[20];
            // The context is stored under "proxykey114" so that the static synthetic-bean task can
            // register it as a bean.
            context.putValue("proxykey114", ((SmallRyeReactiveMessagingRecorder) slots[0]).createContext((List) slots[15], (List) slots[17], (List) slots[19], (List) slots[21]));
        } catch (Throwable t) {
            // rethrow never returns; its RuntimeException return type only lets this line be
            // written as a throw statement.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because generics are erased, the cast to T does no checking at runtime, so the original
        // throwable leaves unchanged, with its own type and stack trace.
        throw (T) thrown;
    }

}
