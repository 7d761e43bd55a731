package callback;

/**
 * A listener for TipsWebView's WebChromeClient events; TipsWebView keeps none, so it has no
 * member yet.
 */
public interface ChromeClientCallBack {
}
