// Stand-in for the Bukkit API: a few of the server's entity types.
package org.bukkit.entity;

public enum EntityType {
  PLAYER, ARMOR_STAND, ARROW, ZOMBIE, SKELETON, CREEPER, PIG
}
