/*
 * Tests how the network layer sorts request outcomes into handler calls. A local JDK HttpServer
 * answers with the status named in the request path, so one server yields 200, 201, 401, 404, 503,
 * 302 and a 200 carrying a LinkedIn errorCode. route() and share() each clear the shared calls
 * list, fire one request, wait for it to finish and return the recorded entries joined by ", ".
 * The tests compare those strings with expected ones. Further tests cover the call adapter
 * refusing a raw ApiCall, a Status false reply from HallService, and the language code chosen from
 * the default Locale.
 */
package com.solrabex.bimserevent;

import com.solrabex.bimserevent.models.halls.Halls;
import com.solrabex.bimserevent.models.linkedin.LinkedinShareResponse;
import com.solrabex.bimserevent.network.ApiCall;
import com.solrabex.bimserevent.network.ApiClient;
import com.solrabex.bimserevent.network.CallAdapterFactory;
import com.solrabex.bimserevent.network.callback.ErrorResponseHandler;
import com.solrabex.bimserevent.repository.HallService;
import com.solrabex.bimserevent.repository.LinkedinService;
import com.solrabex.bimserevent.repository.SessionPreferences;
import com.solrabex.bimserevent.restApi.parameters.GetAllHallsParameter;
import com.solrabex.bimserevent.restApi.parameters.LinkedinShareParameter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NetworkRulesTest extends AppTestBase {
    /**
     * Shared by the helpers and the Status false test. Each helper clears it first so entries from
     * an earlier request don't leak into the joined result.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Answers every request with the status code that the first path segment names; "200-7" answers
     * 200 with LinkedIn's errorCode 7 in the body.
     */
    private static HttpServer statusServer() throws Exception {
        // Port 0 lets the system pick a free port, which the tests read back with getAddress().
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // For path "/200-7/", split("/") gives "", "200-7", so index 1 is the first
                // segment, and split("-") then gives {"200", "7"}. For "/503/" it gives {"503"}.
                String[] segment = exchange.getRequestURI().getPath().split("/")[1].split("-");
                int status = Integer.parseInt(segment[0]);
                // With a second part the body is {"errorCode":7,"message":"refused"}. Otherwise it
                // is {"Status":true}, and that body is sent with error statuses too.
                byte[] body = (segment.length > 1 ? "{\"errorCode\":" + segment[1] + ",\"message\":\"refused\"}" : "{\"Status\":true}").getBytes();
                // The declared length equals the bytes written next, so the client reads exactly
                // this body.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        http.start();
        return http;
    }

    private String route(String baseUrl) {
        calls.clear();
        ApiCall<Halls> call = new ApiClient(baseUrl).getService().getAllHalls(new GetAllHallsParameter());
        // Only onResponse is overridden, to record the success code. Error paths go to the
        // recorder, which writes entries such as "401 message true" followed by "finish".
        call.enqueue(new ErrorResponseHandler<Halls>(app, this.<Halls>recorder(calls), true) {
            public void onResponse(Response<Halls> response) {
                calls.add("response " + response.code());
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A success records only a "response" entry and no finish, so either the first
                // entry being a response or the arrival of "finish" ends the wait.
                return !calls.isEmpty() && (calls.get(0).startsWith("response") || calls.contains("finish"));
            }
        });
        return String.join(", ", calls);
    }

    @Test
    public void apiCallRoutesEachOutcomeToItsHandler() throws Exception {
        HttpServer http = statusServer();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            assertEquals("response 200", route(base + "200/"));
            assertEquals("401 " + app.getString(R.string.yetkisiz_islem) + " true, finish", route(base + "401/"));
            assertEquals("404 " + app.getString(R.string.istemci_hatasi) + " true, finish", route(base + "404/"));
            assertEquals("503 " + app.getString(R.string.sunucu_hatasi) + " true, finish", route(base + "503/"));
            // 302 is none of the listed cases: it gets no code, shown as null, and the
            // beklenmeyen_hata message.
            assertEquals("null " + app.getString(R.string.beklenmeyen_hata) + " true, finish", route(base + "302/"));
        } finally {
            http.stop(0);
        }
        // This runs after stop(0), so the same port now has nothing listening. The connection
        // failure has no code and gets baglanti_hatasi.
        assertEquals("null " + app.getString(R.string.baglanti_hatasi) + " true, finish", route(base));
    }

    private String share(String baseUrl) {
        calls.clear();
        // A token is saved first so the share request is actually sent. LinkedinShareTest covers
        // the case without one.
        SessionPreferences.getInstance(app).saveLinkedinToken("linkedin-token");
        LinkedinService.getInstance(app).shareOnLinkedin(baseUrl, new LinkedinShareParameter(), this.<LinkedinShareResponse>recorder(calls));
        waitForFinish(calls);
        return String.join(", ", calls);
    }

    @Test
    public void linkedinShareSucceedsOnlyOn201OrOn200WithoutErrorCode() throws Exception {
        HttpServer http = statusServer();
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        try {
            assertEquals("success, finish", share(base + "201/"));
            assertEquals("success, finish", share(base + "200/"));
            // A 200 carrying errorCode 7 counts as a failure: the code and the message "refused"
            // form the error entry. 201 and a plain 200 both succeed.
            assertEquals("7 refused true, finish", share(base + "200-7/"));
            assertEquals("503 " + app.getString(R.string.sunucu_hatasi) + " true, finish", share(base + "503/"));
        } finally {
            http.stop(0);
        }
    }

    /**
     * Returns ApiCall with no type argument, which CallAdapterFactory is expected to refuse.
     */
    interface RawApi {
        @SuppressWarnings("rawtypes")
        @GET("raw")
        ApiCall raw();
    }

    @Test
    public void callAdapterRefusesARawApiCall() {
        RawApi api = new Retrofit.Builder().baseUrl(server.baseUrl())
                .addCallAdapterFactory(new CallAdapterFactory()).build().create(RawApi.class);
        try {
            api.raw();
            throw new AssertionError("a raw ApiCall was accepted");
        } catch (IllegalArgumentException e) {
            // Retrofit wraps a call-adapter failure in IllegalArgumentException when the method is
            // first used. Checking the cause ties the refusal to the factory's
            // IllegalStateException.
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void statusFalseReachesShowErrorThenOnFinish() {
        GetAllHallsParameter parameter = new GetAllHallsParameter();
        // This unknown token draws a Status false reply. It is expected as a 401 error entry and
        // then finish: two entries in all.
        parameter.Token = "unknown";
        HallService.getInstance(app).fetchAllHalls(parameter, this.<Halls>recorder(calls));
        waitForFinish(calls);
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("401 ") && calls.get(0).endsWith(" true"));
    }

    @Test
    public void languageCodeIsTwoForEnglishAndOneOtherwise() {
        // The default Locale is global to the JVM, so it is restored in finally to leave other
        // tests unaffected.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ENGLISH);
            assertEquals(Integer.valueOf(2), SessionPreferences.getInstance(app).getLanguageCode());
            Locale.setDefault(new Locale("tr", "TR"));
            // Turkish and German both give 1: only English maps to 2.
            assertEquals(Integer.valueOf(1), SessionPreferences.getInstance(app).getLanguageCode());
            Locale.setDefault(Locale.GERMAN);
            assertEquals(Integer.valueOf(1), SessionPreferences.getInstance(app).getLanguageCode());
        } finally {
            Locale.setDefault(before);
        }
    }
}
