/*
 * Builds and registers the configuration once, in the static initializer, and exposes each config
 * root as a public static field that startup tasks read. Defaults and name relocations come from
 * reflecting over each root's annotated fields. They feed a SmallRyeConfig that is installed in
 * QuarkusConfigFactory and in the ConfigProviderResolver, and then ConfigInstantiator fills each
 * root.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.annotations.ConfigGroup;
import io.quarkus.runtime.annotations.ConfigItem;
import io.quarkus.runtime.annotations.ConfigRoot;
import io.quarkus.runtime.configuration.ConfigInstantiator;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.vertx.http.runtime.HttpHostConfigSource;
import io.smallrye.config.RelocateConfigSourceInterceptor;
import io.smallrye.config.SmallRyeConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

public class Config {

    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig;
    public static volatile io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile io.quarkus.resteasy.runtime.ResteasyVertxConfig ResteasyVertxConfig;

    /**
     * Both maps are declared before the static block, so they exist when collectDefaults runs;
     * static initializers run in textual order.
     */
    private static final Map<String, String> defaults = new HashMap<>();
    /**
     * Maps the dotted name built from field names to the key the annotations declare. It is sorted
     * so that relocate can walk it in reverse.
     */
    private static final TreeMap<String, String> relocations = new TreeMap<>();

    static {
        // Each assignment sets the public field and also places the object in roots.
        // LocalesBuildTimeConfig is left out and set at the end.
        Object[] roots = { ShutdownConfig = new io.quarkus.runtime.shutdown.ShutdownConfig(),
                ThreadPoolConfig = new io.quarkus.runtime.ThreadPoolConfig(),
                VertxConfiguration = new io.quarkus.vertx.core.runtime.config.VertxConfiguration(),
                HttpBuildTimeConfig = new io.quarkus.vertx.http.runtime.HttpBuildTimeConfig(),
                HttpConfiguration = new io.quarkus.vertx.http.runtime.HttpConfiguration(),
                LiveReloadConfig = new io.quarkus.runtime.LiveReloadConfig(),
                TlsConfig = new io.quarkus.runtime.TlsConfig(),
                HibernateValidatorBuildTimeConfig = new io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig(),
                OidcConfig = new io.quarkus.oidc.runtime.OidcConfig(),
                OpenApiRuntimeConfig = new io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig(),
                ResteasyVertxConfig = new io.quarkus.resteasy.runtime.ResteasyVertxConfig() };
        for (Object root : roots) {
            collectDefaults(rootName(root.getClass()), rootName(root.getClass()), root.getClass());
        }
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(100))
                .withDefaultValues(defaults)
                .withInterceptors(new RelocateConfigSourceInterceptor(Config::relocate))
                .build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            // Releases any config already registered before registering the new one. An
            // IllegalStateException from this step is ignored.
            resolver.releaseConfig(resolver.getConfig());
        } catch (IllegalStateException ignored) {
        }
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());
        for (Object root : roots) {
            ConfigInstantiator.handleObject(root);
        }
        // Locales are not read from config. The default locale and the one-element locale set both
        // come from the JVM default at class initialization.
        LocalesBuildTimeConfig = new io.quarkus.runtime.LocalesBuildTimeConfig();
        LocalesBuildTimeConfig.defaultLocale = Locale.getDefault();
        LocalesBuildTimeConfig.locales = Set.of(Locale.getDefault());
    }

    /**
     * The body is empty. Calling it only forces the static initializer above to run, if it has not
     * run yet.
     */
    public static void ensureInitialized() {
    }

    private static String rootName(Class<?> root) {
        String name = root.getAnnotation(ConfigRoot.class).name();
        // Example: for a root with the hyphenated marker, ThreadPoolConfig loses "Config", becomes
        // thread-pool, and yields quarkus.thread-pool.
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            name = dashify(root.getSimpleName().replaceAll("Config(uration)?$", ""));
        }
        return "quarkus." + name;
    }

    private static String relocate(String name) {
        // Reverse order tries a key such as a.b.c before its prefix a.b, so the most specific
        // relocation wins.
        for (Map.Entry<String, String> relocation : relocations.descendingMap().entrySet()) {
            // The added dot stops quarkus.x from matching quarkus.xy. Example: quarkus.x.y.port,
            // with a relocation from quarkus.x.y to quarkus.x.z, gives quarkus.x.z.port.
            if (name.startsWith(relocation.getKey() + ".")) {
                return relocation.getValue() + name.substring(relocation.getKey().length());
            }
        }
        return name;
    }

    private static void collectDefaults(String prefix, String instantiatorPrefix, Class<?> group) {
        for (Field field : group.getDeclaredFields()) {
            ConfigItem item = field.getAnnotation(ConfigItem.class);
            boolean isGroup = field.getType().isAnnotationPresent(ConfigGroup.class);
            // Skips static fields, Map fields, and fields that are neither config items nor of a
            // @ConfigGroup type.
            if (item == null && !isGroup || Modifier.isStatic(field.getModifiers()) || Map.class.isAssignableFrom(field.getType())) {
                continue;
            }
            String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
            // PARENT uses the prefix itself, the hyphenated marker dashifies the field name,
            // ELEMENT_NAME keeps it as written, and any other name is used literally. Example:
            // maxThreads under quarkus.thread-pool gives quarkus.thread-pool.max-threads.
            String key = name.equals(ConfigItem.PARENT) ? prefix
                    : prefix + "." + (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME) ? dashify(field.getName())
                            : name.equals(ConfigItem.ELEMENT_NAME) ? field.getName() : name);
            if (isGroup) {
                String instantiatorKey = instantiatorPrefix + "." + dashify(field.getName());
                if (!instantiatorKey.equals(key)) {
                    relocations.put(instantiatorKey, key);
                }
                collectDefaults(key, instantiatorKey, field.getType());
            } else if (!item.defaultValue().equals(ConfigItem.NO_DEFAULT)) {
                defaults.put(key, item.defaultValue());
            }
        }
    }

    private static String dashify(String name) {
        // Inserts a dash only between a lowercase letter or digit and a capital, then lowercases
        // the result: maxThreads becomes max-threads, but HTTPPort becomes httpport.
        return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase(Locale.ROOT);
    }
}
