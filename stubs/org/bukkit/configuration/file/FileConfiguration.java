// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FileConfiguration {
    private final Map<?, ?> values;

    public FileConfiguration(Map<?, ?> values) {
        this.values = values;
    }

    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            Map<?, ?> map = value instanceof Map<?, ?> section ? section : Map.of();
            value = map.keySet().stream().filter(k -> key.equals(String.valueOf(k))).findFirst().map(map::get).orElse(null);
        }
        return value;
    }

    private List<?> getList(String path) {
        return get(path) instanceof List<?> list ? list : List.of();
    }

    public String getString(String path, String def) {
        return Objects.toString(get(path), def);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number value ? value.doubleValue() : 0;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public FileConfiguration getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> section ? new FileConfiguration(section) : null;
    }

    public Set<String> getKeys(boolean deep) {
        // Ignores deep and returns only top-level keys, while Bukkit also lists nested paths when
        // deep is true.
        return Set.copyOf(values.keySet().stream().map(String::valueOf).toList());
    }

    public List<String> getStringList(String path) {
        return getList(path).stream().map(String::valueOf).toList();
    }

    public List<Integer> getIntegerList(String path) {
        // Unlike Bukkit, numeric strings are dropped here instead of being parsed.
        return getList(path).stream().filter(Number.class::isInstance).map(value -> ((Number) value).intValue()).toList();
    }
}
