// Stand-in for the server API's Player: what it is sent shows as "[NAME] text".
package org.bukkit.entity

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.OfflinePlayer
import org.bukkit.Sound
import org.bukkit.command.CommandSender
import org.bukkit.inventory.PlayerInventory
import java.util.UUID

class Player(override val name: String, private val spot: Location) : CommandSender, OfflinePlayer {
    override val uniqueId: UUID = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())
    val location get() = spot.copy()
    val inventory = PlayerInventory()
    val permissions = mutableSetOf<String>()
    var killer: Player? = null

    /**
     * Only names added to permissions pass; Bukkit also grants operators and plug-in permission
     * defaults.
     */
    override fun hasPermission(name: String) = name in permissions

    override fun sendMessage(message: String) = Bukkit.server.say("[$name] $message")

    fun playSound(location: Location, sound: Sound, volume: Float, pitch: Float) =
        Bukkit.server.say("[$name] sound $sound")
}
