// Stand-in for the server API's org.bukkit.inventory package.
package org.bukkit.inventory

import org.bukkit.inventory.meta.ItemMeta

class PlayerInventory {
    var itemInMainHand = ItemStack()
}

class ItemStack(val itemMeta: ItemMeta? = null)
