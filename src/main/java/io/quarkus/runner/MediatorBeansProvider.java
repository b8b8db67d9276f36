/*
 * Registers three beans with the container, one for each incoming-message consumer class, and tags
 * each with a fixed identifier string. Each bean hands creation back to the container by looking
 * up its own class, so the consumer instance is whatever the container resolves for that class.
 */
package io.quarkus.runner;

import io.quarkus.arc.Arc;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.enterprise.context.spi.CreationalContext;

import org.kie.kogito.trusty.service.common.messaging.incoming.ExplainabilityResultConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.ModelEventConsumer;
import org.kie.kogito.trusty.service.common.messaging.incoming.TraceEventConsumer;

public class MediatorBeansProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Only the first argument carries beans, and the remaining lists and the map are passed
        // empty.
        return new Components(List.of(
                new MediatorBean("3534b193c3c7138938692e04ced476afe3732ec4", ExplainabilityResultConsumer.class),
                new MediatorBean("87bc26cca917bdd58e7cd0c6d2287f576076307b", ModelEventConsumer.class),
                new MediatorBean("a0c0f1303713ffd281f8a2d8a46c975c029b128d", TraceEventConsumer.class)),
                List.of(), List.of(), Map.of());
    }

    static class MediatorBean implements InjectableBean<Object> {

        private final String identifier;
        private final Class<?> beanClass;

        MediatorBean(String identifier, Class<?> beanClass) {
            this.identifier = identifier;
            this.beanClass = beanClass;
        }

        @Override
        public String getIdentifier() {
            return identifier;
        }

        @Override
        public Set<Type> getTypes() {
            // An empty set is returned, so the bean advertises no types and create resolves the
            // instance by beanClass instead.
            return Set.of();
        }

        @Override
        public Class<?> getBeanClass() {
            return beanClass;
        }

        @Override
        public Object create(CreationalContext<Object> creationalContext) {
            return Arc.container().instance(beanClass).get();
        }

        @Override
        public Object get(CreationalContext<Object> creationalContext) {
            // get keeps no instance of its own, so each call runs create and asks the container
            // again.
            return create(creationalContext);
        }
    }
}
