// Stand-in for the Bukkit API: an entity with health.
package org.bukkit.entity;

import org.bukkit.World;

public class LivingEntity extends Entity {

  /**
   * Fixed here; Bukkit changes health through setHealth and damage.
   */
  private final double health;
  private final double maxHealth;

  public LivingEntity(EntityType type, World world, double health, double maxHealth) {
    super(type, world);
    this.health = health;
    this.maxHealth = maxHealth;
  }

  public double getHealth() {
    return this.health;
  }

  public double getMaxHealth() {
    return this.maxHealth;
  }

  @Override
  public boolean isValid() {
    return this.health > 0;
  }
}
