// Stand-in for the Bukkit API: loads plug-ins from plugin.yml, and passes events to listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

  private final Server server;
  private final List<Object[]> handlers = new ArrayList<>();

  public PluginManager(Server server) {
    this.server = server;
  }

  /**
   * Loads a plug-in jar or classes folder: reads its plugin.yml, creates its main class, gives it
   * its data folder plugins/name and registers the commands it declares.
   */
  public JavaPlugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
    final URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, this.getClass().getClassLoader());
    final URL descriptionFile = loader.findResource("plugin.yml");
    if(descriptionFile == null) {
      throw new IOException("No plugin.yml in " + file);
    }
    final Map<String, Object> description;
    try(InputStream in = descriptionFile.openStream()) {
      description = new Yaml().load(in);
    }
    final String name = (String) description.get("name");
    final JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
    plugin.init(this.server, new File(this.server.getPluginsFolder(), name), loader);

    final Object commands = description.get("commands");
    if(commands instanceof Map) {
      for(Map.Entry<?, ?> entry : ((Map<?, ?>) commands).entrySet()) {
        final Object usage = entry.getValue() instanceof Map ? ((Map<?, ?>) entry.getValue()).get("usage") : null;
        final String command = String.valueOf(entry.getKey()).toLowerCase();
        this.server.getCommands().put(command, new PluginCommand(usage == null ? "/" + command : usage.toString(), plugin));
      }
    }
    return plugin;
  }

  public void enablePlugin(JavaPlugin plugin) {
    // Bukkit skips an already enabled plug-in; here each call runs onEnable again.
    plugin.onEnable();
  }

  public void registerEvents(Listener listener, JavaPlugin plugin) {
    for(Method method : listener.getClass().getMethods()) {
      // Bukkit rejects a handler whose parameter is no Event; here any one-parameter method is
      // kept.
      if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        this.handlers.add(new Object[] {listener, method});
      }
    }
  }

  /**
   * Calls each registered handler whose parameter accepts the event, in the order registered.
   */
  public void callEvent(Event event) {
    // Unlike Bukkit, handler priorities and ignoreCancelled play no part here.
    for(Object[] handler : this.handlers) {
      final Method method = (Method) handler[1];
      if(method.getParameterTypes()[0].isInstance(event)) {
        try {
          method.invoke(handler[0], event);
        } catch (IllegalAccessException | InvocationTargetException e) {
          throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
        }
      }
    }
  }
}
