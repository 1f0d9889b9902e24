// Stand-in for the server API's PlayerDeathEvent.
package org.bukkit.event.entity

import org.bukkit.entity.Player
import org.bukkit.event.Event

class PlayerDeathEvent(val entity: Player, var deathMessage: String?) : Event()
