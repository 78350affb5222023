// The host's part: Android's order for an activity's managed dialogs. Robolectric's ShadowActivity.showDialog calls
// onPrepareDialog on a dialog that was never created (so its content views are not there yet) and only on the first
// show. Android's Activity.showDialog creates the dialog once (onCreateDialog, then Dialog.create()), then calls
// onPrepareDialog before every show, then shows it; this shadow does the same, and keeps the dialog where
// ShadowActivity's dismissDialog and removeDialog find it.
package stubs.host;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowActivityDialogs extends ShadowActivity {

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		try {
			Map<Integer, Dialog> dialogs = field("dialogForId");
			Dialog dialog = dialogs.get(id);
			if (dialog == null) {
				dialog = (Dialog) method("onCreateDialog", int.class, Bundle.class).invoke(realActivity, id, args);
				if (dialog == null) {
					return false;
				}
				dialog.create();
				dialogs.put(id, dialog);
			}
			method("onPrepareDialog", int.class, Dialog.class, Bundle.class).invoke(realActivity, id, dialog, args);
			Field last = ShadowActivity.class.getDeclaredField("lastShownDialogId");
			last.setAccessible(true);
			last.set(this, id);
			dialog.show();
			return true;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T field(String name) throws ReflectiveOperationException {
		Field field = ShadowActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(this);
	}

	private static Method method(String name, Class<?>... types) throws NoSuchMethodException {
		Method method = Activity.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method;
	}
}
