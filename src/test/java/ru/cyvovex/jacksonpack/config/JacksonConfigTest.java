/*
 * Tests the JSON settings base class through a Settings subclass in a fresh temporary folder,
 * covering pretty saving with parent folders, loading into the same object, recovery from bad
 * content, silent write failure and null-path refusal.
 */
package ru.cyvovex.jacksonpack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JacksonConfigTest {

    public static class Settings extends JacksonConfig {

        @JsonProperty
        String name = "server";

        @JsonProperty
        int port = 8080;

        /**
         * Unannotated, so the reload test expects it to keep its in-memory value.
         */
        int runtimeOnly;

        public Settings(Path path) {
            super(path);
        }

        /**
         * Null path; the last test expects save and load to throw IllegalStateException.
         */
        public Settings() {
            super(null);
        }

    }

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void saveWritesPrettyJsonAndMakesParentFolders() throws Exception {
        Path file = temp.getRoot().toPath().resolve("a/b/config.json");
        new Settings(file).save();
        String json = Files.readString(file);
        // The space before the colon and the newline show pretty-printed output, not compact JSON.
        assertTrue(json, json.contains("\"name\" : \"server\",\n"));
        assertTrue(json, json.contains("\"port\" : 8080"));
        assertFalse(json, json.contains("path"));
    }

    @Test
    public void loadWritesMissingFileThenReadsEditsIntoThisObject() throws Exception {
        Path file = temp.getRoot().toPath().resolve("config.json");
        Settings settings = new Settings(file);
        settings.load();
        assertTrue(Files.readString(file).contains("8080"));
        assertEquals(8080, settings.port);

        // The second load must copy these edits into the same instance.
        Files.writeString(file, "{\"name\":\"edited\",\"port\":9090}");
        settings.runtimeOnly = 5;
        settings.load();
        assertEquals("edited", settings.name);
        assertEquals(9090, settings.port);
        assertEquals(5, settings.runtimeOnly);
    }

    @Test
    public void loadOrResetRewritesUnreadableFileWithCurrentValues() throws Exception {
        Path file = temp.newFile("config.json").toPath();
        Files.writeString(file, "not json");
        Settings settings = new Settings(file);
        // Differs from the 8080 default so the rewritten file shows the current values.
        settings.port = 7000;
        settings.loadOrReset();
        assertEquals(7000, settings.port);
        assertTrue(Files.readString(file).contains("7000"));
    }

    @Test
    public void saveQuietlyDoesNotThrowWhenFileCannotBeWritten() throws Exception {
        // A plain file stands where a folder is needed, so writing under it fails.
        Path blocker = temp.newFile("blocker").toPath();
        new Settings(blocker.resolve("config.json")).saveQuietly();
        // Zero size shows nothing was written and no exception escaped.
        assertEquals(0, Files.size(blocker));
    }

    @Test
    public void nullPathIsRefused() {
        Settings settings = new Settings();
        assertThrows(IllegalStateException.class, settings::save);
        assertThrows(IllegalStateException.class, settings::load);
    }

}
