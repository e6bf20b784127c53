// Stand-in for the Facebook SDK (a sign-in and sharing service that can't be had here, no account):
// reads a Graph response.
package selvilin.android.model.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").optString("message"));
		}
		return json;
	}
}
