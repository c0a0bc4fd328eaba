/*
 * Bukkit plugin entry point that, on enable, writes the default config if none exists, loads it
 * through the handler, and registers the damage listener and the command executor. ActionBar and
 * PluginHandler are each built on first getter call and then reused, so the listener and command
 * share one loaded set of settings.
 */
package nl.cynozo.healthbar;

import nl.cynozo.healthbar.actionbar.ActionBar;
import nl.cynozo.healthbar.commands.CommandHealthBar;
import nl.cynozo.healthbar.handle.PluginHandler;
import nl.cynozo.healthbar.listener.EntityListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

  private ActionBar actionBar;
  private PluginHandler pluginHandler;

  @Override
  public void onEnable() {
    // Runs before load so getConfig finds the bundled defaults on a first start.
    saveDefaultConfig();

    this.getPluginHandler().load();

    // Register listeners
    this.getServer().getPluginManager().registerEvents(new EntityListener(this), this);

    // Register command
    this.getCommand("healthbar").setExecutor(new CommandHealthBar(this));
  }

  public ActionBar getActionBar() {
    if(this.actionBar == null) {
      this.actionBar = new ActionBar();
    }
    return this.actionBar;
  }

  public PluginHandler getPluginHandler() {
    if(this.pluginHandler == null) {
      this.pluginHandler = new PluginHandler(this);
    }
    return this.pluginHandler;
  }
}
