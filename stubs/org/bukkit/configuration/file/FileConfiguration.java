// Stand-in for the Bukkit API, written for this project from its callers; the real API comes with the server.
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A tree of values under dotted paths such as "players.<uuid>.money".
 */
public abstract class FileConfiguration {

    protected final Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;

    /**
     * Where this configuration holds nothing under a path, the defaults answer for it.
     */
    public void setDefaults(final FileConfiguration defaults) {
        this.defaults = defaults;
    }

    public Object get(final String path) {
        Object value = this.root;
        for (final String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value == null && this.defaults != null ? this.defaults.get(path) : value;
    }

    @SuppressWarnings("unchecked")
    public void set(final String path, final Object value) {
        final String[] keys = path.split("\\.");
        Map<String, Object> section = this.root;
        for (int index = 0; index < keys.length - 1; index++) {
            if (!(section.get(keys[index]) instanceof Map)) {
                section.put(keys[index], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[index]);
        }
        section.put(keys[keys.length - 1], value);
    }

    /**
     * The text of whatever is stored under the path, a section included, or null.
     */
    public String getString(final String path) {
        final Object value = this.get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(final String path) {
        return this.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(final String path) {
        return this.get(path) instanceof Boolean bool && bool;
    }

}
