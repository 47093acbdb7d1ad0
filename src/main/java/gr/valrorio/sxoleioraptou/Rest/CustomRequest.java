/*
 * Builds the full URL once, in the constructor, by appending each param as an encoded query
 * parameter, and hands it to Volley's Request. When the answer arrives, parseNetworkResponse
 * decodes the body with the charset from the response headers, or UTF-8 if there is none, and
 * parses it as a JSONObject, which Volley then passes to deliverResponse and on to the listener. A
 * body that is not a JSON object becomes a ParseError on the error listener instead.
 */
package gr.valrorio.sxoleioraptou.Rest;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Volley request whose answer is a JSONObject. Every caller sends GET, so the params given to
 * the constructor travel encoded in the URL's query string.
 */
public class CustomRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // withQuery is static because it runs inside the arguments of the super call, before the
        // instance exists.
        super(method, withQuery(url, params), errorListener);
        this.listener = listener;
    }

    private static String withQuery(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Parameters follow the map's iteration order, and Uri.Builder encodes each key and value.
        for (Map.Entry<String, String> param : params.entrySet()) {
            // A null value is sent as an empty parameter, such as "key=", instead of being
            // dropped.
            builder.appendQueryParameter(param.getKey(), param.getValue() == null ? "" : param.getValue());
        }
        return builder.build().toString();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The response's cache headers decide how long Volley's cache may reuse this answer.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
