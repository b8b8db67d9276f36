/*
 * Creates a synthetic bean instance by reading the "id" parameter and calling the supplier
 * registered under that id in ArcRecorder.supplierMap.
 */
package io.quarkus.runner;

import io.quarkus.arc.BeanCreator;
import io.quarkus.arc.runtime.ArcRecorder;

import java.util.Map;

import javax.enterprise.context.spi.CreationalContext;

public class SyntheticBeanCreator implements BeanCreator<Object> {

    @Override
    public Object create(CreationalContext<Object> creationalContext, Map<String, Object> params) {
        return ArcRecorder.supplierMap.get((String) params.get("id")).get();
    }
}
