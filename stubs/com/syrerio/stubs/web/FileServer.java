package com.syrerio.stubs.web;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stands in for the firmware/language server (UpdateFirmwareApi, AvsLanguageApi: data under
 * stubs/data/firmware) and for the supported-countries host (AmazonApi: stubs/data/countries).
 * Both are plain file hosts: GET /a/b answers the file a/b under the data directory, 404 when
 * there is none (as for avs_access.txt, whose key the stand-in does not have).
 *
 * Start: FileServer ADDRESS PORT DIR, e.g. FileServer 127.0.0.1 8081 stubs/data/firmware
 */
public class FileServer extends StubServer {

    private final Path root;

    public FileServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    @Override
    protected String serve(HttpExchange exchange) throws Exception {
        Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(root) || !Files.exists(file)) {
            return null;
        }
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    public static void main(String... args) throws Exception {
        new FileServer(Paths.get(args[2])).start(args[0], Integer.parseInt(args[1]));
        System.out.println("Serving " + args[2] + " on http://" + args[0] + ":" + args[1] + "/");
    }
}
