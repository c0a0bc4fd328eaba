/*
 * Tests the plug-in end to end: start builds a Server in a temporary folder, may write config.yml,
 * then loads target/classes, so the main sources must be compiled first. Tests fire damage events
 * or commands through that server and compare what each Player recorded with strings built by
 * bar(). A second start in one test builds a new Server and PluginManager, so listeners from the
 * first no longer hear events, while the folder and its config.yml stay.
 */
package nl.cynozo.healthbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loads the plug-in from target/classes into the server stand-in, as a server loads plugins.
 */
public class HealthBarTest {

  /**
   * Every written config begins with this; tests expect the hit entity's name where %damager
   * stands, then one '&c|' per health point left and one '&7.' per point lost, out of the maximum
   * health.
   */
  private static final String BASE = "format: '%damager %health'\nhealth-format: {health-used: '&c|', health-not-used: '&7.'}\n";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private final World world = new World("world");
  private Server server;

  /**
   * Writes BASE and the given lines as config.yml, unless null, then loads and enables the plug-in.
   */
  private void start(String config) throws Exception {
    this.server = new Server(this.folder.getRoot());
    // With null the folder stays empty and the plug-in saves its bundled config.yml; "" still
    // writes BASE alone.
    if(config != null) {
      this.writeConfig(BASE + config);
    }
    final PluginManager pluginManager = this.server.getPluginManager();
    pluginManager.enablePlugin(pluginManager.loadPlugin(new File("target/classes")));
  }

  private void writeConfig(String config) throws Exception {
    // The HealthBar folder must match the plugin.yml name, since loadPlugin makes plugins/<name>
    // the data folder.
    final File file = new File(this.server.getPluginsFolder(), "HealthBar/config.yml");
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
  }

  private Player player(String name, GameMode gameMode) {
    return new Player(name, this.world, 20, 20, gameMode);
  }

  private LivingEntity mob(EntityType type, World world, double health) {
    return new LivingEntity(type, world, health, 20);
  }

  private void hit(Entity damager, Entity target, double damage) {
    this.server.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, target, damage));
  }

  /**
   * The action bar as a player sees it with the test symbols: the name, then red '|' and grey '.'.
   */
  private static String bar(String name, int used, int unused) {
    final StringBuilder bar = new StringBuilder(name + " ");
    for(int i = 0; i < used + unused; i++) {
      bar.append(i < used ? "\u00A7c|" : "\u00A77.");
    }
    return bar.toString();
  }

  @Test
  public void startWritesDefaultConfigAndHitOnMobShowsBar() throws Exception {
    this.start(null);
    final File written = new File(this.server.getPluginsFolder(), "HealthBar/config.yml");
    // With no config written, the saved file must equal the bundled config.yml byte for byte.
    assertArrayEquals(Files.readAllBytes(new File("target/classes/config.yml").toPath()), Files.readAllBytes(written.toPath()));

    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    this.hit(steve, this.mob(EntityType.ZOMBIE, this.world, 20), 5.7);
    // 20 - 5.7 leaves 14.3 health, shown as 15 used and 5 unused, so the health left is rounded
    // up.
    assertEquals(bar("\u00A7fZombie", 15, 5), steve.getActionBar());
  }

  @Test
  public void displayNameWinsOverCustomNameAndCustomNameOverTypeName() throws Exception {
    this.start("display-names: {pig: '&dPiggy'}\nuse-customname: true\n");
    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    final LivingEntity pig = this.mob(EntityType.PIG, this.world, 20);
    pig.setCustomName("Bob");
    this.hit(steve, pig, 0);
    // The pig has both a display-names entry and a custom name; the entry wins, with its own &d
    // colour.
    assertEquals(bar("\u00A7dPiggy", 20, 0), steve.getActionBar());

    final LivingEntity zombie = this.mob(EntityType.ZOMBIE, this.world, 20);
    zombie.setCustomName("Bob");
    this.hit(steve, zombie, 0);
    assertEquals(bar("\u00A7fBob", 20, 0), steve.getActionBar());
  }

  @Test
  public void armorStandGetsNoBarAndHealthLeftAfterArmourRoundsUp() throws Exception {
    this.start("");
    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    this.hit(steve, new ArmorStand(this.world), 1);
    assertNull(steve.getActionBar());

    this.hit(steve, this.mob(EntityType.ZOMBIE, this.world, 14.5), 5);
    // 14.5 - 5 = 9.5 left, rounded up to 10 used and 10 unused.
    assertEquals(bar("\u00A7fZombie", 10, 10), steve.getActionBar());

    // Damage 8 with reduction 4 gives final damage 4, and the bar counts only that: 20 - 4 = 16.
    this.server.getPluginManager().callEvent(new EntityDamageByEntityEvent(steve, this.mob(EntityType.ZOMBIE, this.world, 20), 8, 4));
    assertEquals(bar("\u00A7fZombie", 16, 4), steve.getActionBar());
  }

  @Test
  public void playersSeeEachOtherAndVictimSeesAttackersFullHealth() throws Exception {
    this.start("");
    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    final Player alex = this.player("Alex", GameMode.SURVIVAL);
    this.hit(steve, alex, 5);
    assertEquals(bar("\u00A7fAlex", 15, 5), steve.getActionBar());
    // The victim sees the attacker, whose health is full because only Alex was hit.
    assertEquals(bar("\u00A7fSteve", 20, 0), alex.getActionBar());

    // A new server reads disable-players, which stops bars for both attacker and victim of a
    // player hit.
    this.start("disable-players: true\n");
    final Player attacker = this.player("Steve", GameMode.SURVIVAL);
    final Player victim = this.player("Alex", GameMode.SURVIVAL);
    this.hit(attacker, victim, 5);
    assertNull(attacker.getActionBar());
    assertNull(victim.getActionBar());
  }

  @Test
  public void onlyArrowsShotByPlayersShowBars() throws Exception {
    this.start("");
    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    final Player alex = this.player("Alex", GameMode.SURVIVAL);
    this.hit(new Projectile(EntityType.ARROW, this.world, steve), this.mob(EntityType.ZOMBIE, this.world, 20), 6);
    assertEquals(bar("\u00A7fZombie", 14, 6), steve.getActionBar());

    this.hit(new Projectile(EntityType.ARROW, this.world, steve), alex, 6);
    // A player hit by an arrow sees the shooter, not the arrow.
    assertEquals(bar("\u00A7fSteve", 20, 0), alex.getActionBar());

    final LivingEntity skeleton = this.mob(EntityType.SKELETON, this.world, 20);
    final Player victim = this.player("Victim", GameMode.SURVIVAL);
    this.hit(new Projectile(EntityType.ARROW, this.world, skeleton), victim, 6);
    // A skeleton's arrow gives the player it hits no bar.
    assertNull(victim.getActionBar());
  }

  @Test
  public void worldEntityAndPermissionFilters() throws Exception {
    // The unknown name no_such_mob must not stop creeper from being filtered.
    this.start("disabled-worlds: [nether]\ndisabled-entities: [no_such_mob, creeper]\nenable-permission: true\n");
    final Player allowed = this.player("Steve", GameMode.SURVIVAL);
    allowed.addPermission("healthbar.show-bar");
    this.hit(allowed, this.mob(EntityType.ZOMBIE, new World("nether"), 20), 1);
    this.hit(allowed, this.mob(EntityType.CREEPER, this.world, 20), 1);
    assertNull(allowed.getActionBar());

    final Player denied = this.player("Alex", GameMode.SURVIVAL);
    this.hit(denied, this.mob(EntityType.ZOMBIE, this.world, 20), 1);
    assertNull(denied.getActionBar());
    this.hit(allowed, this.mob(EntityType.ZOMBIE, this.world, 20), 1);
    assertEquals(bar("\u00A7fZombie", 19, 1), allowed.getActionBar());
  }

  @Test
  public void gameModeFilterOnlyWhileEnabledAndCancelledEventsShowNoBar() throws Exception {
    final String gameModes = "gamemode-settings: {enable-gamemode-settings: %s, disabled-gamemodes: [creative]}\n";
    this.start(String.format(gameModes, "false"));
    final Player creative = this.player("Steve", GameMode.CREATIVE);
    this.hit(creative, this.mob(EntityType.ZOMBIE, this.world, 20), 0);
    // With enable-gamemode-settings false the disabled-gamemodes list is ignored, so a creative
    // player still sees the bar.
    assertEquals(bar("\u00A7fZombie", 20, 0), creative.getActionBar());

    this.start(String.format(gameModes, "true"));
    final Player other = this.player("Alex", GameMode.CREATIVE);
    this.hit(other, this.mob(EntityType.ZOMBIE, this.world, 20), 0);
    assertNull(other.getActionBar());

    final Player survival = this.player("Alex", GameMode.SURVIVAL);
    final EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(survival, this.mob(EntityType.ZOMBIE, this.world, 20), 0);
    // Cancelled before any listener runs; callEvent still passes it to them, and they must show
    // nothing.
    event.setCancelled(true);
    this.server.getPluginManager().callEvent(event);
    assertNull(survival.getActionBar());
  }

  @Test
  public void reloadPicksUpEditedConfigAndBareCommandAnswersUsage() throws Exception {
    this.start("");
    final Player steve = this.player("Steve", GameMode.SURVIVAL);
    this.server.dispatchCommand(steve, "healthbar");
    // Without reload the executor returns false, so Server.dispatchCommand sends the usage from
    // plugin.yml.
    assertEquals("/healthbar reload", steve.getMessages().get(0));

    // The file changes while the plug-in runs, and the bar after reload shows the new format.
    this.writeConfig(BASE.replace("%damager", "Hit %damager"));
    this.server.dispatchCommand(steve, "healthbar reload");
    this.hit(steve, this.mob(EntityType.ZOMBIE, this.world, 20), 0);
    assertEquals(bar("\u00A7fHit Zombie", 20, 0), steve.getActionBar());
  }
}
