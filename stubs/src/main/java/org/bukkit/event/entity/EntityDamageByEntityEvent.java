// Stand-in for the Bukkit API: one entity damages another, before the damage is dealt.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageByEntityEvent extends Event {

  private final Entity damager;
  private final Entity entity;
  private final double damage;
  private boolean cancelled;

  public EntityDamageByEntityEvent(Entity damager, Entity entity, double damage) {
    this.damager = damager;
    this.entity = entity;
    this.damage = damage;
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

  public double getDamage() {
    return this.damage;
  }

  public boolean isCancelled() {
    return this.cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
