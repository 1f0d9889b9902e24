// Stand-in for a game server: loads plug-in jars as a server does and takes console lines.
// Options: --no-vault leaves out the Vault economy, --no-holograms leaves out DecentHolograms.
package standin

import net.milkbowl.vault.economy.Economy
import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Server
import org.bukkit.command.PluginCommand
import org.bukkit.entity.Player
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.inventory.ItemStack
import org.bukkit.inventory.meta.ItemMeta
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import org.bukkit.plugin.java.JavaPlugin
import java.io.File
import java.net.URLClassLoader

class StandInServer(private val root: File, vault: Boolean = true, holograms: Boolean = true) : Server() {
    private val economy = Economy()

    init {
        Bukkit.server = this
        if (vault) {
            pluginManager.plugins["Vault"] = object : Plugin {}
            servicesManager.register(Economy::class.java, economy)
        }
        if (holograms) pluginManager.plugins["DecentHolograms"] = object : Plugin {}
    }

    /** Loads a plug-in jar (or classes folder) in a class loader of its own, then calls onLoad and onEnable. */
    fun load(file: File) {
        val loader = URLClassLoader(arrayOf(file.toURI().toURL()), javaClass.classLoader)
        val description = PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")!!)
        val plugin = loader.loadClass(description.main).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = this
        plugin.description = description
        plugin.dataFolder = File(root, "plugins/${description.name}")
        plugin.logger = logger(description.name)
        description.commands.forEach { commands[it] = PluginCommand(it) }
        pluginManager.plugins[description.name] = plugin
        guard("Error occurred while loading ${description.name}") { plugin.onLoad() }
        pluginManager.enabled += plugin
        // onEnable follows onLoad at once and the depend entries in plugin.yml are never read;
        // Bukkit enables dependencies first and does not enable a plug-in whose hard dependencies
        // are missing.
        guard("Error occurred while enabling ${description.name}") { plugin.onEnable() }
    }

    fun line(text: String) {
        val words = text.trim().split(Regex("\\s+"))
        val rest = words.drop(2).joinToString(" ")
        when (words[0]) {
            "join" -> {
                val spot = if (words.size == 5) Location(words[2].toDouble(), words[3].toDouble(), words[4].toDouble())
                else Location(0.5, 64.0, 0.5)
                onlinePlayers[words[1]] = Player(words[1], spot)
            }
            "money" -> economy.depositPlayer(player(words[1]), words[2].toDouble())
            "perm" -> player(words[1]).permissions += words[2]
            "hold" -> player(words[1]).inventory.itemInMainHand = ItemStack(ItemMeta(rest))
            "as" -> dispatchCommand(player(words[1]), rest)
            "kill" -> {
                val victim = player(words[1])
                victim.killer = words.getOrNull(2)?.let(::player)
                val event = PlayerDeathEvent(victim, "${victim.name} died")
                pluginManager.callEvent(event)
                // As a server does, the event's death message then goes to the console and every player.
                event.deathMessage?.takeIf { it.isNotEmpty() }?.let { message ->
                    say("Death message: $message")
                    onlinePlayers.values.forEach { it.sendMessage(message) }
                }
            }
            "wait" -> scheduler.advance(words[1].toLong() * 20)
            else -> dispatchCommand(consoleSender, text)
        }
    }

    fun stop() {
        // Plug-ins are disabled in the order they were enabled; Bukkit disables them in reverse
        // order.
        pluginManager.enabled.toList().forEach(pluginManager::disablePlugin)
    }

    private fun player(name: String) = onlinePlayers[name] ?: throw IllegalArgumentException("$name is not online")
}

fun main(args: Array<String>) {
    val server = StandInServer(File("."), "--no-vault" !in args, "--no-holograms" !in args)
    File("plugins").listFiles { file -> file.name.endsWith(".jar") }?.sorted()?.forEach(server::load)
    for (text in generateSequence(::readLine).map { it.trim() }.filter { it.isNotEmpty() }.takeWhile { it != "stop" }) {
        try {
            server.line(text)
        } catch (e: Exception) {
            server.say("Error: ${e.message}")
        }
    }
    server.stop()
}
