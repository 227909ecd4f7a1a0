/*
 * Runs the same pull-parsing pass as the app list parser, but fills the shared Main.extraApps list
 * instead. An apps start tag replaces the list, an app tag starts an item, and its image, name and
 * url children fill it. The app end tag appends the item, and parsing stops at the closing apps
 * tag. Images are downloaded inline, so the call blocks on the network. AppListParser.closeReader
 * is reused to release the stream afterwards.
 */
package com.midevex.wintersnowlivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class PromoListParser {

	private URL feedUrl;

	private AppItem currentApp;

	private XmlPullParserFactory factory;

	private XmlPullParser parser;

	private InputStreamReader reader;

	private URLConnection connection;

	private int eventType;

	private String tagName;

	private String appsTag;

	private String appTag;

	private String imageTag;

	private String nameTag;

	private String urlTag;

	/**
	 * Never reset once set, so each instance reads only one promo list.
	 */
	private boolean done = false;

	/**
	 * Returns the decoded image, or null when the download fails or the bytes cannot be decoded.
	 */
	private static Bitmap downloadBitmap(String url) {

		final HttpURLConnection urlConnection;

		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setDoInput(true);
			urlConnection.connect();

			final InputStream stream = urlConnection.getInputStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(stream);
			stream.close();

			return bitmap;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	public void parseXmlData(String url) {

		try {
			
			appsTag = "apps";
			
			appTag = "app";
			
			imageTag = "image";
			
			nameTag = "name";
			
			urlTag = "url";
			
			Log.i("Parsing:", "Connecting to website");
			
			factory = XmlPullParserFactory.newInstance();

			factory.setNamespaceAware(true);

			parser = factory.newPullParser();

			feedUrl = new URL(url);

			connection = feedUrl.openConnection();

			connection.setUseCaches(false);

			connection.setConnectTimeout(30000);

			reader = new InputStreamReader(connection.getInputStream());

			parser.setInput(reader);

			Log.i("Parsing:", "start parsing");

			eventType = parser.getEventType();

			// After nextText the parser sits on the child's end tag, and next() skips it, so only
			// app and apps end tags matter below.
			while (eventType != XmlPullParser.END_DOCUMENT && !done) {

				switch (eventType) {

				case XmlPullParser.START_TAG: {

					try {
						tagName = parser.getName();

						if (tagName.equalsIgnoreCase(appsTag)) {

							// Starting a new apps element throws away any promo list built before.
							Main.extraApps = new ArrayList<AppItem>();
						}

						else if (tagName.equalsIgnoreCase(appTag)) {

							currentApp = new AppItem();
						}

						else if (tagName.equalsIgnoreCase(imageTag)) {
							
							// Blocks here until the image has been fetched.
							currentApp.setImage(downloadBitmap(parser.nextText()));
						}

						else if (tagName.equalsIgnoreCase(nameTag)) {

							currentApp.setAppName(
									parser.nextText());

						}

						else if (tagName.equalsIgnoreCase(urlTag)) {

							currentApp.setAppUrl(
									parser.nextText());

						}

					} catch (Exception e) {

						// The fallback redoes the start-tag action for the failing tag, storing a
						// null image rather than downloading again.
						if (tagName.equalsIgnoreCase(appsTag)) {

							Main.extraApps = new ArrayList<AppItem>();
							// Leaves the switch early, so a failure on the apps tag goes unlogged.
							break;
						}

						else if (tagName.equalsIgnoreCase(appTag)) {

							currentApp = new AppItem();
						}

						else if (tagName.equalsIgnoreCase(imageTag)) {

							currentApp.setImage(null);
						}

						else if (tagName.equalsIgnoreCase(nameTag)) {

							currentApp.setAppName(parser.nextText());

						}

						else if (tagName.equalsIgnoreCase(urlTag)) {

							currentApp.setAppUrl(parser.nextText());

						}
						Log.e("Exception in parsing data", String.valueOf(e.getMessage()));
					}

					break;
				}

				case XmlPullParser.END_TAG:

					// If the end tag reports no name, the last seen tag name is kept.
					if (parser.getName() != null) {
						tagName = parser.getName();
					}

					if (tagName.equalsIgnoreCase(appTag)) {

						Main.extraApps.add(currentApp);

						currentApp = null;
						
						Log.i("Parsing:", String.valueOf(Main.extraApps.size()));
                        
					} else if (tagName.equalsIgnoreCase(appsTag)) {
						// Stops the loop even if more of the document follows.
						done = true;
					}

					break;
				}

				eventType = parser.next();
			}

			Log.i("Parsing:", "end parsing");
			
			Log.i("List size:", String.valueOf(Main.extraApps.size()));

		} catch (Exception e) {
			Log.i("Parsing:", "exception in parsing");
			Log.e("in XMLDataParse", String.valueOf(e.getMessage()));
		} finally {
			// The shared close helper ignores a null reader, which is the case when the connection
			// never opened.
			AppListParser.closeReader(reader);
		}

	}

}
