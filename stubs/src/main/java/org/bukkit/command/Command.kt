// Stand-in for the server API's org.bukkit.command package.
package org.bukkit.command

interface CommandSender {
    val name: String
    fun sendMessage(message: String)
    fun hasPermission(name: String): Boolean
}

interface CommandExecutor {
    fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean
}

open class Command(val name: String)

class PluginCommand(name: String) : Command(name) {
    /**
     * Null by default here; Bukkit's PluginCommand falls back to its owning plug-in.
     */
    var executor: CommandExecutor? = null
}
