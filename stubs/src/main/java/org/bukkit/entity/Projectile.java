// Stand-in for the Bukkit API: a projectile such as an arrow, and who shot it.
package org.bukkit.entity;

import org.bukkit.World;

public class Projectile extends Entity {

  private final LivingEntity shooter;

  public Projectile(EntityType type, World world, LivingEntity shooter) {
    super(type, world);
    this.shooter = shooter;
  }

  /**
   * Bukkit's getShooter returns a ProjectileSource, which need not be a living entity.
   */
  public LivingEntity getShooter() {
    return this.shooter;
  }
}
