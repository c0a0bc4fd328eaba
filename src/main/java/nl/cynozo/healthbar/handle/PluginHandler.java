/*
 * Reads config.yml into typed fields that EntityListener queries on every damage event. load must
 * run before those queries; Main.onEnable calls it once at startup. Lists and the name map are
 * replaced by fresh instances on each load, entity type names are matched case-insensitively, and
 * unknown names are printed and skipped rather than stopping the load.
 */
package nl.cynozo.healthbar.handle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.cynozo.healthbar.Main;
import nl.cynozo.healthbar.actionbar.BarFormat;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;

public class PluginHandler {

  /**
   * Source of the configuration and of the data folder name used in the skip messages.
   */
  private Main plugin;

  private BarFormat barFormat;

  private List<String> disabledWorlds;
  /**
   * These three start empty so they can be read before load; disabledWorlds is only set by load.
   */
  private List<String> disabledGamemodes = new ArrayList<>();
  private List<EntityType> disabledEntities = new ArrayList<>();
  private Map<EntityType, String> entityNames = new HashMap<>();

  private boolean disablePlayers, usePermission, useCustomNames;

  public PluginHandler(Main plugin) {
    this.plugin = plugin;
  }

  /**
   * Safe to call again after a config reload: every field is reassigned, so nothing from an
   * earlier call is carried over.
   */
  public void load() {
    final FileConfiguration c = this.plugin.getConfig();
    this.setBarFormat(new BarFormat(c.getString("format"), c.getString("health-format.health-used"), c.getString("health-format.health-not-used")));

    this.setDisabledWorlds(c.getStringList("disabled-worlds"));
    // Fresh collections so entries from a previous load are dropped instead of being appended to
    // again.
    this.setDisabledEntities(new ArrayList<>());
    this.setDisabledGamemodes(new ArrayList<>());
    this.setEntityNames(new HashMap<>());

    // The gamemode list is only read when the switch is on; otherwise it stays empty, which the
    // listener treats as no gamemode being disabled.
    if(c.getBoolean("gamemode-settings.enable-gamemode-settings")) {
      this.setDisabledGamemodes(c.getStringList("gamemode-settings.disabled-gamemodes"));
    }

    // Each name is upper-cased before lookup, so "zombie" becomes ZOMBIE; valueOf throws
    // IllegalArgumentException for an unknown name, which is caught so the loop moves on to the
    // next entry.
    for(String type : c.getStringList("disabled-entities")) {
      try {
        if(type == null) continue;
        this.disabledEntities.add(EntityType.valueOf(type.toUpperCase()));
      } catch (IllegalArgumentException e) {
        System.out.println("SKIPPING ENTITY: Invalid entity type in disabled-entities " + this.plugin.getDataFolder().getName() + " config.yml (Corrupt name: " + type + ")");
      }
    }

    // The section is optional; getKeys(false) yields only its direct keys, one per entity type.
    if(c.get("display-names") != null) {
      for(String type : c.getConfigurationSection("display-names").getKeys(false)) {
        try {
          // The key is upper-cased for the EntityType, but the lookup path keeps the key's
          // original case. Colour codes are translated on the value, so the name shows in colour.
          this.entityNames.put(EntityType.valueOf(type.toUpperCase()), ChatColor.translateAlternateColorCodes('&', c.getString("display-names." + type)));
        } catch (IllegalArgumentException e) {
          System.out.println("SKIPPING ENTITY: Invalid entity type in display-names " + this.plugin.getDataFolder().getName() + " config.yml (Corrupt name: " + type + ")");
        }
      }
    }

    // getBoolean gives false for a missing key, so each of these options is off unless set.
    this.setDisablePlayers(c.getBoolean("disable-players"));
    this.setUsePermission(c.getBoolean("enable-permission"));
    this.setUseCustomNames(c.getBoolean("use-customname"));
  }

  public BarFormat getBarFormat() {
    return barFormat;
  }

  public void setBarFormat(BarFormat barFormat) {
    this.barFormat = barFormat;
  }

  public List<String> getDisabledWorlds() {
    return disabledWorlds;
  }

  public void setDisabledWorlds(List<String> disabledWorlds) {
    this.disabledWorlds = disabledWorlds;
  }

  public List<String> getDisabledGamemodes() {
    return disabledGamemodes;
  }

  public void setDisabledGamemodes(List<String> disabledGamemodes) {
    this.disabledGamemodes = disabledGamemodes;
  }

  public boolean isUsePermission() {
    return usePermission;
  }

  public void setUsePermission(boolean usePermission) {
    this.usePermission = usePermission;
  }

  public void setDisablePlayers(boolean disablePlayers) {
    this.disablePlayers = disablePlayers;
  }

  public void setDisabledEntities(List<EntityType> disabledEntities) {
    this.disabledEntities = disabledEntities;
  }

  public boolean isDisablePlayers() {
    return disablePlayers;
  }

  public List<EntityType> getDisabledEntities() {
    return disabledEntities;
  }

  public Map<EntityType, String> getEntityNames() {
    return entityNames;
  }

  public void setEntityNames(Map<EntityType, String> entityNames) {
    this.entityNames = entityNames;
  }

  public boolean isUseCustomNames() {
    return useCustomNames;
  }

  public void setUseCustomNames(boolean useCustomNames) {
    this.useCustomNames = useCustomNames;
  }
}
