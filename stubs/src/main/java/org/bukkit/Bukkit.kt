// Stand-in for the server API's org.bukkit package: only what the plug-in and the stand-in server call.
package org.bukkit

import org.bukkit.command.CommandSender
import org.bukkit.command.PluginCommand
import org.bukkit.entity.Player
import org.bukkit.plugin.PluginManager
import org.bukkit.plugin.ServicesManager
import org.bukkit.scheduler.BukkitScheduler
import java.util.UUID
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlin.math.floor

object Bukkit {
    lateinit var server: Server

    fun getOnlinePlayers(): Collection<Player> = server.onlinePlayers.values

    fun getScheduler() = server.scheduler

    fun getConsoleSender() = server.consoleSender

    fun dispatchCommand(sender: CommandSender, commandLine: String) = server.dispatchCommand(sender, commandLine)
}

/** Holds the server's state; everything shown goes through say, to standard output and to output. */
open class Server {
    val output = mutableListOf<String>()
    val pluginManager = PluginManager()
    val servicesManager = ServicesManager()
    val scheduler = BukkitScheduler()
    val onlinePlayers = LinkedHashMap<String, Player>()
    val commands = HashMap<String, PluginCommand>()
    val consoleSender = object : CommandSender {
        override val name = "CONSOLE"
        override fun sendMessage(message: String) = say(message)
        override fun hasPermission(name: String) = true
    }

    fun say(line: String) {
        println(line)
        output += line
    }

    fun logger(name: String) = object : Logger(name, null) {
        override fun log(record: LogRecord) = say("[${record.level}] [$name] ${record.message}")
    }

    /** Runs a plug-in's code; what it throws is logged and the server goes on. */
    fun guard(what: String, code: () -> Unit) {
        try {
            code()
        } catch (e: Throwable) {
            say("[SEVERE] $what\n${e.stackTraceToString()}")
        }
    }

    fun dispatchCommand(sender: CommandSender, commandLine: String): Boolean {
        val args = commandLine.trim().split(Regex("\\s+"))
        val command = commands[args[0].lowercase()]
        val executor = command?.executor
        if (executor == null) {
            sender.sendMessage("Unknown command: $commandLine")
            return false
        }
        guard("Unhandled exception executing command '$commandLine'") {
            // The executor's result is ignored here, whereas Bukkit sends the command's usage
            // message when it returns false.
            executor.onCommand(sender, command, args[0], args.drop(1).toTypedArray())
        }
        return true
    }
}

enum class ChatColor(private val code: Char) {
    GREEN('a'), RED('c');

    override fun toString() = "§$code"

    companion object {
        fun translateAlternateColorCodes(altColorChar: Char, textToTranslate: String): String =
            Regex(Regex.escape("$altColorChar") + "([0-9a-fk-orx])", RegexOption.IGNORE_CASE)
                .replace(textToTranslate) { "§" + it.groupValues[1].lowercase() }
    }
}

enum class Sound { ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP }

/**
 * Unlike Bukkit's Location, this one has no world, yaw or pitch, and toString gives the data-class
 * form Location(x=..., y=..., z=...).
 */
data class Location(var x: Double, var y: Double, var z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()

    fun add(x: Double, y: Double, z: Double): Location {
        this.x += x
        this.y += y
        this.z += z
        return this
    }
}

interface OfflinePlayer {
    val name: String
    val uniqueId: UUID
}
