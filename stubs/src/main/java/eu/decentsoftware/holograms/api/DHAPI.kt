// Stand-in for DecentHolograms' API: keeps each hologram until it is destroyed, and shows it.
package eu.decentsoftware.holograms.api

import eu.decentsoftware.holograms.api.holograms.Hologram
import org.bukkit.Bukkit
import org.bukkit.Location

object DHAPI {
    val holograms = LinkedHashMap<String, Hologram>()

    fun createHologram(name: String, location: Location) = Hologram(name, location).also {
        holograms[name] = it
        Bukkit.server.say("Hologram $name created at $location")
    }

    fun addHologramLine(hologram: Hologram, content: String) {
        hologram.lines += content
        Bukkit.server.say("Hologram ${hologram.name} line: $content")
    }
}
