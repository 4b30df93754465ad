/*
 * Sets up process-wide services when the application starts and offers static helpers that the
 * rest of the app reaches through one shared Context. onCreate stores the application as that
 * Context. It then starts Crashlytics through Fabric, registers the six ActiveAndroid model
 * classes and sets Calligraphy's default font. The analytics tracker and a private
 * SharedPreferences file are reached only through the stored Context, so the static helpers depend
 * on onCreate having run first.
 */
package br.com.galteren.imprensaoficial;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import br.com.galteren.imprensaoficial.models.Edition;
import br.com.galteren.imprensaoficial.models.Highlight;
import br.com.galteren.imprensaoficial.models.PressGroup;
import br.com.galteren.imprensaoficial.models.PressType;
import br.com.galteren.imprensaoficial.models.SearchResult;
import br.com.galteren.imprensaoficial.models.SearchSchema;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class ImprensaOficialApplication extends Application {

	public static final String APP_TAG = "IMPRENSA_OFICIAL";
	private static final String PREFERENCES = "session_preferences";
	
	private static Context context;
	private static Tracker tracker;


	@Override
	public void onCreate(){
		super.onCreate();
		// Stored before anything else so that getTracker, sendToAnalytics and getPreferences have
		// a Context to work with.
		context = this;

		Fabric.with(this, new Crashlytics());
		Configuration.Builder configurationBuilder = new Configuration.Builder(getApplicationContext());
		configurationBuilder.addModelClasses(
				Highlight.class, 
				PressType.class, 
				SearchResult.class, 
				SearchSchema.class, 
				Edition.class, 
				PressGroup.class);
		// Only the classes listed above are registered with this ActiveAndroid configuration.
		ActiveAndroid.initialize(configurationBuilder.create());

		// The default font is applied to views because BaseActivity wraps each activity's base
		// context with CalligraphyContextWrapper.
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
        .setDefaultFontPath(getString(R.string.font_path_roboto_regular))
        .setFontAttrId(R.attr.fontPath)
        .build()
    );
	}
	
	@Override
	public void onTerminate(){
		super.onTerminate();
        ActiveAndroid.dispose();
	}
	
	/**
	 * Lazily creates a single tracker on first use; synchronized so that two concurrent first
	 * calls cannot each build one.
	 */
	synchronized static private Tracker getTracker(){
		if(tracker == null){
			final GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
			tracker = analytics.newTracker(context.getString(R.string.analytics_id));
		}
		return tracker;
	}
	
	public static void sendToAnalytics(String event){
		// Every event shares the category and action taken from string resources and differs only
		// in its label; LastEditionsActivity, for example, passes its title.
		getTracker().send(new HitBuilders.EventBuilder()
			.setCategory(context.getString(R.string.analytics_category))
			.setAction(context.getString(R.string.analytics_action))
			.setLabel(event)
			.build());
	}

	/**
	 * Armazenamento e retorno de valores para alguns pontos chaves de configurações e objetos
	 * do aplicativo.
	 */

	public static void putInt(String key, int value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putInt(key, value);
		// commit writes synchronously and returns only after the value is stored.
		editor.commit();
	}
	
	public static int retriveInt(String key) {
		// A missing key yields -1.
		return getPreferences().getInt(key, -1);
	}
	
	public static void putBoolean(String key, boolean value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean retriveBoolean(String key) {
		return getPreferences().getBoolean(key, false);
	}
	
	public static void putString(String key, String value) {
		final SharedPreferences.Editor editor = getPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String retriveString(String key) {
		// A missing key yields an empty string rather than null.
		return getPreferences().getString(key, "");
	}
	
	public static SharedPreferences getPreferences() {
		// Returns null until onCreate has stored the application Context.
		if(context == null) return null; 
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
	
	public static Context getContext(){
		return context;
	}
}
