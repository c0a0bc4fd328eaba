// Stand-in for the Bukkit API: an entity of some type in a world.
package org.bukkit.entity;

import org.bukkit.World;

public class Entity {

  private final EntityType type;
  private final World world;
  private String customName;

  public Entity(EntityType type, World world) {
    this.type = type;
    this.world = world;
  }

  public EntityType getType() {
    return this.type;
  }

  public World getWorld() {
    return this.world;
  }

  public String getCustomName() {
    return this.customName;
  }

  public void setCustomName(String customName) {
    this.customName = customName;
  }

  /**
   * Entities here never leave their world, so only a dead living entity is invalid.
   */
  public boolean isValid() {
    return true;
  }
}
