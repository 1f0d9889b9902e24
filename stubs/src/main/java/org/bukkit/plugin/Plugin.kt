// Stand-in for the server API's org.bukkit.plugin package.
package org.bukkit.plugin

import org.bukkit.Bukkit
import org.bukkit.event.Event
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.yaml.snakeyaml.Yaml
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

interface Plugin {
    fun onDisable() {}
}

class PluginDescriptionFile(stream: InputStream) {
    private val yaml: Map<String, Any?> = Yaml().load(stream)
    val name = yaml["name"].toString()
    val version = yaml["version"].toString()
    val main = yaml["main"].toString()
    val commands = (yaml["commands"] as? Map<*, *>)?.keys?.map { it.toString() } ?: emptyList()
}

class PluginManager {
    val plugins = LinkedHashMap<String, Plugin>()
    val enabled = mutableSetOf<Plugin>()
    private val handlers = mutableListOf<Pair<Listener, Method>>()

    fun getPlugin(name: String) = plugins[name]

    fun disablePlugin(plugin: Plugin) {
        // Listeners stay registered here; Bukkit's disablePlugin also unregisters the plug-in's
        // handlers.
        if (enabled.remove(plugin)) Bukkit.server.guard("Error occurred while disabling a plug-in") { plugin.onDisable() }
    }

    fun registerEvents(listener: Listener, plugin: Plugin) {
        handlers += listener.javaClass.methods.filter { it.isAnnotationPresent(EventHandler::class.java) }.map { listener to it }
    }

    fun callEvent(event: Event) {
        // Handlers run in registration order, with none of the EventPriority sorting Bukkit does.
        for ((listener, method) in handlers) {
            if (!method.parameterTypes[0].isInstance(event)) continue
            Bukkit.server.guard("Could not pass event ${event.javaClass.simpleName}") {
                try {
                    method.invoke(listener, event)
                } catch (e: InvocationTargetException) {
                    throw e.cause!!
                }
            }
        }
    }
}

class ServicesManager {
    private val providers = HashMap<Class<*>, Any>()

    fun <T : Any> register(service: Class<T>, provider: T) {
        providers[service] = provider
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getRegistration(service: Class<T>) = (providers[service] as T?)?.let { RegisteredServiceProvider(it) }
}

class RegisteredServiceProvider<T>(val provider: T)
