// Stand-in for the LiaoBei and XianLiao sign-in servers (openapi.liaobe.cn and ssgw.updrips.com),
// which can't be had here. One in-process server on 127.0.0.1 plays both: start() points the JVM's
// https proxy and trust store at it, it answers CONNECT, speaks TLS with a certificate for both host
// names made at start by the JDK's keytool, and answers by host and path from the state it keeps.
// A run plays the chat app's part with registerCode, and can expire a code's token.
package signin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInServer {

    public static final String LIAOBEI_HOST = "openapi.liaobe.cn";
    public static final String XIANLIAO_HOST = "ssgw.updrips.com";
    private static final String PASSWORD = "signin";

    private final Map<String, Grant> codes = new HashMap<>();
    private final Map<String, Grant> accessTokens = new HashMap<>();
    private final Map<String, Grant> refreshTokens = new HashMap<>();
    private ServerSocket serverSocket;
    private SSLSocketFactory tls;

    private static class Grant {
        final String nickname;
        final String openid;
        boolean codeUsed;
        boolean expired;
        String accessToken;

        Grant(String nickname, String openid) {
            this.nickname = nickname;
            this.openid = openid;
        }
    }

    /** The chat app's part: a code the user authorised, for this user. */
    public synchronized void registerCode(String code, String nickname, String openid) {
        codes.put(code, new Grant(nickname, openid));
    }

    /** Expires the access token given (or still to be given) for this code. */
    public synchronized void expire(String code) {
        codes.get(code).expired = true;
    }

    public void start() throws Exception {
        File store = File.createTempFile("signin", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "signin", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=signin",
                "-ext", "SAN=dns:" + LIAOBEI_HOST + ",dns:" + XIANLIAO_HOST,
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        store.deleteOnExit();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        tls = context.getSocketFactory();

        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(serverSocket.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "sign-in server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            // Connections are served one at a time on this single thread, so a second client waits
            // until the current exchange is done, whereas a public HTTPS server handles many
            // clients at once.
            try (Socket socket = serverSocket.accept()) {
                serve(socket);
            } catch (Exception e) {
                if (!serverSocket.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void serve(Socket socket) throws IOException, JSONException {
        InputStream plain = socket.getInputStream();
        String[] connect = readLine(plain).split(" ");
        while (!readLine(plain).isEmpty()) {
            // proxy headers
        }
        OutputStream plainOut = socket.getOutputStream();
        if (!"CONNECT".equals(connect[0])) {
            plainOut.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        plainOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        plainOut.flush();
        String host = connect[1].substring(0, connect[1].lastIndexOf(':'));
        SSLSocket secure = (SSLSocket) tls.createSocket(socket, host, socket.getPort(), true);
        secure.setUseClientMode(false);
        InputStream in = secure.getInputStream();
        String[] request = readLine(in).split(" ");
        int length = 0;
        // Only Content-Length sizes the body here, so a chunked request body is left unread rather
        // than decoded as an HTTP server would; either way, parameters come only from the query
        // string.
        for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        in.readNBytes(length);
        String target = request[1];
        int query = target.indexOf('?');
        String path = query < 0 ? target : target.substring(0, query);
        Map<String, String> params = new HashMap<>();
        if (query >= 0) {
            for (String pair : target.substring(query + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JSONObject reply = answer(host, request[0], path, params);
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        String status = reply == null ? "404 Not Found" : "200 OK";
        OutputStream out = secure.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/json; charset=UTF-8\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
        secure.close();
    }

    private synchronized JSONObject answer(String host, String method, String path, Map<String, String> params)
            throws JSONException {
        if (LIAOBEI_HOST.equals(host) && "GET".equals(method) && "/oauth2/token".equals(path)) {
            Grant grant = redeem(params.get("code"));
            if (grant == null) {
                return new JSONObject().put("result", 40008).put("msg", "code error");
            }
            return new JSONObject().put("result", 0).put("access_token", grant.accessToken).put("openid", grant.openid);
        }
        if (LIAOBEI_HOST.equals(host) && "GET".equals(method) && "/oauth2/userinfo".equals(path)) {
            Grant grant = accessTokens.get(params.get("access_token"));
            if (grant == null || grant.expired || !grant.openid.equals(params.get("openid"))) {
                return new JSONObject().put("result", 40007).put("msg", "access_token error");
            }
            return new JSONObject().put("result", 0).put("openid", grant.openid).put("nickname", grant.nickname);
        }
        if (XIANLIAO_HOST.equals(host) && "POST".equals(method) && "/oauth2/accessToken".equals(path)) {
            Grant grant = "refresh_token".equals(params.get("grant_type"))
                    ? refresh(params.get("refresh_token")) : redeem(params.get("code"));
            if (grant == null) {
                return xianLiao(40008, "invalid code or refresh_token", null);
            }
            String refreshToken = UUID.randomUUID().toString();
            refreshTokens.put(refreshToken, grant);
            return xianLiao(0, "success", new JSONObject().put("access_token", grant.accessToken)
                    .put("refresh_token", refreshToken).put("expires_in", 7200));
        }
        if (XIANLIAO_HOST.equals(host) && "GET".equals(method) && "/resource/user/getUserInfo".equals(path)) {
            Grant grant = accessTokens.get(params.get("access_token"));
            if (grant == null) {
                return xianLiao(14, "invalid access_token", null);
            }
            if (grant.expired) {
                return xianLiao(15, "access_token expired", null);
            }
            return xianLiao(0, "success", new JSONObject().put("openId", grant.openid).put("nickName", grant.nickname));
        }
        return null;
    }

    /** A code is exchanged once; the token it gives starts expired when the run expired the code. */
    private Grant redeem(String code) {
        Grant grant = codes.get(code);
        if (grant == null || grant.codeUsed) {
            return null;
        }
        grant.codeUsed = true;
        issue(grant);
        return grant;
    }

    private Grant refresh(String refreshToken) {
        Grant grant = refreshTokens.remove(refreshToken);
        if (grant != null) {
            accessTokens.remove(grant.accessToken);
            grant.expired = false;
            issue(grant);
        }
        return grant;
    }

    private void issue(Grant grant) {
        grant.accessToken = UUID.randomUUID().toString();
        accessTokens.put(grant.accessToken, grant);
    }

    private static JSONObject xianLiao(int errCode, String errMsg, JSONObject data) throws JSONException {
        JSONObject reply = new JSONObject().put("err_code", errCode).put("err_msg", errMsg);
        return data == null ? reply : reply.put("data", data);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }
}
