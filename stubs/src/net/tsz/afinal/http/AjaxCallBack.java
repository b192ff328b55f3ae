/*
 * Stand-in for net.tsz.afinal.http.AjaxCallBack (afinal, not served by Maven Central): only the
 * callbacks this app overrides. FinalHttp calls them on the main thread.
 */
package net.tsz.afinal.http;

/** Hooks for one request; each does nothing unless overridden. */
public abstract class AjaxCallBack<T> {

    /** Before the request is sent. */
    public void onStart() {
    }

    /**
     * Progress of the reply body (count bytes in all, current read so far). afinal reports it only
     * when asked to, and this app never asks, so FinalHttp does not call it.
     */
    public void onLoading(long count, long current) {
    }

    /** The reply body, as text. */
    public void onSuccess(T t) {
    }

    /**
     * The request failed: errorNo is the HTTP status of an error reply, or 0 when no reply came;
     * strMsg says why.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
