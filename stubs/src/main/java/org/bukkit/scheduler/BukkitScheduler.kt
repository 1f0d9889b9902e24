// Stand-in for the server API's scheduler: tasks run when the server clock reaches them.
package org.bukkit.scheduler

import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

class BukkitScheduler {
    private var tick = 0L
    private val tasks = mutableListOf<Pair<Long, Runnable>>()

    fun runTaskLater(plugin: Plugin, task: Runnable, delay: Long) {
        tasks += tick + delay to task
    }

    fun advance(ticks: Long) {
        tick += ticks
        for (due in tasks.filter { it.first <= tick }.sortedBy { it.first }) {
            tasks.remove(due)
            Bukkit.server.guard("Error running a scheduled task") { due.second.run() }
        }
    }
}
