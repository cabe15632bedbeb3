package com.Pelrilio.pelrilio;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.json.JSONObject;

/** Starts the content server stub (stubs/server) on a free port and points the app's URLs at it. */
final class ContentServer {

    private static Process process;
    private static String host;
    private static File stateFile;
    private static File dataFile;

    private ContentServer() {
    }

    static synchronized void start() throws Exception {
        start(null);
    }

    /** With dir, the stub keeps its state and its copy of the data there from one start to the next. */
    static synchronized void start(File dir) throws Exception {
        if (process == null) {
            stateFile = dir == null ? File.createTempFile("stub-state", ".json") : new File(dir, "server-state.json");
            dataFile = dir == null ? File.createTempFile("stub-data", ".json") : new File(dir, "server-data.json");
            if (dir == null || !dataFile.exists()) {
                Files.copy(new File("stubs/server/data.json").toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            process = new ProcessBuilder("python3", "stubs/server/content_server.py", "--port", "0",
                    "--state", stateFile.getPath(), "--data", dataFile.getPath()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            host = "127.0.0.1:" + line.replace("listening on ", "");
        }
        // each Robolectric sandbox (one per graphics mode) starts its own stub, while the property is
        // the whole JVM's: each start points it at this sandbox's stub
        System.setProperty("pelrilio.host", host);
    }

    /** The stub's copy of its data, which it reads anew for each request. */
    static File dataFile() {
        return dataFile;
    }

    /** What the stub keeps of what users sent. */
    static JSONObject state() throws Exception {
        String text = stateFile.exists() ? new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8) : "";
        return new JSONObject(text.isEmpty() ? "{\"users\":{},\"reports\":[]}" : text);
    }
}
