/* Stand-in for the Obbelia billing library (billing service, not rebuilt): the payment request. */
package com.obbelia.android;

import android.os.Bundle;

public class PaymentRequestBuilder {

	private final Bundle request = new Bundle();

	public void setDisplayString(String text) {
		request.putString("display_string", text);
	}

	public void setProductName(String name) {
		request.putString("product_name", name);
	}

	public Bundle build() {
		return request;
	}
}
