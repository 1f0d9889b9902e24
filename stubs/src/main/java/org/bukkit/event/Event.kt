// Stand-in for the server API's org.bukkit.event package.
package org.bukkit.event

abstract class Event

interface Listener

@Target(AnnotationTarget.FUNCTION)
annotation class EventHandler
