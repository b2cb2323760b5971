/*
 * Contract whose launch Intent is the caller's own Intent, unchanged, and whose result wraps the
 * returned code and Intent in an ActivityResult.
 */
package app.contract;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

public final class IntentPassthroughContract extends ActivityResultContract {
    public static final Companion companion = new Companion(null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return passthroughIntent(context, (Intent) input);
    }

    public Intent passthroughIntent(Context context, Intent input) {
        // Both checks throw at once when a null is passed; the input Intent itself is returned,
        // not a copy.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        return input;
    }

    @Override
    public ActivityResult parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }

    public static final class Companion {
        /**
         * The marker argument is ignored; it only delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
