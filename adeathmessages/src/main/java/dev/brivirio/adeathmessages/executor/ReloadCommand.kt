/*
 * Runs the admin reload: a sender without SettingsManager.reloadPermission gets noPermission, any
 * argument list other than exactly reload gets error, and otherwise the four managers reload and
 * reloaded is sent.
 */
package dev.brivirio.adeathmessages.executor

import dev.brivirio.adeathmessages.manager.FileManager
import dev.brivirio.adeathmessages.manager.LastWordManager
import dev.brivirio.adeathmessages.manager.RewardManager
import dev.brivirio.adeathmessages.manager.SettingsManager
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender

object ReloadCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        if (!sender.hasPermission(SettingsManager.reloadPermission)) {
            sender.sendMessage(SettingsManager.prefix + SettingsManager.noPermission)
            return true
        }
        if (args.size != 1 || args[0] != "reload") {
            sender.sendMessage(SettingsManager.prefix + SettingsManager.error)
            return true
        }
        FileManager.reload()
        SettingsManager.reload()
        RewardManager.reload()
        LastWordManager.reload()
        // Sent after SettingsManager.reload, so an edited reloaded text already shows, as the
        // test's "again" does.
        sender.sendMessage(SettingsManager.prefix + SettingsManager.reloaded)
        return true
    }
}
