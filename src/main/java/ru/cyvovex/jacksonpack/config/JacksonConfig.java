/*
 * Base for config objects kept as pretty-printed JSON at a file path, using the shared Jackson
 * mapper. save creates any missing parent directories and writes this object; load writes the file
 * first if it is absent, reads a fresh instance of the runtime class, and copies that instance's
 * @JsonProperty fields into this one. Both need a non-null path.
 */
package ru.cyvovex.jacksonpack.config;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

import ru.cyvovex.jacksonpack.Jackson;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class JacksonConfig {

    /**
     * Excluded from the JSON so the file holds only the config values.
     */
    @JsonIgnore
    private final transient Path path;

    public JacksonConfig(@Nullable Path path) {
        this.path = path;
    }

    public void save() throws IOException {
        assertPathNotNull();
        checkParent();
        Jackson.getMapper().writerWithDefaultPrettyPrinter().writeValue(path.toFile(), this);
    }

    public void load() throws IOException {
        assertPathNotNull();
        // A missing file is first written from the current field values, so the read below returns
        // those values.
        if (Files.notExists(path)) save();
        JacksonConfig config = Jackson.getMapper().readValue(path.toFile(), this.getClass());
        // copy every @JsonProperty field of the freshly read instance into this one
        Arrays.stream(config.getClass().getDeclaredFields())
                .filter(field -> field.getAnnotation(JsonProperty.class) != null)
                .peek(field -> field.setAccessible(true))
                .forEach(field -> {
                    try {
                        // Only fields declared on the runtime class itself are copied; a failure
                        // is printed and that field keeps its old value.
                        Field configField = this.getClass().getDeclaredField(field.getName());
                        configField.setAccessible(true);
                        configField.set(this, field.get(config));
                    } catch (NoSuchFieldException | IllegalAccessException e) {
                        e.printStackTrace();
                    }
                });
    }

    public void saveQuietly() {
        try {
            this.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Jackson parse errors are IOExceptions too, so a malformed file is overwritten with the
     * current values.
     */
    public void loadOrReset() {
        try {
            this.load();
        } catch (IOException ignored) {
            this.saveQuietly();
        }
    }

    private void assertPathNotNull() {
        if (path == null)
            throw new IllegalStateException("path is null! (object created via Jackson?)");
    }

    private void checkParent() throws IOException {
        Path parent = this.path.getParent();
        // A bare file name has no parent, so no directory is needed.
        if (parent == null) return;
        if (Files.notExists(parent))
            Files.createDirectories(parent);
    }

}
