// Stand-in for Flutter's FlutterActivity: the Flutter engine is not rebuilt, so it shows nothing.
// Its builder makes the explicit Intent that carries the Dart entrypoint arguments.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class FlutterActivity extends Activity {
    public static final String EXTRA_DART_ENTRYPOINT_ARGS = "dart_entrypoint_args";

    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder();
    }

    public static class NewEngineIntentBuilder {
        private List<String> dartEntrypointArgs = new ArrayList<>();

        public NewEngineIntentBuilder dartEntrypointArgs(List<String> args) {
            dartEntrypointArgs = args;
            return this;
        }

        public Intent build(Context context) {
            // Only the entrypoint args go into this Intent; Flutter's builder also adds the
            // initial route, background mode and engine-destroy flag.
            return new Intent(context, FlutterActivity.class)
                    .putStringArrayListExtra(EXTRA_DART_ENTRYPOINT_ARGS, new ArrayList<>(dartEntrypointArgs));
        }
    }
}
