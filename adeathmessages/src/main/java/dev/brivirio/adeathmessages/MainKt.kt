/*
 * Global handles set by Main: plugin and logger in onLoad, economy in setupEconomy.
 */
@file:JvmName("MainKt")

package dev.brivirio.adeathmessages

import net.milkbowl.vault.economy.Economy
import java.util.logging.Logger

lateinit var PLUGIN_INSTANCE: Main
lateinit var LOGGER: Logger
lateinit var ECONOMY: Economy
