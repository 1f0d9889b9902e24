/*
 * Plugin entry point: onLoad publishes the plugin and its logger to top-level variables, and
 * onEnable checks for Vault economy and DecentHolograms, then loads files, settings, rewards and
 * holograms in that order. It then registers the listeners and both commands, and restores each
 * player's bought set and selection from FileManager.data into LastWordManager.playerData.
 * onDisable writes that map back and saves it. The stored layout is data.<uuid>.bought as a string
 * list and data.<uuid>.selected.
 */
package dev.brivirio.adeathmessages

import dev.brivirio.adeathmessages.base.PlayerData
import dev.brivirio.adeathmessages.executor.LastWordCommand
import dev.brivirio.adeathmessages.executor.ReloadCommand
import dev.brivirio.adeathmessages.listener.PlayerListener
import dev.brivirio.adeathmessages.manager.FileManager
import dev.brivirio.adeathmessages.manager.LastWordManager
import dev.brivirio.adeathmessages.manager.RewardManager
import dev.brivirio.adeathmessages.manager.SettingsManager
import net.milkbowl.vault.economy.Economy
import org.bukkit.ChatColor
import org.bukkit.event.Listener
import org.bukkit.plugin.java.JavaPlugin
import java.util.UUID

class Main : JavaPlugin(), Listener {

    /**
     * Runs before onEnable, so PLUGIN_INSTANCE and LOGGER are set before any manager loads; both
     * are lateinit, so reading them earlier throws.
     */
    override fun onLoad() {
        PLUGIN_INSTANCE = this
        LOGGER = logger
    }

    override fun onEnable() {
        // If either dependency is missing, the plugin is disabled and returns before any file is
        // loaded or listener registered.
        if (!setupEconomy()) {
            LOGGER.severe(String.format("[%s] - Disabled due to no Vault dependency found!", description.name))
            server.pluginManager.disablePlugin(this)
            return
        }
        if (!setupDecentHolograms()) {
            LOGGER.severe(String.format("[%s] - Disabled due to no DecentHolograms dependency found!", description.name))
            server.pluginManager.disablePlugin(this)
            return
        }
        // FileManager loads first because FileManager.data is read further down to restore player
        // data.
        FileManager.load()
        LOGGER.info("* Files have been loaded! ")
        SettingsManager.load()
        LOGGER.info("* Settings have been loaded! ")
        RewardManager.load()
        LOGGER.info("* Rewards have been loaded! ")
        LastWordManager.load()
        LOGGER.info("* Holograms have been loaded! ")
        server.pluginManager.registerEvents(this, this)
        server.pluginManager.registerEvents(PlayerListener, this)
        // getCommand returns null for a command not declared in plugin.yml, so the !! throws in
        // that case.
        getCommand("adm")!!.executor = ReloadCommand
        getCommand("lastwords")!!.executor = LastWordCommand


        server.consoleSender.sendMessage("[ADeathMessages] " + ChatColor.GREEN + "Plugin has been enabled! " + String.format("Version %s", description.version))
        val data = FileManager.data.getConfigurationSection("data")
        if (data != null) {
            // getKeys(false) lists only direct children, each expected to be a UUID string;
            // children that are not sections are skipped.
            for (key in data.getKeys(false)) {
                val configurationSection = data.getConfigurationSection(key)
                    ?: continue
                // A missing bought list reads as empty, and a missing selected stays null, meaning
                // nothing is selected.
                val bought = configurationSection.getStringList("bought").toHashSet()
                val selected = configurationSection.getString("selected")
                val playerData = PlayerData(bought, selected)
                LastWordManager.playerData[UUID.fromString(key)] = playerData
            }
        }



    }
        override fun onDisable() {
            val data = FileManager.data
            // Clearing the section first drops players no longer in the map, so the saved data
            // mirrors playerData.
            data.set("data", null)
            val data1 = data.createSection("data")
            for (entry in LastWordManager.playerData) {
                val playerSection = data1.createSection(entry.key.toString())
                playerSection["selected"] = entry.value.selected
                // The set is saved as a list, the form that getStringList reads back on enable.
                playerSection["bought"] = entry.value.bought.toList()
            }
            data.save()


            server.consoleSender.sendMessage("[ADeathMessages] " + ChatColor.RED + "Plugin has been disabled! " + String.format("Version %s", description.version))


        }

        private fun setupEconomy(): Boolean {
            // Vault must be installed and an Economy provider registered; that provider is kept in
            // ECONOMY.
            if (server.pluginManager.getPlugin("Vault") == null) return false
            val rsp = server.servicesManager.getRegistration(Economy::class.java) ?: return false
            ECONOMY = rsp.provider
            return true
        }

        private fun setupDecentHolograms(): Boolean {
            if (server.pluginManager.getPlugin("DecentHolograms") == null) return false
            return true
        }
    }
