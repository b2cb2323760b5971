package app.contract;

import result.ResultData;

import runtime.ConstructorMarker;
import runtime.NullChecks;

import android.content.Context;
import android.content.Intent;

public final class IntentPassthroughContract extends ActivityResultContract {
    public static final Companion companion = new Companion((ConstructorMarker) null);

    @Override
    public Intent createIntent(Context context, Object input) {
        return passthroughIntent(context, (Intent) input);
    }

    /**
     * The caller's intent is launched as given. The context is checked but never used.
     */
    public Intent passthroughIntent(Context context, Intent input) {
        NullChecks.checkParameter(context, "context");
        NullChecks.checkParameter(input, "input");
        return input;
    }

    @Override
    public ResultData parseResult(int resultCode, Intent intent) {
        return new ResultData(resultCode, intent);
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
