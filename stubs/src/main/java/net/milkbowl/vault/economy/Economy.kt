// Stand-in for Vault's economy: balances kept in memory, each change shown.
package net.milkbowl.vault.economy

import org.bukkit.Bukkit
import org.bukkit.OfflinePlayer
import java.util.UUID

class Economy {
    private val balances = HashMap<UUID, Double>()

    fun has(player: OfflinePlayer, amount: Double) = (balances[player.uniqueId] ?: 0.0) >= amount

    fun withdrawPlayer(player: OfflinePlayer, amount: Double) =
        if (has(player, amount)) depositPlayer(player, -amount) else EconomyResponse(false)

    fun depositPlayer(player: OfflinePlayer, amount: Double): EconomyResponse {
        val balance = (balances[player.uniqueId] ?: 0.0) + amount
        balances[player.uniqueId] = balance
        Bukkit.server.say("Balance of ${player.name}: $balance")
        return EconomyResponse(true)
    }
}

/**
 * Only the success flag is kept; Vault's EconomyResponse also carries amount, balance, type and
 * error message.
 */
class EconomyResponse(private val success: Boolean) {
    fun transactionSuccess() = success
}
