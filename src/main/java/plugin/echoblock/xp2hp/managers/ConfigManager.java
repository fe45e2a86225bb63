/*
 * Loads the plugin's YAML settings from config.yml in the data folder, first copying the bundled
 * default resource there when no file exists. reloadConfig clears and refills the per-level
 * max-health map, the per-level stat boost lists and the notify-levels set, so those getters hold
 * nothing until it has run. The message and boolean getters read the loaded configuration on each
 * call, so initializeConfig or reloadConfig must run first or config is still null. Getters hand
 * out the live collections, which reloadConfig empties and refills in place.
 */
package plugin.echoblock.xp2hp.managers;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

import plugin.echoblock.xp2hp.XP2HPPlugin;

public class ConfigManager {
    private final XP2HPPlugin plugin;
    private final HashMap<Integer, Double> healthByLevel = new HashMap<>();
    /**
     * Maps a level to its list of (lowercased attribute name, amount) pairs, parsed from
     * "name;amount" strings.
     */
    private final Map<Integer, List<Map.Entry<String, Double>>> statBoosts = new HashMap<>();
    private final Set<Integer> notifyAtLevels = new HashSet<>();
    private boolean notifyOnlyExactLevels = false;
    private File configFile;
    private FileConfiguration config;

    public ConfigManager(XP2HPPlugin plugin) {
        this.plugin = plugin;
    }

    public HashMap<Integer, Double> getHealthMap() {
        return healthByLevel;
    }

    public Map<Integer, List<Map.Entry<String, Double>>> getStatBoostMap() {
        return statBoosts;
    }

    public String getHealthUpdateNotification() {
        return config.getString("max-health-update-message", "<green><bold>You are growing Stronger!</bold></green>");
    }

    public boolean shouldHealOnUpdate() {
        return config.getBoolean("heal-on-health-update", true);
    }

    public boolean isUnsafeLevelAllowed() {
        return config.getBoolean("allow-unsafe-levels", false);
    }

    public boolean shouldNotifyOnlyExactLevels() {
        return notifyOnlyExactLevels;
    }

    public Set<Integer> getNotifyAtLevels() {
        return notifyAtLevels;
    }

    public void initializeConfig() {
        File pluginFolder = plugin.getDataFolder();
        // mkdir creates only the last folder, not missing parents; a failure is only logged and
        // loading carries on.
        if (!pluginFolder.exists() && !pluginFolder.mkdir()) {
            plugin.getLogger().warning("Could not create plugin folder.");
        }

        configFile = new File(pluginFolder, "config.yml");
        if (!configFile.exists()) {
            try {
                // The default resource is copied only when this call created the file; if the jar
                // holds no config.yml, an empty file is left behind.
                if (configFile.createNewFile()) {
                    try (InputStream in = plugin.getResource("config.yml");
                         OutputStream out = new FileOutputStream(configFile)) {
                        if (in != null) {
                            ByteStreams.copy(in, out);
                        }
                    }
                }
            } catch (Exception ex) {
                plugin.getLogger().log(Level.SEVERE, "Failed to create the configuration file.", ex);
            }
        }

        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public void reloadConfig() {
        // Recreates config.yml from the default if it was deleted since startup, before the file
        // is read again.
        initializeConfig();
        config = YamlConfiguration.loadConfiguration(configFile);

        healthByLevel.clear();
        statBoosts.clear();
        notifyAtLevels.clear();

        // One try covers the whole section: a missing max-health-on-level section (requireNonNull
        // throws) or any non-integer key stops parsing there, keeping the levels already read.
        try {
            for (String key : Objects.requireNonNull(config.getConfigurationSection("max-health-on-level")).getKeys(false)) {
                int level = Integer.parseInt(key);
                double health = config.getDouble("max-health-on-level." + key);
                healthByLevel.put(level, health);
            }
        } catch (Exception ex) {
            plugin.getLogger().log(Level.SEVERE, "[XP2HP] Error reading config. Please correct or reset your config file.", ex);
        }

        if (config.contains("stat-boost-on-level")) {
            for (String key : Objects.requireNonNull(config.getConfigurationSection("stat-boost-on-level")).getKeys(false)) {
                // Each level has its own try, so one bad level is skipped with a warning while the
                // others still load. For example "max_health;4" becomes ("max_health", 4.0);
                // entries without ";" are dropped, text after a second ";" is ignored, and
                // "speed;" splits to one part, so parts[1] throws and the whole level is
                // discarded.
                try {
                    int level = Integer.parseInt(key);
                    List<String> entries = config.getStringList("stat-boost-on-level." + key);
                    List<Map.Entry<String, Double>> parsed = new ArrayList<>();

                    for (String entry : entries) {
                        if (entry.contains(";")) {
                            String[] parts = entry.split(";");
                            String attr = parts[0].toLowerCase(Locale.ROOT);
                            double value = Double.parseDouble(parts[1]);
                            parsed.add(Map.entry(attr, value));
                        }
                    }

                    statBoosts.put(level, parsed);
                } catch (Exception e) {
                    plugin.getLogger().warning("Invalid stat boost entries at level " + key + ": " + e.getMessage());
                }
            }
        }

        notifyOnlyExactLevels = config.getBoolean("notify-only-exact-levels", false);
        // Levels go into a set, so duplicates collapse; a missing key adds nothing.
        notifyAtLevels.addAll(config.getIntegerList("notify-at-levels"));
    }
}
