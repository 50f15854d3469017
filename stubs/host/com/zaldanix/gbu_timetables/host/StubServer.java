// Stand-in for the app's three servers (timetable.example, notices.example, api.example): one
// HTTPS server on 127.0.0.1:443 that answers GET <host><path> with the file <root>/<host><path>,
// or 404. The hosts file and the certificate come from tools/android-resources.sh (see README).
package com.zaldanix.gbu_timetables.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
  private static volatile File root;
  private static HttpsServer server;

  private StubServer() {
  }

  /** Serves the files under the given folder; the server itself starts once per process. */
  public static synchronized void serve(File folder) throws Exception {
    root = folder;
    if (server != null) {
      return;
    }
    char[] password = System.getProperty("stub.password").toCharArray();
    KeyStore keys = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
      keys.load(in, password);
    }
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keys, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keyManagers.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/", StubServer::answer);
    server.start();
  }

  private static void answer(HttpExchange exchange) throws java.io.IOException {
    String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
    File file = new File(new File(root, host), exchange.getRequestURI().getPath());
    if (!file.isFile()) {
      exchange.sendResponseHeaders(404, -1);
      exchange.close();
      return;
    }
    byte[] body = Files.readAllBytes(file.toPath());
    String type = Files.probeContentType(file.toPath());
    exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
