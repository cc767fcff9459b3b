// Stand-in for the Bukkit API's ConfigurationSection (a class here, holding its own keys in file order).
// A missing path gives 0, false, null or an empty list, as Bukkit does.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> map = new LinkedHashMap<>();

    public Object get(String path) {
        int dot = path.indexOf('.');
        Object value = map.get(dot < 0 ? path : path.substring(0, dot));
        if (dot < 0) {
            return value;
        }
        return value instanceof ConfigurationSection section ? section.get(path.substring(dot + 1)) : null;
    }

    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value instanceof Map<?, ?> values ? of(values) : value);
            }
            return;
        }
        String key = path.substring(0, dot);
        if (!(map.get(key) instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            map.put(key, new ConfigurationSection());
        }
        ((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
    }

    public boolean isSet(String path) {
        // Defaults count as set here, because FileConfiguration.get falls back to them; Bukkit's
        // isSet ignores defaults unless copyDefaults is on.
        return get(path) != null;
    }

    /** Own keys only, in file order; deep keys are not offered. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }

    public String getString(String path) {
        return getString(path, null);
    }

    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? value.toString() : def;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> values) {
            // Every non-null element is turned into text here, maps and lists included, while
            // Bukkit keeps only strings and primitive wrappers such as numbers and booleans.
            values.stream().filter(Objects::nonNull).forEach(v -> list.add(v.toString()));
        }
        return list;
    }

    /** A section built from parsed YAML maps. */
    public static ConfigurationSection of(Map<?, ?> values) {
        ConfigurationSection section = new ConfigurationSection();
        values.forEach((k, v) -> section.map.put(String.valueOf(k), v instanceof Map<?, ?> m ? of(m) : v));
        return section;
    }

    /** Plain nested maps, for writing YAML. */
    public Map<String, Object> toMap() {
        Map<String, Object> values = new LinkedHashMap<>();
        map.forEach((k, v) -> values.put(k, v instanceof ConfigurationSection section ? section.toMap() : v));
        return values;
    }

    /** Copies the keys this section lacks from another. */
    public void addMissing(ConfigurationSection from) {
        from.map.forEach((k, v) -> {
            if (!map.containsKey(k)) {
                map.put(k, v);
            } else if (v instanceof ConfigurationSection section && map.get(k) instanceof ConfigurationSection own) {
                own.addMissing(section);
            }
        });
    }
}
