package dev.brivirio.adeathmessages.util.config

import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

/**
 * A YAML file in the plug-in's data folder; the jar's default copy is written there first when
 * the file does not exist yet.
 */
class ConfigFile(name: String, plugin: JavaPlugin) : YamlConfiguration() {

    private val file = File(plugin.dataFolder, name)

    init {
        if (!file.exists()) plugin.saveResource(name, false)
        load()
    }

    fun load() {
        load(file)
    }

    fun save() {
        save(file)
    }
}
