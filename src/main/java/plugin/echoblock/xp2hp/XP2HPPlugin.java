/*
 * Creates a ConfigManager for this plugin in onEnable and calls its reloadConfig straight away;
 * before onEnable, getConfigManager returns null.
 */
package plugin.echoblock.xp2hp;

import org.bukkit.plugin.java.JavaPlugin;

import plugin.echoblock.xp2hp.managers.ConfigManager;

public class XP2HPPlugin extends JavaPlugin {
    private ConfigManager configManager;

    @Override
    public void onEnable() {
        configManager = new ConfigManager(this);
        configManager.reloadConfig();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
