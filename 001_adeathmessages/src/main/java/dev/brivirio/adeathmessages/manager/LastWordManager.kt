package dev.brivirio.adeathmessages.manager

import dev.brivirio.adeathmessages.base.LastWordData
import dev.brivirio.adeathmessages.base.PlayerData
import java.util.UUID

object LastWordManager {
    val lastwords = HashMap<String, LastWordData>()

    val playerData = HashMap<UUID, PlayerData>()

    /**
     * Does not clear lastwords, so after a reload, entries removed from the file remain and
     * matching keys are overwritten.
     */
    fun load() {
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
