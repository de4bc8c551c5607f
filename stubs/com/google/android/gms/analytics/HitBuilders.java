// Stand-in for Google Play services' analytics hit builders: a screen view hit as its parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("type", "screenview");
			return params;
		}
	}
}
