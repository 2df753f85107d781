package org.cocos2dx.stubs;

import org.cocos2dx.cpp.BaseActivity;
import org.cocos2dx.cpp.CaroFactory;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native C++ layer: Robolectric shadows of the two native methods, listed
 * in robolectric.properties. Each call is printed on a line of its own and kept, so that a test
 * or the launcher can wait for it.
 */
public class NativeLayer {
    private static final List<String> calls = new ArrayList<>();

    private static void record(String line) {
        System.out.println(line);
        synchronized (calls) {
            calls.add(line);
            calls.notifyAll();
        }
    }

    public static void clear() {
        synchronized (calls) {
            calls.clear();
        }
    }

    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Waits up to ten seconds for a call whose line starts with prefix, removes and returns it. */
    public static String await(String prefix) {
        long end = System.currentTimeMillis() + 10000;
        synchronized (calls) {
            while (true) {
                for (String line : calls) {
                    if (line.startsWith(prefix)) {
                        calls.remove(line);
                        return line;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new AssertionError("no native call " + prefix + " in " + calls);
                }
                try {
                    calls.wait(left);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Waits for the nativeData message of the given type and returns its content. */
    public static JSONObject take(String type) {
        try {
            String line = await("nativeData {\"type\":\"" + type + "\"");
            String content = new JSONObject(line.substring("nativeData ".length())).getString("content");
            return content.isEmpty() ? new JSONObject() : new JSONObject(content);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    @Implements(CaroFactory.class)
    public static class ShadowCaroFactory {
        @Implementation
        public static void nativeData(String data) {
            // Nothing reaches the game's C++ code here; the data is only printed and kept for
            // await.
            record("nativeData " + data);
        }
    }

    @Implements(BaseActivity.class)
    public static class ShadowBaseActivity extends ShadowActivity {
        @Implementation
        public static void nativeOnReward(int keyCode) {
            record("nativeOnReward " + keyCode);
        }
    }
}
