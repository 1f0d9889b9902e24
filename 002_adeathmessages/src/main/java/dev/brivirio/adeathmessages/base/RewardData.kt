package dev.brivirio.adeathmessages.base

import org.bukkit.Sound
import org.bukkit.configuration.ConfigurationSection

class RewardData(section: ConfigurationSection) {
    val permission: String
    val money: Double
    var commands: List<String> = emptyList()
    val sounds: Sound

    init {
        // A missing "permission" or "sound" key throws. The sound must exactly match a Sound
        // constant name.
        this.permission = section.getString("permission")!!
        this.money = section.getDouble("money")
        this.commands = section.getStringList("command")
        this.sounds = Sound.valueOf(section.getString("sound")!!)
    }
}
