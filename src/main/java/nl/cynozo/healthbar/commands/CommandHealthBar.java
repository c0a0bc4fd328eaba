package nl.cynozo.healthbar.commands;

import nl.cynozo.healthbar.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Handles /healthbar. Only "reload" is known; anything else returns false, so that the server
 * answers with the usage from plugin.yml.
 */
public class CommandHealthBar implements CommandExecutor {

  private Main plugin;

  public CommandHealthBar(Main plugin) {
    this.plugin = plugin;
  }

  /**
   * Reads config.yml again from disk and rebuilds the settings from it.
   */
  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Case is ignored, so "RELOAD" works too; "reload" with more words after it counts as a wrong
    // use.
    if(args.length != 1 || !args[0].equalsIgnoreCase("reload")) {
      return false;
    }
    this.plugin.reloadConfig();
    this.plugin.getPluginHandler().load();
    sender.sendMessage("HealthBar config reloaded.");
    // Returning true keeps the server from also sending the usage.
    return true;
  }
}
