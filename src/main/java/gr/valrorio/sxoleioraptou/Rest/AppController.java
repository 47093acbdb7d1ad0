/*
 * Network requests and image loads both pass their URLs through rewrite, so a single system
 * property redirects all traffic, and with the property unset or empty, URLs stay unchanged.
 * mInstance is set in onCreate, which Android runs before any activity, so screens find
 * getInstance non-null. The Volley queue is built on first use with a HurlStack whose rewriter
 * runs on every request.
 */
package gr.valrorio.sxoleioraptou.Rest;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

/**
 * The app's Application: holds itself for getInstance and the one Volley queue every screen uses.
 * The system property "backend.url" (for example http://127.0.0.1:8089) sends every request, and
 * every image that Picasso's singleton loads, to that scheme, host and port instead of the ones in
 * the code.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Picasso allows its singleton to be set only once per process, which is why it is set
        // here in Application.onCreate.
        Picasso.setSingletonInstance(new Picasso.Builder(this).requestTransformer(new Picasso.RequestTransformer() {
            @Override
            public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                // Requests by resource id carry no uri and pass through untouched.
                return request.uri == null ? request : request.buildUpon().setUri(Uri.parse(rewrite(request.uri.toString()))).build();
            }
        }).build());
    }

    /** The backend.url rule that Volley's queue and Picasso both follow. */
    static String rewrite(String url) {
        String backend = System.getProperty("backend.url");
        return TextUtils.isEmpty(backend) ? url : url.replaceFirst("^https?://[^/]+", backend);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Created on the first call, then reused for every later one.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return rewrite(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the class's simple name.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }
}
