/*
 * Sends one form-encoded POST with a single field "last" and returns the whole response body as a
 * string. It returns null when encoding or I/O fails.
 */
package de.lansano.bem2015;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpPoster {
	private final String tag = this.getClass().getSimpleName();
	private final boolean flag = false;

	/**
	 * Blocks until the body is read, so on Android it must run off the main thread; each call
	 * creates a new client.
	 */
	public String post(String url, String last) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);

		try {
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			nameValuePairs.add(new BasicNameValuePair("last", last));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));

			final HttpResponse response = httpClient.execute(httpPost);

			final BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			final StringBuilder sb = new StringBuilder();
			String line;

			// readLine drops line breaks, so a body "a\nb" comes back as "ab".
			while ((line = rd.readLine()) != null)
				sb.append(line);

			return sb.toString();

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
