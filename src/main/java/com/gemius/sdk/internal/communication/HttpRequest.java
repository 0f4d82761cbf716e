package com.gemius.sdk.internal.communication;

import android.content.Context;
import android.os.Build;

import com.gemius.sdk.internal.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

/**
 * Http request that has parsed response
 *
 * @param <T>
 *            type of result
 */
public abstract class HttpRequest<T> {

	/** Http client that will be used to execute request */
	protected final HTTPClient httpClient;

	/**
	 * Creates http request that will use given http client for execution
	 *
	 * @param httpClient
	 *            http client for request execution
	 */
	public HttpRequest(HTTPClient httpClient) {
		this.httpClient = httpClient;
	}

	/**
	 * Execute http request and return parsed data
	 *
	 * @param context
	 *            context for getting User-Agent
	 *
	 * @return parsed data to given type
	 * @throws RequestException
	 *             when error occurred during request execution
	 */
	public T execute(final Context context) throws RequestException {

		T result = null;
		String exStr = "Error in HTTP request";
		Context appContext = context.getApplicationContext();
		HttpURLConnection connection = null;

		try {
			String userAgent = UserAgentBuilder.getUserAgent(appContext);
			// Deflate is only advertised from Gingerbread on, matching getDecodedContent, which
			// only inflates "deflate" bodies on those versions.
			String encoding = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ? "gzip, deflate" : "gzip";
			// The connection is held outside the try so the finally block can disconnect it even
			// when doRequest or parsing throws.
			connection = httpClient.makeRequest(getUrl(appContext), userAgent, null, encoding);
			result = httpClient.doRequest(connection, userAgent, null, encoding, new IResponseParser<T>() {

				@Override
				public T parse(HttpURLConnection connection) {
					try {
						// The Content-Encoding header picks the decoder. A read or parse failure
						// in this callback yields a null result, not an exception from execute.
						InputStream in = getDecodedContent(connection.getInputStream(), connection.getContentEncoding());
						return HttpRequest.this.parse(in);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (RequestException e) {
						e.printStackTrace();
					}

					return null;
				}
			});
		} catch (RequestException e) {
			// Rethrown as is so the Throwable branch below does not wrap it a second time.
			throw e;
		} catch (IOException e) {
			// When the device is offline the message names connectivity as the cause; otherwise
			// the generic message is kept.
			if (!Utils.isNetworkAvailable(appContext)) {
				exStr = "The Internet connection appears to be offline.";
			}
			e.printStackTrace();
			throw new RequestException(exStr, e);
		} catch (Throwable e) {
			throw new RequestException(exStr, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}

		return result;
	}

	/**
	 * Only exact, case-sensitive "gzip" or "deflate" values are decoded. Any other value,
	 * including null, returns the source stream unchanged. A decoded body is read fully into
	 * memory, so the returned stream no longer depends on the connection that execute disconnects.
	 */
	private static InputStream getDecodedContent(InputStream sourceInputStream, String contentEncoding)
			throws IOException {
		InputStream inputStream = sourceInputStream;

		if ("gzip".equals(contentEncoding)) {
			inputStream = new GZIPInputStream(sourceInputStream);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int count;
			int BUFFER_SIZE = 1024;
			byte[] buffer = new byte[BUFFER_SIZE];

			while ((count = inputStream.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}

			inputStream.close();
			inputStream = new ByteArrayInputStream(os.toByteArray());
			os.close();
		} else if ("deflate".equals(contentEncoding) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			inputStream = new InflaterInputStream(sourceInputStream);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int count;
			int BUFFER_SIZE = 1024;
			byte[] buffer = new byte[BUFFER_SIZE];

			while ((count = inputStream.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}

			inputStream.close();
			inputStream = new ByteArrayInputStream(os.toByteArray());
			os.close();
		}

		return inputStream;
	}

	/**
	 * Get url for request
	 *
	 * @param context
	 *            context
	 * @return url where request will be created
	 * @throws MalformedURLException
	 * @throws RequestException
	 */
	protected abstract URL getUrl(Context context) throws MalformedURLException, RequestException;

	/**
	 * Parse response of http request
	 *
	 * @param in
	 *            stream to parse to result
	 * @return result of parsing
	 * @throws RequestException
	 */
	protected abstract T parse(InputStream in) throws RequestException;
}
