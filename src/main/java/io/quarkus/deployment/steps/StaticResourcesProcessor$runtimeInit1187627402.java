/*
 * Startup task that collects the path of every regular file under each META_INF_RESOURCES location
 * visible to the context class loader. It passes that set to StaticResourcesRecorder.start and
 * stores the result. Each path is relative to its resources root with a leading slash, so the same
 * file name in two jars gives one entry.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.http.runtime.StaticResourcesRecorder;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class StaticResourcesProcessor$runtimeInit1187627402 implements StartupTask {

    @Override
    public void deploy(StartupContext context) {
        context.setCurrentBuildStepName("StaticResourcesProcessor.runtimeInit");
        deploy_0(context, new Object[3]);
    }

    public void deploy_0(StartupContext context, Object[] slots) {
        try {
            slots[0] = new StaticResourcesRecorder();
            slots[2] = new HashSet<>();
            Set knownPaths = (Set) slots[2];
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources(StaticResourcesRecorder.META_INF_RESOURCES))) {
                URI uri = url.toURI();
                // A jar URL is opened as a zip file system so that Files.walk can list its
                // entries. A directory URL becomes a plain Path.
                Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath(StaticResourcesRecorder.META_INF_RESOURCES) : Paths.get(uri);
                try (Stream<Path> files = Files.walk(root)) {
                    // Example: the root …/META-INF/resources with the file …/css/a.css under it is
                    // recorded as /css/a.css.
                    files.filter(Files::isRegularFile).forEach(file -> knownPaths.add("/" + root.relativize(file).toString()));
                }
            }
            context.putValue("proxykey127", ((StaticResourcesRecorder) slots[0]).start(knownPaths));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws the given Throwable unchanged. The unchecked cast lets checked exceptions leave
     * deploy_0 without wrapping, and the return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
