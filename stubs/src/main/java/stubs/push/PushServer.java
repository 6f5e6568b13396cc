// Stands in for the JPush push server (and its file host): loopback only. It speaks PushProtocol's packets:
// command 0 registers a package (answer: a registration id), 1 logs a registration id in (answer code 0),
// 2 is a heartbeat; push() sends command 3 with a message to every logged-in connection. Files offered with
// offer() are served over HTTP for pushed downloads.
package stubs.push;

import cn.jpush.android.service.PushProtocol;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PushServer {
    private final ServerSocket server;
    private final HttpServer files;
    private final List<OutputStream> loggedIn = new CopyOnWriteArrayList<>();
    private final List<Socket> sockets = new CopyOnWriteArrayList<>();
    private final AtomicInteger lastRegistration = new AtomicInteger();

    public PushServer() throws IOException {
        this(0);
    }

    /** On that loopback port (3000: the app's default SIS setting; 0: any free one). */
    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.start();
        Thread accept = new Thread(this::accept, "push-server");
        accept.setDaemon(true);
        accept.start();
    }

    /** The address the app's SIS setting takes: "127.0.0.1:port". */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** Serves the bytes at that path; the URL to download them. */
    public String offer(String path, byte[] content) {
        files.createContext("/" + path, exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            exchange.getResponseBody().write(content);
            exchange.close();
        });
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/" + path;
    }

    public int loggedInCount() {
        return loggedIn.size();
    }

    /** Sends a message (JSON text) to every logged-in connection; how many got it. */
    public int push(String message) {
        int sent = 0;
        for (OutputStream out : loggedIn) {
            if (write(out, 3, 0, message)) {
                sent++;
            }
        }
        return sent;
    }

    public void stop() {
        try {
            server.close();
            for (Socket s : sockets) {
                s.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        files.stop(0);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                sockets.add(socket);
                Thread t = new Thread(() -> serve(socket), "push-connection");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        OutputStream out = null;
        try {
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readUnsignedShort();
                byte[] rest = new byte[length - 2];
                in.readFully(rest);
                int command = rest[1] & 0xff;
                String text = new String(rest, 4, rest.length - 4, StandardCharsets.UTF_8);
                if (command == 0) {
                    write(out, 0, text.isEmpty() ? 1 : 0, text.isEmpty() ? "" : "rid-" + lastRegistration.incrementAndGet());
                } else if (command == 1) {
                    boolean known = text.startsWith("rid-");
                    write(out, 1, known ? 0 : 1, "");
                    if (known) {
                        loggedIn.add(out);
                    }
                }
            }
        } catch (IOException e) {
            loggedIn.remove(out);
        }
    }

    private static synchronized boolean write(OutputStream out, int command, int code, String message) {
        try {
            out.write(PushProtocol.packet(command, code, message));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
