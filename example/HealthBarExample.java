/*
 * Runs the plug-in jar named by args[0] against the Server and PluginManager classes, then fires
 * damage events and a command by hand; args[0] must be given, or main fails at once.
 */
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the stand-in server in target/example-server with the plug-in jar given as argument,
 * delivers a few hits and reloads the config; the players print what their action bars show.
 */
public class HealthBarExample {

  public static void main(String[] args) throws Exception {
    final Server server = new Server(new File("target/example-server"));
    final File jar = new File(server.getPluginsFolder(), new File(args[0]).getName());
    // The plugins folder has to exist first, since Files.copy does not create parent folders.
    server.getPluginsFolder().mkdirs();
    // REPLACE_EXISTING lets the example run again over the copy left by an earlier run, where
    // Files.copy would otherwise throw.
    Files.copy(new File(args[0]).toPath(), jar.toPath(), StandardCopyOption.REPLACE_EXISTING);

    final PluginManager pluginManager = server.getPluginManager();
    final JavaPlugin plugin = pluginManager.loadPlugin(jar);
    pluginManager.enablePlugin(plugin);

    final World world = new World("world");
    final Player steve = new Player("Steve", world, 20, 20, GameMode.SURVIVAL);
    final Player alex = new Player("Alex", world, 14, 20, GameMode.SURVIVAL);
    final LivingEntity zombie = new LivingEntity(EntityType.ZOMBIE, world, 20, 20);

    pluginManager.callEvent(new EntityDamageByEntityEvent(steve, zombie, 5));
    pluginManager.callEvent(new EntityDamageByEntityEvent(steve, alex, 4));
    // The arrow is the damager, but its shooter Alex is the player who receives this bar.
    pluginManager.callEvent(new EntityDamageByEntityEvent(new Projectile(EntityType.ARROW, world, alex), zombie, 9));
    server.dispatchCommand(steve, "healthbar reload");
  }
}
