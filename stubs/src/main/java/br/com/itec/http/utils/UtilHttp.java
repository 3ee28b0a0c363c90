package br.com.itec.http.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/** Stand-in for the maker's HTTP helper: plain requests with java.net, answering the response body. */
public final class UtilHttp {

	private UtilHttp() {
	}

	public static String sendPost(String url, Map<String, String> headers, Map params, String contentType, String body,
			String charset) throws IOException {
		StringBuilder u = new StringBuilder(url);
		if (params != null) {
			for (Object o : params.entrySet()) {
				Map.Entry e = (Map.Entry) o;
				u.append(u.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(String.valueOf(e.getKey()), charset))
						.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), charset));
			}
		}
		HttpURLConnection c = abrir(u.toString(), "POST", headers);
		if (contentType != null) {
			c.setRequestProperty("Content-Type", contentType + "; charset=" + charset);
		}
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write((body == null ? "" : body).getBytes(charset));
		}
		return ler(c, charset);
	}

	public static String sendGet(String url, Map<String, String> headers, String charset) throws IOException {
		return ler(abrir(url, "GET", headers), charset);
	}

	private static HttpURLConnection abrir(String url, String metodo, Map<String, String> headers) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(metodo);
		c.setConnectTimeout(60000);
		c.setReadTimeout(60000);
		if (headers != null) {
			headers.forEach(c::setRequestProperty);
		}
		return c;
	}

	private static String ler(HttpURLConnection c, String charset) throws IOException {
		int status = c.getResponseCode();
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (in != null) {
			try (InputStream i = in) {
				byte[] buf = new byte[8192];
				for (int n; (n = i.read(buf)) > 0;) {
					b.write(buf, 0, n);
				}
			}
		}
		String resposta = new String(b.toByteArray(), charset);
		if (status >= 400) {
			throw new IOException("HTTP " + status + " " + c.getURL() + ": " + resposta);
		}
		return resposta;
	}
}
