// Stand-in for the Bukkit API: a section of a YAML file, read with dotted paths.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

  private final Map<?, ?> values;

  public ConfigurationSection(Map<?, ?> values) {
    this.values = values;
  }

  /**
   * Follows a path such as "health-format.health-used" through the nested maps; null when any
   * part is missing.
   */
  public Object get(String path) {
    Object value = this.values;
    for(String key : path.split("\\.")) {
      if(!(value instanceof Map)) {
        return null;
      }
      value = ((Map<?, ?>) value).get(key);
    }
    return value;
  }

  public String getString(String path) {
    final Object value = this.get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(this.get(path));
  }

  /**
   * An empty list when the path is missing or holds no list.
   */
  public List<String> getStringList(String path) {
    final List<String> list = new ArrayList<>();
    final Object value = this.get(path);
    if(value instanceof List) {
      for(Object item : (List<?>) value) {
        // Bukkit skips null and non-scalar items; this stub keeps nulls and turns all else to
        // text.
        list.add(item == null ? null : item.toString());
      }
    }
    return list;
  }

  public ConfigurationSection getConfigurationSection(String path) {
    final Object value = this.get(path);
    return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value) : null;
  }

  /**
   * Only the keys of this section when deep is false; deep is not supported.
   */
  public Set<String> getKeys(boolean deep) {
    final Set<String> keys = new LinkedHashSet<>();
    for(Object key : this.values.keySet()) {
      keys.add(String.valueOf(key));
    }
    return keys;
  }
}
