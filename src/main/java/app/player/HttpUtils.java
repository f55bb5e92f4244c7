/*
 * Posts a map of form fields as a URL-encoded UTF-8 body through Apache HttpClient, with 5-second
 * connect and read timeouts. It returns the response body as a string for status 200 and null for
 * any other status. A Cookie entry in the map is sent twice: as a form field and as a JSESSIONID
 * cookie header. Each call builds its own client and shuts it down after the response.
 */
package app.player;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * WEB请求工具类
 */
public class HttpUtils {

    /**
     * Socket read timeout in milliseconds; a read that stalls longer than this throws out of
     * execute.
     */
    public static final int SO_TIMEOUT = 5*1000;

    public static final int CONNECT_TIMEOUT = 5*1000;

    /**
     * Connection, timeout and I/O failures propagate as exceptions, so a null return means only
     * that the status was not 200.
     */
    public static String postForm(String url, String method, Map<String, String> params) throws Exception {

        String ret = null;
        // 设置超时参数
        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
        HttpClient httpClient = new DefaultHttpClient(httpParams);
        HttpPost httpPost = new HttpPost(url);
        // 设置参数
        if (params != null && params.size() > 0) {
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            String cookies = null;
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Iterator<Entry<String, String>> it = set.iterator(); it.hasNext();) {
                Entry<String, String> entry = it.next();
                // TextUtils.equals tolerates null keys. The Cookie value is captured here and
                // still added below as an ordinary form field.
                if (TextUtils.equals("Cookie", entry.getKey())) {
                    cookies = entry.getValue();
                }
                nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            httpPost.setEntity(new UrlEncodedFormEntity(nvps, "UTF-8"));
            // The header is set only when params is non-empty and holds a Cookie entry.
            if (cookies != null) {
                httpPost.setHeader("Cookie", "JSESSIONID=" + cookies);
            }
        }

        HttpResponse response = httpClient.execute(httpPost);
        System.out.println("http返回值：" + response.getStatusLine().getStatusCode());
        // Any other status, including other 2xx codes, leaves ret null and skips reading the body.
        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            HttpEntity entity = response.getEntity();

            ret = EntityUtils.toString(entity);

            // consumeContent releases the entity's remaining stream after it has been read into
            // ret.
            if (entity != null) {
                entity.consumeContent();
            }
        }
        // A new client is built per call, so its connections are closed here.
        httpClient.getConnectionManager().shutdown();
        return ret;
    }
}
