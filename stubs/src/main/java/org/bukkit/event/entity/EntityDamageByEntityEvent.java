// Stand-in for the Bukkit API: one entity damages another, before the damage is dealt.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

  private final Entity damager;
  private final Entity entity;
  private final double finalDamage;
  private boolean cancelled;

  public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
    this(damager, entity, damage, 0);
  }

  /**
   * The reduction is what armour and the like take off the damage.
   */
  public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage, double reduction) {
    this.damager = damager;
    this.entity = entity;
    this.finalDamage = damage - reduction;
  }

  public Entity getDamager() {
    return this.damager;
  }

  public Entity getEntity() {
    return this.entity;
  }

  public EntityType getEntityType() {
    return this.entity.getType();
  }

  public double getFinalDamage() {
    return this.finalDamage;
  }

  public boolean isCancelled() {
    return this.cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
