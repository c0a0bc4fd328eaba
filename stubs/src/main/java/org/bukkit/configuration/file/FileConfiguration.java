// Stand-in for the Bukkit API: a YAML file read into a configuration section with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration extends ConfigurationSection {

  public FileConfiguration(Map<?, ?> values) {
    super(values == null ? Collections.emptyMap() : values);
  }

  /**
   * An empty configuration when the file does not exist.
   */
  public static FileConfiguration load(File file) throws IOException {
    if(!file.isFile()) {
      return new FileConfiguration(null);
    }
    try(InputStream in = Files.newInputStream(file.toPath())) {
      return new FileConfiguration(new Yaml().<Map<?, ?>>load(in));
    }
  }
}
