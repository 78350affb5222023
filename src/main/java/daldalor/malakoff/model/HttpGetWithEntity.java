package daldalor.malakoff.model;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

import java.net.URI;

/**
 * Requête HTTP GET portant un corps (les filtres JSON de /par, voir DataManager.execute).
 */
public class HttpGetWithEntity extends HttpEntityEnclosingRequestBase {

	public HttpGetWithEntity(String url) {
		super();
		setURI(URI.create(url));
	}

	@Override
	public String getMethod() {
		return "GET";
	}
}
