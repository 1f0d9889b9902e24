/*
 * Builds the reward list from each subsection of the rewards file's "rewards" section; load must
 * run before rewards is read.
 */
package dev.brivirio.adeathmessages.manager

import dev.brivirio.adeathmessages.base.RewardData

object RewardManager {
    lateinit var rewards: List<RewardData>

    fun load() {
        // asReversed yields a reversed view, so the last key in the file comes first; a missing
        // section leaves the list empty.
        rewards = arrayListOf<RewardData>().also {
            val section = FileManager.rewards.getConfigurationSection("rewards")

            if (section != null) {
                for (key in section.getKeys(false)) {
                    val data = section.getConfigurationSection(key)

                    it.add(RewardData(data!!))
                }
            }
        }.asReversed()
    }

    fun reload() {
        load()
    }
}
