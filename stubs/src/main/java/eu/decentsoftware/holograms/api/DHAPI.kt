// Stand-in for DecentHolograms' API: shows each hologram, its lines and its removal.
package eu.decentsoftware.holograms.api

import eu.decentsoftware.holograms.api.holograms.Hologram
import org.bukkit.Bukkit
import org.bukkit.Location

object DHAPI {
    fun createHologram(name: String, location: Location) = Hologram(name).also {
        Bukkit.server.say("Hologram $name created at $location")
    }

    fun addHologramLine(hologram: Hologram, content: String) {
        Bukkit.server.say("Hologram ${hologram.name} line: $content")
    }
}
