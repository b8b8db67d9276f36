package io.quarkus.runner;

import io.quarkus.arc.processor.BeanArchives;
import io.quarkus.arc.processor.BeanProcessor;
import io.quarkus.arc.processor.BeanRegistrar;
import io.quarkus.arc.processor.ResourceOutput;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.enterprise.context.Dependent;
import javax.inject.Qualifier;
import javax.inject.Singleton;

import org.jboss.jandex.AnnotationInstance;
import org.jboss.jandex.DotName;
import org.jboss.jandex.IndexView;
import org.jboss.jandex.Indexer;

/**
 * Build-time ArC bean generation: indexes the project's classes and the runtime beans the service uses, registers the
 * synthetic beans that the recorded steps supply through {@code ArcRecorder.supplierMap}, and writes the generated
 * bean classes and service files into the class output.
 */
public class BeanGenerator {

    static final String[] BEAN_CLASSES = {
            "io.smallrye.health.SmallRyeHealthReporter",
            "io.quarkus.smallrye.health.runtime.QuarkusAsyncHealthCheckFactory",
            "io.quarkus.smallrye.health.runtime.ShutdownReadinessCheck",
            "org.eclipse.microprofile.health.Liveness",
            "org.eclipse.microprofile.health.Readiness",
            "org.eclipse.microprofile.health.Startup",
            "io.smallrye.health.api.Wellness",
            "io.smallrye.health.api.HealthGroup",
            "io.smallrye.health.api.HealthGroups",
            "io.quarkus.smallrye.reactivemessaging.runtime.SmallRyeReactiveMessagingLifecycle",
            "io.quarkus.smallrye.reactivemessaging.runtime.QuarkusWorkerPoolRegistry",
            "io.smallrye.config.inject.ConfigProducer",
            "org.eclipse.microprofile.config.inject.ConfigProperty",
            "org.eclipse.microprofile.reactive.messaging.spi.Connector",
            "org.eclipse.microprofile.reactive.messaging.Channel",
            "io.smallrye.reactive.messaging.annotations.Channel",
            "io.quarkus.vertx.runtime.VertxProducer",
            "io.quarkus.vertx.http.runtime.CurrentVertxRequest",
            "io.quarkus.vertx.http.runtime.security.HttpAuthenticator",
            "io.quarkus.vertx.http.runtime.security.HttpAuthorizer",
            "io.quarkus.vertx.http.runtime.security.PathMatchingHttpSecurityPolicy",
            "io.quarkus.security.runtime.IdentityProviderManagerCreator",
            "io.quarkus.security.runtime.SecurityIdentityAssociation",
            "io.quarkus.security.spi.runtime.AuthorizationController",
            "io.quarkus.oidc.runtime.DefaultTenantConfigResolver",
            "io.quarkus.oidc.runtime.DefaultTokenStateManager",
            "io.quarkus.oidc.runtime.OidcAuthenticationMechanism",
            "io.quarkus.oidc.runtime.OidcIdentityProvider",
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.hibernate.validator.runtime.ValidatorProvider",
            "io.quarkus.netty.BossEventLoopGroup",
            "io.quarkus.netty.MainEventLoopGroup",
            "io.quarkus.runtime.annotations.CommandLineArguments",
    };

    /** A class of each jar that is a bean archive as a whole. */
    static final String[] BEAN_ARCHIVES = {
            "io.smallrye.reactive.messaging.providers.extension.MediatorManager",
            "io.smallrye.reactive.messaging.health.HealthChecks",
            "io.smallrye.reactive.messaging.kafka.KafkaConnector",
    };

    static final String[] VETOED = {
            "io.smallrye.reactive.messaging.providers.metrics.MetricDecorator",
            "io.smallrye.reactive.messaging.providers.metrics.MicrometerDecorator",
    };

    /** Application scoped beans that a build would make proxyable by transforming their bytecode. */
    static final List<String> SINGLETONS = List.of(
            "io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService",
            "io.quarkus.oidc.runtime.OidcAuthenticationMechanism");

    static final Pattern SYNTHETIC_BEAN_ID = Pattern.compile("\\u0001[\\s\\S]{2}(([A-Za-z0-9_$]+)_[0-9a-f]{40})");

    public static void main(String[] args) throws Exception {
        Path output = Paths.get(args[0]);
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Indexer indexer = new Indexer();
        TreeMap<String, String> syntheticBeans = new TreeMap<>();
        List<Path> projectClasses;
        try (Stream<Path> files = Files.walk(output)) {
            projectClasses = files.filter(file -> file.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : projectClasses) {
            byte[] bytes = Files.readAllBytes(file);
            indexer.index(new ByteArrayInputStream(bytes));
            if (file.getFileName().toString().startsWith("SyntheticBeansProcessor$")) {
                Matcher matcher = SYNTHETIC_BEAN_ID.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
                while (matcher.find()) {
                    syntheticBeans.put(matcher.group(1), matcher.group(2).replace('_', '.'));
                }
            }
        }
        for (String name : BEAN_CLASSES) {
            index(indexer, classLoader, name);
        }
        for (String type : syntheticBeans.values()) {
            index(indexer, classLoader, type);
        }
        for (String archive : BEAN_ARCHIVES) {
            try (JarFile jar = new JarFile(Paths.get(Class.forName(archive, false, classLoader)
                    .getProtectionDomain().getCodeSource().getLocation().toURI()).toFile())) {
                for (JarEntry entry : Collections.list(jar.entries())) {
                    if (entry.getName().endsWith(".class") && !entry.getName().endsWith("module-info.class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            indexer.index(in);
                        }
                    }
                }
            }
        }
        IndexView index = BeanArchives.buildBeanArchiveIndex(classLoader, new ConcurrentHashMap<>(), indexer.complete());
        List<String> vetoed = List.of(VETOED);
        BeanProcessor.builder()
                .setName("TrustyService")
                .setBeanArchiveIndex(index)
                .setApplicationClassPredicate(name -> name.toString().startsWith("org.kie."))
                .setRemoveUnusedBeans(false)
                .addExcludeType(type -> vetoed.contains(type.name().toString()))
                .addAnnotationTransformer(context -> {
                    if (context.isClass() && SINGLETONS.contains(context.getTarget().asClass().name().toString())) {
                        context.transform().removeAll().add(Singleton.class).done();
                    }
                })
                .addBeanRegistrar(context -> syntheticBeans.forEach((id, type) -> register(context, index, id, type)))
                .setOutput(resource -> write(resource, output))
                .build()
                .process();
    }

    private static void register(BeanRegistrar.RegistrationContext context, IndexView index, String id, String type) {
        String qualifierHash = id.substring(id.length() - 40);
        List<DotName> qualifiers = new ArrayList<>();
        for (AnnotationInstance qualifier : index.getAnnotations(DotName.createSimple(Qualifier.class.getName()))) {
            if (sha1("[@" + qualifier.target().asClass().name() + "]").equals(qualifierHash)) {
                qualifiers.add(qualifier.target().asClass().name());
            }
        }
        if (qualifiers.isEmpty() && !sha1("[]").equals(qualifierHash)) {
            throw new IllegalStateException("No qualifier found for the synthetic bean " + id);
        }
        var bean = context.configure(DotName.createSimple(type)).addType(DotName.createSimple(type))
                .scope(Dependent.class).param("id", id).creator(SyntheticBeanCreator.class).unremovable();
        qualifiers.forEach(bean::addQualifier);
        bean.done();
    }

    private static void write(ResourceOutput.Resource resource, Path output) throws IOException {
        if (resource.getType() == ResourceOutput.Resource.Type.JAVA_CLASS) {
            resource.writeTo(output.toFile());
        } else if (resource.getType() == ResourceOutput.Resource.Type.SERVICE_PROVIDER) {
            Path file = output.resolve("META-INF/services").resolve(resource.getName());
            Files.createDirectories(file.getParent());
            String providers = new String(resource.getData(), StandardCharsets.UTF_8);
            if (resource.getName().equals("io.quarkus.arc.ComponentsProvider")) {
                providers += "\n" + MediatorBeansProvider.class.getName();
            }
            Files.writeString(file, providers + "\n");
        }
    }

    private static void index(Indexer indexer, ClassLoader classLoader, String name) throws IOException {
        try (InputStream in = classLoader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            indexer.index(in);
        }
    }

    private static String sha1(String value) throws RuntimeException {
        try {
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(value.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
