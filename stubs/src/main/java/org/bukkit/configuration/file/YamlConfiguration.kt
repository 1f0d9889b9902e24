// Stand-in for the server API's YamlConfiguration: reads and writes the file through SnakeYAML.
package org.bukkit.configuration.file

import org.bukkit.configuration.ConfigurationSection
import org.yaml.snakeyaml.DumperOptions
import org.yaml.snakeyaml.Yaml
import java.io.File

open class YamlConfiguration : ConfigurationSection() {

    fun load(file: File) {
        values.clear()
        // A root that is not a map throws ClassCastException here; Bukkit throws
        // InvalidConfigurationException.
        read(this, Yaml().load(file.readText()) ?: emptyMap<Any, Any>())
    }

    fun save(file: File) {
        val options = DumperOptions().apply { defaultFlowStyle = DumperOptions.FlowStyle.BLOCK }
        file.writeText(Yaml(options).dump(write(this)))
    }

    private fun read(section: ConfigurationSection, map: Map<*, *>) {
        for ((key, value) in map) {
            if (value is Map<*, *>) read(section.createSection(key.toString()), value)
            else section[key.toString()] = value
        }
    }

    private fun write(section: ConfigurationSection): Map<String, Any?> =
        section.getKeys(false).associateWith { key ->
            section.getConfigurationSection(key)?.let(::write) ?: section.values[key]
        }
}
