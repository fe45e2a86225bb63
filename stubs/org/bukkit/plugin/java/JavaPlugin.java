// Stand-in for the Bukkit server API, with the server's part of enabling a plug-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private File dataFolder;
    private Logger logger;

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    public InputStream getResource(String filename) {
        return getClass().getClassLoader().getResourceAsStream(filename);
    }

    public void onEnable() {
    }

    /**
     * Plays the server's part: reads main and name from plugin.yml and sets the data folder to
     * pluginsFolder/name without creating it. It then calls onEnable.
     */
    public static JavaPlugin enablePlugin(File pluginsFolder) throws Exception {
        Map<String, String> description;
        try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = Class.forName(description.get("main")).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
        pluginsFolder.mkdirs();
        plugin.dataFolder = new File(pluginsFolder, description.get("name"));
        plugin.logger = Logger.getLogger(description.get("name"));
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        enablePlugin(new File(args[0]));
    }
}
