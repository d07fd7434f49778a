/*
 * Example subclass with two JsonProperty fields and their defaults; main calls loadOrReset on the
 * file named by the first argument and prints both values.
 */
package ru.cyvovex.jacksonpack.example;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.nio.file.Path;

import ru.cyvovex.jacksonpack.config.JacksonConfig;

public class ExampleConfig extends JacksonConfig {

    @JsonProperty
    private String name = "server";

    @JsonProperty
    private int port = 8080;

    public ExampleConfig(Path path) {
        super(path);
    }

    public ExampleConfig() {
        super(null);
    }

    public static void main(String[] args) {
        // Without an argument this throws ArrayIndexOutOfBoundsException.
        ExampleConfig config = new ExampleConfig(Path.of(args[0]));
        config.loadOrReset();
        System.out.println("name=" + config.name + " port=" + config.port);
    }

}
