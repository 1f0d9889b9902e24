/*
 * Holds the plugin's settings as mutable singleton fields with built-in defaults: command names, a
 * date pattern, the reload permission and chat messages. load() reads the "options" and "messages"
 * sections of FileManager.config. It overwrites a field only when its key holds a value of the
 * expected type, and it translates '&' color codes in messages. reload() reruns the same load, so
 * other code that reads these fields sees the new values in place.
 */
package dev.brivirio.adeathmessages.manager

import org.bukkit.ChatColor
import org.bukkit.configuration.ConfigurationSection

object SettingsManager {

    var buyCommand = "buy"
    var selectCommand = "select"
    var listCommand = "list"
    var unSelectCommand = "unselect"

    var dateFormat = "dd/MM/yyyy HH:mm:ss"
    var reloadPermission = "admr.reload"

    // Settings

    var prefix = "&6&lADeathMessages &8→"
    var deathMessage = "&a%victim% &7has been killed by &c%murder% &7on &6%date% &7at coordinates &3X: &b%x% &3Y: &b%y% &3Z: &b%z%."
    var noPermission = "&cYou don't have permission to do this."
    var noConsole = "&cYou can't execute this command from the console."
    var error = "&cAn error occurred while executing this command!"
    var reloaded = "&aPlugin reloaded! &7Check the console for any errors!"
    var currentLastword = "&aYour currently selected word = &6%lastword%"
    var selectedLastword = "&aYou are select this word = &6%lastword%"

    // Shop

    var dontHave = "&cYou don't have any word!"
    var noWords = "&cThis words does not exist!"
    var noMoney = "&cYou don't have enough money!"
    var alreadyBought = "&cYou already bought this word!"
    var bought = "&aYou bought this word!"
    var noSelected = "&cYou don't have any selected word!"
    var unSelected = "&aYou unselected your word!"
    var description = listOf<String>()
    var lwList = listOf<String>()

    // Loader

    fun load() {
        // When the section is missing, the elvis branch creates an empty one and every option
        // keeps its current value.
        FileManager.config.getConfigurationSection("options").let {
            it?.let { options ->

                if (options.isString("reloadPermission")) reloadPermission = options.getString("reloadPermission")!!
                if (options.isString("dateFormat")) dateFormat = options.getString("dateFormat")!!
                if (options.isString("buyCommand")) buyCommand = options.getString("buyCommand")!!
                if (options.isString("selectCommand")) selectCommand = options.getString("selectCommand")!!
                if (options.isString("listCommand")) listCommand = options.getString("listCommand")!!
                if (options.isString("unSelectCommand")) unSelectCommand = options.getString("unSelectCommand")!!

            } ?: FileManager.config.createSection("options")
        }

        FileManager.config.getConfigurationSection("messages").let { messages ->
            messages?.let {

                // Only a prefix read from config is colorized and given a trailing space, e.g.
                // "&6Foo" becomes "§6Foo " so message text can follow it directly.
                if (messages.isString("prefix")) prefix = "${colorize(messages.getString("prefix")!!)} "
                if (messages.isString("deathMessage")) deathMessage = colorize(messages.getString("deathMessage")!!)
                if (messages.isString("noPermission")) noPermission = colorize(messages.getString("noPermission")!!)
                if (messages.isString("noConsole")) noConsole = colorize(messages.getString("noConsole")!!)
                if (messages.isString("error")) error = colorize(messages.getString("error")!!)
                if (messages.isString("reloaded")) reloaded = colorize(messages.getString("reloaded")!!)
                if (messages.isString("currentLastword")) currentLastword = colorize(messages.getString("currentLastword")!!)
                if (messages.isString("selectedLastword")) selectedLastword = colorize(messages.getString("selectedLastword")!!)

                if (messages.isString("dontHave")) dontHave = colorize(messages.getString("dontHave")!!)
                if (messages.isString("noWords")) noWords = colorize(messages.getString("noWords")!!)
                if (messages.isString("noMoney")) noMoney = colorize(messages.getString("noMoney")!!)
                if (messages.isString("alreadyBought")) alreadyBought = colorize(messages.getString("alreadyBought")!!)
                if (messages.isString("bought")) bought = colorize(messages.getString("bought")!!)
                if (messages.isString("noSelected")) noSelected = colorize(messages.getString("noSelected")!!)
                // Uses transCode instead of colorize. It also rewrites codes but lowercases the
                // code letter, so "&Adone" becomes "§adone".
                if (messages.isString("unSelected")) unSelected = messages.getString("unSelected")!!.transCode()

                // getStringList returns the entries as strings, and each line is colorized on its
                // own.
                if (messages.isList("description"))
                    description = colorize(messages.getStringList("description"))
                if (messages.isList("lwList"))
                    lwList = colorize(messages.getStringList("lwList"))
            } ?: FileManager.config.createSection("messages")
        }
    }

    // Reload

    fun reload() {
        // Fields are only ever overwritten, so a key deleted from the config keeps its last loaded
        // value, not its default.
        this.load()
    }

}

// Extensions

private fun colorize(text: String): String = text.getColoredString('&')

private fun colorize(list: List<String>): List<String> = list.map { it.getColoredString() }

/**
 * Replaces the marker char followed by a valid color or format code with the section sign, e.g.
 * "&cHi" becomes "§cHi". A lone "&" is left unchanged.
 */
private fun String.getColoredString(altColorChar: Char = '&'): String = ChatColor.translateAlternateColorCodes(altColorChar, this)

private fun String.transCode(altColorChar: Char = '&'): String {
    val b = this.toCharArray()
    // Stops one short of the end so b[i + 1] stays in bounds. An empty or one-char string skips
    // the loop and is returned as is.
    for (i in 0 until b.size - 1) {
        // Each pair is checked in left-to-right order, so in "&&a" the first pair is skipped and
        // the second becomes "§a", giving "&§a".
        if (b[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(b[i + 1]) > -1) {
            b[i] = '§'
            b[i + 1] = b[i + 1].lowercaseChar()
        }
    }
    return String(b)
}
