/*
 * Gives each test a new server on a JUnit temporary folder, plus helpers that run console lines
 * and search the printed text. run clears the shared buffer first, so it returns only the output
 * of its own lines.
 */
package com.solvafen.momentum;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import host.Server;
import net.minecraft.class_3222;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs console lines on a stand-in server whose mod was loaded by the agent. */
abstract class ServerTest {
    @TempDir Path world;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    @BeforeEach void start() { server = new Server(world, new PrintStream(out, true)); }

    String run(String... lines) throws InterruptedException {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString();
    }

    class_3222 player(String name) { return server.method_3760().method_14566(name); }

    /**
     * text is a regular expression, and the -1 limit keeps trailing empty pieces, so a match at
     * the very end still counts.
     */
    static int count(String printed, String text) { return printed.split(text, -1).length - 1; }

    static void assertPrinted(String printed, String... expected) {
        for (String line : expected) assertTrue(printed.contains(line), "missing «" + line + "» in:\n" + printed);
    }
}
