/*
 * Makes sure a backend is listening before any test runs. start first tries to connect to the
 * loopback address on port 80 and returns if that succeeds. Otherwise it runs
 * stubs/backend/Backend.java with the current JVM's java binary, passing on the backend.keystore
 * property, and blocks until the output says backend ready. If the output ends first, start
 * throws. The child process is destroyed when the JVM exits.
 */
package com.online.psacademy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/** Starts the backend replacement (stubs/backend) once for the test JVM, unless it already answers. */
final class BackendProcess {

    private BackendProcess() {
    }

    static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        Process process = new ProcessBuilder(java, "-Dbackend.keystore=" + System.getProperty("backend.keystore"),
                "stubs/backend/Backend.java").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line = out.readLine(); line != null; line = out.readLine()) {
            System.out.println("[backend] " + line);
            if (line.contains("backend ready")) {
                // Once start returns, the rest of the output is drained on its own thread, so the
                // child is not left blocked writing to a full pipe.
                new Thread(() -> out.lines().forEach(l -> System.out.println("[backend] " + l))).start();
                return;
            }
        }
        throw new IllegalStateException("the backend replacement did not start");
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 80), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
