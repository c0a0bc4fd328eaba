// Stand-in for the Bukkit API: a player, who prints what reaches its chat and action bar.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {

  private final String name;
  private final GameMode gameMode;
  private final Set<String> permissions = new HashSet<>();
  private final List<String> messages = new ArrayList<>();
  private final Spigot spigot = new Spigot();
  private String actionBar;

  public Player(String name, World world, double health, double maxHealth, GameMode gameMode) {
    super(EntityType.PLAYER, world, health, maxHealth);
    this.name = name;
    this.gameMode = gameMode;
  }

  public String getName() {
    return this.name;
  }

  public GameMode getGameMode() {
    return this.gameMode;
  }

  public void addPermission(String permission) {
    this.permissions.add(permission);
  }

  /**
   * Only added permissions count here; Bukkit also grants operators and plugin.yml permission
   * defaults.
   */
  public boolean hasPermission(String permission) {
    return this.permissions.contains(permission);
  }

  @Override
  public void sendMessage(String message) {
    this.messages.add(message);
    System.out.println("[" + this.name + "] " + message);
  }

  public List<String> getMessages() {
    return this.messages;
  }

  /**
   * What the action bar shows, with its colours as section-sign codes; null before any.
   */
  public String getActionBar() {
    // Bukkit offers no way to read the action bar back; this getter and its field exist only here.
    return this.actionBar;
  }

  public Spigot spigot() {
    return this.spigot;
  }

  /**
   * The chat components part of the player.
   */
  public class Spigot {

    public void sendMessage(ChatMessageType type, BaseComponent... components) {
      if(type != ChatMessageType.ACTION_BAR) {
        Player.this.sendMessage(BaseComponent.toLegacyText(components));
        return;
      }
      Player.this.actionBar = BaseComponent.toLegacyText(components);
      System.out.println("[" + Player.this.name + " action bar] " + BaseComponent.toPlainText(components));
    }
  }
}
