package nl.cynozo.healthbar.actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * Sends text to a player's action bar, the line above the hotbar.
 */
public class ActionBar {

  /**
   * Colour codes already translated to section signs in the message show as colours.
   */
  public void sendActionBar(Player player, String message) {
    // fromLegacyText splits the text at each section-sign code, so the colours carry over.
    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
  }
}
