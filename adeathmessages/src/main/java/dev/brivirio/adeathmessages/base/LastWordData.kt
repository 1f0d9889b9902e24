/*
 * Reads one last-word entry's price, colorized hologram lines and hologram time once, at
 * construction; missing keys give zero or an empty list.
 */
package dev.brivirio.adeathmessages.base

import org.bukkit.configuration.ConfigurationSection

class LastWordData(section: ConfigurationSection) {

    var price : Double
    var lines : List<String>
    var hologramTime : Long

    init {
        price = section.getDouble("price")
        lines = section.getStringList("hologramLines").colorize()
        hologramTime = section.getLong("hologramTime")
    }
}
