/*
 * Translates '&' color codes into Minecraft color codes; the list form calls toString on each
 * element and returns a new list.
 */
@file:JvmName("LastWordDataKt")

package dev.brivirio.adeathmessages.base

import org.bukkit.ChatColor

private fun String.colorize(): String {
    return ChatColor.translateAlternateColorCodes('&', this)
}
internal fun <E> List<E>.colorize() : List<String> {
    val colorizedList = ArrayList<String>()
    for (i in this) {
        colorizedList.add(i.toString().colorize())
    }
    return colorizedList
}
