// Stand-in for the server API's ItemMeta.
package org.bukkit.inventory.meta

class ItemMeta(val displayName: String)
