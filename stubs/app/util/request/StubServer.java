// Stand-in for the web server that the app talks to, which can't be had here: an echo server on 127.0.0.1.
package app.util.request;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StubServer
{
    private final HttpServer server;

    /**
     * Starts on a free port; /echo answers 200 with "METHOD URI" on its first line and the request's
     * body after it, any other path gets the server's own 404.
     */
    public StubServer() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            reply.write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            reply.write(exchange.getRequestBody().readAllBytes());
            exchange.sendResponseHeaders(200, reply.size());
            try (OutputStream out = exchange.getResponseBody()) {
                reply.writeTo(out);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
