// Stand-in for the Bukkit API: an armor stand, a living entity that is no mob.
package org.bukkit.entity;

import org.bukkit.World;

public class ArmorStand extends LivingEntity {

  public ArmorStand(World world) {
    super(EntityType.ARMOR_STAND, world, 20, 20);
  }
}
