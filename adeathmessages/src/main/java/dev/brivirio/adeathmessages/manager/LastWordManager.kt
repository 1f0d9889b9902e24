package dev.brivirio.adeathmessages.manager

import dev.brivirio.adeathmessages.base.LastWordData
import dev.brivirio.adeathmessages.base.PlayerData
import java.util.UUID

object LastWordManager {
    val lastwords = HashMap<String, LastWordData>()

    val playerData = HashMap<UUID, PlayerData>()

    /**
     * Clears lastwords first, so after a reload, entries removed from the file are gone and
     * the rest are read again.
     */
    fun load() {
        lastwords.clear()
        // load last words
        FileManager.lastwords.getConfigurationSection("lastwords")?.also {
            for (key in it.getKeys(false)) {
                val data = it.getConfigurationSection(key)

                // A key whose value is not a section gives null here and throws.
                lastwords[key] = LastWordData(data!!)
            }
        }
    }

    fun getPlayerData(uuid: UUID): PlayerData {
        return playerData.getOrPut(uuid) { PlayerData() }
    }

    fun reload() {
        load()
    }
}
