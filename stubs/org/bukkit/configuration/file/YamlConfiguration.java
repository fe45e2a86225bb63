// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    public YamlConfiguration(Map<?, ?> values) {
        super(values);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // A top-level value that is not a map silently gives an empty config here, while
            // Bukkit logs it as an error.
            return new YamlConfiguration(new Yaml().load(in) instanceof Map<?, ?> values ? values : Map.of());
        } catch (Exception ex) {
            Logger.getGlobal().log(Level.SEVERE, "Cannot load " + file, ex);
            return new YamlConfiguration(Map.of());
        }
    }
}
