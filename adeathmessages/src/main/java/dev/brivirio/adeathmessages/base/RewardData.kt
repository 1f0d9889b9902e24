/*
 * Reads a reward's permission, money, commands (key "command") and sound from a config section; a
 * missing permission or sound, or an unknown sound name, throws.
 */
package dev.brivirio.adeathmessages.base

import org.bukkit.Sound
import org.bukkit.configuration.ConfigurationSection

class RewardData(section : ConfigurationSection) {

    val permission: String
    val money: Double
    var commands: List<String>
    val sound: Sound


    init {
        permission = section.getString("permission")!!
        money = section.getDouble("money")
        commands = section.getStringList("command")
        sound = Sound.valueOf(section.getString("sound")!!)
    }


}
