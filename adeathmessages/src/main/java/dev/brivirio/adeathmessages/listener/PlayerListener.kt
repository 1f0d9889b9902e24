/*
 * Replaces the death message for player-versus-player kills with a configured broadcast. If the
 * victim has a selected last word, it also shows a timed hologram at the death spot and then pays
 * the killer the first matching reward. Deaths without a killing player, and self-kills, return
 * early and keep the default message.
 */
package dev.brivirio.adeathmessages.listener

import dev.brivirio.adeathmessages.ECONOMY
import dev.brivirio.adeathmessages.PLUGIN_INSTANCE
import dev.brivirio.adeathmessages.manager.LastWordManager
import dev.brivirio.adeathmessages.manager.RewardManager
import dev.brivirio.adeathmessages.manager.SettingsManager
import eu.decentsoftware.holograms.api.DHAPI
import java.text.SimpleDateFormat
import java.util.UUID
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.PlayerDeathEvent

object PlayerListener : Listener {
    @EventHandler
    fun onDeath(event: PlayerDeathEvent) {
        val p = event.entity
        val killer = p.killer ?: return
        if (p == killer) return
        // Falls back to a fixed word when the main-hand item has no meta, as with an empty hand.
        val weapon = killer.inventory.itemInMainHand.itemMeta?.displayName ?: "el"

        val playerLoc = p.location
        event.deathMessage = SettingsManager.deathMessage
                .replace("%victim%", p.name)
                .replace("%murder%", killer.name)
                .replace("%x%", playerLoc.blockX.toString())
                .replace("%y%", playerLoc.blockY.toString())
                .replace("%z%", playerLoc.blockZ.toString())
                .replace("%date%", dateFormat.format(System.currentTimeMillis()).toString())
                .replace("%weapon%", weapon)

        // Each online player gets the prefixed message. The event's message is then cleared so the
        // server does not broadcast it a second time.
        Bukkit.getOnlinePlayers().forEach { it.sendMessage(SettingsManager.prefix + ' ' + event.deathMessage) }
        event.deathMessage = null

        // Each of these returns ends the whole handler, so the killer's reward below is paid only
        // when the victim has a selected word that still exists in lastwords.
        val playerData = LastWordManager.playerData[p.uniqueId] ?: return
        val lastWord = playerData.selected ?: return
        val data = LastWordManager.lastwords[lastWord] ?: return

        // Location.add changes playerLoc in place, so %y% in the hologram lines is two blocks
        // above the broadcast value. The random UUID gives each hologram its own name.
        val hologram = DHAPI.createHologram(UUID.randomUUID().toString(), playerLoc.add(0.0, 2.0, 0.0))
        for (line in data.lines) {
            DHAPI.addHologramLine(hologram, line
                    .replace("%victim%", p.name)
                    .replace("%murder%", killer.name)
                    .replace("%x%", playerLoc.blockX.toString())
                    .replace("%y%", playerLoc.blockY.toString())
                    .replace("%z%", playerLoc.blockZ.toString())
                    .replace("%date%", dateFormat.format(System.currentTimeMillis()).toString())
            )
        }
        // hologramTime is converted from seconds to ticks at 20 per second, so 5 gives 100 ticks.
        Bukkit.getScheduler().runTaskLater(PLUGIN_INSTANCE, Runnable { hologram.destroy() }, 20L * data.hologramTime)

        // Rewards are tried in list order, and only the first whose permission the killer holds is
        // paid.
        val reward = RewardManager.rewards
                .firstOrNull { killer.hasPermission(it.permission) }
        if (reward == null) return
        ECONOMY.depositPlayer(killer, reward.money)
        killer.playSound(killer.location, reward.sound, 1f, 1f)
        reward.commands.forEach { Bukkit.dispatchCommand(Bukkit.getConsoleSender(), it.replace("%victim%", p.name).replace("%murder%", killer.name)) }
    }

    /**
     * The pattern is read once, when the object is first initialized.
     */
    private val dateFormat = SimpleDateFormat(SettingsManager.dateFormat)
}
