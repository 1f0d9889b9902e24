// Stand-in for the server API's JavaPlugin: the stand-in server fills it in after creating it.
package org.bukkit.plugin.java

import org.bukkit.Server
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile
import java.io.File
import java.util.logging.Logger

abstract class JavaPlugin : Plugin {
    lateinit var server: Server
        internal set
    lateinit var description: PluginDescriptionFile
        internal set
    lateinit var dataFolder: File
        internal set
    lateinit var logger: Logger
        internal set

    open fun onLoad() {}

    open fun onEnable() {}

    fun getCommand(name: String) = server.commands[name]

    /**
     * A missing resource throws NullPointerException here; Bukkit throws IllegalArgumentException,
     * and it logs a warning when an existing file is kept.
     */
    fun saveResource(resourcePath: String, replace: Boolean) {
        val file = File(dataFolder, resourcePath)
        if (file.exists() && !replace) return
        file.parentFile.mkdirs()
        javaClass.classLoader.getResourceAsStream(resourcePath)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    }
}
