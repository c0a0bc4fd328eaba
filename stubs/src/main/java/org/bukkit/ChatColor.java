// Stand-in for the Bukkit API: only the colour-code translation that the plug-in calls.
package org.bukkit;

public final class ChatColor {

  private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

  private ChatColor() {
  }

  /**
   * Turns each altColorChar that stands before a colour or format code into the section sign,
   * with the code in lower case. Every other altColorChar stays.
   */
  public static String translateAlternateColorCodes(char altColorChar, String text) {
    final char[] chars = text.toCharArray();
    for(int i = 0; i < chars.length - 1; i++) {
      if(chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
        chars[i] = '\u00A7';
        chars[i + 1] = Character.toLowerCase(chars[i + 1]);
      }
    }
    return new String(chars);
  }
}
