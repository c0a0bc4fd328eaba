/*
 * Reacts to each entity-on-entity damage event by sending action-bar text when a player caused it,
 * either by hitting directly or through a projectile they shot. The BarFormat template has
 * %damager replaced by a name and %health by a symbol bar built from the victim's health after the
 * hit. Settings from PluginHandler filter out disabled worlds and victim types, and for direct
 * hits also permission, gamemode and player-versus-player. Between two players both sides get a
 * bar; against a mob only the attacking player does, naming it by its configured display name,
 * else its custom name when enabled, else its capitalised type name.
 */
package nl.cynozo.healthbar.listener;

import nl.cynozo.healthbar.Main;
import nl.cynozo.healthbar.actionbar.BarFormat;

import org.bukkit.ChatColor;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityListener implements Listener {

    private Main plugin;

    public EntityListener(Main plugin) {
        this.plugin = plugin;

    }

    /**
     * Builds one used symbol per remaining health point, rounding a partial point up, then pads
     * with not-used symbols up to whole max health. Example: health 20, max 20, damage 5.7 gives
     * int_damage 5, the first loop runs while i < 15 for 15 used symbols, then 5 not-used ones
     * follow. Health 7.5 with damage 0 gives 8 used symbols, since i runs 0 to 7.
     */
    private String getEntityHealth(LivingEntity entity, double damage) {
        final StringBuilder health = new StringBuilder();
        final BarFormat format = this.plugin.getPluginHandler().getBarFormat();

        // Callers return early on a null format, and load always sets one, so this is only reached
        // if load has not run.
        if(format == null) {
            throw new IllegalStateException("BarFormat can not be null at this point...");
        }

        // The cast truncates, so 5.7 becomes 5 and fractional damage never removes a symbol.
        final int int_damage = (int) damage;
        int done = 0;
        // When damage meets or exceeds health the bound is zero or negative and no used symbols
        // are added.
        for(int i = 0; i < (entity.getHealth() - int_damage); i++) {
            health.append(ChatColor.translateAlternateColorCodes('&', format.getHealthUsed()));
            done++;
        }

        // Runs max-health times but appends only while done is below max, so together with the
        // first loop the bar holds exactly int max-health symbols unless the used count already
        // exceeds that.
        for(int i2 = 0; i2 < (int) entity.getMaxHealth(); i2++) {
            if(done < (int) entity.getMaxHealth()) {
                health.append(ChatColor.translateAlternateColorCodes('&', format.getHealthNotUsed()));
                done++;
            }
        }

        return health.toString();
    }

    @EventHandler
    public void onDamageReceived(EntityDamageByEntityEvent e) {

        // A cancelled hit does no damage, so no bar is shown for it.
        if(e.isCancelled()) return;

        // Worlds match by exact name; the entity check uses the victim's type.
        if(this.plugin.getPluginHandler().getDisabledWorlds().contains(e.getEntity().getWorld().getName())
                || this.plugin.getPluginHandler().getDisabledEntities().contains(e.getEntity().getType())) {
            return;
        }

        // These checks cover only a player hitting directly; a projectile's shooter does not pass
        // through them.
        if(e.getDamager() instanceof Player) {
            final Player d = (Player) e.getDamager();
            if(d.isValid()) {
                if(this.plugin.getPluginHandler().isUsePermission() && !d.hasPermission("healthbar.show-bar")) {
                    return;
                }

                // The gamemode is compared in lower case, so SURVIVAL matches a config entry
                // "survival" but not "SURVIVAL".
                if(!this.plugin.getPluginHandler().getDisabledGamemodes().isEmpty()
                        && this.plugin.getPluginHandler().getDisabledGamemodes().contains(d.getGameMode().toString().toLowerCase())) {
                    return;
                }
            }
        }

        // A living damager that is not a player falls through this branch and nothing is sent.
        if(e.getDamager() instanceof LivingEntity) {
            if(e.getDamager() instanceof Player) {
                final Player player = (Player) e.getDamager();

                if(player.isValid()) {
                    if(e.getEntity() instanceof Player) {
                        // With disable-players on, hits between two players produce no bar for
                        // either side.
                        if(this.plugin.getPluginHandler().isDisablePlayers()) {
                            return;
                        }

                        final Player entity = (Player) e.getEntity();

                        if(entity.isValid()) {
                            final BarFormat format = this.plugin.getPluginHandler().getBarFormat();

                            if(format == null) {
                                return;
                            }

                            // The victim is shown the attacker's bar, built from the attacker's
                            // health as it is: only the victim takes this hit's damage.
                            this.plugin
                                    .getActionBar()
                                    .sendActionBar(
                                            entity,
                                            format.getBarFormat().replace("%damager", player.getName())
                                                    .replace("%health", this.getEntityHealth(player, 0)));

                            // The attacker sees the victim's bar with the hit's final damage taken
                            // off.
                            this.plugin
                                    .getActionBar()
                                    .sendActionBar(
                                            player,
                                            format.getBarFormat().replace("%damager", entity.getName())
                                                    .replace("%health", this.getEntityHealth(entity, e.getFinalDamage())));
                        }
                    } else if(e.getEntity() instanceof LivingEntity && !(e.getEntity() instanceof ArmorStand)) {
                        // Armor stands are living entities but are excluded from this branch.
                        final BarFormat format = this.plugin.getPluginHandler().getBarFormat();

                        if(format == null) {
                            return;
                        }

                        // The type name is capitalised below: ZOMBIE becomes "Zombie", and
                        // CAVE_SPIDER becomes "Cave_spider", keeping the underscore.
                        final String name = e.getEntity().getType().name();

                        // A configured display name takes priority over custom names and the type
                        // name.
                        if(this.plugin.getPluginHandler().getEntityNames().containsKey(e.getEntityType())) {
                            this.plugin
                                    .getActionBar()
                                    .sendActionBar(
                                            player,
                                            format.getBarFormat()
                                                    .replace("%damager",
                                                            this.plugin.getPluginHandler().getEntityNames().get(e.getEntityType()))
                                                                    .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                        } else {
                            // A custom name is used only when the option is on, falling back to
                            // the type name when the entity has none.
                            if (this.plugin.getPluginHandler().isUseCustomNames()) {
                                this.plugin
                                        .getActionBar()
                                        .sendActionBar(
                                                player,
                                                format.getBarFormat()
                                                        .replace("%damager",
                                                                e.getEntity().getCustomName() != null ? e.getEntity().getCustomName() : name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase())
                                                        .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                            } else {
                                this.plugin
                                        .getActionBar()
                                        .sendActionBar(
                                                player,
                                                format.getBarFormat()
                                                        .replace("%damager",
                                                                name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase())
                                                        .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                            }
                        }
                    }
                }
            }
        } else if(e.getDamager() instanceof Projectile) {
            // In this branch only the world and victim-type filters above have applied.
            final Projectile projectile = (Projectile) e.getDamager();

            // A shooter that is not a player, such as a mob or dispenser, leads to nothing being
            // sent.
            if(projectile != null && projectile.getShooter() instanceof Player) {
                final Player player = (Player) projectile.getShooter();

                final BarFormat format = this.plugin.getPluginHandler().getBarFormat();

                if(format == null) {
                    return;
                }

                // Non-living targets get no bar.
                if(e.getEntity() instanceof LivingEntity) {
                    if(e.getEntity() instanceof Player) {
                        // Same pair of messages as a direct hit between players: the victim sees
                        // the shooter's full bar, the shooter sees the victim's bar after damage.
                        final Player entity = (Player) e.getEntity();
                        this.plugin
                                .getActionBar()
                                .sendActionBar(
                                        entity,
                                        format.getBarFormat().replace("%damager", player.getName())
                                                .replace("%health", this.getEntityHealth(player, 0)));

                        this.plugin
                                .getActionBar()
                                .sendActionBar(
                                        player,
                                        format.getBarFormat().replace("%damager", entity.getName())
                                                .replace("%health", this.getEntityHealth(entity, e.getFinalDamage())));
                    } else {
                        // The mob's name is chosen with the same priority as for direct hits:
                        // display name, then custom name if enabled, then capitalised type name.
                        final String name = e.getEntity().getType().name();

                        if(this.plugin.getPluginHandler().getEntityNames().containsKey(e.getEntityType())) {
                            this.plugin
                                    .getActionBar()
                                    .sendActionBar(
                                            player,
                                            format.getBarFormat()
                                                    .replace("%damager",
                                                            this.plugin.getPluginHandler().getEntityNames().get(e.getEntityType()))
                                                                    .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                        } else {
                            if (this.plugin.getPluginHandler().isUseCustomNames()) {
                                this.plugin
                                        .getActionBar()
                                        .sendActionBar(
                                                player,
                                                format.getBarFormat()
                                                        .replace("%damager",
                                                                e.getEntity().getCustomName() != null ? e.getEntity().getCustomName() : name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase())
                                                        .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                            } else {
                                this.plugin
                                        .getActionBar()
                                        .sendActionBar(
                                                player,
                                                format.getBarFormat()
                                                        .replace("%damager",
                                                                name.substring(0, 1).toUpperCase() + name.substring(1).toLowerCase())
                                                        .replace("%health", this.getEntityHealth((LivingEntity) e.getEntity(), e.getFinalDamage())));
                            }
                        }
                    }
                }
            }
        }
    }
}
