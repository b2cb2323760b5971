/*
 * Checks two activity-result contracts under Robolectric. The permission contract must build the
 * request-permissions intent and answer at once only when every permission is already granted. It
 * must also turn the returned names and grant codes into a map in asking order. The passthrough
 * contract must launch the given intent unchanged and hand back the result as given. The answer
 * helper builds the intent a permission dialog would return, so parseResult can be fed without a
 * dialog.
 */
package app.contract;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {
    /**
     * Two permissions, so one can be granted at a time and the map's order can be checked against
     * the asking order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private final Application app = RuntimeEnvironment.getApplication();
    private final PermissionRequestContract permissions = new PermissionRequestContract();

    /**
     * Puts names and grant codes under the keys the request intent uses; passing null for either
     * stores a null extra, as the empty-result test needs.
     */
    private static Intent answer(String[] permissions, int[] grants) {
        return new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS", grants);
    }

    @Test
    public void permissionRequestAsksThroughAnIntentAndMapsEachAnswer() {
        Intent request = permissions.createIntent(app, PERMISSIONS);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(PERMISSIONS, request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so CAMERA maps to true and
        // RECORD_AUDIO to false. Copying keys and values into lists makes the check depend on
        // order as well.
        Map<?, ?> result = permissions.parseResult(Activity.RESULT_OK, answer(PERMISSIONS, new int[] {0, -1}));
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), List.copyOf(result.keySet()));
        assertEquals(List.of(true, false), List.copyOf(result.values()));
    }

    @Test
    public void permissionRequestAnswersAtOnceOnlyWhenNothingIsLeftToAsk() {
        // Nothing to ask gives an empty map at once. With CAMERA granted but RECORD_AUDIO not, the
        // answer is null, meaning the request must be launched.
        assertEquals(Map.of(), permissions.getSynchronousResult(app, new String[0]).getValue());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertNull(permissions.getSynchronousResult(app, PERMISSIONS));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once both are granted, the answer comes without a launch, with every value true and the
        // keys in asking order.
        Map<?, ?> granted = (Map<?, ?>) permissions.getSynchronousResult(app, PERMISSIONS).getValue();
        assertEquals(List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), List.copyOf(granted.keySet()));
        assertEquals(List.of(true, true), List.copyOf(granted.values()));
    }

    @Test
    public void permissionResultIsEmptyOnCancelOrMissingAnswers() {
        // A cancelled result is empty even when grants are present. So are a null intent and an
        // intent missing either array.
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_CANCELED, answer(PERMISSIONS, new int[] {0, 0})));
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_OK, null));
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_OK, answer(PERMISSIONS, null)));
        assertEquals(Map.of(), permissions.parseResult(Activity.RESULT_OK, answer(null, new int[] {0})));
    }

    @Test
    public void intentPassthroughLaunchesTheGivenIntentAndKeepsTheResult() {
        IntentPassthroughContract passthrough = new IntentPassthroughContract();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://pictures/1"));
        // createIntent returns the very instance passed in, not a copy.
        assertSame(intent, passthrough.createIntent(app, intent));

        Intent data = new Intent().setData(Uri.parse("content://pictures/2"));
        ActivityResult result = passthrough.parseResult(Activity.RESULT_OK, data);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The result carries the code unchanged and the same data instance.
        assertSame(data, result.getData());
    }
}
