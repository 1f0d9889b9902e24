/*
 * Holds one player's bought entry names and their current selection, where null means none; the
 * methods here only add to bought, and selected changes only through select or unselect.
 */
package dev.brivirio.adeathmessages.base

class PlayerData constructor(val bought : HashSet<String> = HashSet(), selected : String? = null)  {

    var selected : String? = selected
        private set

    fun isBought(name : String) : Boolean {
        return this.bought.contains(name)
    }

    fun setBought(name: String) {
        this.bought.add(name)
    }

    fun select(id : String) {
        this.selected = id
    }

    fun unselect() {
        this.selected = null
    }
}
