// Stand-in for DecentHolograms' Hologram.
package eu.decentsoftware.holograms.api.holograms

import eu.decentsoftware.holograms.api.DHAPI
import org.bukkit.Bukkit
import org.bukkit.Location

class Hologram(val name: String, val location: Location) {
    val lines = mutableListOf<String>()

    fun destroy() {
        DHAPI.holograms.remove(name)
        Bukkit.server.say("Hologram $name removed")
    }
}
