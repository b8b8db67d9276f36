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
import java.util.function.Supplier;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;

public class Config {

    public static volatile io.quarkus.runtime.shutdown.ShutdownConfig ShutdownConfig;
    public static volatile io.quarkus.runtime.ThreadPoolConfig ThreadPoolConfig;
    public static volatile io.quarkus.vertx.core.runtime.config.VertxConfiguration VertxConfiguration;
    public static volatile io.quarkus.vertx.http.runtime.HttpBuildTimeConfig HttpBuildTimeConfig;
    public static volatile io.quarkus.vertx.http.runtime.HttpConfiguration HttpConfiguration_2;
    public static volatile io.quarkus.runtime.LiveReloadConfig LiveReloadConfig_2;
    public static volatile io.quarkus.runtime.TlsConfig TlsConfig;
    public static volatile io.quarkus.runtime.LocalesBuildTimeConfig LocalesBuildTimeConfig;
    public static volatile io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig HibernateValidatorBuildTimeConfig;
    public static volatile io.quarkus.oidc.runtime.OidcConfig OidcConfig;
    public static volatile io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static volatile io.quarkus.resteasy.runtime.ResteasyVertxConfig ResteasyVertxConfig;

    private static final Map<String, String> defaults = new HashMap<>();
    private static final TreeMap<String, String> relocations = new TreeMap<>();

    static {
        Supplier<?>[] roots = { io.quarkus.runtime.shutdown.ShutdownConfig::new, io.quarkus.runtime.ThreadPoolConfig::new,
                io.quarkus.vertx.core.runtime.config.VertxConfiguration::new, io.quarkus.vertx.http.runtime.HttpBuildTimeConfig::new,
                io.quarkus.vertx.http.runtime.HttpConfiguration::new, io.quarkus.runtime.LiveReloadConfig::new,
                io.quarkus.runtime.TlsConfig::new,
                io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig::new, io.quarkus.oidc.runtime.OidcConfig::new,
                io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig::new, io.quarkus.resteasy.runtime.ResteasyVertxConfig::new };
        Object[] values = new Object[roots.length];
        for (int i = 0; i < roots.length; i++) {
            values[i] = roots[i].get();
            collectDefaults(rootName(values[i].getClass()), rootName(values[i].getClass()), values[i].getClass());
        }
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL)
                .withSources(new HttpHostConfigSource(100))
                .withDefaultValues(defaults)
                .withInterceptors(new RelocateConfigSourceInterceptor(Config::relocate))
                .build();
        QuarkusConfigFactory.setConfig(config);
        ConfigProviderResolver resolver = ConfigProviderResolver.instance();
        try {
            resolver.releaseConfig(resolver.getConfig());
        } catch (IllegalStateException ignored) {
        }
        resolver.registerConfig(config, Thread.currentThread().getContextClassLoader());
        for (Object value : values) {
            ConfigInstantiator.handleObject(value);
        }
        ShutdownConfig = (io.quarkus.runtime.shutdown.ShutdownConfig) values[0];
        ThreadPoolConfig = (io.quarkus.runtime.ThreadPoolConfig) values[1];
        VertxConfiguration = (io.quarkus.vertx.core.runtime.config.VertxConfiguration) values[2];
        HttpBuildTimeConfig = (io.quarkus.vertx.http.runtime.HttpBuildTimeConfig) values[3];
        HttpConfiguration_2 = (io.quarkus.vertx.http.runtime.HttpConfiguration) values[4];
        LiveReloadConfig_2 = (io.quarkus.runtime.LiveReloadConfig) values[5];
        TlsConfig = (io.quarkus.runtime.TlsConfig) values[6];
        HibernateValidatorBuildTimeConfig = (io.quarkus.hibernate.validator.runtime.HibernateValidatorBuildTimeConfig) values[7];
        OidcConfig = (io.quarkus.oidc.runtime.OidcConfig) values[8];
        OpenApiRuntimeConfig = (io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig) values[9];
        ResteasyVertxConfig = (io.quarkus.resteasy.runtime.ResteasyVertxConfig) values[10];
        LocalesBuildTimeConfig = new io.quarkus.runtime.LocalesBuildTimeConfig();
        LocalesBuildTimeConfig.defaultLocale = Locale.getDefault();
        LocalesBuildTimeConfig.locales = Set.of(Locale.getDefault());
    }

    public static void ensureInitialized() {
    }

    private static String rootName(Class<?> root) {
        String name = root.getAnnotation(ConfigRoot.class).name();
        if (name.equals(ConfigItem.PARENT)) {
            return "quarkus";
        }
        if (name.equals(ConfigItem.HYPHENATED_ELEMENT_NAME)) {
            name = dashify(root.getSimpleName().replaceAll("Config(uration)?$", ""));
        }
        return "quarkus." + name;
    }

    private static String relocate(String name) {
        for (Map.Entry<String, String> relocation : relocations.descendingMap().entrySet()) {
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
            if (item == null && !isGroup || Modifier.isStatic(field.getModifiers()) || Map.class.isAssignableFrom(field.getType())) {
                continue;
            }
            String name = item == null ? ConfigItem.HYPHENATED_ELEMENT_NAME : item.name();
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
        return name.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase();
    }
}
