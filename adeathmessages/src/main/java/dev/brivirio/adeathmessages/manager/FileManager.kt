/*
 * Holds four ConfigFile objects; call load before reading any field or calling reload, since
 * unassigned lateinit fields throw.
 */
package dev.brivirio.adeathmessages.manager

import dev.brivirio.adeathmessages.PLUGIN_INSTANCE
import dev.brivirio.adeathmessages.util.config.ConfigFile

object FileManager {
    lateinit var config: ConfigFile
    lateinit var rewards: ConfigFile
    lateinit var lastwords: ConfigFile
    lateinit var data : ConfigFile

    fun load() {
        config = ConfigFile("config.yml", PLUGIN_INSTANCE)
        rewards = ConfigFile("rewards.yml", PLUGIN_INSTANCE)
        lastwords = ConfigFile("lastwords.yml", PLUGIN_INSTANCE)
        data = ConfigFile("data.yml", PLUGIN_INSTANCE)
    }

    /**
     * Reuses the existing objects instead of building new ones, so references held elsewhere keep
     * pointing at them.
     */
    fun reload() {
        config.load()
        rewards.load()
        lastwords.load()
        data.load()
    }
}
