// Stand-in for the Minecraft server: a root folder, its plug-ins and their commands.
package org.bukkit;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public class Server {

  private final File root;
  private final PluginManager pluginManager = new PluginManager(this);
  private final Map<String, PluginCommand> commands = new HashMap<>();

  public Server(File root) {
    this.root = root;
  }

  public File getPluginsFolder() {
    return new File(this.root, "plugins");
  }

  public PluginManager getPluginManager() {
    return this.pluginManager;
  }

  /**
   * Commands by their lower-case name, filled as plug-ins are loaded.
   */
  public Map<String, PluginCommand> getCommands() {
    return this.commands;
  }

  /**
   * Runs a command line without its slash, e.g. "healthbar reload". When the executor returns
   * false the sender gets the command's usage. Returns false when no such command exists.
   */
  public boolean dispatchCommand(CommandSender sender, String line) {
    final String[] words = line.trim().split("\\s+");
    final PluginCommand command = this.commands.get(words[0].toLowerCase());
    if(command == null) {
      return false;
    }
    final String[] args = new String[words.length - 1];
    System.arraycopy(words, 1, args, 0, args.length);
    if(command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, words[0], args)) {
      // Unlike Bukkit, <command> in the usage is not replaced and lines are not split.
      sender.sendMessage(command.getUsage());
    }
    return true;
  }
}
