package selvilin.android.json;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed over HTTP and hands its body to FeedParser as a String.
 */
public class parseData {

	public String getDataFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				InputStream input = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = input.read(buffer)) != -1;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			// An empty feed: FeedParser's callers then carry on with empty lists.
			e.printStackTrace();
			return "";
		}
	}

	public String getDataFromUrl(String url, String queryString) {
		return getDataFromUrl(url + "?" + queryString);
	}
}
