/*
 * Drives the plug-in end to end through StandInServer: start writes config.yml into a temporary
 * root, builds a server and loads the compiled classes, and run feeds console lines and returns
 * only the output they produced. Tests compare that output exactly, and those that call start
 * twice get a new server on the same folder, which is how saving on stop and loading on restart
 * are checked.
 */
package dev.brivirio.adeathmessages

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.StandInServer
import java.io.File
import java.time.LocalDate

/**
 * Written as config.yml by default; the & colour codes come back as § codes in the output, and
 * dateFormat yyyy-MM-dd matches what LocalDate.toString prints, which the kill test relies on.
 */
private val CONFIG = """
    options:
      dateFormat: yyyy-MM-dd
    messages:
      prefix: "&6P"
      deathMessage: "%victim% by %murder% with %weapon% on %date% at %x% %y% %z%"
      noPermission: "&cnoPermission"
      noConsole: "&cnoConsole"
      error: "&cerror"
      reloaded: "&areloaded"
      currentLastword: "current %lastword%"
      selectedLastword: "selected %lastword%"
      dontHave: "dontHave"
      noWords: "noWords"
      noMoney: "noMoney"
      alreadyBought: "alreadyBought"
      bought: "bought %lastword%"
      noSelected: "noSelected"
      unSelected: "unSelected"
      description: ["&7Last words: %lwmessage%"]
      lwList: ["goodbye 100", "revenge 250"]
""".trimIndent() + "\n"

class PluginTest {
    @TempDir
    lateinit var root: File
    private lateinit var server: StandInServer
    private val folder get() = File(root, "plugins/ADeathMessages")

    /** Starts the plug-in from its classes as the stand-in server starts a jar, with config.yml written first when given. */
    private fun start(config: String? = CONFIG, vault: Boolean = true, holograms: Boolean = true) {
        if (config != null) File(folder.apply { mkdirs() }, "config.yml").writeText(config)
        server = StandInServer(root, vault, holograms)
        // target/classes is loaded like a jar, so plugin.yml and the default YAML files must have
        // been built there first.
        server.load(File("target/classes"))
    }

    /** Runs console lines and returns what they showed. */
    private fun run(vararg lines: String): List<String> {
        val from = server.output.size
        lines.forEach(server::line)
        return server.output.drop(from)
    }

    @Test
    fun `first start writes the default files and prints the enabled line`() {
        start(config = null)
        assertEquals(setOf("config.yml", "rewards.yml", "lastwords.yml", "data.yml"), folder.list()!!.toSet())
        assertTrue("[ADeathMessages] §aPlugin has been enabled! Version 1.0.0" in server.output)
    }

    @Test
    fun `start without Vault or DecentHolograms disables the plug-in`() {
        start(vault = false)
        assertTrue("[SEVERE] [ADeathMessages] [ADeathMessages] - Disabled due to no Vault dependency found!" in server.output)
        start(holograms = false)
        assertTrue("[SEVERE] [ADeathMessages] [ADeathMessages] - Disabled due to no DecentHolograms dependency found!" in server.output)
        assertEquals(listOf("Unknown command: lastwords"), run("lastwords"))
    }

    @Test
    fun `stop saves bought words and the selection and a restart restores them`() {
        start()
        run("join alice", "money alice 100", "as alice lastwords buy goodbye", "as alice lastwords select goodbye")
        // stop runs onDisable, which must write the bought word and the selection to disk, because
        // the next start builds a new server that shares only the folder.
        server.stop()
        assertTrue("[ADeathMessages] §cPlugin has been disabled! Version 1.0.0" in server.output)
        start()
        assertEquals(listOf("[alice] §7Last words: current goodbye", "[alice] §6P alreadyBought"),
            run("join alice", "as alice lastwords", "as alice lastwords buy goodbye"))
    }

    @Test
    fun `lastwords shows the description`() {
        start()
        assertEquals(listOf("[alice] §7Last words: noSelected"), run("join alice", "as alice lastwords"))
    }

    @Test
    fun `list shows the word list`() {
        start()
        assertEquals(listOf("[alice] goodbye 100", "[alice] revenge 250"), run("join alice", "as alice lastwords list"))
    }

    @Test
    fun `buy withdraws the price`() {
        start()
        // The first balance line comes from the money line, the second from buying goodbye, so its
        // price is 100.
        assertEquals(listOf("Balance of alice: 150.0", "Balance of alice: 50.0", "[alice] §6P bought goodbye"),
            run("join alice", "money alice 150", "as alice lastwords buy goodbye"))
    }

    @Test
    fun `buy refuses unknown, unaffordable and owned words and a missing word`() {
        start()
        run("join alice", "money alice 120")
        assertEquals(listOf("[alice] §6P noWords", "[alice] §6P noMoney", "[alice] §6P §cerror"),
            run("as alice lastwords buy nothing", "as alice lastwords buy revenge", "as alice lastwords buy"))
        run("as alice lastwords buy goodbye")
        assertEquals(listOf("[alice] §6P alreadyBought"), run("as alice lastwords buy goodbye"))
    }

    @Test
    fun `select makes an owned word the selection`() {
        start()
        run("join alice", "money alice 100", "as alice lastwords buy goodbye")
        assertEquals(listOf("[alice] §6P selected goodbye", "[alice] §7Last words: current goodbye"),
            run("as alice lastwords select goodbye", "as alice lastwords"))
    }

    @Test
    fun `select refuses unknown and unowned words and a missing word`() {
        start()
        assertEquals(listOf("[alice] §6P noWords", "[alice] §6P dontHave", "[alice] §6P §cerror"),
            run("join alice", "as alice lastwords select nothing", "as alice lastwords select goodbye", "as alice lastwords select"))
    }

    @Test
    fun `unselect clears the selection`() {
        start()
        run("join alice", "money alice 100", "as alice lastwords buy goodbye", "as alice lastwords select goodbye")
        assertEquals(listOf("[alice] §6P unSelected", "[alice] §7Last words: noSelected"),
            run("as alice lastwords unselect", "as alice lastwords"))
    }

    @Test
    fun `the console is turned away from lastwords`() {
        start()
        assertEquals(listOf("§6P §cnoConsole", "§6P §cnoConsole"), run("lastwords", "lastwords list"))
    }

    @Test
    fun `reload needs the permission and reads the edited files`() {
        start()
        assertEquals(listOf("[bob] §6P §cnoPermission"), run("join bob", "as bob adm reload"))
        File(folder, "config.yml").writeText(CONFIG.replace("&areloaded", "again"))
        // The default reload permission is admr.reload; the console passes every permission check,
        // so adm with no argument reaches the argument check and gets error.
        assertEquals(listOf("[bob] §6P again", "§6P §cerror"), run("perm bob admr.reload", "as bob adm reload", "adm"))
    }

    @Test
    fun `a kill sends the death message, shows the last words for their time and rewards the killer`() {
        start()
        // bob holds two reward permissions, but only the first matching reward pays, so there is
        // one balance line of 50.
        run("join alice 10.5 64 -3.2", "join bob", "money alice 100", "as alice lastwords buy goodbye",
            "as alice lastwords select goodbye", "perm bob adm.reward.default", "perm bob adm.reward.vip", "hold bob Sharp Sword")
        // Worked block coordinates: x 10.5 floors to 10, y 64 stays 64, z -3.2 floors to -4.
        val message = "alice by bob with Sharp Sword on ${LocalDate.now()} at 10 64 -4"
        // Hologram names are random UUIDs, 36 characters of hex and dashes, so they are replaced
        // with H before comparing.
        val hologram = Regex("[0-9a-f-]{36}")
        assertEquals(listOf("[alice] §6P  $message", "[bob] §6P  $message", "Hologram H created at Location(x=10.5, y=66.0, z=-3.2)",
            "Hologram H line: §calice §7was killed by §cbob", "Hologram H line: §7Goodbye, world! §8${LocalDate.now()}",
            "Balance of bob: 50.0", "[bob] sound ENTITY_PLAYER_LEVELUP", "Unknown command: say bob killed alice"),
            run("kill alice bob").map { it.replace(hologram, "H") })
        assertEquals(listOf<String>(), run("wait 4"))
        // Removal comes at 5 seconds, 100 ticks in all: wait 4 reaches only tick 80, and wait 1
        // brings it to tick 100.
        assertEquals(listOf("Hologram H removed"), run("wait 1").map { it.replace(hologram, "H") })
    }

    @Test
    fun `no killer or a self-kill changes nothing, and no selected word gives no hologram or reward`() {
        start()
        run("join alice", "join bob", "perm bob adm.reward.vip")
        val died = listOf("Death message: alice died", "[alice] alice died", "[bob] alice died")
        assertEquals(died + died, run("kill alice", "kill alice alice"))
        // bob's vip permission earns nothing because alice has no selected word, so only the two
        // broadcast lines appear.
        assertEquals(2, run("kill alice bob").size)
    }

    @Test
    fun `options rename the sub-commands and the reload permission`() {
        start(CONFIG.replace("options:\n", "options:\n  buyCommand: kaufen\n  selectCommand: waehle\n  listCommand: liste\n  unSelectCommand: leeren\n  reloadPermission: my.reload\n"))
        run("join alice", "money alice 100", "perm alice my.reload")
        // Once renamed, the old buy name gives no output at all, so the first two lines come from
        // kaufen.
        assertEquals(listOf("Balance of alice: 0.0", "[alice] §6P bought goodbye", "[alice] §6P selected goodbye", "[alice] goodbye 100",
            "[alice] revenge 250", "[alice] §6P unSelected", "[alice] §6P §areloaded"),
            run("as alice lastwords buy goodbye", "as alice lastwords kaufen goodbye", "as alice lastwords waehle goodbye",
                "as alice lastwords liste", "as alice lastwords leeren", "as alice adm reload"))
    }
}
