// Stand-in for the Bukkit server, written from the plugin's calls: no part of the plugin.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Values by dotted path, such as "Rewards.Random.Chance"; each section is a map in file order.
 * A missing value reads as 0, null or false.
 */
public class ConfigurationSection {

    protected Map<String, Object> values;

    public ConfigurationSection(Map<String, Object> values) {
        this.values = values;
    }

    // The map that holds the path's last part, or null; with create, missing sections are made.
    @SuppressWarnings("unchecked")
    private Map<String, Object> parent(String path, boolean create) {
        Map<String, Object> map = values;
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            if (!(map.get(parts[i]) instanceof Map)) {
                if (!create) return null;
                map.put(parts[i], new LinkedHashMap<String, Object>());
            }
            map = (Map<String, Object>) map.get(parts[i]);
        }
        return map;
    }

    private static String key(String path) {
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public Object get(String path) {
        Map<String, Object> map = parent(path, false);
        return map == null ? null : map.get(key(path));
    }

    public void set(String path, Object value) {
        parent(path, true).put(key(path), value);
    }

    public boolean isSet(String path) {
        return get(path) != null;
    }

    public int getInt(String path) {
        return get(path) instanceof Number number ? number.intValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    // A new list, empty when the value is missing or is not a list.
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            for (Object item : items) list.add(String.valueOf(item));
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> map ? new ConfigurationSection((Map<String, Object>) map) : null;
    }

    // The keys right under this section, in file order: the plugin asks for no deeper ones.
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(values.keySet());
    }
}
