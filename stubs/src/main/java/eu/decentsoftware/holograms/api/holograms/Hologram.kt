// Stand-in for DecentHolograms' Hologram.
package eu.decentsoftware.holograms.api.holograms

import org.bukkit.Bukkit

class Hologram(val name: String) {
    fun destroy() {
        // Prints a line only; DecentHolograms' destroy removes the hologram from the world.
        Bukkit.server.say("Hologram $name removed")
    }
}
