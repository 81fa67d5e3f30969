/*
 * Runs CarForumApi requests against a local HTTP server that answers every path with the JSON held
 * in envelope, and checks how ApiObserver turns each answer into onSuccess, onFailure or a view's
 * loading stop. setUp starts the server on a free port, builds a Retrofit client pointed at it and
 * registers for EventBus; tearDown undoes each of these steps. A test sets envelope before
 * subscribing, then awaitEnd waits until a callback sets ended. Results land in data, error and
 * logouts, which start empty in each fresh test instance.
 */
package com.gallavo.common.http.rx;

import android.support.annotation.NonNull;

import com.gallavo.carplus.api.CarForumApi;
import com.gallavo.carplus.injection.NetworkModule;
import com.gallavo.common.ServerConfig;
import com.gallavo.common.base.BaseFragment;
import com.gallavo.common.base.Presenter;
import com.gallavo.common.base.PresenterAware;
import com.gallavo.common.bean.SearchVO;
import com.gallavo.common.http.LogoutEvent;
import com.gallavo.common.http.exception.ApiException;
import com.gallavo.common.util.JsonUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {

    private HttpServer server;
    /**
     * Written on the test thread and read on the server's handler thread; volatile makes the value
     * set before a request visible to the handler.
     */
    private volatile String envelope;
    private CarForumApi api;
    /**
     * Collects every LogoutEvent posted during a test, so the failure tests can assert that none
     * was posted.
     */
    private final List<LogoutEvent> logouts = new ArrayList<>();

    private List<SearchVO> data;
    private ApiException error;
    /**
     * Set in the last callback each observer gets; awaitEnd stops waiting once it is true.
     */
    private boolean ended;

    /**
     * A fragment that counts onStopLoading calls, so a test can check how often the observer ended
     * the view's loading. It is never attached, so layout id 0 and the empty setPresenter are
     * never used.
     */
    public static class TestView extends BaseFragment implements PresenterAware<Presenter> {
        int stops;

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public void setPresenter(@NonNull Presenter presenter) {
        }

        @Override
        public void onStopLoading() {
            stops++;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the client is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
                // The body is gzipped only when the request's Accept-Encoding names gzip, so any
                // client that asks must also decode the answer.
                boolean gzip = accept != null && accept.contains("gzip");
                if (gzip) {
                    // compresses as the client asked
                    exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                }
                // Length 0 makes HttpServer send the body chunked, since the compressed length is
                // not known in advance; closing out finishes the gzip trailer and ends the
                // exchange.
                exchange.sendResponseHeaders(200, 0);
                OutputStream out = gzip ? new GZIPOutputStream(exchange.getResponseBody()) : exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        api = api(server.getAddress().getPort());
        EventBus.getDefault().register(this);
    }

    private static CarForumApi api(int port) {
        // Set before baseUrl is read; tearDown clears it so no later test sees this port.
        System.setProperty(ServerConfig.PROPERTY, "http://127.0.0.1:" + port);
        return new Retrofit.Builder()
                .baseUrl(ServerConfig.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(CarForumApi.class);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ServerConfig.PROPERTY);
        server.stop(0);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        logouts.add(event);
    }

    /** Keeps what the request ends with: its data or its error. */
    private ApiObserver<List<SearchVO>> recorder() {
        // No view is given, so only the two callbacks are recorded; ended is set in both, so
        // awaitEnd returns on either outcome.
        return new ApiObserver<List<SearchVO>>(null) {
            @Override
            protected void onSuccess(List<SearchVO> list) {
                data = list;
                ended = true;
            }

            @Override
            protected void onFailure(ApiException e) {
                error = e;
                ended = true;
            }
        };
    }

    /**
     * Polls every 10 ms for up to 5 s, idling the main looper each round, because under
     * Robolectric main-thread callbacks run only when the test drives that looper.
     */
    private void awaitEnd() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!ended && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // When 5 s pass with no callback, the test fails with this message instead of hanging.
        assertTrue("request did not end", ended);
    }

    @Test
    public void successEnvelopeGivesItsDataAndEndsTheViewsLoading() throws InterruptedException {
        envelope = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"title\":\"SUV\",\"postId\":7,\"showTip\":true}]}";
        TestView view = new TestView();

        api.getHotArticles().compose(HttpSchedulers.<List<SearchVO>>applySchedulers())
                .subscribe(new ApiObserver<List<SearchVO>>(view) {
                    @Override
                    protected void onSuccess(List<SearchVO> list) {
                        data = list;
                    }

                    @Override
                    public void onCompleted() {
                        // super.onCompleted runs first, so by the time ended is true the observer
                        // has already ended the view's loading, which the test asserts happened
                        // exactly once.
                        super.onCompleted();
                        ended = true;
                    }
                });
        awaitEnd();

        assertEquals("SUV", data.get(0).getTitle());
        assertEquals(7, data.get(0).getPostId());
        assertTrue(data.get(0).getShowTip());
        assertEquals(1, view.stops);
    }

    @Test
    public void appsClientReadsAnAnswerCompressedAsItAsked() throws InterruptedException {
        envelope = "{\"code\":200,\"message\":\"ok\",\"data\":[{\"title\":\"SUV\",\"postId\":7}]}";

        // Uses the app's NetworkModule client and transformer instead of the plain Retrofit
        // client; the server gzips when asked, so the data assertions pass only if this client
        // decodes the compressed body it asked for.
        new NetworkModule().provideCommunityApi(JsonUtils.getGson()).getHotArticles()
                .compose(HttpSchedulers.<List<SearchVO>>transformer())
                .subscribe(recorder());
        awaitEnd();

        assertNull(error);
        assertEquals("SUV", data.get(0).getTitle());
    }

    @Test
    public void errorEnvelopeReachesOnFailureWithItsCodeAndMessage() throws InterruptedException {
        // A non-200 code with null data; the test expects onFailure to carry this code and message
        // unchanged and no logout event.
        envelope = "{\"code\":3235,\"message\":\"包含非法内容\",\"data\":null}";

        api.getHotArticles().compose(HttpSchedulers.<List<SearchVO>>transformer())
                .subscribe(recorder());
        awaitEnd();

        assertNull(data);
        assertEquals(3235, error.getCode());
        assertEquals("包含非法内容", error.getShowMessage());
        assertTrue(logouts.isEmpty());
    }

    @Test
    public void unreachableServerBecomesNetworkError() throws IOException, InterruptedException {
        // Binding port 0 and closing at once leaves a port with nothing listening, so the
        // connection is refused rather than timing out.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();

        // api(port) rewrites the system property for the closed port; tearDown clears it either
        // way.
        api(closed.getLocalPort()).getHotArticles().compose(HttpSchedulers.<List<SearchVO>>applySchedulers())
                .subscribe(recorder());
        awaitEnd();

        assertEquals(ApiObserver.CODE_NETWORK, error.getCode());
        assertTrue(logouts.isEmpty());
    }
}
