package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.dorrevik.data.UriHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.PlatformServer;

/**
 * The example host: plays the AIR runtime's part (creates an extension, hands its context the activity,
 * calls its "ExtersionFun" with each request, prints the status events and the call's return value).
 * Start: mvn -q test -Dtest=AirHost -Dsurefire.failIfNoSpecifiedTests=false -Drequests=example/requests.txt
 * A request line: the extension word, a space, the request XML; blank lines and lines starting with # are skipped.
 * Tests reuse open, request and EVENTS.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
	/** Extension word -> the initializer class AIR creates. */
	public static final Map<String, String> EXTENSIONS = Map.of(
			"util", "com.AlraLix.Extersion",
			"platform", "com.BelroLix.Extersion");
	/** The status events ("code: level") since the last request. */
	public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

	/** Creates the extension as AIR does (initialize, createContext) and hands its context the activity. */
	public static FREContext open(String word, Activity activity) throws Exception {
		String name = EXTENSIONS.get(word);
		if (name == null) {
			throw new IllegalArgumentException("unknown extension: " + word);
		}
		FREExtension extension = (FREExtension) Class.forName(name).getDeclaredConstructor().newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		context.setActivity(activity);
		context.setStatusListener((code, level) -> EVENTS.add(code + ": " + level));
		return context;
	}

	/** Calls the context's function with one request XML, lets the work finish; returns the call's value. */
	public static Object request(FREContext context, String xml) throws Exception {
		EVENTS.clear();
		FREObject back = context.getFunctions().get("ExtersionFun").call(context, new FREObject[] {FREObject.newObject(xml)});
		settle();
		return back == null ? null : back.getAsInt();
	}

	/** Idles the main looper until no status event came for 500 ms (10 s at most), so background work finishes. */
	public static void settle() throws InterruptedException {
		for (int i = 0, quiet = 0, seen = -1; i < 200 && quiet < 10; i++, seen = EVENTS.size()) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = EVENTS.size() == seen ? quiet + 1 : 0;
			Thread.sleep(50);
		}
	}

	@Test
	public void run() throws Exception {
		String requests = System.getProperty("requests");
		if (requests == null) {
			System.out.println("AirHost: name the request file with -Drequests=FILE");
			return;
		}
		// The platform extension's SDK talks to the platform server stand-in on this machine.
		PlatformServer server = new PlatformServer();
		UriHelper.setServer(server.start());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Map<String, FREContext> contexts = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(requests))) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			System.out.println("> " + line);
			String word = line.split("\\s+", 2)[0];
			try {
				if (!contexts.containsKey(word)) {
					contexts.put(word, open(word, activity));
				}
				Object back = request(contexts.get(word), line.substring(word.length()).trim());
				EVENTS.forEach(event -> System.out.println("  " + event));
				System.out.println("  return " + back);
			} catch (Exception e) {
				System.out.println("  error: " + e);
			}
		}
	}
}
