package dev.brivirio.adeathmessages.listener

import dev.brivirio.adeathmessages.ECONOMY
import dev.brivirio.adeathmessages.PLUGIN_INSTANCE
import dev.brivirio.adeathmessages.manager.LastWordManager
import dev.brivirio.adeathmessages.manager.RewardManager
import dev.brivirio.adeathmessages.manager.SettingsManager
import eu.decentsoftware.holograms.api.DHAPI
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.PlayerDeathEvent
import java.text.SimpleDateFormat
import java.util.UUID

object PlayerListener: Listener {

    private val dateFormat = SimpleDateFormat(SettingsManager.getDateFormat())

    @EventHandler
    fun onDeath(event: PlayerDeathEvent) {
        val victim = event.entity
        // Only deaths with a player killer are handled. Other deaths keep the default message.
        val killer = victim.killer ?: return
        // Falls back to "el" when the held item has no meta, such as an empty hand.
        val weapon = killer.inventory.itemInMainHand.itemMeta?.displayName ?: "el"
        val location = victim.location

        if(victim == killer)
            return

        event.deathMessage = SettingsManager.getDeathMessage().replace("%victim%", victim.name).replace("%murder%", killer.name)
            .replace("%x%", location.blockX.toString()).replace("%y%", location.blockY.toString()).replace("%z%", location.blockZ.toString())
            .replace("%date%", dateFormat.format(System.currentTimeMillis())).replace("%weapon%", weapon)

        val message = "${SettingsManager.getPrefix()} ${event.deathMessage}"
        Bukkit.getOnlinePlayers().forEach{
            it.sendMessage(message)
        }

        // Any return from here on also skips the killer's reward below.
        val playerData = LastWordManager.getPlayerData()[victim.uniqueId] ?: return

        val selected = playerData.selected ?: return
        val data = LastWordManager.getLastwords()[selected] ?: return

        // A random id keeps each death's hologram name unique. It is placed two blocks above the
        // victim.
        val holo = DHAPI.createHologram(UUID.randomUUID().toString(), location.add(0.0, 2.0, 0.0))
        data.lines.forEach {
            DHAPI.addHologramLine(holo, it.replace("%victim%", victim.name).replace("%murder%", killer.name)
                .replace("%x%", location.blockX.toString()).replace("%y%", location.blockY.toString()).replace("%z%", location.blockZ.toString())
                .replace("%date%", dateFormat.format(System.currentTimeMillis())))
        }

        Bukkit.getScheduler().runTaskLater(PLUGIN_INSTANCE, Runnable {
            holo.destroy()
        }, 20L * data.hologramTime)

        // The first reward whose permission the killer holds wins, so list order sets priority.
        val reward = RewardManager.getRewards().find { killer.hasPermission(it.permission) } ?: return
        ECONOMY.depositPlayer(killer, reward.money)
        killer.playSound(killer.location, reward.sounds, 1f, 1f)
    }
}
