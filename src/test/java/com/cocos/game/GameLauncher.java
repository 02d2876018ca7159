/*
 * Drives the app from a script: play reads the calls file, skips blank and # lines, and hands each
 * tab-split line to call. call looks up a public static method by name and argument count through
 * reflection. After each call, report drains what happened since the previous one: log lines,
 * started activities and toasts. logsSeen and toastsSeen act as cursors so nothing prints twice. A
 * call that throws prints its cause, and the run goes on with the next line.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android does (GameTest: GameApplication from the manifest, then AppActivity) and
 * plays the game's calls from the file that -Dcalls names, as jsb.reflection makes them: one call a
 * line, tab-separated: class, method, arguments. Prints what came back after each call; asserts nothing.
 */
public class GameLauncher extends GameTest {
    /**
     * logsSeen and toastsSeen are positions in the log list and the toast count that report has
     * already printed. They only grow during a run.
     */
    private int logsSeen;
    private int toastsSeen;

    @Test
    public void play() throws Exception {
        System.out.println("started " + activity.getApplication().getClass().getName() + ", " + activity.getClass().getName());
        // This first report shows what starting the app logged, before any call.
        report();
        // The path comes from the calls system property. Without it, Paths.get receives null and
        // the test fails at once.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            // Limit -1 keeps trailing empty fields, so a trailing tab still yields an empty string
            // argument. A line holding class, method and one argument gives three fields.
            String[] fields = line.split("\t", -1);
            System.out.println("> " + String.join(" ", fields));
            Object returned;
            try {
                // Only exceptions thrown inside the invoked method are caught. An unknown class or
                // method, or an unparsable int, ends the whole run.
                returned = call(fields);
            } catch (InvocationTargetException e) {
                returned = "threw " + e.getCause();
            }
            // report runs before the return value is printed, so the effects are listed first.
            report();
            if (returned != null) System.out.println("  returned " + returned);
        }
    }

    private static Object call(String[] fields) throws Exception {
        // Slashes become dots, so class names can be given in the slash form.
        Class<?> type = Class.forName(fields[0].replace('/', '.'));
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            // The first public static method matching the name and argument count wins, in
            // whatever order getMethods lists them. Overloads that differ only in parameter types
            // are not told apart.
            if (!method.getName().equals(fields[1]) || params.length != fields.length - 2
                    || !Modifier.isStatic(method.getModifiers())) continue;
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                // Only int parameters are converted, with parseInt; every other parameter gets the
                // raw string. A method with any other non-String parameter therefore fails inside
                // invoke with IllegalArgumentException, which is not caught.
                args[i] = params[i] == int.class ? (Object) Integer.parseInt(fields[i + 2]) : fields[i + 2];
            }
            return method.invoke(null, args);
        }
        throw new NoSuchMethodException(fields[0] + "." + fields[1] + " with " + (fields.length - 2) + " arguments");
    }

    private void report() {
        // Idling the main looper first runs work the calls posted, so its logs and started
        // activities are visible now.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            System.out.println(item.tag.equals("CocosJS") ? "  js   " + item.msg : "  log  " + item.tag + ": " + item.msg);
        }
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and needs no cursor.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("  started " + describe(intent));
        }
        for (; toastsSeen < ShadowToast.shownToastCount(); toastsSeen++) {
            // Only the latest toast's text is available. If a call shows several toasts, that same
            // latest text is printed once per toast.
            System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String describe(Intent intent) {
        // An intent with no action is described by its component's class name.
        StringBuilder text = new StringBuilder(intent.getAction() != null ? intent.getAction()
                : intent.getComponent().getClassName());
        if (intent.getData() != null) text.append(' ').append(intent.getData());
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Nested intents, such as a chooser's EXTRA_INTENT, are described recursively in
                // brackets. String arrays are spelled out rather than printed as an array
                // reference.
                text.append(' ').append(key).append('=')
                        .append(value instanceof Intent ? "[" + describe((Intent) value) + "]"
                                : value instanceof String[] ? Arrays.toString((String[]) value) : value);
            }
        }
        return text.toString();
    }
}
