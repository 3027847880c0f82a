package de.bridelor.playerhider;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.ConsoleServer;

/**
 * Each test starts the stand-in server in a temporary folder with the plug-in from target/classes
 * and types console lines; a line made by edit() rewrites config.yml at that point instead.
 */
class PlayerHiderTest {

    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        Iterator<String> next = List.of(lines).iterator();
        BufferedReader in = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() throws IOException {
                String line = next.hasNext() ? next.next() : null;
                if (line == null || !line.startsWith("\0")) return line;
                writeConfig(line.substring(1));
                return readLine();
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ConsoleServer.run(dir, List.of(Path.of("target/classes")), in, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    private void writeConfig(String yaml) throws IOException {
        Files.createDirectories(dir.resolve("plugins/PlayerHider"));
        Files.writeString(dir.resolve("plugins/PlayerHider/config.yml"), yaml);
    }

    private static String config(int slot, String visibleItem, String hideItem, String visibleItemName, String visibleMessage) {
        return "slot: %d\nvisibleItem: %s\nhideItem: %s\nvisibleItemName: '%s'\nhideItemName: '&cHide'\nvisibleMessage: '%s'\nhideMessage: '&7gone'\n"
                .formatted(slot, visibleItem, hideItem, visibleItemName, visibleMessage);
    }

    private static String edit(String yaml) {
        return "\0" + yaml;
    }

    /** Fails unless every part stands in the text, in this order. */
    private static void expect(String text, String... parts) {
        int from = 0;
        for (String part : parts) {
            from = text.indexOf(part, from);
            assertTrue(from >= 0, "missing '" + part + "' in order in:\n" + text);
            from += part.length();
        }
    }

    private String configFile() throws IOException {
        return Files.readString(dir.resolve("plugins/PlayerHider/config.yml"));
    }

    @Test
    void firstStartWritesTheDefaultConfig() throws Exception {
        run();
        expect(configFile(), "slot: 9", "visibleItem: LIME_DYE", "hideItem: RED_DYE", "visibleItemName: '&aShow all Player'",
                "hideItemName: '&cHide all Player'", "visibleMessage: '&7All players are now visible'", "hideMessage: '&7All players are now hidden'");
    }

    @Test
    void configuredSlotItemsNamesAndMessagesAreUsed() throws Exception {
        writeConfig(config(3, "blue_dye", "GRAY_DYE", "&bSee", "&7shown"));
        String out = run("join Ann", "look Ann", "use Ann 3", "look Ann", "wait 10", "use Ann 3");
        expect(out, "slot 3: BLUE_DYE §bSee", "[Ann] §7gone", "slot 3: GRAY_DYE §cHide", "[Ann] §7shown");
    }

    @Test
    void joinGivesTheItemAndHidersStopSeeingTheNewcomerAfterATick() throws Exception {
        String out = run("join Ann", "as Ann playerhider hide", "join Bob", "look Bob", "look Ann", "wait", "look Ann");
        expect(out, "Bob joined", "slot 9: LIME_DYE §aShow all Player", "sees: Ann", "sees: Bob", "sees: nobody");
    }

    @Test
    void rightClickingTheItemHidesOthersForThatPlayerOnlyAndClickingAgainShowsThem() throws Exception {
        String out = run("join Ann", "join Bob", "use Ann 9", "look Ann", "look Bob", "wait 10", "use Ann 9", "look Ann");
        expect(out, "[Ann] §7All players are now hidden", "cancelled", "slot 9: RED_DYE §cHide all Player", "sees: nobody",
                "cooldowns: RED_DYE 10", "sees: Ann", "[Ann] §7All players are now visible", "cancelled",
                "slot 9: LIME_DYE §aShow all Player", "sees: Bob", "LIME_DYE 10");
    }

    @Test
    void hideShowAndToggleCommands() throws Exception {
        String out = run("join Ann", "join Bob", "as Ann playerhider hide", "as Ann playerhider hide", "look Ann",
                "as Ann playerhider toggle", "look Ann", "as Ann playerhider toggle", "look Ann", "as Ann playerhider show", "look Ann");
        expect(out, "hidden", "hidden", "sees: nobody", "visible", "slot 9: LIME_DYE", "sees: Bob",
                "hidden", "slot 9: RED_DYE", "sees: nobody", "visible", "slot 9: LIME_DYE", "sees: Bob");
        assertFalse(out.contains("PlayerHider 1.0.0"), out);
    }

    @Test
    void reloadByAnOperatorAndFromTheConsoleGivesEveryoneTheNewItem() throws Exception {
        String out = run("join Ann", "join Bob", "op Ann", edit(config(2, "GREEN_DYE", "RED_DYE", "&2On", "x")),
                "as Ann playerhider reload", "look Bob", edit(config(5, "BLUE_DYE", "RED_DYE", "&9On", "x")),
                "playerhider reload", "look Ann");
        expect(out, "[Ann] §7The config was reloaded", "slot 2: GREEN_DYE §2On", "\n§7The config was reloaded", "slot 5: BLUE_DYE §9On");
    }

    @Test
    void noOrAnUnknownArgumentGivesTheVersionAndUsage() throws Exception {
        String out = run("join Ann", "as Ann playerhider", "as Ann playerhider fly");
        String answer = "[Ann] §aPlayerHider 1.0.0 by SAMPLEDEV\n[Ann] /playerhider [show|hide|toggle|reload]\n";
        expect(out, answer, answer);
    }

    @Test
    void tabCompletesTheTypedPrefixAndReloadOnlyWithPermissionButNothingForTheConsole() throws Exception {
        String out = run("join Ann", "tab Ann playerhider ", "tab Ann playerhider T", "tab Ann playerhider r", "op Ann",
                "tab Ann playerhider r", "tab console playerhider ");
        expect(out, "[show, hide, toggle]\n[toggle]\n[]\n", "[reload]\n[]\n");
    }

    @Test
    void theItemCannotBeDroppedSwappedOrClicked() throws Exception {
        String out = run("join Ann", "drop Ann 9", "swap Ann 9", "click Ann 9", "look Ann");
        expect(out, "cancelled\ncancelled\ncancelled\nslot 9: LIME_DYE");
    }

    @Test
    void quitEmptiesTheSlotAndARejoiningHiderSeesEveryone() throws Exception {
        String out = run("join Bob", "join Ann", "use Ann 9", "quit Ann", edit(config(1, "LIME_DYE", "RED_DYE", "&aShow all Player", "x")),
                "playerhider reload", "join Ann", "wait", "look Ann");
        String rejoined = out.substring(out.lastIndexOf("Ann joined"));
        expect(rejoined, "slot 1: LIME_DYE", "sees: Bob");
        assertFalse(rejoined.contains("slot 9"), rejoined);
    }

    @Test
    void theItemIsBackTwoTicksAfterDeath() throws Exception {
        String out = run("join Ann", "die Ann", "look Ann", "wait 2", "look Ann");
        expect(out, "Ann died\nsees: nobody", "slot 9: LIME_DYE §aShow all Player");
    }

    @Test
    void aBadSlotOrMaterialIsResetAndSavedAndANameWithoutColourGetsWhite() throws Exception {
        writeConfig(config(12, "NO_SUCH_ITEM", "GRAY_DYE", "Plain", "x"));
        String out = run("join Ann", "look Ann");
        expect(out, "The items materials do not exist", "The slot can only be between 1-9!", "slot 9: LIME_DYE §fPlain");
        expect(configFile(), "slot: 9", "visibleItem: LIME_DYE", "hideItem: RED_DYE", "visibleItemName: '&fPlain'");
    }

    @Test
    void aSecondClickWithinTenTicksDoesNothingAndAnEmptyMessageSendsNothing() throws Exception {
        writeConfig(config(9, "LIME_DYE", "RED_DYE", "&aShow", ""));
        String out = run("join Ann", "join Bob", "use Ann 9", "wait 9", "use Ann 9", "look Ann", "wait", "use Ann 9", "look Ann");
        expect(out, "[Ann] §7gone", "allowed", "sees: nobody", "cancelled", "sees: Bob");
        assertEquals(out.indexOf("[Ann]"), out.lastIndexOf("[Ann]"), out);
    }

    @Test
    void aLeftClickOrAnotherItemDoesNothingAndAnotherItemMayBeDropped() throws Exception {
        String out = run("join Ann", "use Ann 9 left", edit(config(1, "GREEN_DYE", "RED_DYE", "&2On", "x")), "playerhider reload",
                "use Ann 9", "drop Ann 9", "look Ann");
        expect(out, "allowed", "allowed", "allowed", "slot 1: GREEN_DYE", "sees");
        assertFalse(out.contains("[Ann]") || out.contains("slot 9"), out);
    }

    @Test
    void reloadWithoutPermissionAndOtherConsoleCommandsGiveTheVersion() throws Exception {
        String out = run("join Ann", "as Ann playerhider reload", "playerhider hide");
        expect(out, "[Ann] §aPlayerHider 1.0.0", "\n§aPlayerHider 1.0.0");
        assertFalse(out.contains("reloaded"), out);
    }
}
