package callback;

/**
 * A listener for TipsWebView's WebViewClient events; TipsWebView keeps none, so it has no member
 * yet.
 */
public interface ClientCallBack {
}
