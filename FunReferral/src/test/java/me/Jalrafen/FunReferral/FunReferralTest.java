package me.Jalrafen.FunReferral;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server on a new folder with the plugin from target/classes, then
 * lets players join and run commands as the server's input does.
 */
class FunReferralTest {

    // A small config.yml; VERSION and CHANCE are filled in by the test.
    private static final String CONFIG = """
            configVersion: VERSION
            Prefix: '&6[FR]'
            Referred Limit: 7
            Rewards:
              Milestone: {}
              Random:
                Chance: CHANCE
                List:
                  Cake:
                    Chance: 100
                    Commands: [give %player% cake 1]
            """;

    @TempDir
    Path folder;
    /**
     * plugins/FunReferral under the temporary folder, where config.yml and playerdata.yml are
     * kept.
     */
    private Path data;
    /**
     * Collects all server output; run resets it before each batch of lines.
     */
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    // Starts the server, on the given config.yml when it is not null.
    private void start(String config) throws Exception {
        data = folder.resolve("plugins/FunReferral");
        // With null the folder stays empty, so the plugin writes its default config.yml from the
        // jar.
        if (config != null) {
            Files.createDirectories(data);
            Files.writeString(data.resolve("config.yml"), config);
        }
        server = new Server(folder.toFile(), new PrintStream(out, true, UTF_8));
        server.load(new File("target/classes"));
    }

    // The jar's config.yml with one setting changed.
    private static String defaults(String from, String to) throws Exception {
        // The replaced text, such as "Referred Limit: 5", must match the built file exactly, or
        // nothing changes.
        return Files.readString(Path.of("target/classes/config.yml")).replace(from, to);
    }

    // Runs the lines and returns what they printed, without colour codes.
    private String run(String... lines) {
        out.reset();
        for (String line : lines) server.handle(line);
        // Strips the section sign and the code character after it, the form '&' codes take once
        // translated, so '&6[FR]' compares as [FR].
        return out.toString(UTF_8).replaceAll("\u00A7.", "");
    }

    private static void assertHas(String output, String... lines) {
        // The trailing newline means each expected text must end a printed line.
        for (String line : lines) assertTrue(output.contains(line + "\n"), "no '" + line + "' in:\n" + output);
    }

    private YamlConfiguration players() {
        // Loaded anew on each call, so every assertion reads what was last saved.
        return YamlConfiguration.loadConfiguration(data.resolve("playerdata.yml").toFile());
    }

    @Test
    void enableMakesTheFilesAndTheCommandsAnswer() throws Exception {
        start(null);
        // start(null) gives no config, so both files come from the plugin's enable step.
        assertTrue(Files.exists(data.resolve("config.yml")) && Files.exists(data.resolve("playerdata.yml")));
        // frad with no arguments shows the admin help, because AdminCommands treats an empty
        // argument list like "help".
        assertHas(run("console FR milestone", "console frad"), "[to CONSOLE] [FunReferral] Milestones:",
                "[to CONSOLE] /frad reload: reloads config.yml.");
    }

    @Test
    void enableOnA120ConfigAddsTheIpCheckAndKeepsTheSettings() throws Exception {
        // A 1.2.0 config leaves only the 1.2.1 update to run; the test expects it to add Allow
        // IP-Check as false and keep the limit of 7 and Chance 30.
        start(CONFIG.replace("VERSION", "1.2.0").replace("CHANCE", "30"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(data.resolve("config.yml").toFile());
        assertEquals("1.2.1", config.getString("configVersion"));
        assertEquals(Boolean.FALSE, config.get("Allow IP-Check"));
        assertEquals(7, config.getInt("Referred Limit"));
        assertEquals(30, config.getInt("Rewards.Random.Chance"));
    }

    @Test
    void joinRegistersRenamesAndStoresANewIpWhenTheCheckIsOn() throws Exception {
        start(defaults("Allow IP-Check: false", "Allow IP-Check: true"));
        String uuid = "00000000-0000-0000-0000-00000000000a";
        // The join line gives name, IP and a fixed UUID, so the second join reuses the same
        // record.
        run("join Alice 10.0.0.1 " + uuid);
        assertEquals("Alice", players().getString(uuid + ".Player Name"));
        assertEquals(0, players().getInt(uuid + ".Referred"));
        assertEquals("10.0.0.1", players().getString(uuid + ".IPAddress"));
        // Rejoining under a new name and address overwrites Player Name and IPAddress in the
        // existing record.
        run("join Alicia 10.0.0.2 " + uuid);
        assertEquals("Alicia", players().getString(uuid + ".Player Name"));
        assertEquals("10.0.0.2", players().getString(uuid + ".IPAddress"));
    }

    @Test
    void helpShowsThePlayerPage() throws Exception {
        start(null);
        run("join Alice 10.0.0.1");
        for (String line : new String[] {"player Alice /fr", "player Alice /fr help"}) {
            assertHas(run(line), "[to Alice] /fr help: shows this help page.",
                    "[to Alice] /fr ref [Player]: refers a player; you both get rewards.",
                    "[to Alice] /fr data [Player]: shows a player's referral data.",
                    "[to Alice] /fr milestone: shows the milestone tiers.");
        }
    }

    @Test
    void referralRunsTheCommandsAndGivesBothAPoint() throws Exception {
        start(null);
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2");
        // Both give lines come from the default commands with %referral% and %receiver% filled in,
        // and each player shows 1 point because each UUID went into the other's Referrals list.
        assertHas(run("player Alice /fr ref bob"), "[server runs] give Alice diamond 1", "[server runs] give Bob diamond 1",
                "[to Alice] [FunReferral] You referred Bob.", "[to Bob] [FunReferral] Alice referred you.",
                "[to Alice] [FunReferral] You have 1 points.", "[to Bob] [FunReferral] You have 1 points.");
        // Only the referrer's Referred count goes up.
        assertEquals(1, players().getInt(server.getPlayer("Alice").getUniqueId() + ".Referred"));
    }

    @Test
    void referralIsRefusedWithItsReason() throws Exception {
        // A limit of 1 with the IP check on; Carol joins from Alice's address to trigger the IP
        // refusal.
        start(defaults("Allow IP-Check: false", "Allow IP-Check: true").replace("Referred Limit: 5", "Referred Limit: 1"));
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "join Carol 10.0.0.1", "join Dave 10.0.0.4");
        assertHas(run("console fr ref Bob"), "[to CONSOLE] [FunReferral] Only a player can refer someone.");
        assertHas(run("player Alice /fr ref"), "[to Alice] [FunReferral] Usage: /fr ref [Player]");
        assertHas(run("player Alice /fr ref Nobody"), "[to Alice] [FunReferral] That player is not online.");
        assertHas(run("player Alice /fr ref ALICE"), "[to Alice] [FunReferral] You cannot refer yourself.");
        assertHas(run("player Alice /fr ref Carol"), "[to Alice] [FunReferral] You cannot refer a player who joined from your IP address.");
        // Bob uses his one referral on Alice, which sets up both of the refusals that follow.
        run("player Bob /fr ref Alice");
        // Refused because Bob's Referrals list holds Alice; prefix and message meet with no space,
        // as PlayerData joins them.
        assertHas(run("player Alice /fr ref Bob"), "[to Alice] [FunReferral]One of you has already referred the other.");
        // Bob's Referred count is 1, equal to the limit of 1.
        assertHas(run("player Bob /fr ref Dave"), "[to Bob] [FunReferral]You have already referred 1 players.");
        // Refused referrals run no commands.
        assertFalse(run("player Bob /fr ref Alice", "player Bob /fr ref Dave").contains("[server runs]"));
    }

    @Test
    void milestoneIsReachedAtExactlyItsPoints() throws Exception {
        start(null);
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "join Carol 10.0.0.3", "join Dave 10.0.0.4");
        // The default tiers used here are Bronze at 1, Silver at 3 and Gold at 5 points; one
        // referral brings both players to Bronze, so its command runs for each of them.
        assertHas(run("player Alice /fr ref Bob"), "[to Alice] [FunReferral] You reached the milestone Bronze!",
                "[server runs] give Alice iron_ingot 5", "[server runs] give Bob iron_ingot 5");
        // Alice's second referral gives her 2 points, which match no tier.
        assertFalse(run("player Alice /fr ref Carol").contains("[to Alice] [FunReferral] You reached"));
        assertHas(run("player Alice /fr ref Dave"), "[to Alice] [FunReferral] You reached the milestone Silver!",
                "[server runs] give Alice gold_ingot 5");
    }

    @Test
    void randomRewardGoesToBothPlayersOrToNone() throws Exception {
        // A Chance of 100 makes nextInt(100) < 100 always pass, and Cake, the only entry, also has
        // 100 and always passes.
        start(CONFIG.replace("VERSION", "1.2.1").replace("CHANCE", "100"));
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "join Carol 10.0.0.3");
        assertHas(run("player Alice /fr ref Bob"), "[to Alice] [FR] You got the random reward Cake (100 percent chance)!",
                "[to Bob] [FR] You got the random reward Cake (100 percent chance)!",
                "[server runs] give Alice cake 1", "[server runs] give Bob cake 1");
        // A roll is 0..99, never below -1, so after the reload no random reward is given.
        Files.writeString(data.resolve("config.yml"), CONFIG.replace("VERSION", "1.2.1").replace("CHANCE", "-1"));
        assertFalse(run("console frad reload", "player Alice /fr ref Carol").contains("random reward"));
    }

    @Test
    void dataShowsAPlayersReferralsAndPoints() throws Exception {
        start(null);
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "player Alice /fr ref Bob");
        // The lower-case "alice" still finds Alice's record.
        assertHas(run("console fr data alice"), "[to CONSOLE] Player: Alice", "[to CONSOLE] Referred: 1", "[to CONSOLE] Points: 1");
        assertHas(run("console fr data"), "[to CONSOLE] [FunReferral] Usage: /fr data [Player]");
        assertHas(run("console fr data Nobody"), "[to CONSOLE] [FunReferral] That player is not online.");
        // Each PlayerFile reads the file afresh, so once it is deleted Alice's record is gone for
        // the next command.
        Files.delete(data.resolve("playerdata.yml"));
        assertHas(run("console fr data Alice"), "[to CONSOLE] [FunReferral] That player has no referral data.");
    }

    @Test
    void milestonePageShowsAchievedToPlayersOnly() throws Exception {
        start(null);
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2", "player Alice /fr ref Bob");
        String page = run("player Alice /fr milestone");
        assertHas(page, "[to Alice] [FunReferral] Tier: Bronze", "[to Alice] [FunReferral] Points: 1",
                "[to Alice] [FunReferral] Achieved: yes", "[to Alice] [FunReferral] Tier: Silver", "[to Alice] [FunReferral] Points: 3");
        // Silver's "Achieved: no" line comes after its tier line, because Alice has 1 point and
        // Silver needs 3.
        assertTrue(page.indexOf("Achieved: no") > page.indexOf("Tier: Silver"), page);
        String console = run("console fr milestone");
        assertHas(console, "[to CONSOLE] [FunReferral] Tier: Gold", "[to CONSOLE] [FunReferral] Points: 5");
        // The console is not a player, so no Achieved lines are printed.
        assertFalse(console.contains("Achieved"), console);
    }

    @Test
    void adminHelpAndReload() throws Exception {
        start(null);
        run("join Alice 10.0.0.1", "join Bob 10.0.0.2");
        assertHas(run("console frad help"), "[to CONSOLE] /frad help: shows this help page.", "[to CONSOLE] /frad reload: reloads config.yml.");
        // With a limit of 0 every referral is refused, since a Referred count of 0 is already at
        // or above 0.
        Files.writeString(data.resolve("config.yml"), defaults("Referred Limit: 5", "Referred Limit: 0"));
        // reload reads the rewritten file again, so the next GeneralData sees the limit of 0.
        assertHas(run("console frad reload"), "[to CONSOLE] [FunReferral] config.yml reloaded.");
        assertHas(run("player Alice /fr ref Bob"), "[to Alice] [FunReferral]You have already referred 0 players.");
    }
}
