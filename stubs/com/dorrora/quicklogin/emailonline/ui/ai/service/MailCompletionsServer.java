// Stand-in for the app's AI endpoint (POST <base>/mailcompletions.php, chat-completion shaped, which ApiService calls and
// which can't be reached here): a small HTTP server on loopback that answers from the messages it was sent.
package com.dorrora.quicklogin.emailonline.ui.ai.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The reply's content is the request's messages in order, one "role: content" per line, cut after
 * max_tokens words (a word counts as a token; finish_reason is then "length"). So the result tells
 * which instruction and which text it was asked for, and never equals the text alone. A test starts
 * it on port 0 and points RetrofitProvider at it:
 * {@code System.setProperty(RetrofitProvider.BASE_URL_PROPERTY, server.getBaseUrl())}.
 */
public final class MailCompletionsServer {
    public static final int DEFAULT_PORT = 8787;

    private static final Pattern WORD = Pattern.compile("\\S+");

    private final HttpServer server;

    private MailCompletionsServer(HttpServer server) {
        this.server = server;
    }

    /** Port 0 takes any free port. */
    public static MailCompletionsServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", MailCompletionsServer::handle);
        server.start();
        return new MailCompletionsServer(server);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** For a run by hand: serves on the port given, else on RetrofitProvider's default one. */
    public static void main(String[] args) throws IOException {
        MailCompletionsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("AI endpoint stand-in at " + server.getBaseUrl() + "mailcompletions.php");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/mailcompletions.php")) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "{\"error\":\"POST only\"}");
            } else {
                JsonObject request = JsonParser.parseString(readBody(exchange.getRequestBody())).getAsJsonObject();
                send(exchange, 200, complete(request).toString());
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "{\"error\":\"bad request\"}");
        }
    }

    private static JsonObject complete(JsonObject request) {
        // RequestModel sends max_tokens 1000 unless told otherwise.
        int maxTokens = request.has("max_tokens") ? request.get("max_tokens").getAsInt() : 1000;
        StringBuilder transcript = new StringBuilder();
        int promptTokens = 0;
        for (JsonElement element : request.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            String content = message.get("content").getAsString();
            promptTokens += countWords(content);
            if (transcript.length() > 0) {
                transcript.append('\n');
            }
            transcript.append(message.get("role").getAsString()).append(": ").append(content);
        }

        String content = transcript.toString();
        String finishReason = "stop";
        Matcher words = WORD.matcher(content);
        int count = 0;
        while (words.find()) {
            if (++count == maxTokens) {
                int end = words.end();
                if (words.find()) {
                    content = content.substring(0, end);
                    finishReason = "length";
                }
                break;
            }
        }

        JsonObject reply = new JsonObject();
        reply.addProperty("role", "assistant");
        reply.addProperty("content", content);
        JsonObject choice = new JsonObject();
        choice.addProperty("index", 0);
        choice.add("message", reply);
        choice.addProperty("finish_reason", finishReason);
        JsonArray choices = new JsonArray();
        choices.add(choice);

        // ResponseModel types the usage counts as strings.
        int completionTokens = countWords(content);
        JsonObject usage = new JsonObject();
        usage.addProperty("prompt_tokens", String.valueOf(promptTokens));
        usage.addProperty("completion_tokens", String.valueOf(completionTokens));
        usage.addProperty("total_tokens", String.valueOf(promptTokens + completionTokens));

        JsonObject response = new JsonObject();
        response.add("choices", choices);
        response.add("usage", usage);
        return response;
    }

    private static int countWords(String text) {
        Matcher words = WORD.matcher(text);
        int count = 0;
        while (words.find()) {
            count++;
        }
        return count;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
