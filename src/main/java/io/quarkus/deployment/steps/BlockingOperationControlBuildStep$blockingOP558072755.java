/*
 * Wraps one value taken from the startup context in a single-element list and passes it to the
 * control method of a fresh BlockingOperationRecorder. deploy records the step name, then gives
 * deploy_0 a four-element slot array.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.BlockingOperationRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.ArrayList;
import java.util.List;

public class BlockingOperationControlBuildStep$blockingOP558072755 implements StartupTask {

    public BlockingOperationControlBuildStep$blockingOP558072755() {
    }

    @Override
    public void deploy(StartupContext context) {

        context.setCurrentBuildStepName("BlockingOperationControlBuildStep.blockingOP");

        deploy_0(context, new Object[4]);
    }

    /**
     * Passes the collected blocking-operation checks to the recorder.
     *
     * @param context the startup context
     */
    public void deploy_0(StartupContext context, Object[] slots) {
        slots[0] = new BlockingOperationRecorder();

        // Capacity 1 matches the single value added below; the list is parked in a slot and read
        // back before the call.
        slots[2] = new ArrayList(1);
        List detectors = (List) slots[2];
        detectors.add(context.getValue("proxykey32"));
        slots[3] = detectors;

        List detectorsArg = (List) slots[3];
        ((BlockingOperationRecorder) slots[0]).control(detectorsArg);
    }

}
