// Stand-in for the Bukkit API: the base class of a plug-in, with its data folder and config.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {

  private Server server;
  private File dataFolder;
  private URLClassLoader loader;
  private FileConfiguration config;

  /**
   * Called by the plugin manager right after it creates the plug-in.
   */
  public final void init(Server server, File dataFolder, URLClassLoader loader) {
    this.server = server;
    this.dataFolder = dataFolder;
    this.loader = loader;
  }

  public void onEnable() {
  }

  public Server getServer() {
    return this.server;
  }

  public File getDataFolder() {
    return this.dataFolder;
  }

  /**
   * Null when plugin.yml does not declare the command for this plug-in.
   */
  public PluginCommand getCommand(String name) {
    final PluginCommand command = this.server.getCommands().get(name.toLowerCase());
    return command != null && command.getPlugin() == this ? command : null;
  }

  /**
   * Copies the config.yml inside the plug-in's own jar into the data folder, unless one is there.
   */
  public void saveDefaultConfig() {
    final File file = new File(this.dataFolder, "config.yml");
    final URL resource = this.loader.findResource("config.yml");
    if(file.exists() || resource == null) {
      return;
    }
    try(InputStream in = resource.openStream()) {
      this.dataFolder.mkdirs();
      Files.copy(in, file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Read from the data folder on first use.
   */
  public FileConfiguration getConfig() {
    if(this.config == null) {
      this.reloadConfig();
    }
    return this.config;
  }

  public void reloadConfig() {
    try {
      // Unlike Bukkit, the jar's config.yml is not set as defaults, so keys missing from the file
      // read as absent.
      this.config = FileConfiguration.load(new File(this.dataFolder, "config.yml"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
