/*
 * JUnit 4 tests that enable the plugin through the stub's enablePlugin in a fresh temporary
 * plugins folder, then check what ConfigManager reports. Each start call enables a new plugin
 * instance over the same folder. reloadWith overwrites XP2HP/config.yml and reloads it, and
 * Files.write needs that folder to exist, so it is only used after start.
 */
package plugin.echoblock.xp2hp;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import plugin.echoblock.xp2hp.managers.ConfigManager;

public class XP2HPPluginTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * The cast holds only while plugin.yml names XP2HPPlugin as its main class.
     */
    private ConfigManager start() throws Exception {
        return ((XP2HPPlugin) JavaPlugin.enablePlugin(plugins.getRoot())).getConfigManager();
    }

    /**
     * The lines become the whole file, so any key left out is absent, and passing no lines leaves
     * the file empty.
     */
    private ConfigManager reloadWith(ConfigManager config, String... lines) throws Exception {
        Files.write(plugins.getRoot().toPath().resolve("XP2HP/config.yml"), List.of(lines));
        config.reloadConfig();
        return config;
    }

    @Test
    public void startCopiesDefaultConfigAndReadsIt() throws Exception {
        assertEquals(Map.of(0, 6.0, 10, 12.0, 20, 20.0), start().getHealthMap());
    }

    @Test
    public void reloadReplacesValuesAndSkipsBadStatBoosts() throws Exception {
        // Of the three boost strings only 'GENERIC.ARMOR;2' is valid, and it comes back as
        // generic.armor with 2.0. Level 2 has no valid entry, so it drops out of the map.
        ConfigManager config = reloadWith(start(), "max-health-on-level: {5: 8}", "notify-at-levels: [3]",
                "stat-boost-on-level: {1: ['GENERIC.ARMOR;2', 'no-separator'], 2: ['generic.luck;high']}");
        assertEquals(Map.of(5, 8.0), config.getHealthMap());
        assertEquals(Map.of(1, List.of(Map.entry("generic.armor", 2.0))), config.getStatBoostMap());
        assertEquals(Set.of(3), config.getNotifyAtLevels());
        // A second start finds the config.yml written above rather than the defaults, so its
        // boosts match the reloaded ones.
        assertEquals(config.getStatBoostMap(), start().getStatBoostMap());
    }

    @Test
    public void settingsComeFromFileOrDefaults() throws Exception {
        ConfigManager config = reloadWith(start(), "max-health-update-message: Hi", "heal-on-health-update: false",
                "notify-only-exact-levels: true");
        // The health map is empty because this file has no max-health-on-level key.
        assertEquals(List.of(Map.of(), "Hi", false, true), List.of(config.getHealthMap(),
                config.getHealthUpdateNotification(), config.shouldHealOnUpdate(), config.shouldNotifyOnlyExactLevels()));
        // An empty file brings back the default message and healing.
        reloadWith(config);
        assertEquals(List.of("<green><bold>You are growing Stronger!</bold></green>", true),
                List.of(config.getHealthUpdateNotification(), config.shouldHealOnUpdate()));
    }
}
