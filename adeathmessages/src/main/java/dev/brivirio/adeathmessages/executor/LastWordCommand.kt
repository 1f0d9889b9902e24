/*
 * Handles the last-word command for players. With no arguments it shows the player's selected last
 * word inside the configured description lines. With one argument it unselects the word or prints
 * the list, and with two it buys or selects a named word. Subcommand names, messages and
 * placeholders come from SettingsManager, word definitions from LastWordManager.lastwords, and
 * per-player state from LastWordManager.getPlayerData. Every path returns true, so Bukkit never
 * prints the command's usage text.
 */
package dev.brivirio.adeathmessages.executor

import dev.brivirio.adeathmessages.ECONOMY
import dev.brivirio.adeathmessages.manager.LastWordManager
import dev.brivirio.adeathmessages.manager.SettingsManager
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

object LastWordCommand : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<out String>): Boolean {
        // Non-player senders are refused before any branch, since the branches below need the
        // player's UUID and economy account.
        if (sender !is Player) {
            sender.sendMessage(SettingsManager.prefix + SettingsManager.noConsole)
            return true
        }
        // Dispatch is by argument count first, then by exact, case-sensitive comparison of the
        // first argument with the configured subcommand names.
        when (args.size) {
            0 -> {
                val selectedWord = LastWordManager.getPlayerData(sender.uniqueId).selected
                // The selected word fills %lastword% in currentLastword, and that result fills
                // %lwmessage% in each description line. For example, selected "farewell",
                // currentLastword "[%lastword%]" and line "Word: %lwmessage%" give "Word:
                // [farewell]".
                val msg = if (selectedWord != null) {
                    SettingsManager.currentLastword.replace("%lastword%", selectedWord)
                } else {
                    SettingsManager.noSelected
                }
                SettingsManager.description.forEach {
                    sender.sendMessage(it.replace("%lwmessage%", msg))
                }
                return true
            }
            1 -> {
                // Buy and select need a word name, so with one argument they only report the error
                // message.
                if (args[0] == SettingsManager.buyCommand) {
                    sender.sendMessage(SettingsManager.prefix + SettingsManager.error)
                    return true
                }
                if (args[0] == SettingsManager.selectCommand) {
                    sender.sendMessage(SettingsManager.prefix + SettingsManager.error)
                    return true
                }
                if (args[0] == SettingsManager.unSelectCommand) {
                    val playerData = LastWordManager.getPlayerData(sender.uniqueId)
                    playerData.unselect()
                    sender.sendMessage(SettingsManager.prefix + SettingsManager.unSelected)
                    return true
                }
                if (args[0] == SettingsManager.listCommand) {
                    // List lines are sent as configured, without the prefix.
                    SettingsManager.lwList.forEach {
                        sender.sendMessage(it)
                    }
                    return true
                }
                // An unknown one-argument subcommand ends here with no reply.
                return true
            }
            2 -> {
                if (args[0] == SettingsManager.buyCommand) {
                    val lastWord = args[1]
                    // The typed name must match a key in lastwords exactly before any ownership or
                    // money check runs.
                    val lastwordData = LastWordManager.lastwords[lastWord]
                    if (lastwordData == null) {
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.noWords)
                        return true
                    }
                    val playerData = LastWordManager.getPlayerData(sender.uniqueId)
                    // Ownership is checked before the balance, so a word already owned is never
                    // charged again.
                    if (playerData.isBought(lastWord)) {
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.alreadyBought)
                        return true
                    }
                    // The has check gives the specific noMoney reply, and the withdrawal result is
                    // still checked because the withdrawal can fail on its own.
                    if (!ECONOMY.has(sender, lastwordData.price)) {
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.noMoney)
                        return true
                    }
                    if (ECONOMY.withdrawPlayer(sender, lastwordData.price).transactionSuccess()) {
                        // The word is recorded as bought only after the withdrawal reports
                        // success.
                        playerData.setBought(lastWord)
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.bought.replace("%lastword%", lastWord))
                        return true
                    }
                    sender.sendMessage(SettingsManager.error)
                    return true
                }
                if (args[0] == SettingsManager.selectCommand) {
                    val lastWord = args[1]
                    val lastwordData = LastWordManager.lastwords[lastWord]
                    if (lastwordData == null) {
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.noWords)
                        return true
                    }
                    val playerData = LastWordManager.getPlayerData(sender.uniqueId)
                    // Only words the player has bought can be selected.
                    if (!playerData.isBought(lastWord)) {
                        sender.sendMessage(SettingsManager.prefix + SettingsManager.dontHave)
                        return true
                    }
                    playerData.select(lastWord)
                    sender.sendMessage(SettingsManager.prefix + SettingsManager.selectedLastword.replace("%lastword%", lastWord))
                    return true
                }
                // Any other two-argument subcommand ends here silently.
                return true
            }
            else -> {
                // Three or more arguments are ignored without a message.
                return true
            }
        }
    }
}
