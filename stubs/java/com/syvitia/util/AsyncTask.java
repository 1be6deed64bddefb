/* Stand-in for the SDK's AsyncTask, which GlobalApplication loads early on the main thread; it holds nothing here. */
package com.syvitia.util;

public class AsyncTask {
}
