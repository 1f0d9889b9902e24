// Stand-in for the server API's org.bukkit.configuration package: one level of keys, in file order.
package org.bukkit.configuration

open class ConfigurationSection {
    internal val values = LinkedHashMap<String, Any>()

    /**
     * Ignores deep, and no path is split at dots; Bukkit lists nested keys for deep and reads
     * "a.b" as nested.
     */
    fun getKeys(deep: Boolean): Set<String> = values.keys

    fun getConfigurationSection(path: String) = values[path] as? ConfigurationSection

    fun createSection(path: String) = ConfigurationSection().also { values[path] = it }

    operator fun set(path: String, value: Any?) {
        if (value == null) values.remove(path) else values[path] = value
    }

    fun getString(path: String) = values[path]?.toString()

    fun getDouble(path: String) = (values[path] as? Number)?.toDouble() ?: 0.0

    fun getLong(path: String) = (values[path] as? Number)?.toLong() ?: 0L

    fun getStringList(path: String) = (values[path] as? List<*>)?.map { it.toString() } ?: emptyList()

    fun isString(path: String) = values[path] is String

    fun isList(path: String) = values[path] is List<*>
}
