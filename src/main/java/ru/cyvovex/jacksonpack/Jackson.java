/*
 * Holds a single ObjectMapper created at class load; every getMapper call returns it.
 */
package ru.cyvovex.jacksonpack;

import com.fasterxml.jackson.databind.ObjectMapper;

public final class Jackson {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Jackson() {
    }

    public static ObjectMapper getMapper() {
        return MAPPER;
    }

}
